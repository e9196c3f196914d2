/*
 * Shows one day's nutrition screen: a tab bar whose tabs come from NutritionDayViewModel, and a
 * content area that holds the fragment for the chosen tab. onCreate first colours the views, then
 * asks the view model for the tab list using the "weekDocReference" and "dayIndex" extras. When
 * the list arrives, onTabLoaded builds the tabs and picks the first selection from the
 * KeySelectedTab extra. Choosing a tab calls switchFragment, which passes the same intent extras
 * to that tab's fragment. When the activity is destroyed, it resets shared repository state.
 */
package com.seltafen.fitness.nutrition.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityNutritionDayBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.nutrition.NutritionTabTypes
import com.seltafen.fitness.nutrition.fragments.BrowseRecipeFragment
import com.seltafen.fitness.nutrition.fragments.MealPlanFragment
import com.seltafen.fitness.nutrition.fragments.NutritionDayFragment
import com.seltafen.fitness.nutrition.vms.NutritionCategoryViewModel
import com.seltafen.fitness.nutrition.vms.NutritionDayViewModel
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.fitness.views.FDTab
import com.seltafen.fitness.views.FDTabBar
import com.seltafen.fitness.views.tabbedConfig
import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.core.FoodRecipeRepository
import org.koin.androidx.viewmodel.ext.android.getViewModel

