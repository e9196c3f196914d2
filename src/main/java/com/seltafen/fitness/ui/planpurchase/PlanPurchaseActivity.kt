package com.seltafen.fitness.ui.planpurchase

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.planpurchase.fragment.PlanDetailFragment
import com.seltafen.fitness.ui.planpurchase.fragment.PlanListFragment
import com.seltafen.repository.data.DropInRate
import com.google.firebase.auth.FirebaseAuth

/**
 * The plans screen: hosts the plan list, or a single plan's detail when opened for one plan from a
 * deep link. The intent extras set the list's filters and the group-class drop-in; buying goes
 * through BasePurchaseActivity.
 */
class PlanPurchaseActivity : BasePurchaseActivity<ViewBinding>() {

    override fun statusBarParsedColor(): Int? = Colors.bg.default

    override fun navigationBarParsedColor(): Int? = Colors.bg.default

    /**
     * The screen is a single container that the list and detail fragments replace.
     */
    override fun getBindingView(inflater: LayoutInflater): ViewBinding {
        val container = FrameLayout(this).apply { id = R.id.container }
        return ViewBinding { container }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readExtras()
        // On re-creation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            val planId = intent.getStringExtra(EXTRA_PLAN_ID)
            if (viewModel.isFromDeepLink && !planId.isNullOrEmpty()) {
                startWithClearBackStack(this, R.id.container, PlanDetailFragment.newInstance(planId))
            } else {
                startWithClearBackStack(
                    this,
                    R.id.container,
                    PlanListFragment.newInstance(
                        intent.getStringArrayListExtra(EXTRA_PLAN_ID_LIST),
                        intent.getStringArrayListExtra(EXTRA_PLAN_EXCEPT_LIST),
                        viewModel.isFromDeepLink
                    )
                )
            }
        }
    }

    private fun readExtras() {
        viewModel.isFromDeepLink = intent.getBooleanExtra(EXTRA_VIA_DEEPLINK, false)
        viewModel.filterAddOnPlans = intent.getBooleanExtra(EXTRA_FILTER_ADDONS, false)
        viewModel.gcInstanceId = intent.getStringExtra(EXTRA_GC_INSTANCE_ID)
        viewModel.gcMode = intent.getStringExtra(EXTRA_GC_MODE)
        viewModel.dropInRate = intent.getParcelableExtra<DropInRate>(EXTRA_GC_DROP_IN)
    }

    /**
     * Plans are bought by a signed-in user only; signing out closes the screen.
     */
    override fun onUserSignedOut(auth: FirebaseAuth) {
        finish()
    }

    override fun onDestroy() {
        disconnectAuthStateListener()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_VIA_DEEPLINK = "viaDeeplink"
        const val EXTRA_PLAN_ID = "planId"
        const val EXTRA_PLAN_ID_LIST = "planIdList"
        const val EXTRA_PLAN_EXCEPT_LIST = "planExceptList"
        const val EXTRA_FILTER_ADDONS = "planFilterAddons"
        const val EXTRA_GC_INSTANCE_ID = "bundleInstanceId"
        const val EXTRA_GC_MODE = "bundleGcMode"
        const val EXTRA_GC_DROP_IN = "purchaseGCDropIn"
    }
}
