/*
 * Shows one day's nutrition. A header card shows calories, protein, fat and carbs eaten, with
 * progress against targets taken from the week's suggested meals, and tabs open the meal plan,
 * supplements, recipe browser and grocery list. Arguments packed by newInstance drive
 * viewInitialization, which sets up the fixed views and then observes the view model's week and
 * day-wise data. setSuggestedMealData sets the target maximums and setDayWiseWrapData fills in
 * consumed amounts. The calories-left text is derived from the calories progress maximum, so it
 * depends on which of the two ran last.
 */
package com.seltafen.fitness.nutrition.fragments

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.asLiveData
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentNutritionOverviewBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.grocery.GroceryActivity
import com.seltafen.fitness.nutrition.activities.BrowseRecipeActivity
import com.seltafen.fitness.nutrition.activities.MealPlanActivity
import com.seltafen.fitness.nutrition.vms.NutritionOverviewViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.CardColor
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme.Style
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.views.getGradientDrawable
import com.seltafen.repository.components.DayWiseWrap
import com.seltafen.repository.components.WeekWrap
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.MealTypes
import com.seltafen.repository.data.Meals
import com.seltafen.repository.data.carbsPercentage
import com.seltafen.repository.data.fatPercentage
import com.seltafen.repository.data.proteinPercentage
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The view model and binding types are fixed by BaseFragment's type parameters; _binding is
 * nullable, and most methods here return early or use safe calls when it is null.
 */
@Deprecated("Not in use")
class NutritionOverviewFragment : BaseFragment<NutritionOverviewViewModel, FragmentNutritionOverviewBinding>() {

    companion object {
        /**
         * Packs the week document reference, date and day index under the same keys that
         * viewInitialization reads back. The meal plan, grocery and browse-recipe launches forward
         * these arguments too, so a key has to be renamed everywhere at once.
         */
        fun newInstance(
            weekDocReference: String,
            selectedDate: String,
            dayIndex: Int
        ): NutritionOverviewFragment {
            val fragment = NutritionOverviewFragment()
            val args = Bundle()
            args.putString("weekDocReference", weekDocReference)
            args.putString("selectedDate", selectedDate)
            args.putInt("dayIndex", dayIndex)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * LazyThreadSafetyMode.NONE adds no synchronization, so first access must stay on one thread;
     * all uses here are in view callbacks on the main thread.
     */
    override val viewModel: NutritionOverviewViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        NutritionOverviewFragmentSpecialInlinedViewModelDefaultClosure(this, null, null)
    )

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentNutritionOverviewBinding {
        return FragmentNutritionOverviewBinding.inflate(inflater, container, false)
    }

    /**
     * Matches the status bar to the end color of the meal gradient that setupView puts on the top
     * view.
     */
    override fun statusBarParsedColor(): Int? {
        return CardColor.Meal.gradient.end
    }

    /**
     * Most recent day-wise data, stored even when the binding is gone, so setSuggestedMealData can
     * apply it again after changing the maximums; null until the first day-wise emission.
     */
    private var lastDayWiseWrap: DayWiseWrap? = null

    private fun weekObserver(): ((Resource<WeekWrap>) -> Unit) = NutritionOverviewFragmentWeekObserverClosure

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Nothing is set up or observed if the binding was not created.
        val binding = _binding ?: return
        setupView(binding)
        setMealTabHeader()
        setSupplementTabHeader()
        setBrowseRecipeHeader()
        // Inside this apply the receiver is the arguments Bundle, so the two-argument getString
        // calls are Bundle lookups with defaults, while getString with a resource id still
        // resolves to the fragment. Absent keys give an empty reference and date and a day index
        // of 0. With no arguments at all, no data observers are registered.
        arguments?.apply {
            val weekDocReference = getString("weekDocReference", "")
            val selectedDate = getString("selectedDate", "")
            val dayIndex = getInt("dayIndex", 0)
            // Each week emission re-runs setSuggestedMealData for the dayIndex captured here,
            // which sets the targets.
            viewModel.getWeekWrap(weekDocReference, dayIndex).observe(viewLifecycleOwner) {
                setSuggestedMealData(dayIndex, it)
            }
            // Day-wise emissions for the selected date supply the consumed amounts.
            viewModel.getDayWise(selectedDate).observe(viewLifecycleOwner) {
                setDayWiseWrapData(it)
            }
            viewModel.getWeekWrapWithDayWise(weekDocReference, dayIndex, selectedDate)
                .asLiveData().observe(viewLifecycleOwner) {
                    showToast((it.first != null).toString() + " == " + (it.second != null).toString())
                }
            // Called before mWeekLive is observed; a newly active LiveData observer still receives
            // the latest value, so a value set by this call is not lost.
            viewModel.checkForWeekRange(selectedDate)
            viewModel.mWeekLive.observe(viewLifecycleOwner, weekObserver())
            viewModel.mGroceryVisibilityLive.observe(
                viewLifecycleOwner,
                EventObserver(NutritionOverviewFragmentViewInitializationClosure1x4(binding))
            )
            // The date label is only set for a non-empty date. Inside this apply, this is the date
            // string, which DateHelper formats with the localized today and yesterday labels.
            selectedDate.takeIf { it.isNotEmpty() }?.apply {
                binding.tvDate.setContent(
                    TextContent(
                        DateHelper.getFormattedDate(
                            this,
                            getString(R.string.today),
                            getString(R.string.yesterday)
                        ),
                        Font.title.h17,
                        Colors.fg.primary(Style.Dark)
                    )
                )
            }
        }
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        binding.ivFoodAte.setOnClickListener { launchMealPlan(false) }
        // Reads selectedDate again at click time. The extra is an empty string if the key is
        // absent, or null if the fragment has no arguments.
        binding.groceryButton.setOnClickListener {
            activity?.apply {
                startActivity(
                    Intent(
                        requireActivity(),
                        GroceryActivity::class.java
                    ).putExtra("selectedDate", arguments?.getString("selectedDate", ""))
                )
            }
        }
    }

