/*
 * The activity hosts the reminder screens and shares a Koin-provided ReminderViewModel with them.
 * On a fresh start it places ReminderListFragment in mainContent. It clears the view model's local
 * state whenever the back stack empties.
 */
package com.seltafen.fitness.reminder

import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityReminderBinding
import com.seltafen.fitness.modules.reminder.ReminderViewModel
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReminderActivity : BaseScopeActivity<ReminderViewModel, ActivityReminderBinding>(),
    FragmentNavigation {

    override val viewModel: ReminderViewModel by viewModel()

    override fun getBindingView(inflater: LayoutInflater): ActivityReminderBinding {
        return ActivityReminderBinding.inflate(inflater)
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.secondary;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding?.root?.setBackgroundColor(Colors.bg.secondary)
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            addFragments(
                this,
                ReminderListFragment.instance(),
                R.id.mainContent,
                addFragment = true
            )
        }
        // The listener runs on every back stack change, but it clears state only when the count
        // reaches zero.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                viewModel.clearLocalState()
            }
        }
    }

    override fun finish() {
        super.finish()
        // This is called after super.finish so the slide animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }
}
