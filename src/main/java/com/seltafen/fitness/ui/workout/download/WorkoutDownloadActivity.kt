/*
 * Hosts the downloaded-workouts list. It colours the window, titles the header with the text
 * keyToString resolves for the "downloads" key and string resource, and wires the header's left
 * button to back navigation. It adds WorkoutDownloadFragment to the container once.
 */
package com.seltafen.fitness.ui.workout.download

import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityWorkoutDownloadBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDownloadViewModel
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.views.HeaderMediaModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The list of workouts downloaded for offline use, under a "Downloads" header with a back button.
 * The list fragment shares this activity's view model.
 */
class WorkoutDownloadActivity : BaseActivity<WorkoutDownloadViewModel, ActivityWorkoutDownloadBinding>() {

    override val viewModel: WorkoutDownloadViewModel by viewModel()

    /**
     * The status bar takes the toolbar colour, while the navigation bar takes the default
     * background.
     */
    override fun statusBarParsedColor() = Colors.bg.toolbar
    override fun navigationBarParsedColor() = Colors.bg.default

    override fun getBindingView(inflater: LayoutInflater): ActivityWorkoutDownloadBinding =
        ActivityWorkoutDownloadBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no binding the header and fragment are not set up.
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.primary)
        binding.fdHeader.setHeaderModel(
            HeaderMediaModel.getHeaderModel(
                keyToString("downloads", com.seltafen.fitness.ui.R.string.downloads)
            )
        )
        binding.fdHeader.setLeftButton(R.drawable.ic_fd_back) {
            onBackPressed()
        }
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // it again would stack a second list on top.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, WorkoutDownloadFragment.newInstance())
                .commit()
        }
    }
}