class NutritionDayActivity :
  BaseScopeActivity<NutritionDayViewModel, ActivityNutritionDayBinding>(), FragmentNavigation {
  /**
   * LazyThreadSafetyMode.NONE skips locking, so the first read must not race across threads;
   * getViewModel resolves the instance through Koin on that first read.
   */
  private val viewModelInstance: NutritionDayViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel()
  }
  private val categoryViewModel: NutritionCategoryViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel()
  }

  /**
   * Meets the base class contract by returning the lazily resolved instance.
   */
  override val viewModel: NutritionDayViewModel
    get() = viewModelInstance

  // Supplements reuse MealPlanFragment under its own "_S" tag
  private val fragmentList = listOf(
    NutritionDayFragment::class.java.name,
    MealPlanFragment::class.java.name,
    MealPlanFragment::class.java.name + "_S",
    BrowseRecipeFragment::class.java.name,
  )

  /**
   * Both system bars use Colors.bg.default, the same colour that setupView gives the tab bar.
   */
  override fun statusBarParsedColor(): Int? {
    return Colors.bg.default
  }

  override fun navigationBarParsedColor(): Int? {
    return Colors.bg.default
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setupView()
    setupViewModelObserver()
  }

  private fun setupViewModelObserver() {
    // Missing extras become "" and 0. observe(this) ties delivery to the activity lifecycle, and
    // each emission rebuilds the tab bar.
    viewModel.getTabList(
      intent.getStringExtra("weekDocReference") ?: "",
      intent.getIntExtra("dayIndex", 0)
    ).observe(this) {
      onTabLoaded(it)
    }
  }

  /**
   * The when has no else branch, so adding a NutritionTabTypes value forces a new label here.
   */
  private fun getString(tabType: NutritionTabTypes): String {
    return when (tabType) {
      NutritionTabTypes.DIARY -> keyToString("diaryTitle", R.string.diaryTitle)
      NutritionTabTypes.MEAL_PLAN -> keyToString("mealPlanTitle", R.string.mealPlanTitle)
      NutritionTabTypes.SUPPLEMENT -> keyToString("supplementsTitle", R.string.supplementsTitle)
      NutritionTabTypes.RECIPE -> keyToString("recipes", R.string.recipes)
    }
  }

  private fun onTabLoaded(tabList: List<NutritionTabTypes>?) {
    val binding = _binding ?: return
    // An absent or blank extra, or one that find cannot match, falls back to DIARY.
    val selectedTab =
      intent?.getStringExtra(KeySelectedTab)?.takeIf(String::isNotBlank)?.let { value ->
        NutritionTabTypes.find(value) ?: NutritionTabTypes.DIARY
      } ?: NutritionTabTypes.DIARY
    val selectedCategory =
      intent?.getStringExtra(KeySelectedCategory)?.takeIf(String::isNotBlank)
    // A null list returns before the tab bar is touched.
    val tabs = tabList?.map { tabType ->
      FDTab(tabType.value, getString(tabType))
    } ?: return
    // If the requested tab is missing from the list, indexOfFirst gives -1, which is coerced to 0.
    // For example, tabs [DIARY, RECIPE] with MEAL_PLAN requested select DIARY.
    val initialSelectedIndex = tabs.indexOfFirst { it.id == selectedTab.value }.coerceAtLeast(0)

    binding.tabsNutrition.setItems(
      tabs,
      tabbedConfig(
        textSize = FDTabBar.TextSize.Regular,
        layoutType = FDTabBar.LayoutType.Auto
      ),
      initialSelectedIndex
    ) { tab ->
      val tabType = NutritionTabTypes.find(tab.id ?: return@setItems) ?: return@setItems
      switchFragment(tabType, selectedCategory)
    }

    // The tab bar's visibility depends on there being more than one tab.
    Visibility(tabs.size > 1, binding.tabsNutrition)
  }

  private fun switchFragment(type: NutritionTabTypes, selectedCategory: String?) {
    // Ignores a switch that arrives after the binding is gone.
    if (_binding == null) return
    when (type) {
      NutritionTabTypes.DIARY -> {
        // Each branch passes the tags of the other three entries in fragmentList, the chosen tag,
        // and a factory that builds the fragment from the intent extras.
        showSingleFragment(
          this, R.id.main_content,
          fragmentList.minus(NutritionDayFragment::class.java.name),
          NutritionDayFragment::class.java.name
        ) {
          NutritionDayFragment.newInstance(
            intent.getStringExtra("weekDocReference") ?: "",
            intent.getStringExtra("selectedDate") ?: "",
            intent.getIntExtra("dayIndex", 0)
          )
        }
      }
      NutritionTabTypes.MEAL_PLAN -> {
        showSingleFragment(
          this, R.id.main_content,
          fragmentList.minus(MealPlanFragment::class.java.name),
          MealPlanFragment::class.java.name
        ) {
          // Meal plan and supplements both build MealPlanFragment. They differ in the fourth
          // argument (false here, true for supplements), and only this branch passes
          // selectedCategory.
          MealPlanFragment.newInstance(
            intent.getStringExtra("weekDocReference") ?: "",
            intent.getStringExtra("selectedDate") ?: "",
            intent.getIntExtra("dayIndex", 0),
            false,
            true,
            selectedCategory
          )
        }
      }
      NutritionTabTypes.SUPPLEMENT -> {
        showSingleFragment(
          this, R.id.main_content,
          fragmentList.minus(MealPlanFragment::class.java.name + "_S"),
          MealPlanFragment::class.java.name + "_S"
        ) {
          MealPlanFragment.newInstance(
            intent.getStringExtra("weekDocReference") ?: "",
            intent.getStringExtra("selectedDate") ?: "",
            intent.getIntExtra("dayIndex", 0),
            true,
            true
          )
        }
      }
      NutritionTabTypes.RECIPE -> {
        showSingleFragment(
          this, R.id.main_content,
          fragmentList.minus(BrowseRecipeFragment::class.java.name),
          BrowseRecipeFragment::class.java.name
        ) {
          BrowseRecipeFragment.newInstance(
            intent.getStringExtra("weekDocReference") ?: "",
            intent.getStringExtra("selectedDate") ?: "",
            intent.getIntExtra("dayIndex", 0),
          )
        }
      }
    }
  }

  private fun setupView() {
    val binding = _binding ?: return

    binding.root.setBackgroundColor(Colors.bg.primary)
    binding.tabsNutrition.setBackgroundColor(Colors.bg.default)
    binding.tabSeparator.setBackgroundColor(Colors.strokes.regular)
  }

  override fun getBindingView(inflater: LayoutInflater): ActivityNutritionDayBinding {
    return ActivityNutritionDayBinding.inflate(inflater)
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    // Forwards every result to all fragments the manager currently holds, not only the visible
    // one.
    supportFragmentManager.fragments.forEach {
      it.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // onDestroy also runs on configuration changes, so this shared repository state is cleared
    // then as well.
    FoodRecipeRepository.clearCategoryMapping()
    DayWiseRepository.dayWiseLocalCopy = null
  }

  override fun finish() {
    // Set right after finish, so the exit uses these slide animations.
    super.finish()
    overridePendingTransition(
      R.anim.slide_in_from_left,
      R.anim.slide_out_to_right
    )
  }

  companion object {
    /**
     * Intent extra keys read in onTabLoaded. A blank value is treated the same as an absent one.
     */
    const val KeySelectedCategory = "KeySelectedCategory"
    const val KeySelectedTab = "KeySelectedTab"
  }

}
