/*
 * Shows the user's fitness trackers (Google Fit and Fitbit) as a list and lets the user connect or
 * disconnect each one, through confirmation dialogs. If the user taps one tracker while the other
 * is connected, it first asks to disconnect the other and then connects the tapped one. Rows and
 * Fitbit disconnect results come from the inherited viewModel through onConnectedAppLoaded and
 * onFitbitDisconnected. Google Fit is disconnected directly through GoogleFitApi. After any change
 * a FitnessEvent is posted on FitnessEventBus, and this fragment's own subscriber reacts by asking
 * the viewModel to reload the list and update the profile's wearables.
 */
package com.seltafen.fitness.ui.userprofile.connectedapp

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentConnectedAppBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.profile.cell.ConnectedAppCell
import com.seltafen.fitness.modules.profile.cell.ConnectedAppReminderCell
import com.seltafen.fitness.modules.profile.view.userprofilefragments.AbstractConnectedAppFragment
import com.seltafen.fitness.support.common.BaseEventClass
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.FitbitResultActivity
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.data.FitnessEvent
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.userprofile.adapter.ConnectedAppAdapter
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.util.FitnessTracker
import kotlin.Pair
import kotlin.collections.emptyList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConnectedAppFragment :
    AbstractConnectedAppFragment<FragmentConnectedAppBinding>(), FragmentNavigation {
    companion object {
        fun getInstance(): ConnectedAppFragment {
            return ConnectedAppFragment()
        }
    }

    /**
     * Created in setupRecyclerView during viewInitialization, so onConnectedAppLoaded must not run
     * before the view is initialized, or this lateinit access throws.
     */
    private lateinit var mAppAdapter: ConnectedAppAdapter

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupViews()
        setupRecyclerView()
    }

    /**
     * Subscribing here and unsubscribing in onStop means receiveFitnessEvent only runs while the
     * fragment is started.
     */
    override fun onStart() {
        super.onStart()
        // register event
        FitnessEventBus.subscribe(this)

    }

    override fun onStop() {
        super.onStop()
        FitnessEventBus.unSubscribe(this)
    }

    private fun setupViews() {
        // Does nothing if the view binding is already gone, as all the _binding-guarded setup
        // steps here do.
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.secondary)
        setupHeader()
    }

    private fun setupHeader() {
        val binding = _binding ?: return
        binding.fdHeader.setTopLevelViewRef(binding.rvConnectedApp, requireActivity())
        binding.fdHeader.setHeaderModel(
            HeaderMediaModel.getHeaderModel(getString(R.string.connectedApps)),
            Colors.bg.default,
            Colors.bg.default
        )
        binding.fdHeader.setLeftButton(R.drawable.ic_fd_back) {
            activity?.onBackPressed()
        }
    }

    private fun setupRecyclerView() {

        // The adapter starts with no rows. The real cells arrive later through
        // onConnectedAppLoaded. The two lambdas route taps on app rows and reminder changes to the
        // handlers below.
        mAppAdapter = ConnectedAppAdapter(emptyList(), {
            onAppSelected(it)
        }, {
            onReminderChanged(it)
        })
        _binding?.rvConnectedApp?.layoutManager = LinearLayoutManager(activity)
        _binding?.rvConnectedApp?.adapter = mAppAdapter
    }

    private fun onReminderChanged(cell: ConnectedAppReminderCell) {
        viewModel.onReminderChanged(cell)
    }

    /**
     * The tapped tracker's own connection is checked first, then the other tracker's. For example,
     * tapping Google Fit while only Fitbit is authorized calls disconnectFitBit(GOOGLE_FIT). Once
     * the user confirms and Fitbit is disconnected, onFitbitDisconnected receives GOOGLE_FIT and
     * calls connectApp to start the Google Fit connection. With neither tracker connected, the
     * tapped one is connected straight away.
     */
    private fun onAppSelected(item: ConnectedAppCell) {
        when (item.type) {
            FitnessTracker.GOOGLE_FIT -> {
                if (GoogleFitApi.checkGoogleFitStatus(requireContext())) {
                    disconnectGoogleFit()
                } else if (FitBitApiManager.isAuthorized()) {
                    disconnectFitBit(item.type)
                } else {
                    connectGoogleFit()
                }
            }
            FitnessTracker.FITBIT -> {
                if (FitBitApiManager.isAuthorized()) {
                    disconnectFitBit()
                } else if (GoogleFitApi.checkGoogleFitStatus(requireContext())) {
                    disconnectGoogleFit(item.type)
                } else {
                    connectFitBit()
                }
            }
        }
    }

    /**
     * Used after the other tracker has been disconnected, to connect the tracker the user
     * originally tapped.
     */
    private fun connectApp(type: FitnessTracker) {
        when (type) {
            FitnessTracker.GOOGLE_FIT -> {
                connectGoogleFit()
            }
            FitnessTracker.FITBIT -> {
                connectFitBit()
            }
        }
    }

    private fun connectGoogleFit() {
        GoogleFitApi.initializedGoogleFit(this.requireActivity(), GoogleFitApi.REQUEST_CODE)
    }

    /**
     * A non-null type means the user is switching to that tracker, so the dialog uses the
     * already-connected message. A null type is a plain disconnect, whose message names the
     * geniusWatch label instead of Google Fit when the trainer has that feature enabled.
     */
    private fun disconnectGoogleFit(type: FitnessTracker? = null) {
        val dialog = DialogPopup.setTitle(getString(com.seltafen.fitness.ui.R.string.disconnectTitle))
            .setMessage(if (type != null) {
                getString(com.seltafen.fitness.ui.R.string.alreadyConnected, getString(com.seltafen.fitness.ui.R.string.googleFit), getString(com.seltafen.fitness.ui.R.string.googleFit), getString(com.seltafen.fitness.ui.R.string.fitbit))
            } else {
                getString(
                    com.seltafen.fitness.ui.R.string.disconnectDesc,
                    if (TrainerRepository.trainer?.isGeniusWatchEnabled() == true){
                        context?.keyToString("geniusWatch",R.string.geniusWatch)
                    }else {getString(com.seltafen.fitness.ui.R.string.googleFit)}
                )
            })
            .setPositiveButtonText(getString(com.seltafen.fitness.ui.R.string.yes)) {
                disconnectGoogleFitInternal(type)
            }
            .setNegativeButtonText(getString(com.seltafen.fitness.ui.R.string.no))
        dialog.show(childFragmentManager)
    }

    /**
     * The task completes asynchronously, so the fragment may have left the screen by then. On
     * success it stops if the fragment is not visible. On failure it only needs the fragment to be
     * added, because the alert uses childFragmentManager. Both success paths post a GOOGLE_FIT
     * event. After that, a switch goes on to connect the requested tracker, while a plain
     * disconnect leaves the screen.
     */
    private fun disconnectGoogleFitInternal(type: FitnessTracker?) {
        GoogleFitApi.disconnectGoogleFit(requireActivity()).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                if (!isVisible) {
                    return@addOnCompleteListener
                }

                if (type != null) {
                    FitnessEventBus.postEvent(FitnessEvent(FitnessTracker.GOOGLE_FIT))
                    connectApp(type)
                } else {
                    FitnessEventBus.postEvent(FitnessEvent(FitnessTracker.GOOGLE_FIT))
                    activity?.onBackPressed()
                }
            } else {
                // if disconnect failed or service returned error
                if (!isAdded) {
                    return@addOnCompleteListener
                }
                val dialog = DialogPopup.setTitle(getString(com.seltafen.fitness.ui.R.string.alert))
                    .setMessage(
                        getString(
                            com.seltafen.fitness.ui.R.string.disconnectFailure,
                            if (TrainerRepository.trainer?.isGeniusWatchEnabled() == true){
                                context?.keyToString("geniusWatch",R.string.geniusWatch)
                            }else {getString(com.seltafen.fitness.ui.R.string.googleFit)}

                        )
                    )
                    .setNegativeButtonText(getString(com.seltafen.fitness.ui.R.string.okay))
                dialog.show(childFragmentManager)
            }
        }
    }

    /**
     * A one-button alert used for the Fitbit disconnect outcomes.
     */
    private fun showDialog(message: String){
        val dialog = DialogPopup.setTitle(getString(com.seltafen.fitness.ui.R.string.alert))
            .setMessage(message)
            .setNegativeButtonText(getString(com.seltafen.fitness.ui.R.string.okay))
        dialog.show(childFragmentManager)
    }

    /**
     * Opens FitbitResultActivity and also starts Fitbit's authorization flow in the browser.
     */
    private fun connectFitBit() {
        startActivity(
            Intent(requireActivity(), FitbitResultActivity::class.java)
        )
        FitBitApiManager.startAuthorizationFlowInBrowser(requireActivity())
    }

    /**
     * The type passed to viewModel.disconnectFitBit is handed back as the second value of the Pair
     * in onFitbitDisconnected, which is how a switch continues to the other tracker.
     */
    private fun disconnectFitBit(type: FitnessTracker? = null) {
        val dialog =
            DialogPopup.setTitle(getString(com.seltafen.fitness.ui.R.string.disconnectTitle))
                .setMessage(
                    if (type != null) {
                        getString(com.seltafen.fitness.ui.R.string.alreadyConnected, getString(com.seltafen.fitness.ui.R.string.fitbit), getString(com.seltafen.fitness.ui.R.string.fitbit), getString(com.seltafen.fitness.ui.R.string.googleFit))
                    } else {
                        getString(
                            com.seltafen.fitness.ui.R.string.disconnectDesc,
                            getString(com.seltafen.fitness.ui.R.string.fitbit)
                        )
                    }
                )
                .setPositiveButtonText(getString(com.seltafen.fitness.ui.R.string.yes)) {
                    viewModel.disconnectFitBit(type)
                }
                .setNegativeButtonText(getString(com.seltafen.fitness.ui.R.string.no))
        dialog.show(childFragmentManager)
    }

    /**
     * The adapter is refreshed as a whole, so every row is rebound on each load.
     */
    override fun onConnectedAppLoaded(list: List<Cell>) {
        mAppAdapter.setItems(list)
        mAppAdapter.notifyDataSetChanged()
    }

    /**
     * first is whether the disconnect succeeded, and second is the tracker to connect next, or
     * null for a plain disconnect. On success a FITBIT event is posted whether or not a switch
     * follows. On failure no event is posted, so the list is not reloaded.
     */
    override fun onFitbitDisconnected(response: Pair<Boolean, FitnessTracker?>) {
        if(response.first) {
            // if disconnect successfully
            response.second?.let {
                connectApp(it)
            }?: run {
                val message = getString(com.seltafen.fitness.R.string.fit_bit_disconnected)
                showDialog(message)
            }
            FitnessEventBus.postEvent(FitnessEvent(FitnessTracker.FITBIT))
        }else{
            // if disconnect failed or service returned error
            val message = getString(com.seltafen.fitness.R.string.fit_bit_failed_disconnect)
            showDialog(message)
        }
    }

    /**
     * Inflated without attaching, leaving the container to the fragment machinery.
     */
    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentConnectedAppBinding {
        return FragmentConnectedAppBinding.inflate(inflater, container, false)
    }

    /**
     * The bottom navigation is hidden while this fragment is attached and shown again in onDetach.
     * This only happens when the host is HomeActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (activity as? HomeActivity)?.hideBottomNavigation()
    }

    override fun onDetach() {
        super.onDetach()
        (activity as? HomeActivity)?.showBottomNavigation()
    }

    /**
     * Called by EventBus on the main thread, including for the FitnessEvents this fragment posts
     * itself. That is what refreshes the list after a connect or disconnect. Event types other
     * than FitnessEvent are ignored.
     */
    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFitnessEvent(event: BaseEventClass) {
        when (event) {
            is FitnessEvent -> {
                viewModel.loadAvailableApps()
                viewModel.updateProfileWearables(event.tracker)
            }
        }
    }

    /**
     * Returns a color resource id, not a color value.
     */
    override fun statusBarColor(): Int {
        return R.color.white
    }

}
