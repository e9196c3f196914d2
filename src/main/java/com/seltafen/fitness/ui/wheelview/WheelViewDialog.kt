/*
 * Shows a bottom sheet with a scrolling wheel of string items and reports the chosen index back to
 * a caller. The caller creates it with newInstance, configures it through the setters and then
 * shows it, because the setters only store values that viewInitialization reads once when the view
 * is built. The wheel's own listener keeps selectedPosition current as the user scrolls. Tapping
 * Done dismisses the sheet and passes that index and the stored key to the IWheelItemSelect
 * listener. Items and listener are lateinit, so both must be set before the sheet is shown.
 */
package com.seltafen.fitness.ui.wheelview

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseBottomSheetDialogFragment
import com.seltafen.fitness.ui.core.BaseViewModel
import com.seltafen.fitness.ui.databinding.WheelviewLayoutBinding
import com.weigan.loopview.OnItemSelectedListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class WheelViewDialog : BaseBottomSheetDialogFragment<BaseViewModel, WheelviewLayoutBinding>() {
    private var key: String? = null
    private var title: String? = null
    private var listItemTypeface: Typeface? = null
    /**
     * Holds the starting index from setSelectedPositionValue, then whichever index the wheel last
     * reported; Done sends this value.
     */
    private var selectedPosition = 0
    private var centerTextColor: Int? = null
    private var outerTextColor: Int? = null
    private var dividerColor: Int? = null
    /**
     * Passed to the wheel's setTextSize when no other value is set through setListItemFont.
     */
    private var itemFont: Float = 23f

    companion object {
        val TAG = WheelViewDialog::class.java.simpleName
        fun newInstance(): WheelViewDialog {
            return WheelViewDialog()
        }
    }

    /**
     * Must be set through addListener before Done is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemListener: IWheelItemSelect

    /**
     * Must be set through setListItems before the view is initialized, because initListItems reads
     * it.
     */
    private lateinit var items: List<String>

    override fun getTheme(): Int {
        return R.style.Widget_AppTheme_BottomSheet
    }

    override val viewModel: BaseViewModel by viewModel()

    /**
     * The order matters only in that each step reads fields already filled by the setters, so
     * every setter call after this point has no visible effect.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        isCancelable = true
        initViews()
        initListItems()
        setClickListener()
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): WheelviewLayoutBinding {
        return WheelviewLayoutBinding.inflate(inflater, container, false)
    }

    private fun initViews() {
        _binding?.tvTitle?.text = title
    }

    fun setKey(key: String) {
        this.key = key
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setListItems(items: List<String>) {
        this.items = items
    }

    fun setSelectedPositionValue(position: Int) {
        // A position of -1 becomes 0, so the wheel starts at the first item; other values,
        // including other negatives, are stored unchanged.
        this.selectedPosition = if (position == -1) 0 else position
    }

    fun addListener(listener: IWheelItemSelect) {
        this.itemListener = listener
    }

    fun setListItemFont(fontValue: Float) {
        this.itemFont = fontValue
    }

    fun setListItemFontFamily(typeface: Typeface) {
        this.listItemTypeface = typeface
    }

    // The color setters take color resource ids; they are resolved in initListItems()
    fun setCenterTextColor(centerColor: Int) {
        this.centerTextColor = centerColor
    }

    fun setOuterTextColor(outerColor: Int) {
        this.outerTextColor = outerColor
    }

    fun setDividerColor(dividerColor: Int) {
        this.dividerColor = dividerColor
    }

    private fun initListItems() {
        // A typeface set by the caller wins; otherwise the bundled medium font is loaded and kept
        // in the field.
        if (listItemTypeface == null) {
            listItemTypeface = ResourcesCompat.getFont(requireContext(), R.font.montserratmedium)
        }
        // Colors are resolved from resource ids into local color ints, so the fields keep holding
        // resource ids.
        val resolvedCenterColor = if (centerTextColor == null) {
            ContextCompat.getColor(requireContext(), R.color.black_three)
        } else {
            ContextCompat.getColor(requireContext(), centerTextColor!!)
        }
        val resolvedOuterColor = if (outerTextColor == null) {
            ContextCompat.getColor(requireContext(), R.color.black_three_40)
        } else {
            ContextCompat.getColor(requireContext(), outerTextColor!!)
        }

        val resolvedDividerColor = if (dividerColor == null) {
            ContextCompat.getColor(requireContext(), R.color.colorGray)
        } else {
            ContextCompat.getColor(requireContext(), dividerColor!!)
        }

        // If the binding is already null, none of the configuration is applied and no error is
        // raised.
        _binding?.let {
            it.loopView.apply {
                setTypeface(listItemTypeface)
                setListener(object : OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        // Each reported index overwrites the stored one, so scrolling from 2 to 5
                        // leaves 5 for Done.
                        selectedPosition = index
                    }
                })
                setOuterTextColor(resolvedOuterColor)
                setCenterTextColor(resolvedCenterColor)
                setDividerColor(resolvedDividerColor)
                setTextSize(itemFont)
            }

            it.loopView.setItems(items)
            // Runs after setItems so the starting index refers to the list just loaded.
            it.loopView.setCurrentPosition(selectedPosition)
        }
    }

    private fun setClickListener() {

        _binding?.tvDone?.setOnClickListener {
            dismiss()
            // A null key is passed through when setKey was never called.
            itemListener.onItemSelected(selectedPosition, key)
        }
    }

    interface IWheelItemSelect {
        fun onItemSelected(position: Int, key: String?)
    }
}
