/*
 * Shows one of three fixed walkthrough pages and picks the image, title and subtitle from the
 * index passed to newInstance. The index is read from the arguments each time the view is set up.
 */
package com.seltafen.fitness.ui.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentWalkThroughBinding
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.WalkThroughViewModel
import com.seltafen.fitness.ui.core.BaseFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class WalkThroughFragment : BaseFragment<WalkThroughViewModel, FragmentWalkThroughBinding>() {

    companion object {
        fun newInstance(currentFragmentIndex: Int) = WalkThroughFragment().apply {
            setArguments(Bundle().apply {
                putInt("currentFragmentIndex", currentFragmentIndex)
            })
        }
    }

    /**
     * Supplied lazily by Koin's viewModel delegate; nothing in this class reads it directly.
     */
    override val viewModel: WalkThroughViewModel by viewModel()

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentWalkThroughBinding.inflate(inflater, container, false)

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
    }

    private fun setupView() {
        _binding?.run {
            val currentFragmentIndex =
                arguments?.getInt("currentFragmentIndex", 0)
            // The index is 0 when the key is missing. A null index (no arguments) or any value
            // other than 0, 1 or 2 matches no branch, so the views keep what the layout gives
            // them.
            when (currentFragmentIndex) {
                0 -> {
                    // Each branch sets all three views together, so every page needs its own
                    // drawable, title string and subtitle string.
                    ivWalkThroughImage.setImageDrawable(resources.getDrawable(R.drawable.ic_walk_through_1))
                    tvTitle.text = getString(R.string.walk_through_title_1)
                    tvSubTitle.text = getString(R.string.walk_through_sub_title_1)
                }
                1 -> {
                    ivWalkThroughImage.setImageDrawable(resources.getDrawable(R.drawable.ic_walk_through_2))
                    tvTitle.text = getString(R.string.walk_through_title_2)
                    tvSubTitle.text = getString(R.string.walk_through_sub_title_2)
                }
                2 -> {
                    ivWalkThroughImage.setImageDrawable(resources.getDrawable(R.drawable.ic_walk_through_3))
                    tvTitle.text = getString(R.string.walk_through_title_3)
                    tvSubTitle.text = getString(R.string.walk_through_sub_title_3)
                }
            }
        }
    }

}