    /**
     * Sets the fixed parts of the header: gradient background, dark-styled buttons, plain macro
     * titles, and the meal tint on the four progress views and the four vWorkout bars. When a meal
     * is assigned, setDayWiseWrapData replaces these plain titles with title-plus-percentage text.
     */
    private fun setupView(binding: FragmentNutritionOverviewBinding) {
        binding.topView.background = getGradientDrawable(
            CardColor.Meal.gradient,
            GradientDrawable.Orientation.TR_BL
        )
        binding.backButton.setTheme(Style.Dark)
        binding.groceryButton.setTheme(Style.Dark)
        binding.proteinText.setContents(
            TextContent(
                text = getString(R.string.protein),
                font = StatsCardAppearance.current.subtitleFont,
                color = Colors.primaryFg
            )
        )
        binding.fatText.setContents(
            TextContent(
                text = getString(R.string.fat),
                font = StatsCardAppearance.current.subtitleFont,
                color = Colors.primaryFg
            )
        )
        binding.carbText.setContents(
            TextContent(
                text = getString(R.string.carb),
                font = StatsCardAppearance.current.subtitleFont,
                color = Colors.primaryFg
            )
        )
        val tint = Colors.tints.meal
        binding.proteinProgress.setup(progressColor = tint)
        binding.carbsProgress.setup(progressColor = tint)
        binding.fatProgress.setup(progressColor = tint)
        binding.calsProgress.setup(progressColor = tint)
        binding.vWorkoutCalsProgressBar.backgroundTintList = ColorStateList.valueOf(tint)
        binding.vWorkoutProteinProgressBar.backgroundTintList = ColorStateList.valueOf(tint)
        binding.vWorkoutFatProgressBar.backgroundTintList = ColorStateList.valueOf(tint)
        binding.vWorkoutCarbsProgressBar.backgroundTintList = ColorStateList.valueOf(tint)
    }

    /**
     * Copies all fragment arguments plus the two flags into the intent. The flags are written into
     * the fragment's own arguments bundle, so they stay there afterwards and are also forwarded by
     * the browse-recipe tab. With no arguments, the activity starts without extras.
     */
    private fun launchMealPlan(isSupplement: Boolean) {
        val intent = Intent(activity, MealPlanActivity::class.java)
        arguments?.apply {
            putBoolean("key_is_supplement", isSupplement)
            putBoolean("key_can_add", true)
            intent.putExtras(this)
        }
        startActivity(intent)
        // Called right after startActivity, so this transition uses the slide animations.
        activity?.overridePendingTransition(
            R.anim.slide_in_from_right,
            R.anim.slide_out_to_left
        )
    }

