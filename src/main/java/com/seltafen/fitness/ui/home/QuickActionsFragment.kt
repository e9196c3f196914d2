/*
 * Shows a cancelable bottom sheet of quick actions and passes the type of the tapped action to a
 * host that implements QuickActionInteractionListener. On view setup it builds the adapter,
 * subscribes to three view model streams, and only then asks the view model to generate actions,
 * check the week range and load bookings. Finished lists go to the adapter, while grocery
 * visibility and booking count updates each trigger a rebuild of the list.
 */
package com.seltafen.fitness.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentQuickActionsBinding
import com.seltafen.fitness.modules.home.cell.QuickActionCell
import com.seltafen.fitness.modules.home.cell.QuickActionImageCell
import com.seltafen.fitness.modules.home.viewmodel.QuickActionViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseBottomSheetDialogFragment
import com.seltafen.fitness.ui.home.adapter.QuickActionsAdapter
import com.seltafen.repository.platform.data.domain.config.dashboard.QuickActionType
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuickActionsFragment :
    BaseBottomSheetDialogFragment<QuickActionViewModel, FragmentQuickActionsBinding>(),
    FragmentNavigation,
    QuickActionsAdapter.QuickActionsAdapterListener {

    companion object {
        fun newInstance(): QuickActionsFragment {
            return QuickActionsFragment()
        }
    }

    override val viewModel: QuickActionViewModel by viewModel()

    private var interactionListener: QuickActionInteractionListener? = null
    lateinit var rvAdapter: QuickActionsAdapter

    /**
     * The activity takes precedence as the listener, and a parent fragment is used only when the
     * activity does not implement the interface; if neither does, interactionListener stays null
     * and taps only dismiss the sheet.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is QuickActionInteractionListener) {
            interactionListener = activity as QuickActionInteractionListener
        } else {
            val listener = parentFragment as? QuickActionInteractionListener
            if (listener != null)
                interactionListener = listener
        }
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)

        isCancelable = true
        // The adapter is created first because the quickActionListLive observer calls submit on
        // the lateinit rvAdapter.
        setupViewData()
        setupViewModelObserver()

        // These requests run after the observers are registered.
        viewModel.generateQuickActions()
        viewModel.checkForWeekRange(DateHelper.getCurrentDate("yyyyMMdd"))
        viewModel.getBookings()
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentQuickActionsBinding {
        return FragmentQuickActionsBinding.inflate(inflater, container, false)
    }

    private fun setupViewData() {
        val binding = _binding ?: return

        rvAdapter = QuickActionsAdapter(this@QuickActionsFragment)
        binding.rvActions.layoutManager = LinearLayoutManager(
            activity,
            RecyclerView.VERTICAL,
            false
        )

        binding.rvActions.adapter = rvAdapter
        // With no item animator, rows are replaced without change animations when a list is
        // resubmitted.
        binding.rvActions.itemAnimator = null
    }

    private fun setupViewModelObserver() {
        viewModel.quickActionListLive.observe(
            viewLifecycleOwner,
            EventObserver {
                rvAdapter.submit(it)
            }
        )

        viewModel.mGroceryVisibilityLive.observe(
            viewLifecycleOwner,
            EventObserver {
                // The emitted grocery visibility is passed in, unlike the no-argument regeneration
                // used at start-up and after booking updates.
                viewModel.generateQuickActions(it)
            }
        )

        viewModel.bookingCountLiveData.observe(
            viewLifecycleOwner,
            EventObserver {
                viewModel.generateQuickActions()
            }
        )
    }

    /**
     * Both cell kinds are handled the same way, and any other cell is ignored and leaves the sheet
     * open.
     */
    override fun onActionClicked(cell: Cell) {
        if (cell is QuickActionCell) {
            interactionListener?.onQuickActionClicked(cell.type)
            dismiss()
        } else if (cell is QuickActionImageCell) {
            interactionListener?.onQuickActionClicked(cell.type)
            dismiss()
        }
    }

    interface QuickActionInteractionListener {
        fun onQuickActionClicked(type: QuickActionType)
    }

    override fun getTheme(): Int {
        return R.style.Widget_AppTheme_BottomSheet
    }
}
