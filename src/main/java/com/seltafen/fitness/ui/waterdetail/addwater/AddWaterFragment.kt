/*
 * Shows a list of water-entry cells that is either filled with the current time for a new entry or
 * filled from a serialized WaterHomeListCell for editing. Edit mode adds a delete button. On save
 * it removes the old entry through the view model and waits for the removal LiveData before
 * writing the new time and volume to Firestore. Add mode passes the adapter items straight to
 * viewModel.addWater. Both paths log analytics and then go back, and the awaitingRemoval flag
 * links onSave to the removal observer.
 */
package com.seltafen.fitness.ui.waterdetail.addwater

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentAddWaterBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.cell.homeActivity.AddWaterCell
import com.seltafen.fitness.modules.home.cell.homeActivity.WaterHomeListCell
import com.seltafen.fitness.modules.home.view.AbstractAddWaterFragment
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.waterdetail.addwater.adapter.AddWaterAdapter
import com.seltafen.fitness.utils.EditTextValidator
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.components.serverUnit
import com.seltafen.repository.hubspot.HubSpotManager
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.repository.util.UnitUtils
import com.google.firebase.Timestamp
import java.util.Date
import android.graphics.Color

class AddWaterFragment : AbstractAddWaterFragment<FragmentAddWaterBinding>(), FragmentNavigation {

    override fun statusBarParsedColor(): Int? {
        return Colors.bg.primary
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.primary
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentAddWaterBinding {
        return FragmentAddWaterBinding.inflate(inflater, container, false)
    }
    var inputFormat = "hh:mm a"

    lateinit var rvAdapter: AddWaterAdapter

    companion object {
        /**
         * The presence of this bundle key is what puts viewInitialization and onSave into edit
         * mode. The key is an instance field, so the fragment is created first to read it.
         */
        fun newInstance(cell: WaterHomeListCell): AddWaterFragment {
            val fragment = AddWaterFragment()
            val bundle = Bundle()
            bundle.putSerializable(fragment.BUNDLE_CELL_CONST, cell)
            fragment.arguments = bundle
            return fragment
        }
    }

    var cell: WaterHomeListCell? = null
    val BUNDLE_CELL_CONST = "cell"
    private var TIME_TEXT = "Time"
    private var WATER_INTAKE = "Water Intake"

    /**
     * Defaults to now and is overwritten with the edited entry's timestamp in getBundleData.
     * Together with waterQtyActual it identifies the entry for removeElement.
     */
    var timeStamp: Timestamp? = Timestamp.now()
    /**
     * Holds the one-decimal value used in analytics. waterQtyActual keeps the unformatted
     * primaryValue string, which is what removeElement receives.
     */
    var waterQty: String = ""
    var waterQtyActual: String = ""
    /**
     * True only between starting a removal in onSave and the observer handling its result. It
     * blocks a second save tap from starting another removal.
     */
    private var awaitingRemoval = false

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        val date: Date = Date()
        val currentTime = DateHelper.format(inputFormat, date).replace("AM", "am").replace("PM", "pm")

        _binding?.let {
            it.root.setBackgroundColor(Colors.bg.secondary)
            setupHeader(viewModel.getTitleDate(), true)
            rvAdapter = AddWaterAdapter()
            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            it.rvAddWater.layoutManager = layoutManager
            it.rvAddWater.adapter = rvAdapter
            it.buttonSave.setTitle(keyToString(requireContext(), "save", R.string.save))

            // Edit mode shows the stored entry and a delete action, while add mode starts from a
            // list built around the current time.
            if (arguments != null && requireArguments().containsKey(BUNDLE_CELL_CONST)) {
                rvAdapter.setData(getBundleData())
                it.fdHeader.setRightButton(R.drawable.ic_fd_delete) { onDelete() }
            } else {
                rvAdapter.setData(getAddWaterList(currentTime))
            }

            it.buttonSave.setOnClickListener {
                onSave()
            }
        }
    }

    private fun setupHeader(title: String, canGoBack: Boolean) {
        _binding?.let {
            val fdHeader = it.fdHeader
            fdHeader.setTopLevelViewRef(it.rvAddWater, requireActivity())

            fdHeader.setHeaderModel(HeaderMediaModel.getHeaderModel(title), Colors.bg.secondary, Colors.bg.default, separatorColor = Color.TRANSPARENT)
            // The back action casts the host activity to BaseActivity so it can pop this fragment.
            if (canGoBack) fdHeader.setLeftButton(R.drawable.ic_fd_back) { popCurrentFragment(this.activity as BaseActivity<*, *>) }
        }
    }