    /**
     * Fills the header from one day's consumed macros, using the maximums already set on the
     * progress views and viewModel.isMealAssigned to decide where the percentages go. The wrap is
     * stored first so a later change of targets can replay it.
     */
    private fun setDayWiseWrapData(dayWiseWrap: DayWiseWrap?) {
        lastDayWiseWrap = dayWiseWrap
        val binding = _binding ?: return
        val primary = Colors.primaryFg
        // macro is null when either the wrap or its dayWise is null, which leads to the
        // zero-percent branch at the end.
        val macro = dayWiseWrap?.dayWise?.macro
        if (macro != null) {
            binding.tvCalories.setContents(
                StatsCardAppearance.current.numberAtts(
                    macro.calories.roundToInt().format(),
                    Style.Dark
                )
            )
            binding.caloriesNotation.setContents(
                StatsCardAppearance.current.unitAtts(
                    getString(R.string.calories_notation),
                    Style.Dark
                )
            )
            binding.proteinProText.setContents(
                TextContent(
                    text = macro.protein.roundToInt().format(),
                    font = StatsCardAppearance.macroNumberFontInHeader,
                    color = primary
                )
            )
            binding.fatProText.setContents(
                TextContent(
                    text = macro.fat.roundToInt().format(),
                    font = StatsCardAppearance.macroNumberFontInHeader,
                    color = primary
                )
            )
            binding.carbsProText.setContents(
                TextContent(
                    text = macro.carbs.roundToInt().format(),
                    font = StatsCardAppearance.macroNumberFontInHeader,
                    color = primary
                )
            )
            Visibility(
                true,
                binding.caloriesNotation,
                binding.proteinNotation,
                binding.fatNotation,
                binding.carbsNotation
            )
            // Each vWorkout bar is shown only when its rounded amount is 0. For example, 0.4 g
            // protein rounds to 0 and shows the bar, while 0.6 g rounds to 1 and hides it.
            binding.vWorkoutProteinProgressBar.visibility =
                if (macro.protein.roundToInt() > 0) View.GONE else View.VISIBLE
            binding.vWorkoutCarbsProgressBar.visibility =
                if (macro.carbs.roundToInt() > 0) View.GONE else View.VISIBLE
            binding.vWorkoutFatProgressBar.visibility =
                if (macro.fat.roundToInt() > 0) View.GONE else View.VISIBLE
            binding.vWorkoutCalsProgressBar.visibility =
                if (macro.calories.roundToInt() > 0) View.GONE else View.VISIBLE

            // The percentage helpers' results are capped at 100, so 130.0 displays as 100. They do
            // not come from the progress maximums.
            val proteinPer = min(100.0, macro.proteinPercentage())
            val carbsPer = min(100.0, macro.carbsPercentage())
            val fatPer = min(100.0, macro.fatPercentage())

            // Consumed grams appear as progress only with an assigned meal; otherwise progress is
            // 0.
            binding.proteinProgress.setProgress(if (viewModel.isMealAssigned) macro.protein.roundToInt() else 0)
            binding.carbsProgress.setProgress(if (viewModel.isMealAssigned) macro.carbs.roundToInt() else 0)
            binding.fatProgress.setProgress(if (viewModel.isMealAssigned) macro.fat.roundToInt() else 0)
            // Covers the same vWorkout bars as the per-macro choices above, together with the
            // progress views. Because it comes later, it is the last visibility write to those
            // bars in this method.
            Visibility(
                viewModel.isMealAssigned, binding.vWorkoutProteinProgressBar,
                binding.proteinProgress,
                binding.vWorkoutCarbsProgressBar, binding.carbsProgress,
                binding.vWorkoutFatProgressBar, binding.fatProgress,
            )
            // Without an assigned meal, the percentage is appended in bold to the gram unit in the
            // notation line. With one, it is appended to the macro title instead.
            if (!viewModel.isMealAssigned) {
                binding.proteinNotation.setContent(
                    TextContent(
                        TextUtils.concat(
                            getString(R.string.nutrition_gram),
                            spannablePercentText(proteinPer)
                        ), StatsCardAppearance.macroUnitFont, primary
                    )
                )
                binding.fatNotation.setContent(
                    TextContent(
                        TextUtils.concat(
                            getString(R.string.nutrition_gram),
                            spannablePercentText(fatPer)
                        ), StatsCardAppearance.macroUnitFont, primary
                    )
                )
                binding.carbsNotation.setContent(
                    TextContent(
                        TextUtils.concat(
                            getString(R.string.nutrition_gram),
                            spannablePercentText(carbsPer)
                        ), StatsCardAppearance.macroUnitFont, primary
                    )
                )
            } else {
                binding.proteinText.setContents(
                    TextContent(
                        getString(R.string.protein),
                        StatsCardAppearance.current.subtitleFont, primary
                    ),
                    TextContent(
                        " ${getString(R.string.bullet)} ${proteinPer.format(0)}%",
                        StatsCardAppearance.marcoPercentFont,
                        primary
                    )
                )
                binding.fatText.setContents(
                    TextContent(
                        getString(R.string.fat),
                        StatsCardAppearance.current.subtitleFont, primary
                    ),
                    TextContent(
                        " ${getString(R.string.bullet)} ${fatPer.format(0)}%",
                        StatsCardAppearance.marcoPercentFont,
                        primary
                    )
                )
                binding.carbText.setContents(
                    TextContent(
                        getString(R.string.carb),
                        StatsCardAppearance.current.subtitleFont, primary
                    ),
                    TextContent(
                        " ${getString(R.string.bullet)} ${carbsPer.format(0)}%",
                        StatsCardAppearance.marcoPercentFont,
                        primary
                    )
                )
            }
            binding.calsProgress.setProgress(if (viewModel.isMealAssigned) macro.calories.roundToInt() else 0)
            // Compares the calories maximum set by setSuggestedMealData with the rounded calories
            // eaten. For example, a 2000 max with 1500.4 eaten gives 500 left, while 2300 eaten
            // gives -300.
            val leftCals = (binding.calsProgress.max - macro.calories.roundToInt())
            if (leftCals > 0) {
                Visibility(true, binding.tvCaloriesLeft)
                binding.tvCaloriesLeft.setContents(
                    StatsCardAppearance.current.numberSmallAtts(
                        leftCals.format(), Style.Dark
                    ),
                    StatsCardAppearance.current.unitAtts(
                        getString(R.string.leftCalories).replaceFirstChar {
                            // Title-cases only the first letter of the leftCalories text, using
                            // the default locale.
                            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                        },
                        Style.Dark
                    )
                )
            } else if (macro.calories.roundToInt() == 0) {
                // Reached when nothing is eaten and the remainder is not positive, which means a
                // maximum of 0 or below; the label is hidden.
                Visibility(false, binding.tvCaloriesLeft)
            } else if (binding.calsProgress.max > 0) {
                // Over the target or exactly on it. The excess label uses the trainer config's
                // overeatCaloriesText, falling back to the overeatCalories resource when it is
                // absent or empty. It is visible only if the config's showExtraCalories is true
                // and the excess is non-zero, so landing exactly on the target hides it. With a
                // maximum of 0 and calories eaten, no branch runs and the label keeps its earlier
                // content.
                val text =
                    TrainerRepository.trainer?.trainer?.appConfig?.stringsConfig?.get("overeatCaloriesText") ?: ""
                val showsExtraCalories =
                    TrainerRepository.trainer?.trainer?.appConfig?.nutrition?.showExtraCalories == true
                Visibility(
                    showsExtraCalories && abs(leftCals) != 0,
                    binding.tvCaloriesLeft
                )
                binding.tvCaloriesLeft.setContents(
                    StatsCardAppearance.current.numberSmallAtts(
                        abs(leftCals).format(),
                        Style.Dark
                    ),
                    StatsCardAppearance.current.unitAtts(
                        text.ifEmpty { getString(R.string.overeatCalories) }, Style.Dark
                    )
                )
            }
        } else {
            // With no macro data, only the percentage texts are reset to 0%. The numbers, progress
            // views and calories-left label keep whatever they showed before.
            if (!viewModel.isMealAssigned) {
                binding.proteinNotation.setContents(
                    TextContent(
                        TextUtils.concat(
                            getString(R.string.nutrition_gram), spannablePercentText(
                                0.0
                            )
                        ), StatsCardAppearance.macroUnitFont, primary
                    )
                )
                binding.fatNotation.setContents(
                    TextContent(
                        TextUtils.concat(
                            getString(R.string.nutrition_gram), spannablePercentText(
                                0.0
                            )
                        ), StatsCardAppearance.macroUnitFont, primary
                    )
                )
                binding.carbsNotation.setContents(
                    TextContent(
                        TextUtils.concat(
                            getString(R.string.nutrition_gram), spannablePercentText(
                                0.0
                            )
                        ), StatsCardAppearance.macroUnitFont, primary
                    )
                )
            } else {
                binding.proteinText.setContents(
                    TextContent(
                        getString(R.string.protein),
                        StatsCardAppearance.current.subtitleFont, primary
                    ),
                    TextContent(
                        " ${getString(R.string.bullet)} 0%",
                        StatsCardAppearance.marcoPercentFont, primary
                    )
                )
                binding.fatText.setContents(
                    TextContent(
                        getString(R.string.fat),
                        StatsCardAppearance.current.subtitleFont, primary
                    ),
                    TextContent(
                        " ${getString(R.string.bullet)} 0%",
                        StatsCardAppearance.marcoPercentFont, primary
                    )
                )
                binding.carbText.setContents(
                    TextContent(
                        getString(R.string.carb),
                        StatsCardAppearance.current.subtitleFont, primary
                    ),
                    TextContent(
                        " ${getString(R.string.bullet)} 0%",
                        StatsCardAppearance.marcoPercentFont, primary
                    )
                )
            }
        }
    }

