/*
 * Hosts the grocery screens in the R.id.container view, starting with GroceryFragment, and keeps
 * the activity's header in step with the view model. onCreate runs setupView, then setupListener,
 * then setupViewModelObserver. setupView paints the background and shows an untitled header with a
 * back button. On a fresh start it also hands the view model the incoming "selectedDate" extra and
 * sets the view mode. Each GroceryHeader posted to mHeaderView rebuilds the header's title and
 * back button. Both back paths call postScreenHeader, so the header follows whichever screen is
 * showing.
 */
package com.seltafen.fitness.grocery

import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityGroceryBinding
import com.seltafen.fitness.grocery.framents.GroceryFragment
import com.seltafen.fitness.modules.grocery.GroceryHeader
import com.seltafen.fitness.modules.grocery.model.GroceryViewModes
import com.seltafen.fitness.modules.grocery.viewmodel.GroceryViewModel
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.fitness.views.HeaderMediaModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GroceryActivity :
    BaseScopeActivity<GroceryViewModel, ActivityGroceryBinding>(),
    FragmentNavigation {

    companion object

    /**
     * Koin's viewModel() delegate is lazy, so the view model is only resolved the first time
     * viewModel is read.
     */
    private val viewModelInstance: GroceryViewModel by viewModel()

    override val viewModel: GroceryViewModel
        get() {
            return viewModelInstance
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
        setupListener()
        setupViewModelObserver()
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityGroceryBinding {
        return ActivityGroceryBinding.inflate(inflater)
    }

    private fun setupView() {
        get_binding()?.root?.setBackgroundColor(Colors.bg.primary)
        setupHeader("", true)
        // When recreated with the view model's state kept (a configuration change), the fragment
        // manager has already restored the screens, so nothing below runs again.
        if (supportFragmentManager.findFragmentById(R.id.container) != null && viewModel.dateRange != null) return
        startWithClearBackStack(this, R.id.container, GroceryFragment.newInstance())
        // A missing extra becomes "", so setDateIndex is skipped and the view model's date index
        // keeps whatever it held.
        val index = intent.getStringExtra("selectedDate") ?: ""
        if (index != "") {
            viewModel.setDateIndex(index)
        }
        // On first creation, resets to the current week, whatever the incoming intent holds.
        viewModel.setGroceryViewMode(GroceryViewModes.CURRENT_WEEK)
    }

    private fun setupListener() {}

    // Every way back (the options screen's Save, the device's back) posts the header of the
    // screen now showing, as the header's own back does.
    override fun onBackPressed() {
        super.onBackPressed()
        viewModel.postScreenHeader()
    }

    private fun setupViewModelObserver() {
        // Without a binding there is no header to update, so no observer is registered at all.
        get_binding() ?: return

        viewModel.mHeaderView.observe(this) {
            // A posted value that is not a GroceryHeader is ignored, and the header shown stays as
            // it was.
            val header = it as? GroceryHeader ?: return@observe
            setupHeader(header.title, header.canGoBack)
        }
    }

    private fun setupHeader(title: String, canGoBack: Boolean) {
        get_binding() ?: return
        get_binding()?.apply {
            // Every call rebuilds the header model with the same default colors; only the title
            // changes between calls.
            get_binding()?.fdHeader?.apply {
                setHeaderModel(
                    HeaderMediaModel.getHeaderModel(title),
                    Colors.bg.default,
                    Colors.bg.default,
                    0,
                    false
                )
                // setLeftButton is called only when canGoBack is true; nothing here clears a
                // button set by an earlier call.
                if (canGoBack) {
                    setLeftButton(R.drawable.ic_fd_back) {
                        // This is the superclass's onBackPressed, not the override above, so
                        // postScreenHeader runs once per tap rather than twice.
                        super.onBackPressed()
                        viewModel.postScreenHeader()
                    }
                }
            }
        }
    }
}
