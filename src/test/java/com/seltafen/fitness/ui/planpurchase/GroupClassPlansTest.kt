package com.seltafen.fitness.ui.planpurchase

import android.content.Intent
import com.seltafen.fitness.R
import com.seltafen.fitness.explore.ExploreJobTest
import com.seltafen.fitness.explore.ExploreRun
import com.seltafen.fitness.ui.home.HomeRun
import com.seltafen.fitness.ui.home.HomeRun.waitFor
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The plans as a group class's detail opens them, with the class's title in the intent: the list
 * leads with the header message, whose default has no place for the class's name (binding it threw).
 */
class GroupClassPlansTest : ExploreJobTest() {

    @Test
    fun aGroupClassesPlansLeadWithTheHeaderMessage() {
        HomeRun.start(tab = HomeTabType.Profile)
        val intent = Intent(RuntimeEnvironment.getApplication(), PlanPurchaseActivity::class.java).putExtra("bundleGcName", "Morning Yoga")
        val plans = Robolectric.buildActivity(PlanPurchaseActivity::class.java, intent).setup().get()
        val texts = waitFor { ExploreRun.texts(plans).takeIf { "Coaching Online" in it } } ?: error("plans shown: ${ExploreRun.texts(plans)}")
        assertTrue("$texts", plans.getString(R.string.planListHeaderExplainer) in texts.map { it.trim() })
    }
}
