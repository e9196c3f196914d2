/*
 * A bottom sheet that lists the time slots of a group class and lets the user pick one to book.
 * When the view is set up it reads the class id from its arguments, styles the sheet, and fills
 * the adapter from the shared view model's instance list, filtered by the class mode. Hybrid
 * classes also get an online/in-person tab bar. A slot tap updates selection across all cells and
 * switches the book button between disabled, "book" and "join waitlist". Booking posts the chosen
 * slot to the shared view model and dismisses the sheet.
 */
package com.seltafen.fitness.groupClasses.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.GroupClassSlotsBottomSheetBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.groupClasses.adapter.GroupClassSlotsAdapter
import com.seltafen.fitness.home.disableBtn
import com.seltafen.fitness.modules.groupClasses.GroupClassSlotCell
import com.seltafen.fitness.modules.groupClasses.GroupClassViewModel
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.core.BaseBottomSheetDialogFragment
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.FDTab
import com.seltafen.fitness.views.FDTabBar
import com.seltafen.repository.data.GCMode
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GroupClassSlotsBottomSheetFragment :
    BaseBottomSheetDialogFragment<GroupClassViewModel, GroupClassSlotsBottomSheetBinding>() {

    /**
     * Read from the "data" argument in viewInitialization; when it is null, setupView loads no
     * slots at all.
     */
    private var classId: String? = null
    var adapter: GroupClassSlotsAdapter? = null

    companion object {
        fun newInstance(classId: String?): GroupClassSlotsBottomSheetFragment {
            return GroupClassSlotsBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    // The key "data" must match the one read back in viewInitialization; a null id
                    // is stored as is.
                    putString("data", classId)
                }
            }
        }
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the instance list and the
     * selected-slot LiveData are shared with the screen that opened the sheet.
     */
    override val viewModel: GroupClassViewModel by sharedViewModel()

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): GroupClassSlotsBottomSheetBinding =
        GroupClassSlotsBottomSheetBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, or it will not apply.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        isCancelable = true
        classId = arguments?.getString("data")
        setupView()
    }

    private fun setupView() {
        // Skips setup entirely if the binding is already gone.
        val binding = _binding ?: return
        binding.container.backgroundTintList = ColorStateList.valueOf(Colors.bg.popup)
        binding.rvSlots.setBackgroundColor(Colors.bg.primary)
        binding.viewTopLine.layoutParams.height = Theme.sepWidth
        binding.viewTopLine.setBackgroundColor(Colors.bg.separator)
        binding.idClose.setColorFilter(Colors.toolbar)
        binding.tvTitle.setContent(
            TextContent(
                getString(R.string.gcSelectAvailableSlotsTitle),
                Appearance.barTitle,
                Colors.fg.primary
            )
        )
        binding.btBook.setTitle(context?.keyToString("bookClass", R.string.bookClass) ?: "")
        // The button starts disabled because no slot is selected yet.
        binding.btBook.disableBtn(true)
        adapter = GroupClassSlotsAdapter { cell ->
            // Tapping a selected slot clears it; otherwise the slot matching the tapped time is selected
            adapter?.items?.forEach {
                (it as GroupClassSlotCell).slotList?.forEach { item ->
                    if (item.isSelected)
                        // Example: if slot A is selected and B is tapped, A is cleared and B is
                        // selected; tapping B again clears it, leaving nothing selected. Matching
                        // is by time, so equal times in other cells are selected too.
                        item.isSelected = false
                    else
                        item.isSelected = item.time == cell.time
                }
            }
            // A full refresh is needed because the selection can change in several cells at once.
            adapter?.notifyDataSetChanged()
            val selectedCell =
                adapter?.items?.find { (it as? GroupClassSlotCell)?.slotList?.any { it.isSelected } == true } as? GroupClassSlotCell
            selectedCell?.slotList?.find { it.isSelected }?.apply {
                // A null availableSlots counts as 0, so 0 or less shows "join waitlist" (e.g. 0
                // gives waitlist, 3 gives book).
                binding.btBook.setTitle(
                    if ((availableSlots
                            ?: 0) <= 0
                    ) context?.keyToString("joinWaitlist", R.string.joinWaitlist) ?: ""
                    else context?.keyToString("bookClass", R.string.bookClass) ?: ""
                )
                binding.btBook.disableBtn(false)
            } ?: run {
                binding.btBook.setTitle(context?.keyToString("bookClass", R.string.bookClass) ?: "")
                binding.btBook.disableBtn(true)
            }
        }
        binding.rvSlots.adapter = adapter
        classId?.let {
            // A null mode, or any value other than offline or hybrid, falls through to the
            // online-only branch.
            val mode = viewModel.gcDetailWrap?.groupClass?.mode

            if (mode == GCMode.OFFLINE.value) {
                adapter?.updateItems(
                    viewModel.parseGcInstanceData(
                        viewModel.gcInstancesList.filter { it.gcInstance.mode == GCMode.OFFLINE.value },
                        GCMode.OFFLINE.value
                    )
                )
            } else if (mode == GCMode.HYBRID.value) {
                Visibility(true, binding.mcTabsContainer)
                // The first hybrid list holds hybrid and online instances parsed as online,
                // matching tab index 0 below.
                adapter?.updateItems(
                    viewModel.parseGcInstanceData(
                        viewModel.gcInstancesList.filter { it.gcInstance.mode == GCMode.HYBRID.value || it.gcInstance.mode == GCMode.ONLINE.value },
                        GCMode.ONLINE.value
                    )
                )
                // Online comes first so that selectedIndex 0 agrees with the list loaded above.
                val tabs = mutableListOf(
                    FDTab(
                        GCMode.ONLINE.value,
                        context?.keyToString("gcModeOnline", R.string.gcModeOnline) ?: getString(
                            R.string.gcModeOnline
                        )
                    ),
                    FDTab(
                        GCMode.OFFLINE.value,
                        context?.keyToString("gcModeInPerson", R.string.gcModeInPerson)
                            ?: getString(R.string.gcModeInPerson)
                    )
                )

                binding.mcTabsContainer.cardElevation = 0f
                binding.mcTabsContainer.radius = dpToPixels(8f).toFloat()
                binding.mcTabsContainer.setCardBackgroundColor(Colors.common.segmentBgInToolbar)
                binding.tabsModeSelection.setItems(
                    tabs,
                    FDTabBar.Config(
                        FDTabBar.LayoutType.Auto,
                        ButtonAppearance.ButtonType.Unselected.font.font,
                        ButtonAppearance.ButtonType.Floating.font.font,
                        0,
                        Colors.fg.gray,
                        Colors.toolbar,
                        FDTabBar.SelectionStyle.RoundedRect,
                        Colors.common.segmentSelected,
                        FDTabBar.EdgeMargin.Tiny,
                        FDTabBar.EdgeMargin.Tiny,
                    ).apply { setActionBarHeight(false) },
                    selectedIndex = 0,
                    onTabSelected = GroupClassSlotsBottomSheetFragmentSetupViewClosure1x2x4(binding, this)
                )


            } else {
                // Default branch: only online instances are shown.
                adapter?.updateItems(
                    viewModel.parseGcInstanceData(
                        viewModel.gcInstancesList.filter { it.gcInstance.mode == GCMode.ONLINE.value },
                        GCMode.ONLINE.value
                    )
                )
            }

        }

        binding.idClose.setSafeOnClickListener {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the state
            // is saved.
            dismissAllowingStateLoss()
        }
        binding.btBook.setSafeOnClickListener {
            // This flattens the slots of every cell. If the time match left several slots
            // selected, findLast picks the last one in list order.
            val selectedSlot = adapter?.items?.flatMap { (it as GroupClassSlotCell).slotList ?: listOf()}?.findLast { it.isSelected}
            if (selectedSlot != null)
            {
                // postValue hands the slot to observers of the shared view model on the main
                // thread.
                viewModel.selectedGCInstanceLiveData.postValue(selectedSlot)
                dismissAllowingStateLoss()
            }
            else
            {
                // A guard for a tap with no slot selected, which the disabled button should
                // normally prevent.
                activity?.showShortToast(getString(R.string.gcNoSlotSelectionError))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.viewTreeObserver.addOnGlobalLayoutListener(GroupClassSlotsBottomSheetFragmentOnViewCreatedClosure(view, this))
    }
}