    /**
     * Builds the bullet-and-percent suffix, bold over its whole length. SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps the bold from spreading to text inserted at either edge, and TextUtils.concat in the
     * callers keeps the span when joining it after the plain gram unit.
     */
    private fun spannablePercentText(percent: Double): CharSequence {
        val text = " ${getString(R.string.bullet)} ${percent.format(0)}%"
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD), 0, spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Sets targets from the day's suggested meals and adjusts the tabs, then replays stored day
     * data so consumed amounts are compared with the new maximums.
     */
    private fun setSuggestedMealData(dayIndex: Int, weekWrap: WeekWrap?) {
        val binding = _binding ?: return
        val week = weekWrap?.week
        val days = week?.days
        // days is used only in this guard. A week without a days list is treated as no data and
        // leaves every view unchanged, tabs included.
        if (weekWrap == null || days == null) {
            return
        }
        val meals = weekWrap.getMeals(dayIndex)
        val supplements = weekWrap.getSupplements(dayIndex)
        // withMacro is true here, so a MACROS-type meal counts as suggested even without food
        // items.
        val hasMeal = hasSuggestedMeal(meals, true)
        val hasSupplement = hasSuggestedSupplement(supplements)
        modifyMealAndSupplementTabHeader(
            isMealPresent = hasMeal,
            isSupplementPresent = hasSupplement
        )
        Visibility(
            hasMeal, binding.vWorkoutProteinProgressBar, binding.proteinProgress,
            binding.vWorkoutFatProgressBar, binding.carbsProgress,
            binding.vWorkoutCarbsProgressBar, binding.fatProgress
        )
        // Macros of the day's meals become the targets; without them, progress is reset and the
        // calories maximum set to 0.
        val macros = meals?.macros
        macros?.let {
            binding.tvMaxCalories.setContents(
                StatsCardAppearance.current.unitAtts(
                    getString(R.string.text_secondaryCals, it.calories.roundToInt().format()),
                    Style.Dark
                )
            )
            binding.proteinMaxText.setContents(
                TextContent(
                    getString(R.string.text_secondaryCals, it.protein.roundToInt().format()),
                    StatsCardAppearance.macroUnitFont, Colors.primaryFg
                )
            )
            binding.fatMaxText.setContents(
                TextContent(
                    getString(R.string.text_secondaryCals, it.fat.roundToInt().format()),
                    StatsCardAppearance.macroUnitFont, Colors.primaryFg
                )
            )
            binding.carbsMaxText.setContents(
                TextContent(
                    getString(R.string.text_secondaryCals, it.carbs.roundToInt().format()),
                    StatsCardAppearance.macroUnitFont, Colors.primaryFg
                )
            )
            // These maximums become the targets that setDayWiseWrapData compares against, calories
            // left included. If this runs after the day data arrives, that day data is applied
            // again below against the new targets.
            binding.proteinProgress.setMax(it.protein.roundToInt())
            binding.carbsProgress.setMax(it.carbs.roundToInt())
            binding.fatProgress.setMax(it.fat.roundToInt())
            binding.calsProgress.setMax(it.calories.roundToInt())
            // Until day data is replayed, the label shows the whole target, e.g. a 2000 target
            // shows 2000 left; setDayWiseWrapData overwrites it when it has macro data.
            binding.tvCaloriesLeft.setContents(
                StatsCardAppearance.current.numberSmallAtts(
                    it.calories.roundToInt().format(),
                    Style.Dark
                ),
                StatsCardAppearance.current.unitAtts(
                    getString(R.string.leftCalories).replaceFirstChar { char ->
                        if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
                    },
                    Style.Dark
                )
            )
            if (lastDayWiseWrap != null) setDayWiseWrapData(lastDayWiseWrap)
            // Shown after the replay, because setDayWiseWrapData may have hidden them when no meal
            // is assigned.
            Visibility(true, binding.proteinProgress, binding.carbsProgress, binding.fatProgress)
        } ?: run {
            // Reached when meals is null or has no macros. A calories maximum of 0 steers later
            // day data into the zero-max paths of setDayWiseWrapData: nothing eaten hides the
            // calories-left label, and any calories eaten leave it unchanged.
            Visibility(
                false, binding.vWorkoutCalsProgressBar, binding.tvCaloriesLeft, binding.proteinProgress,
                binding.carbsProgress, binding.fatProgress
            )
            binding.proteinProgress.setProgress(0)
            binding.carbsProgress.setProgress(0)
            binding.fatProgress.setProgress(0)
            binding.calsProgress.setProgress(0)
            binding.calsProgress.setMax(0)
        }
    }

