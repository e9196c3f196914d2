/*
 * Base class for a pack detail screen, which pairs its own PlanDetailViewModel with a
 * PlanPurchaseViewModel scoped to the host activity. Once the view is prepared, it calls
 * getPackLiveData on the shared model and then starts observing. The first pack list it receives
 * triggers a details request built from the fragment arguments. Detail results are passed to
 * subclasses through onPackResponse or showErrorDialog.
 */
package com.seltafen.fitness.modules.purchase.view

import android.view.View
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.purchase.viewmodel.PlanDetailViewModel
import com.seltafen.fitness.modules.purchase.viewmodel.PlanPurchaseViewModel
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractPlanDetailFragment<T : ViewBinding> : BaseFragment<PlanDetailViewModel, T>() {

    override val viewModel: PlanDetailViewModel by viewModel()
    /**
     * Koin's sharedViewModel resolves the instance held by the host activity, so the pack list and
     * isFromDeepLink are read from the activity's purchase state rather than from a copy owned by
     * this fragment.
     */
    val planPurchaseViewModel: PlanPurchaseViewModel by sharedViewModel()

    // Pack details are requested only the first time the pack list is delivered
    private var isFirstLoad = true

    override fun onPreparationFinished(view: View) {
        super.onPreparationFinished(view)
        // The LiveData replays its latest value to a new observer, so a pack list that arrives
        // before the observer is attached is still delivered.
        planPurchaseViewModel.getPackLiveData()
        setupViewModelObserver()
    }

    abstract fun onPackResponse(data: MutableList<Cell>)

    abstract fun showErrorDialog(errorMessage: String)

    private fun setupViewModelObserver() {
        // The pack list itself is ignored, and only its arrival matters here. The flag is a
        // fragment field, so it outlives view recreation and blocks a second details request when
        // the LiveData replays on the new view.
        planPurchaseViewModel.packLiveData.observe(viewLifecycleOwner) {
            if (isFirstLoad)
                readArguments()
            isFirstLoad = false
        }
        viewModel.packDetailsCell.observe(viewLifecycleOwner, Observer {
            // States other than Success and Failure, such as loading, are skipped. The success
            // list is copied into a MutableList before it is handed to the subclass.
            when (it) {
                is DataState.Success -> onPackResponse(it.data.toMutableList())
                is DataState.Failure -> showErrorDialog(it.errorMessage)
                else -> {}
            }
        })
    }

    private fun readArguments() {
        // A missing argument or a missing pack_remote_url key makes requireNotNull throw
        // IllegalArgumentException with this message.
        val packRemoteUrl = requireNotNull(arguments?.getString(PACK_DETAILS_PATH)) {
            "pack_remote_url should not be null"
        }
        viewModel.getPackDetails(packRemoteUrl, planPurchaseViewModel.isFromDeepLink)
    }

    companion object {
        const val PACK_LIST = "pack_list"
        const val PACK_DETAILS_PATH = "pack_remote_url"
    }
}
