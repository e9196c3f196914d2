/*
 * Adapts a list of strings for a dropdown, shrinking null or empty entries to a 1-pixel row so
 * they take almost no space.
 */
package com.seltafen.fitness.common.adapterDelegates

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

class SimpleArrayAdapter(context: Context, resource: Int, objects: MutableList<String>) :
    ArrayAdapter<String>(context, resource, objects) {
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v = super.getDropDownView(position, convertView, parent)
        if (getItem(position).isNullOrEmpty()) {
            v.layoutParams.height = 1
        } else {
            // The height is reset here because a recycled row may still carry the 1-pixel height
            // from a blank item.
            v.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            v.setPadding(12, 16, 12, 16)
        }
        return v
    }
}
