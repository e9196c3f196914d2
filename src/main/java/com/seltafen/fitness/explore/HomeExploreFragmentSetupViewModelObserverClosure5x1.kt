/*
 * View callback that ignores the clicked view and starts WorkoutDownloadActivity with an explicit
 * intent. The intent's context comes from requireContext, which throws if the fragment is not
 * attached.
 */
package com.seltafen.fitness.explore

import android.content.Intent
import android.view.View

import com.seltafen.fitness.ui.workout.download.WorkoutDownloadActivity

internal class HomeExploreFragmentSetupViewModelObserverClosure5x1(
	private val fragment: HomeExploreFragment
) : Function1<View, Unit> {
	override fun invoke(it: View) {
		fragment.startActivity(
			Intent(
				fragment.requireContext(),
				WorkoutDownloadActivity::class.java
			)
		)
	}
}
