/*
 * Hosts the onboarding start screen. On creation it places either the common or the regular
 * get-started fragment in the container, chosen by the app preference. If it was launched with the
 * delete-account flag, it then shows a confirmation dialog. Each resume reapplies the immersive
 * fullscreen flags on the container.
 */
package com.seltafen.fitness.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.seltafen.fitness.databinding.ActivityGetStartedBinding
import com.seltafen.fitness.modules.profile.onboarding.view.AbstractGetStartedActivity
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.onboarding.fragments.GetStartedCommonFragment
import com.seltafen.fitness.ui.onboarding.fragments.GetStartedFragment
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.prefs.AppPreference
import org.koin.android.ext.android.inject

class GetStartedActivity : AbstractGetStartedActivity<ActivityGetStartedBinding>(),
    FragmentNavigation {

    private val appPreference : AppPreference by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is placed on every creation, before the deletion flag is checked, so the
        // dialog opens over it.
        openGetStartedFragment()

        // A missing extra defaults to false, so ordinary launches skip the dialog.
        val isAccountDeleted = intent.getBooleanExtra("key_delete_account", false)
        if (isAccountDeleted) showAccountDeletionComplete()

    }

    override fun getBindingView(inflater: LayoutInflater): ActivityGetStartedBinding {
        return ActivityGetStartedBinding.inflate(inflater)
    }

    override fun onResume() {
        super.onResume()
        // Android clears hide-navigation and fullscreen flags when the user reveals the system
        // bars, so they are set again on every resume; a null binding leaves them unset.
        _binding?.container?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }


    private fun showAccountDeletionComplete() {
        DialogPopup.setTitle(getString(R.string.account_deleted)).setMessage(
            getString(
                R.string.account_deleted_desc
            )
        ).setPositiveButtonText(
            getString(R.string.okay),
            GetStartedActivityShowAccountDeletionCompleteClosure
        ).show(supportFragmentManager)
    }

    private fun openGetStartedFragment() {
        // isCommonApp() true picks GetStartedCommonFragment.getInstance(); false picks the shared
        // GetStartedFragment.instance.
        val fragment =  if (appPreference.isCommonApp())  GetStartedCommonFragment.getInstance() else GetStartedFragment.instance
        startWithClearBackStack(this, R.id.container, fragment)
    }


}
