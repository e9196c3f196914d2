/*
 * Shows a recipe browsing screen: a search field and header above a FoodListFragment opened in the
 * browse-recipe section, backed by a NutritionCategoryViewModel. Everything past the header setup
 * runs only when the launching intent has extras. The selected date from those extras loads that
 * day's meal data, and each added-recipe event saves it if it changed. The keyboard's search
 * action sends the typed query to the view model, and a close button clears the field. A
 * successful child result shows a toast naming the added food and category, and destroying the
 * screen clears shared repository state.
 */
package com.seltafen.fitness.nutrition.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityBrowseRecipeBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.nutrition.fragments.FoodListFragment
import com.seltafen.fitness.nutrition.vms.NutritionCategoryViewModel
import com.seltafen.fitness.nutrition.vms.SECTION
import com.seltafen.fitness.support.extension.hideKeyboard
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.core.FoodRecipeRepository
import com.seltafen.repository.data.Food
import com.seltafen.repository.hubspot.HubSpotManager
import org.koin.androidx.viewmodel.ext.android.viewModel

class BrowseRecipeActivity : BaseScopeActivity<NutritionCategoryViewModel, ActivityBrowseRecipeBinding>() {

    override val viewModel: NutritionCategoryViewModel by viewModel()

    override fun getBindingView(inflater: LayoutInflater) = ActivityBrowseRecipeBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loading indicator is shown first, and the loading observer below then shows or hides
        // it.
        showLoading(true)
         get_binding()?.apply {
            etSearch.setContents(TextContent("", Appearance.form.label, Colors.fg.dark))
            tvHeaderText.setContents(TextContent(keyToString("browseRecipesTitle", R.string.browseRecipesTitle), Font.title.h17, Colors.fg.primary))

            val extras = intent.extras
            // Without extras, no fragment, observer or listener is attached, so the screen shows
            // only its header and search field.
            if (null != extras) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.main_content, FoodListFragment.instance(SECTION.BROWSE_RECIPE.ordinal))
                    .commit()
                // A missing date falls back to the empty string.
                val selectedDate = extras.getString("selectedDate", "")
                viewModel.loading.observe(this@BrowseRecipeActivity) {
                    showLoading(it)
                }

                // The observer ignores the value; observing keeps the returned LiveData active for
                // this screen's lifecycle.
                viewModel.dayWise(selectedDate, "").observe(this@BrowseRecipeActivity) {}
                viewModel.addedBrowsedRecipeLiveData.observe(this@BrowseRecipeActivity) {
                    // The event is logged and the day is saved only when the view model reports a
                    // change, so an event with nothing new writes nothing.
                    if (viewModel.isDayWiseChanged()) {
                        HubSpotManager.logHubSpotEvent("client_logged_meal")
                        viewModel.saveDayWise()
                    }
                }

                etSearch.addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Toggles closeSearch by whether the field has text: typing "a" shows it,
                        // and clearing the field hides it.
                        Visibility(!(s.isNullOrEmpty()), closeSearch)
                    }
                })

                etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                        // Only the search action is consumed; returning false for any other action
                        // leaves it to the default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            viewModel.requestRecipeSearch(v?.text.toString())
                            return true
                        }
                        return false
                    }
                })
                closeSearch.setOnClickListener {
                    hideKeyboard()
                    // Setting empty text also fires afterTextChanged, which hides the close button
                    // again.
                    etSearch.setText("")
                    etSearch.clearFocus()
                }

                ivBack.setOnClickListener {
                    onBackPressed()
                }

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so a RESULT_OK from any started screen reaches this
        // toast.
        if (resultCode == RESULT_OK) {
            // A missing category falls back to an empty key before its name is looked up.
            val categoryKey = data?.getStringExtra("key_selected_category") ?: ""
            val foodItem = data?.getParcelableExtra<Food>("key_food_item")
            this.showShortToast(
                "${foodItem?.getName()} added in ${
                    viewModel.getCategoryName(
                        categoryKey
                    )
                }"
            )
            // The view model's category is reset only after the toast text has been built from it.
            viewModel.category = ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both calls reset state held on the repository types themselves, so it outlives this
        // screen unless cleared here.
        FoodRecipeRepository.clearCategoryMapping()
        DayWiseRepository.dayWiseLocalCopy = null
    }
}
