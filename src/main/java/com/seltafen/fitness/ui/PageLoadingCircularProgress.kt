/*
 * An overlay that inflates its own layout and attaches itself over an activity's content. Each
 * constructor inflates the same layout into this LinearLayout and makes the view clickable and
 * focusable. showFromActivity and hideFromActivity add or remove the view from the activity's
 * android.R.id.content container, and isVisible reports whether it is currently a child there
 * rather than reading the View visibility flag.
 */
package com.seltafen.fitness.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity

class PageLoadingCircularProgress : LinearLayout {

    constructor(context: Context?) : super(context) {
        // Passing true for attachToRoot makes the inflated layout's views direct children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_page_loading_circular_progress, this, true)
        // Being clickable and focusable lets the overlay take touches and focus instead of the
        // views beneath it while attached; the other constructors repeat these steps and differ
        // only in what they pass to super.
        this.isClickable = true
        this.isFocusable = true
        this.isFocusableInTouchMode = true
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_page_loading_circular_progress, this, true)
        this.isClickable = true
        this.isFocusable = true
        this.isFocusableInTouchMode = true
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_page_loading_circular_progress, this, true)
        this.isClickable = true
        this.isFocusable = true
        this.isFocusableInTouchMode = true
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.layout_page_loading_circular_progress, this, true)
        this.isClickable = true
        this.isFocusable = true
        this.isFocusableInTouchMode = true
    }

    fun showFromActivity(activity: AppCompatActivity) {
        // The cast assumes the android.R.id.content container is a ViewGroup; it holds the
        // activity's own content view.
        val contentView = activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        val childIndex = contentView.indexOfChild(this)
        // -1 means this view is not yet a child of the container, so repeated calls add it only
        // once; addView appends it last, so it draws above the existing content.
        if (childIndex == -1) {
            contentView.addView(this)
        }
    }

    fun hideFromActivity(activity: AppCompatActivity) {
        val contentView = activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        val childIndex = contentView.indexOfChild(this)
        // Hiding an overlay that was never shown finds -1 and does nothing.
        if (childIndex != -1) {
            contentView.removeView(this)
        }
    }

    fun isVisible(activity: AppCompatActivity): Boolean {
        val contentView = activity.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        // True only while this instance is a direct child of this activity's content container.
        return contentView.indexOfChild(this) != -1
    }

}
