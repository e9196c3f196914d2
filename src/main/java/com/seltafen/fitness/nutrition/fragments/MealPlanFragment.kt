/*
 * Shows one day's meal plan, or its supplements, as a list under a media header, and lets the user
 * add, remove, open and save the items. The fragment reads the week reference, date, day index and
 * flags from the arguments that newInstance packs. It observes cell lists from MealPlanViewModel,
 * moves the first image banner cell into the header, puts a HeaderOffsetCell first and hands the
 * rest to MealPlanAdapter. Food taps open a detail screen for a result, which is applied through
 * the view model and then saved with saveDayWise. The bottom button either saves and finishes, or
 * pushes an editable copy of this fragment.
 */
package com.seltafen.fitness.nutrition.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentSuggestMealBinding
import com.seltafen.fitness.explore.adapter.MealPlanDetailAdapter
import com.seltafen.fitness.explore.cell.DetailImageBannerCell
import com.seltafen.fitness.explore.cell.DetailTitleCell
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.explore.cell.MealFoodInfoCell
import com.seltafen.fitness.nutrition.DocumentCell
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.SupplementItemCell
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.nutrition.activities.SupplementDetailActivity
import com.seltafen.fitness.nutrition.adapters.FoodListAdapter
import com.seltafen.fitness.nutrition.adapters.MealPlanAdapter
import com.seltafen.fitness.nutrition.vms.MealPlanViewModel
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.utils.openDocumentChooser
import com.seltafen.fitness.utils.startBrowserWithUrl
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.fitness.views.HeaderMediaType
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.RecipeDocumentType
import org.koin.android.ext.android.inject

class MealPlanFragment : BaseFragment<MealPlanViewModel, FragmentSuggestMealBinding>(), FoodListAdapter.OnCellActionListener, FoodListAdapter.AddRemoveMealListener, MealPlanDetailAdapter.MealPlanDetailInteractionListener {

    /**
     * Elapsed-realtime value of the last accepted cell tap, used by onCellSelected to drop double
     * taps.
     */
    private var lastClickTime = 0L

    override val viewModel: MealPlanViewModel by inject()

    /**
     * Stays null until setupRecyclerView runs, and the observers only update the list through
     * adapter?.
     */
    var adapter: MealPlanAdapter? = null

