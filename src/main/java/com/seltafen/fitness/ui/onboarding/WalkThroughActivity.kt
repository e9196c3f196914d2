/*
 * Shows a paged walkthrough with tab indicators, where a Next button moves forward one page at a
 * time. On the last page it opens UserLoginActivity and finishes itself. A set-password email link
 * that came with the launching intent is forwarded to the login screen. Both setup steps need the
 * binding created in super.onCreate, and they return early if it is null.
 */
package com.seltafen.fitness.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import com.seltafen.fitness.databinding.ActivityWalkThroughBinding
import com.seltafen.fitness.modules.profile.onboarding.view.AbstractWalkThroughActivity
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.onboarding.adapter.WalkThroughPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch

class WalkThroughActivity : AbstractWalkThroughActivity<ActivityWalkThroughBinding>(), FragmentNavigation {

    override fun getBindingView(inflater: LayoutInflater) = ActivityWalkThroughBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupView()
        setupListener()
    }

    private fun setupListener() {
        val binding = _binding ?: return
        binding.btnNext.setOnClickListener {
            // Pages below index 2 advance by one. From index 2 on, a press leaves the walkthrough,
            // so the sequence runs 0→1→2→login.
            if (binding.viewpagerWalkThrough.currentItem < 2){
                binding.viewpagerWalkThrough.currentItem =
                    binding.viewpagerWalkThrough.currentItem + 1
            }else{
                completeWalkThroughActivity()
            }
        }
    }

    private fun setupView() {
        val binding = _binding ?: return
        val adapter = WalkThroughPagerAdapter(this)
        binding.viewpagerWalkThrough.adapter = adapter
        // The empty callback creates one blank tab per page, and these act only as position dots.
        TabLayoutMediator(binding.tabLayout, binding.viewpagerWalkThrough) { _, _ -> }.attach()
    }

    private fun completeWalkThroughActivity() {
        launch {
            val intent = Intent(this@WalkThroughActivity, UserLoginActivity::class.java)
            // Forward a set-password email link to the login screen
            val emailUrl = this@WalkThroughActivity.intent?.extras?.getString("email_link_data")
            // Only links containing "set-password" are forwarded. Any other link is dropped, and
            // the login screen starts without the extra.
            if ((emailUrl != null) && emailUrl.contains("set-password")) {
                val url = this@WalkThroughActivity.intent?.extras?.getString("email_link_data")
                intent.putExtra("email_link_data", url)
            }
            startActivity(intent)
            // Finishing here removes the walkthrough, so pressing back on the login screen does
            // not return to it.
            finish()
        }
    }
}
