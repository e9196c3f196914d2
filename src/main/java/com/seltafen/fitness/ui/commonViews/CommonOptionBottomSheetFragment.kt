/*
 * Shows a bottom sheet that lists option cells above a cancel row, and reports the chosen cell to
 * a host that implements CommonOptionClick. Callers build it with newInstance, which stores the
 * cells in the arguments. During view setup the cells are read back and given to
 * CommonOptionAdapter, with this fragment as its click listener. The host is found in onAttach,
 * and a tap closes the sheet before passing the cell on.
 */
package com.seltafen.fitness.ui.commonViews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LayoutCommonOptionDialogBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseBottomSheetDialogFragment
import com.seltafen.fitness.ui.core.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommonOptionBottomSheetFragment :
    BaseBottomSheetDialogFragment<BaseViewModel, LayoutCommonOptionDialogBinding>(),
    CommonOptionAdapter.CommonOptionItemClick,
    FragmentNavigation {

    /**
     * Filled from the arguments in setupViewData, and stays null when they hold no "data" array.
     */
    private var itemList: List<CommonOptionCell>? = null
    /**
     * Set in onAttach; it stays null when neither the activity nor the parent fragment implements
     * CommonOptionClick, so a tap then only dismisses the sheet.
     */
    private var optionCellItemClick: CommonOptionClick? = null
    lateinit var rvAdapter: CommonOptionAdapter
    override val viewModel: BaseViewModel by viewModel()

    companion object {

        // The cells are passed as a Parcelable array under "data", the same key setupViewData
        // reads.
        fun newInstance(
            itemList: List<CommonOptionCell>
        ) =
            CommonOptionBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArray(
                        "data",
                        itemList.toTypedArray()
                    )
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked first, so it wins when both it and the parent fragment implement
        // the interface.
        optionCellItemClick = if (activity is CommonOptionClick) {
            activity as CommonOptionClick
        } else if (parentFragment is CommonOptionClick) {
            parentFragment as CommonOptionClick
        } else {
            // Returns early and leaves the listener null.
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the bottom sheet theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setCancelable(true)
        setupViewData()
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): LayoutCommonOptionDialogBinding? {
        return LayoutCommonOptionDialogBinding.inflate(inflater, container, false)
    }

    private fun setupViewData() {
        // The typed getParcelableArray overload exists only from API 33
        itemList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArray(
                "data",
                CommonOptionCell::class.java
            )?.toList()
        } else {
            // Untyped overload for API levels below 33; the resulting list is cast to the cell
            // list type.
            arguments?.getParcelableArray(
                "data",
            )?.toList() as? List<CommonOptionCell>
        }

        // Runs only while the binding exists; the root and card are transparent, so only the list
        // and cancel areas show the card colour.
        _binding?.apply {
            root.setBackgroundColor(Color.TRANSPARENT)
            cardView.setCardBackgroundColor(Color.TRANSPARENT)
            rvOptions.backgroundTintList = ColorStateList.valueOf(Colors.bg.card)
            layoutCancel.backgroundTintList = ColorStateList.valueOf(Colors.bg.card)
            tvCancel setContent TextContent(
                keyToString(
                    requireContext(),
                    "sendCancel",
                    com.seltafen.fitness.ui.R.string.sendCancel
                ),
                Font.title.h17.font,
                Colors.fg.primary
            )

            // The fragment itself is the listener, so adapter taps come back to onItemClick.
            rvAdapter = CommonOptionAdapter(itemList, this@CommonOptionBottomSheetFragment)
            rvOptions.apply {
                layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                adapter = rvAdapter
            }
            tvCancel.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Dismisses first and then notifies the host, so the host gets the cell after the sheet has
     * closed.
     */
    override fun onItemClick(itemCell: CommonOptionCell) {
        dismiss()
        optionCellItemClick?.commonOptionItemClick(itemCell)
    }

    interface CommonOptionClick {
        fun commonOptionItemClick(cell: CommonOptionCell)
    }

    /**
     * Pairs each known option kind with its string value.
     */
    enum class CommonOptionType(val type: String) {
        CONTACT_US("contact_us"), APPEARANCE("appearance"),
    }
}
