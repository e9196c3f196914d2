/*
 * Hosts the supplement detail screen by reading a quantity and a supplement id from the launching
 * intent and placing a SupplementDetailsFragment built from them into R.id.mainContent. In
 * landscape, a back press switches the screen to portrait instead of leaving. Finishing the
 * activity plays a slide-to-the-right exit animation.
 */
package com.seltafen.fitness.nutrition.activities

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityNutritionSupplementDetailBinding
import com.seltafen.fitness.nutrition.fragments.SupplementDetailsFragment
import com.seltafen.fitness.nutrition.vms.SupplementDetailsViewModel
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.android.ext.android.inject

class SupplementDetailActivity :
    BaseScopeActivity<SupplementDetailsViewModel, ActivityNutritionSupplementDetailBinding>(),
    FragmentNavigation {

    override val viewModel: SupplementDetailsViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe calls skip setting the background when _binding is null.
        _binding?.root?.setBackgroundColor(Colors.bg.primary)
        // Missing extras fall back to 0.0 and an empty id. Neither value is checked here, so the
        // fragment receives them as they are.
        val quantity = intent.getDoubleExtra("supplement_qty", 0.0)
        val supplementId = intent.getStringExtra("supplement_id") ?: ""
        // The fragment is added only on first creation. After recreation, for example after a
        // rotation, the fragment manager restores the existing fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            addFragments(
                activity = this,
                newFragment = SupplementDetailsFragment.newInstance(quantity, supplementId),
                contentId = R.id.mainContent,
                addFragment = true
            )
        }
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityNutritionSupplementDetailBinding {
        return ActivityNutritionSupplementDetailBinding.inflate(inflater)
    }


    override fun onBackPressed() {
        val orientation = resources.configuration.orientation
        // A first back press in landscape only locks the screen to portrait and returns. The next
        // press, now in portrait, reaches super and closes the screen.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return
        }
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        // This is called after super.finish() so that these animations replace the default closing
        // transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }

}
