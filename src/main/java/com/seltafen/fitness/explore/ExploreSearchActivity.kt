/*
 * Shows one explore search screen inside a single activity and picks the fragment from the
 * SEARCH_TYPE string extra of the launching intent. onCreate styles the root view, then
 * openListFragment matches that extra against the ExploreTabType values and passes the matching
 * fragment to startWithClearBackStack with R.id.container. Only the exercise search also reads
 * SEARCH_QUERY. Back presses pop the fragment back stack before falling through to the default
 * handling, and finish adds a slide transition when the same extra names exercises.
 */
package com.seltafen.fitness.explore

import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityExploreFavoriteListBinding
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.fitness.ui.core.BaseViewModel
import com.seltafen.repository.data.ExploreTabType
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExploreSearchActivity :
    BaseScopeActivity<BaseViewModel, ActivityExploreFavoriteListBinding>(),
    FragmentNavigation {

    /**
     * SEARCH_TYPE must hold one of the four ExploreTabType value strings matched below;
     * SEARCH_QUERY is read only for exercise search.
     */
    companion object {
        const val SEARCH_TYPE = "search_type"
        const val SEARCH_QUERY = "search_query"
    }

    override val viewModel: BaseViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupView()
        setupListener()
        setupViewModelObserver()
        // Runs last, after the root view has been styled.
        openListFragment()
    }

    /**
     * Both system bars use the default background colour, while the content root uses the primary
     * one in setupView.
     */
    override fun statusBarParsedColor() = Colors.bg.default
    override fun navigationBarParsedColor() = Colors.bg.default

    override fun getBindingView(inflater: LayoutInflater): ActivityExploreFavoriteListBinding {
        return ActivityExploreFavoriteListBinding.inflate(inflater)
    }

    private fun setupView() {
        // With no binding the background is left unchanged and no error is raised.
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.primary)
    }


    private fun setupListener() {
    }

    private fun setupViewModelObserver() {
    }

    private fun openListFragment() {
        // There is no else branch, so a missing extra, a null intent or any string outside these
        // four values opens no fragment and R.id.container stays empty.
        when (intent?.getStringExtra(SEARCH_TYPE)) {
            ExploreTabType.WORKOUT.value -> {
                openWorkoutSearch()
            }
            ExploreTabType.EXERCISES.value -> {
                openExerciseSearch()
            }
            ExploreTabType.NUTRITION.value -> {
                openRecipeSearch()
            }
            ExploreTabType.RESOURCES.value -> {
                openResourceSearch()
            }
        }
    }

    private fun openWorkoutSearch() {
        startWithClearBackStack(
            this,
            R.id.container,
            WorkoutSearchFragment.newInstance(ExploreTabType.WORKOUT.value),
        )
    }

    private fun openExerciseSearch() {
        // A missing query becomes the empty string, so the fragment never receives null.
        val query = intent?.getStringExtra(SEARCH_QUERY) ?: ""
        startWithClearBackStack(
            this,
            R.id.container,
            ExerciseSearchFragment.newInstance(ExploreTabType.EXERCISES.value, query),
        )
    }

    private fun openRecipeSearch() {
        startWithClearBackStack(
            this,
            R.id.container,
            RecipeSearchFragment.newInstance(ExploreTabType.NUTRITION.value),
        )
    }

    private fun openResourceSearch() {
        startWithClearBackStack(
            this,
            R.id.container,
            ResourceSearchFragment.newInstance(ExploreTabType.RESOURCES.value),
        )
    }

    override fun onBackPressed() {
        // Example: with two entries, one press pops back to the previous fragment; at zero entries
        // the default handling runs instead.
        if (supportFragmentManager.backStackEntryCount != 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun finish() {
        super.finish()
        // Exercise search leaves with a slide-out-to-right transition
        if (getIntent()?.getStringExtra(SEARCH_TYPE) == ExploreTabType.EXERCISES.value) {
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
        }
    }
}