    /**
     * A MACROS-type meal counts only when withMacro is set; with the default false it gives false.
     * Any other type is judged by its food items.
     */
    private fun hasSuggestedMeal(meals: Meals?, withMacro: Boolean = false): Boolean {
        return if (meals?.type == MealTypes.MACROS.value) {
            withMacro
        } else {
            // Only the first group's food items are checked; later groups are ignored, and a null
            // group list or empty first group gives false.
            meals?.groups?.firstOrNull()?.foodItems?.isNotEmpty() ?: false
        }
    }

    private fun hasSuggestedSupplement(meals: Meals?): Boolean {
        // As with meals, only the first group is inspected, here for supplements; a null at any
        // step gives false.
        return meals?.groups?.firstOrNull()?.supplements?.isNotEmpty() ?: false
    }

    /**
     * The included tab is nullable in the binding, so a layout without it is skipped.
     * modifyMealAndSupplementTabHeader may later swap this title for the viewMealPlan text.
     */
    private fun setMealTabHeader() {
        val binding = _binding ?: return
        binding.incMeals?.apply {
            ivLeftDrawable.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_meal_plan))
            ivLeftDrawable.imageTintList = ColorStateList.valueOf(Colors.tints.meal)
            tvTitle.setContents(TextContent(
                getString(R.string.mealPlanTitle),
                Font.button.small.font,
                Color.MAGENTA
            ))
            root.setOnClickListener { launchMealPlan(false) }
        }
    }

    private fun setSupplementTabHeader() {
        val binding = _binding ?: return
        binding.incSupplements?.apply {
            ivLeftDrawable.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_supplements))
            ivLeftDrawable.imageTintList = ColorStateList.valueOf(Colors.tints.meal)
            tvTitle.setContents(TextContent(
                getString(R.string.supplementsTitle),
                Font.button.small.font,
                Color.MAGENTA
            ))
            // The only path that opens the meal plan with the supplement flag set.
            root.setOnClickListener { launchMealPlan(true) }
        }
    }

    private fun setBrowseRecipeHeader() {
        val binding = _binding ?: return
        binding.incBrowseRecipe?.apply {
            ivLeftDrawable.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_browse_recipe))
            ivLeftDrawable.imageTintList = ColorStateList.valueOf(Colors.tints.meal)
            // The title comes from keyToString with the key browseRecipesTitle and the string
            // resource as its second argument; it stays null if the include has no context.
            val titleText = context?.keyToString(
                "browseRecipesTitle",
                R.string.browseRecipesTitle
            )
            tvTitle.setContents(TextContent(
                titleText,
                Font.button.small.font,
                Color.MAGENTA
            ))
            // Forwards all fragment arguments, including any flags launchMealPlan left in them,
            // and uses no custom transition animation.
            root.setOnClickListener {
                val intent = Intent(activity, BrowseRecipeActivity::class.java)
                arguments?.apply {
                    intent.putExtras(this)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Chooses tab titles, sizes and visibility from which suggestions exist and whether browse
     * recipes is shown. Setting a new LinearLayout.LayoutParams drops any margins or weight the
     * tab had.
     */
    private fun modifyMealAndSupplementTabHeader(isMealPresent: Boolean, isSupplementPresent: Boolean) {
        val height = resources.getDimensionPixelOffset(R.dimen.dimen_50)
        val sideMargin = resources.getDimensionPixelOffset(R.dimen.dimen_20)
        // Full-width tabs are the screen width minus one dimen_20 value, with a dimen_50 height.
        val width = getScreenWidth() - sideMargin
        Visibility(viewModel.showBrowseRecipe(), _binding?.incBrowseRecipe?.root)
        when {
            // Exactly one of meal or supplement is present. With browse recipes shown, both tabs
            // keep the short titles. Without it, they get the view titles and the present tab
            // takes the full width; for example, a meal with no supplement stretches the meals tab
            // and titles it viewMealPlan.
            isMealPresent.xor(isSupplementPresent) -> {
                if (viewModel.showBrowseRecipe()) {
                    _binding?.incMeals?.tvTitle?.text = getString(R.string.mealPlanTitle)
                    _binding?.incSupplements?.tvTitle?.text = getString(R.string.supplementsTitle)
                } else {
                    _binding?.incMeals?.tvTitle?.text = getString(R.string.viewMealPlan)
                    _binding?.incSupplements?.tvTitle?.text = getString(R.string.viewSupplements)

                    if (isMealPresent) _binding?.incMeals?.root?.layoutParams =
                        LinearLayout.LayoutParams(
                            width, height
                        )
                    if (isSupplementPresent) _binding?.incSupplements?.root?.layoutParams =
                        LinearLayout.LayoutParams(
                            width, height
                        )
                }
            }

            // Neither is present, so the browse-recipe tab is stretched to full width, whether or
            // not it was made visible above.
            !isMealPresent && !isSupplementPresent ->
                _binding?.incBrowseRecipe?.root?.layoutParams = LinearLayout.LayoutParams(width, height)

            else -> {
                // Both are present. Titles are reset to the short forms only when browse recipes
                // is hidden; otherwise they keep what earlier calls set.
                if (!viewModel.showBrowseRecipe()) {
                    _binding?.incMeals?.tvTitle?.text = getString(R.string.mealPlanTitle)
                    _binding?.incSupplements?.tvTitle?.text = getString(R.string.supplementsTitle)
                }
            }
        }
        Visibility(true, _binding?.vBorderHorizontal)
        // Each tab and its divider follow presence. The supplement divider is then hidden
        // regardless of presence when browse recipes is hidden.
        Visibility(isMealPresent, _binding?.incMeals?.root, _binding?.mealDivider)
        Visibility(isSupplementPresent, _binding?.incSupplements?.root, _binding?.supplementDivider)
        if (!viewModel.showBrowseRecipe()) {
            Visibility(false, _binding?.supplementDivider)
        }
    }

    /**
     * A resource-id status bar color, separate from the parsed meal gradient color returned by
     * statusBarParsedColor.
     */
    override fun statusBarColor(): Int {
        return R.color.measurement_start_color
    }
}
