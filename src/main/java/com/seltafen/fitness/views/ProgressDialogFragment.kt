/*
 * A non-cancellable progress dialog that loads one piece of data through ProgressDialogViewModel,
 * hands it to a caller-supplied callback and then closes itself. The caller builds it with
 * getInstance, passing a Bundle whose key picks the data source and the success and error
 * callbacks. onViewCreated sets up the dialog window and then the observer for that source. Each
 * observer ends with either onSuccess or onError, followed by dismiss().
 */
package com.seltafen.fitness.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.seltafen.fitness.R
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.vms.ProgressDialogViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * T is chosen by the caller, and each loaded value is passed on through an unchecked cast to T, so
 * a wrong T surfaces only where the callback uses the value.
 */
class ProgressDialogFragment<T : Any> : DialogFragment() {
    /**
     * The Koin delegate resolves the view model lazily, on first access in one of the observe
     * methods.
     */
    private val viewModel by viewModel<ProgressDialogViewModel>()
    /**
     * Set only through getInstance, not restored from arguments, so a fragment recreated by the
     * system has these unset; such a fragment closes in onViewCreated instead of loading.
     */
    private lateinit var onSuccess: (T) -> Unit
    private lateinit var onError: (Exception) -> Unit

    companion object {

        /**
         * These keys are only tested for presence, in the order of the when in
         * setupViewModelObservers, so a bundle holding several of them loads just the first match.
         */
        const val KEY_CHECK_IN_DOC_ID = "check_in_doc_id"
        const val KEY_PACK_DOC_PATH = "pack_path"
        const val KEY_ADD_CHECK_IN = "add_check_in"

        val TAG = ProgressDialogFragment::class.java.name

        /**
         * Only the bundle survives recreation; the two lambdas live in plain fields set here, so
         * this is the only path that makes the fragment able to load.
         */
        fun <T : Any> getInstance(
            argsData: Bundle,
            actionSuccess: (T) -> Unit,
            actionError: (Exception) -> Unit
        ): ProgressDialogFragment<T> {
            val myFragment = ProgressDialogFragment<T>()
            myFragment.arguments = argsData
            myFragment.onSuccess = actionSuccess
            myFragment.onError = actionError
            return myFragment
        }

        const val KEY_LIVE_SESSION_LATEST_BOOKING = "latest_live_session"
        const val KEY_PRE_PAY_PAYMENT_CHECK_PLAN_ID = "prepay_check_plan"
        /**
         * This key never selects a branch; it is read only alongside the plan id.
         */
        const val KEY_PRE_PAY_PAYMENT_CHECK_PRICING_ID = "prepay_check_pricing"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Checking onSuccess alone is enough because getInstance always sets both callbacks
        // together.
        if (!::onSuccess.isInitialized) return dismiss()
        setDialog()
        setupViewModelObservers()
    }

    // The first matching argument key decides which data source is loaded
    private fun setupViewModelObservers() {
        // When no key matches, no observer is attached and nothing here calls dismiss.
        arguments?.let {
            when {
                it.containsKey(KEY_CHECK_IN_DOC_ID) -> observeCheckInDoc()
                it.containsKey(KEY_PACK_DOC_PATH) -> observePackDoc()
                it.containsKey(KEY_ADD_CHECK_IN) -> observeAddCheckIn()
                it.containsKey(KEY_LIVE_SESSION_LATEST_BOOKING) -> observeLatestLiveSessionBooking()
                it.containsKey(KEY_PRE_PAY_PAYMENT_CHECK_PLAN_ID) -> observePlanPrePayCheckResponse()
            }
        }
    }

