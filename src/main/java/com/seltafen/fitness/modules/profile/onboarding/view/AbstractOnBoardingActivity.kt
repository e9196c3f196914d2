/*
 * Onboarding base activity that, shortly after creation, wires navigation listeners and then
 * observes the view model's trainer, user and onboarding-list data. While config is still empty,
 * it waits for ConfigRepository to emit once. A blocked user triggers logout; otherwise isNewUser
 * is set, the list is fetched and exclusive login is checked.
 */
package com.seltafen.fitness.modules.profile.onboarding.view

import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.UserRepository
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractOnBoardingActivity<T : ViewBinding> :
    BaseScopeActivity<OnBoardingViewModel,T>() {
    abstract fun setBackAndForthListeners()
    abstract fun onBoardingDetailsChanged(typeList: OnBoardingViewModel.OnBoardingDataList)
    abstract fun logout()


    override val viewModel: OnBoardingViewModel by viewModel()

    /**
     * Keeps setupOnboardingObserver from running again, since the config list can emit many times.
     */
    private var isOnboardingObserverSet = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs setObservers 100 ms later on this thread's looper, after the subclass's onCreate
        // has returned.
        Handler().postDelayed({setObservers()}, 100)
    }

    private fun setObservers()
    {
        setBackAndForthListeners()
        when {
            // When config is not loaded yet, onboarding observation waits for the config list to
            // emit; only the first emission sets it up.
            ConfigRepository.isConfigEmpty() -> {
                ConfigRepository.list().observe(this, Observer {
                    if (!isOnboardingObserverSet) {
                        isOnboardingObserverSet = true
                        setupOnboardingObserver()
                    }
                })
            }
            else -> {
                setupOnboardingObserver()
            }
        }
    }

    private fun setupOnboardingObserver() {
        // Each trainer emission revalidates exclusive login for the current user, if one is signed
        // in; a null trainerLiveData means no observer is added.
        viewModel.trainerLiveData?.observe(this, Observer {
            UserRepository.getCurrentUser()?.let {
                viewModel.validateExclusiveLogin(it)
            }
        })
        viewModel.userData_2.observe(this, Observer {
            if (it.isSuccessful()) {
                if (it.data()?.user?.blocked == true) {
                    logout()
                } else {
                    // A missing onboarding_skipped counts as a new user; only an explicit true
                    // clears it.
                    viewModel.isNewUser = it.data()?.user?.onboarding_skipped != true
                    viewModel.fetchBoardingList()
                    viewModel.validateExclusiveLogin(it.data()!!)
                }
            }
        })
        viewModel.getOnBoardingList().observe(this, Observer {
            if (it.isSuccessful())
                // Failed results are ignored; a successful result with no data passes an empty
                // OnBoardingDataList.
                onBoardingDetailsChanged(it.data() ?: OnBoardingViewModel.OnBoardingDataList())
        })
    }
}
