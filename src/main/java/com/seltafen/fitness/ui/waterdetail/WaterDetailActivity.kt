/*
 * Hosts the water detail screen. On creation it shows WaterDetailHomeFragment in the addWaterFrame
 * container, passing the selectedDate and weekId intent extras, and it closes with a slide
 * animation.
 */
package com.seltafen.fitness.ui.waterdetail

import android.os.Bundle
import android.view.LayoutInflater

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityWaterDetailsBinding
import com.seltafen.fitness.modules.home.view.AbstractWaterActivity
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.waterdetail.waterdetailhome.WaterDetailHomeFragment

class WaterDetailActivity : AbstractWaterActivity<ActivityWaterDetailsBinding>(), FragmentNavigation {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the fragment always gets non-null arguments.
        startWithClearBackStack(
            this,
            R.id.addWaterFrame,
            WaterDetailHomeFragment.newInstance(
                intent.getStringExtra("selectedDate") ?: "",
                intent.getStringExtra("weekId") ?: ""
            )
        )
    }



    /**
     * This supplies the inflated layout binding to the base activity.
     */
    override fun getBindingView(inflater: LayoutInflater): ActivityWaterDetailsBinding {
        return ActivityWaterDetailsBinding.inflate(inflater)
    }

    override fun finish() {
        super.finish()
        // This is called right after super.finish so that the slide pair replaces the default
        // closing transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }

}