    private fun observePlanPrePayCheckResponse() {
        // A missing plan or pricing id is sent to the view model as an empty string.
        arguments?.let { bundle ->
            viewModel.getUserIdTokenForPrePay(
                bundle.getString(KEY_PRE_PAY_PAYMENT_CHECK_PLAN_ID) ?: "",
                bundle.getString(KEY_PRE_PAY_PAYMENT_CHECK_PRICING_ID) ?: ""
            )
        }
        // dismiss() follows the when, so every event this observer receives closes the dialog,
        // whichever DataState it carries.
        viewModel.prePayResponse.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is DataState.Failure -> onError(Exception(getString(R.string.txt_error_oops_went_wrong)))
                is DataState.Success -> onSuccess(it.data as T)
            }
            dismiss()
        })
    }

    private fun observeAddCheckIn() {
        arguments?.let {
            val addCheckIn = it.getBoolean(KEY_ADD_CHECK_IN)
            lifecycleScope.launch(Dispatchers.Main) {
                // The fragment itself is the lifecycle owner here, not viewLifecycleOwner, and the
                // first value emitted is passed on and closes the dialog.
                viewModel.isCheckInHeaderCardClickable.observe(this@ProgressDialogFragment) { data ->
                    onSuccess(data as T)
                    dismiss()
                }
            }
        }
    }

    private fun observePackDoc() {
        arguments?.let {
            val packDocPath = it.getString(KEY_PACK_DOC_PATH)
            packDocPath?.let { path ->
                lifecycleScope.launch(Dispatchers.Main) {
                    // A null LiveData from the view model is reported as an error, and the
                    // observer is never attached.
                    val livePackWrap = viewModel.getActivePackWrap(path)
                    livePackWrap?.run {
                        observe(this@ProgressDialogFragment) { data ->
                            onSuccess(data as T)
                            dismiss()
                        }
                    } ?: run {
                        onError(Exception(getString(R.string.txt_error_oops_went_wrong)))
                        dismiss()
                    }
                }
            }
        }
    }

    private fun observeCheckInDoc() {
        arguments?.let {
            val checkInDocId = it.getString(KEY_CHECK_IN_DOC_ID)
            checkInDocId?.let { path ->
                lifecycleScope.launch(Dispatchers.Main) {
                    // The observer is attached before getCheckInWrapById runs, so it is already in
                    // place when the request delivers its result.
                    viewModel.checkInLiveData.observe(this@ProgressDialogFragment) { checkInRes ->
                        if (checkInRes.isSuccessful()) {
                            // A successful result with null data is treated the same as a failure.
                            checkInRes.data()?.let { wrap ->
                                onSuccess(wrap as T)
                                dismiss()
                            } ?: run {
                                onError(Exception(getString(R.string.txt_error_oops_went_wrong)))
                                dismiss()
                            }
                        } else {
                            onError(Exception(getString(R.string.txt_error_oops_went_wrong)))
                            dismiss()
                        }
                    }
                    // The document id from the arguments is passed as the path of the check-in to
                    // load.
                    viewModel.getCheckInWrapById(path)
                }
            }
        }
    }

    private fun observeLatestLiveSessionBooking() {
        arguments?.let {
            val latestLiveSession = it.getBoolean(KEY_LIVE_SESSION_LATEST_BOOKING)
            lifecycleScope.launch(Dispatchers.Main) {
                // Both a null LiveData and a null emitted value end in onError, so onSuccess only
                // ever receives a non-null booking.
                viewModel.latestUpcomingBooking?.run {
                    observe(this@ProgressDialogFragment) { data ->
                        data?.let {
                            onSuccess(data as T)
                            dismiss()
                        } ?: run {
                            onError(Exception(getString(R.string.txt_error_oops_went_wrong)))
                            dismiss()
                        }
                    }
                } ?: run {
                    onError(Exception(getString(R.string.txt_error_oops_went_wrong)))
                    dismiss()
                }
            }
        }
    }

    private fun setDialog() {
        dialog?.let {
            // The transparent window background leaves only the inflated progress layout visible.
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
            // Not cancellable by back press or an outside tap, so only the observer branches close
            // the dialog (or onViewCreated, for a recreated one).
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }
    }
}