    /*
    * Delete the data
    * */
    private fun onDelete() {
        // Removal uses the stored timestamp and raw quantity, and navigation back happens right
        // away without observing the removal result.
        viewModel.removeElement(timeStamp, waterQtyActual)
        AnalyticsUtils.logEvent("water_entry_deleted", hashMapOf("water_volume" to waterQty, "target_volume" to viewModel.maximumWater.toString(), "water_assigned_date" to viewModel.getWaterAssignedDate().toString()))
        activity?.onBackPressed()
    }

    /*
    * Save the actual data
    * */
    private fun onSave() {
        // Nothing is saved unless the validator accepts the adapter's inputs.
        if (EditTextValidator.checkEmptyInput(rvAdapter)) {
            /* check for edit and add */
            if (arguments != null && requireArguments().containsKey(BUNDLE_CELL_CONST)) {
                if (awaitingRemoval) return
                KeyboardUtil.hideKeyboard(requireActivity())
                /*Check if old data is removed successfully and then save new one*/
                viewModel.waterRemovedResponse.removeObservers(viewLifecycleOwner)
                viewModel.waterRemovedResponse.observe(viewLifecycleOwner) {
                    // If the LiveData already holds a value, it is delivered as soon as the
                    // observer is attached. At that moment the flag is still false, so the stale
                    // result is ignored. The flag is set after observe for this reason.
                    if (!awaitingRemoval) return@observe
                    awaitingRemoval = false
                    AnalyticsUtils.logEvent("water_entry_deleted", hashMapOf("water_volume" to waterQty, "target_volume" to viewModel.maximumWater.toString(), "water_assigned_date" to viewModel.getWaterAssignedDate().toString()))
                    // The edited time and water text come from the adapter items. The water text
                    // is parsed with localeDouble and converted by serverUnit("water") before it
                    // is stored.
                    val waterPair = viewModel.getTimeAndWater(rvAdapter.getItems())
                    viewModel.saveWaterValuesToFirestore(
                        waterPair.first!!,
                        waterPair.second!!.localeDouble().serverUnit("water"),
                    )
                    AnalyticsUtils.logEvent("water_entry_custom_logged", hashMapOf("water_volume" to waterPair.second!!.localeDouble().serverUnit("water").toString(), "target_volume" to viewModel.maximumWater.toString(), "water_assigned_date" to viewModel.getWaterAssignedDate().toString()))
                    HubSpotManager.logHubSpotEvent("client_logged_water")
                    activity?.onBackPressed()
                }
                awaitingRemoval = true
                viewModel.removeElement(timeStamp, waterQtyActual)
            } else { // if Add case
                // The add-case event carries the saved volume but has no target_volume field,
                // unlike the edit and delete events.
                AnalyticsUtils.logEvent("water_entry_custom_logged", hashMapOf("water_volume" to viewModel.getSavedWaterVolume(rvAdapter.getItems()).toString(), "water_assigned_date" to viewModel.getWaterAssignedDate().toString()))
                HubSpotManager.logHubSpotEvent("client_logged_water")
                viewModel.addWater(rvAdapter.getItems())
                activity?.onBackPressed()
            }
        }
    }

    // get bundle data in list
    private fun getBundleData(): List<Cell> {
        arguments?.let {
            // The serialized argument is cast directly to WaterHomeListCell.
            cell = arguments?.getSerializable(BUNDLE_CELL_CONST) as WaterHomeListCell
        }
        val list = java.util.ArrayList<Cell>()

        val time: String? = cell?.waterDetailData?.secondaryValue
        // The primary value is formatted to one decimal and then parsed back through localeDouble
        // before it becomes a string.
        waterQty = cell?.waterDetailData?.primaryValue?.let { it.format(1) }?.localeDouble().toString()
        waterQtyActual = cell?.waterDetailData?.primaryValue?.toString() ?: ""
        timeStamp = cell?.waterDetailData?.timestamp

        // The time row is added only when the entry has a time, and it is display-only, with its
        // edit field disabled and hidden.
        if (!time.isNullOrBlank())
            list.add(
                AddWaterCell(
                    TIME_TEXT,
                    getString(R.string.time),
                    time,
                    TIME_TEXT,
                    textInputType = InputType.TYPE_CLASS_NUMBER,
                    etEnabled = false,
                    editTextVisible = false,
                ),
            )
        // The water row is the editable field, with decimal number input, the meal-volume unit
        // suffix and "0" as its hint. It is flagged as the last cell.
        if (waterQty.isNotBlank())
            list.add(
                AddWaterCell(
                    WATER_INTAKE,
                    getString(R.string.waterIntake),
                    waterQty,
                    "0",
                    UnitUtils.getUnitSuffix(UnitUtils.UnitMap.MEAL_VOLUME),
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    editTextVisible = true,
                    lastCell = true,
                ),
            )
        return list
    }
}
