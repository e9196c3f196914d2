/*
 * Base for fragments that show connected apps. It supplies the ConnectedAppViewModel and, once the
 * base fragment finishes preparing the view, subscribes to the connected-app list, the Fitbit
 * disconnect result and the current user. The first two are forwarded to the subclass's abstract
 * handlers; a user change is passed on to the view model.
 */
package com.seltafen.fitness.modules.profile.view.userprofilefragments

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.viewmodel.ConnectedAppViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.util.FitnessTracker
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

abstract class AbstractConnectedAppFragment<T : ViewBinding> : BaseFragment<ConnectedAppViewModel, T>() {
    /**
     * NONE skips locking, which relies on the property being first read from a single thread, as
     * fragment callbacks are.
     */
    override val viewModel: ConnectedAppViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(ConnectedAppViewModel::class)
    }

    override fun onPreparationFinished(view: View) {
        super.onPreparationFinished(view)
        // Called here because viewLifecycleOwner only exists once the view has been created.
        setupViewModelObserver()
    }

    private fun setupViewModelObserver() {
        viewModel.mConnectedApps.observe(viewLifecycleOwner, EventObserver {
            onConnectedAppLoaded(it)
        })

        viewModel.fitBitDisconnected.observe(viewLifecycleOwner, EventObserver {
            onFitbitDisconnected(it)
        })

        // Every emission of the current user, whatever its value, makes the view model refresh.
        UserRepository.getCurrent().observe(viewLifecycleOwner) {
            viewModel.onUserUpdated()
        }
    }

    abstract fun onConnectedAppLoaded(list: List<Cell>)

    abstract fun onFitbitDisconnected(response: Pair<Boolean, FitnessTracker?>)
}
