/*
 * Adapts a list of items to a spinner, showing each item's toString() as its text. getView picks
 * one of three custom layouts, or ArrayAdapter's own row, by the spinnerType fixed at
 * construction. getDropDownView always uses one dropdown row styled with the popup background and
 * padding. Dropdown rows are inflated through a ThemedSpinnerAdapter helper, so a theme given
 * through setDropDownViewTheme applies to them.
 */
package com.seltafen.fitness.common.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.widget.ThemedSpinnerAdapter
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBindings

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemTextSpinnerBinding
import com.seltafen.fitness.databinding.SpinnerDropdownItemBinding
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.databinding.SpinnerItemUnitSystemBinding
import com.seltafen.fitness.ui.databinding.SpinnerValueItemBinding

/**
 * layoutRes only reaches ArrayAdapter, so only the DEFAULT closed view uses it; the other types
 * inflate their own layouts.
 */
class FDSpinnerAdapter<T>(
    context: Context, layoutRes: Int,
    private val objs: List<T>, private val spinnerType: SpinnerType = SpinnerType.DEFAULT
) :
    ArrayAdapter<T>(context, layoutRes, objs) {

    /**
     * Holds the dropdown theme and supplies an inflater built for it, used only when a dropdown
     * row is first inflated.
     */
    private val dropDownHelper: ThemedSpinnerAdapter.Helper = ThemedSpinnerAdapter.Helper(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (spinnerType) {
            SpinnerType.MEAL -> getMealTypeView(convertView, parent, position)
            SpinnerType.MEAL_CATEGORY -> getMealTypeView(convertView, parent, position, Gravity.START)
            SpinnerType.UNIT_SYSTEM -> getUnitSystemTypeView(convertView, parent, position)
            SpinnerType.UNIT -> getPrimaryTypeView(convertView, parent, position)
            SpinnerType.DEFAULT -> super.getView(position, convertView, parent)
        }
    }

    private fun getMealTypeView(
        convertView: View?,
        parent: ViewGroup,
        position: Int,
        gravity: Int? = null
    ): View {
        // A recycled view is reused without checking its layout; this works because spinnerType,
        // and so the layout, is the same for every view this adapter makes.
        val view = convertView ?: run {
            val binding =
                ItemTextSpinnerBinding.inflate(LayoutInflater.from(context), parent, false)
            binding.root
        }
        // If the row has no spinnerText child, the view is returned with no text set and no
        // styling applied.
        val spinnerText = ViewBindings.findChildViewById<TextView>(view, R.id.spinnerText)
        if (spinnerText != null) {
            TextViewCompat.setCompoundDrawableTintList(spinnerText, ColorStateList.valueOf(Colors.tints.meal))
            // A position past the list or a null item gives empty text rather than the word null.
            spinnerText.setContent(TextContent(objs.getOrNull(position)?.toString().orEmpty(),
                Font.button.small,
                Colors.fg.primary))
            // MEAL keeps the layout's own gravity, while MEAL_CATEGORY passes Gravity.START to
            // align the text to the start.
            gravity?.let {
                spinnerText.gravity = it
            }
        }
        return view
    }

    private fun getUnitSystemTypeView(convertView: View?, parent: ViewGroup, position: Int): View {
        val view = convertView ?: run {
            val binding =
                SpinnerItemUnitSystemBinding.inflate(LayoutInflater.from(context), parent, false)
            binding.root
        }
        val spinnerText = ViewBindings.findChildViewById<TextView>(view, R.id.tvSpinnerUnit)
        if (spinnerText != null) {
            TextViewCompat.setCompoundDrawableTintList(spinnerText, ColorStateList.valueOf(Colors.toolbar))
            spinnerText.setContent(TextContent(objs.getOrNull(position)?.toString().orEmpty(),
                Appearance.input.field,
                Colors.input))
        }
        return view
    }

    /**
     * Same steps as getUnitSystemTypeView; only the inflated layout differs, and it must also
     * contain tvSpinnerUnit.
     */
    private fun getPrimaryTypeView(convertView: View?, parent: ViewGroup, position: Int): View {
        val view = convertView ?: run {
            val binding =
                SpinnerValueItemBinding.inflate(LayoutInflater.from(context), parent, false)
            binding.root
        }
        val spinnerText = ViewBindings.findChildViewById<TextView>(view, R.id.tvSpinnerUnit)
        if (spinnerText != null) {
            TextViewCompat.setCompoundDrawableTintList(spinnerText, ColorStateList.valueOf(Colors.toolbar))
            spinnerText.setContent(TextContent(objs.getOrNull(position)?.toString().orEmpty(),
                Appearance.input.field,
                Colors.input))
        }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        var dropDownView = convertView
        // Background and padding are set only on first inflation, and a recycled row keeps them
        // from when it was made.
        if (convertView == null) {
            val inflater = dropDownHelper.dropDownViewInflater
            dropDownView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false)
            val binding = SpinnerDropdownItemBinding.bind(dropDownView)
            binding.root.setBackgroundColor(Colors.bg.popup)
            // 10 dp converted to pixels, used for all four sides.
            val dropdownPadding = dpToPixels(10)
            binding.root.setPadding(
                dropdownPadding,
                dropdownPadding,
                dropdownPadding,
                dropdownPadding
            )
        }
        // Recycled rows need the text of the current position too
        SpinnerDropdownItemBinding.bind(dropDownView!!).root.setContent(TextContent(objs.getOrNull(position)?.toString(),
            Font.button.small,
            Colors.fg.primary))
        // dropDownView is non-null here, since it is either the non-null convertView or the row
        // just inflated.
        return dropDownView
    }

    /**
     * The spinner passes its popup theme here. Storing it in the helper makes later dropdown
     * inflation use it, while rows already made keep the old theme.
     */
    override fun setDropDownViewTheme(theme: Resources.Theme?) {
        dropDownHelper.dropDownViewTheme = theme
    }

    override fun getDropDownViewTheme(): Resources.Theme? {
        return dropDownHelper.dropDownViewTheme
    }
}