    /**
     * Bundle keys for the flags and category; the week reference, date and day index use plain
     * string keys.
     */
    companion object {
        const val KeySelectedCategory = "KeySelectedCategory"
        const val IS_SUPPLEMENT = "key_is_supplement"
        const val CAN_ADD = "key_can_add"

        /**
         * selectedCategory may be null. openMealPlan calls this again to build the editable copy.
         */
        fun newInstance(
            weekDocReference: String,
            date: String,
            dayIndex: Int,
            isSupplement: Boolean = false,
            canAdd: Boolean = false,
            selectedCategory: String? = null
        ): MealPlanFragment {
            val fragment = MealPlanFragment()
            val args = Bundle()
            args.putString("weekDocReference", weekDocReference)
            args.putString("selectedDate", date)
            args.putInt("dayIndex", dayIndex)
            args.putBoolean(IS_SUPPLEMENT, isSupplement)
            args.putBoolean(CAN_ADD, canAdd)
            args.putString(KeySelectedCategory, selectedCategory)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentSuggestMealBinding {
        return FragmentSuggestMealBinding.inflate(inflater, container, false)
    }

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.default
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.default
    }

    /**
     * The header and the adapter are set up before anything is observed, so the first emission
     * finds both ready. With null arguments nothing is observed and the button gets no click
     * listener.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)

        val binding = get_binding() ?: return
        binding.root.setBackgroundColor(Colors.bg.primary)
        setupHeader()
        setupRecyclerView()
        arguments?.let { args ->
            val weekDocReference = args.getString("weekDocReference", "")
            val selectedDate = args.getString("selectedDate", "")
            val dayIndex = args.getInt("dayIndex", 0)
            val isSupplement = args.getBoolean(IS_SUPPLEMENT, false)
            val canAdd = args.getBoolean(CAN_ADD, false)
            args.getString(KeySelectedCategory, null)?.ifBlank { null }

            if (isSupplement) {
                // In supplement mode one LiveData, keyed by week and day index, drives the list.
                viewModel.supplementCells(weekDocReference, dayIndex).observe(viewLifecycleOwner) { cells ->
                    val bannerCell = cells?.filterIsInstance<DetailImageBannerCell>()?.getOrNull(0)
                    bannerCell?.let { updateHeaderTitle(it, cells.filterIsInstance<DetailTitleCell>().getOrNull(0)?.text ?: "") }
                    // With no banner the header becomes a plain titled header, and the title is
                    // empty when there is no DetailTitleCell.
                    if (bannerCell == null) {
                        updateHeaderTitle(null, cells.filterIsInstance<DetailTitleCell>().getOrNull(0)?.text ?: "")
                    }
                    adapter?.apply {
                        val updatedCells = cells.toMutableList()
                        bannerCell?.let { updatedCells.remove(it) }
                        // This runs after updateHeaderTitle, so the offset cell takes the media
                        // type of the header that was just set; the list top then lines up with an
                        // image or a plain header.
                        updatedCells.add(0, HeaderOffsetCell(binding.fdHeader.getHeaderModel()?.mediaType ?: HeaderMediaType.NONE))
                        update(updatedCells)
                    }
                }
            } else {
                // The week and day cells are observed inside the dayWise observer, so the list
                // binds only after dayWise for the selected date has emitted.
                viewModel.dayWise(selectedDate).observe(viewLifecycleOwner) {
                    viewModel.cells(weekDocReference, dayIndex).observe(viewLifecycleOwner) { cells ->
                        val bannerCell = cells?.filterIsInstance<DetailImageBannerCell>()?.getOrNull(0)
                        bannerCell?.let { updateHeaderTitle(it, cells.filterIsInstance<DetailTitleCell>().getOrNull(0)?.text ?: "") }
                        if (bannerCell == null) {
                            updateHeaderTitle(null, cells.filterIsInstance<DetailTitleCell>().getOrNull(0)?.text ?: "")
                        }
                        adapter?.apply {
                            val updatedCells = cells.toMutableList()
                            bannerCell?.let { updatedCells.remove(it) }
                            updatedCells.add(0, HeaderOffsetCell(binding.fdHeader.getHeaderModel()?.mediaType ?: HeaderMediaType.NONE))
                            update(updatedCells)
                        }
                    }
                }
            }
            // Observing with an empty body keeps this LiveData active for the view's lifecycle,
            // but its values are not used here.
            viewModel.recipesMediator.observe(viewLifecycleOwner) {
            }

            // canAdd marks the editable copy opened by openMealPlan, where the button saves rather
            // than adds.
            binding.addMealBtn.setTitle(if(canAdd) getString(R.string.save) else getString(R.string.add))
            binding.addMealBtn.setOnClickListener {
                if(canAdd) {
                    // The day is saved before the host activity finishes.
                    viewModel.saveDayWise()
                    activity?.finish()
                } else {
                    openMealPlan()
                }
            }
        }
    }

    /**
     * The bar colours are applied again when a hidden fragment is shown, because another fragment
     * may have changed them while this one was hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initStatusAndNavigationBar()
        }
    }

    /**
     * Chooses an image header when a banner exists and a plain one otherwise; a null banner
     * imageUrl becomes an empty string.
     */
    private fun updateHeaderTitle(bannerCell: DetailImageBannerCell?, title: String) {
        val binding = get_binding() ?: return
        val header = binding.fdHeader
        val headerModel = if (bannerCell == null) {
            HeaderMediaModel.getHeaderModel(title = title)
        } else {
            HeaderMediaModel.getImageHeaderMediaModel(title = title, imageUrl = bannerCell.imageUrl ?: "")
        }
        // The header reports a status bar colour, and that colour is applied to the activity.
        header.setHeaderModel(headerModel) {
            changedStatusBarColor = it
        }
    }

    /**
     * Ties the header to the list and the activity, starts with an empty title until cells arrive,
     * and sends the back icon to the activity's back handling.
     */
    private fun setupHeader() {
        val binding = get_binding() ?: return

        val header = binding.fdHeader
        val recyclerView = binding.listSuggestedMeal
        header.setTopLevelViewRef(recyclerView, requireActivity())
        header.setHeaderModel(HeaderMediaModel.getHeaderModel(title = ""))
        header.setLeftButton(leftIcon = R.drawable.ic_fd_back) {
            activity?.onBackPressed()
        }
    }

    private fun setupRecyclerView() {
        val binding = get_binding() ?: return

        // This fragment serves as all three listeners the adapter takes.
        adapter = MealPlanAdapter(this, this,this)

        binding.listSuggestedMeal.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.listSuggestedMeal.adapter = adapter
    }

    /**
     * Builds a copy of this screen from the same week, date, day index and supplement flag, with
     * canAdd true, and adds it into main_content. selectedCategory is not forwarded.
     */
    private fun openMealPlan() {
        if(arguments != null) {
            addFragments((requireActivity() as BaseActivity<*, *>), newInstance(
                weekDocReference = arguments?.getString("weekDocReference", "")!!,
                date = arguments?.getString("selectedDate", "")!!,
                dayIndex = arguments?.getInt("dayIndex", 0)!!,
                isSupplement = arguments?.getBoolean(IS_SUPPLEMENT, false)!!,
                canAdd = true,
            ), R.id.main_content, true, false, true, true)
        }
    }

    override fun onCellSelected(cell: Cell) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            // Example: after an accepted tap at 5000 ms, a tap at 5600 ms is dropped;
            // lastClickTime stays 5000, so a tap at 6100 ms is accepted.
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()

        when (cell) {
            is FoodItemCell -> {
                // A food cell with a null food does nothing.
                cell.food?.let {
                    val intent = Intent(activity, FoodDetailActivity::class.java)
                    // The extras are written into this fragment's own arguments and then copied to
                    // the intent, so these keys remain in the arguments afterwards. With null
                    // arguments the intent carries no extras.
                    arguments?.apply {
                        putParcelable("key_food_item", it)
                        putString("key_selected_date", viewModel.selectedDay)
                        putString("key_selected_category", cell.category)
                        putBoolean("key_is_update", cell.isAdded)
                        putBoolean("key_is_meal_plan", false)
                        putInt("key_day_wise_index", viewModel.getDayWiseIndex(cell))
                        intent.putExtras(this)
                    }
                    // The request code 57007 is the one onActivityResult checks for.
                    startActivityForResult(intent, 57007)
                    activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
                }
            }
            is SupplementItemCell -> {
                // A supplement opens only when it has a remote path; a null quantity is sent as
                // 0.0, and no result is expected back.
                cell.recipeWrap?.remotePath?.let {
                    val intent = Intent(activity, SupplementDetailActivity::class.java)
                    arguments?.apply {
                        putDouble("supplement_qty", cell.supplement.quantity ?: 0.0)
                        putString("supplement_id", it)
                        intent.putExtras(this)
                    }
                    startActivity(intent)
                    activity?.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 57007 with data and a Food parcel is handled; anything
        // else is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 57007 && data != null) {
            data.getParcelableExtra<Food>("key_food_item")?.let {
                // The removed flag picks removal, with a missing category sent as an empty string.
                // Otherwise the food is added with the category as received, which may be null;
                // either branch saves the day afterwards.
                if (data.getBooleanExtra("key_food_removed", false)) {
                    val selectedCategory = data.getStringExtra("key_selected_category").orEmpty()
                    viewModel.removeFoodItem(it, selectedCategory)
                    viewModel.saveDayWise()
                } else {
                    val selectedCategory = data.getStringExtra("key_selected_category")
                    viewModel.addFoodFromDetails(it, selectedCategory)
                    viewModel.saveDayWise()
                }
            }
        }
    }

    /**
     * The list's add and remove actions act only on food cells, and each change is saved at once.
     */
    override fun onItemAdded(cell: Cell) {
        if (cell is FoodItemCell) {
            viewModel.addFoodItem(cell)
            viewModel.saveDayWise()
        }
    }

    override fun onItemRemoved(cell: Cell) {
        if (cell is FoodItemCell) {
            viewModel.removeFoodItem(cell)
            viewModel.saveDayWise()
        }
    }

    /**
     * A qualified URL of the LINK type opens in the browser, and any other qualified URL goes to
     * the document chooser. An unqualified path is put after the fixed CDN base before it opens in
     * the chooser.
     */
    override fun onFoodDocumentClick(cell: Cell) {
        if (cell is DocumentCell) {
            if(cell.hasQualifiedUrl) {
                val docUrl = cell.documentPath
                if (cell.documentType == RecipeDocumentType.LINK.value)
                    activity?.let { startBrowserWithUrl(it, docUrl) }
                else activity?.let { openDocumentChooser(it, docUrl) }
            } else {
                val docUrl = cell.documentPath
                openDocumentChooser(
                    requireActivity(),
                    "https://cdn-files.example/$docUrl"
                )
            }
        }
    }

    /**
     * The listener interface requires this method; long presses have no effect here.
     */
    override fun onCellLongPress(cell: Cell) {
        /* NO-OP */
    }

    /**
     * The listener interface requires this method; food info taps from the detail adapter are
     * ignored.
     */
    override fun onFoodClicked(cell: MealFoodInfoCell) {
        /* NO-OP */
    }
}
