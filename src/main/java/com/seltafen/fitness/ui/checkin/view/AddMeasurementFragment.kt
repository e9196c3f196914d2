/*
 * Shows a form of measurement cells in a RecyclerView so the user can add a new entry, or edit or
 * delete one passed in through the arguments. onViewCreated reads the arguments, builds the header
 * and list, subscribes to the view model's LiveData and then asks the view model for the cells.
 * The observer prefills the edited value, retitles the header and hands the cells to the adapter.
 * Saving first checks that at least one input cell holds a non-zero value, and a completed change
 * navigates back. The body fat calculator dialog is seeded with height and stored hip, waist and
 * neck values, and its result is written into the Body_Fat cell.
 */
package com.seltafen.fitness.ui.checkin.view

import android.app.DatePickerDialog
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.inject
import com.seltafen.fitness.databinding.FragmentAddMeasurementBinding
import com.seltafen.fitness.modules.checkin.view.AbstractAddMeasurementFragment
import com.seltafen.fitness.modules.progress.cell.GraphLogCell
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.NumberFormatter
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericCells.BaseButtonCell
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericCells.UserInputClickCell
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.seltafen.fitness.ui.onboarding.fragments.BodyFatCalculatorFragment
import com.seltafen.fitness.ui.progress.adapter.ProgressFormAdapter
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.SUBTYPES
import java.util.Calendar
import java.util.Date

class AddMeasurementFragment :
    AbstractAddMeasurementFragment<FragmentAddMeasurementBinding>(),
    FormCellListener {
    companion object {
        /**
         * A non-null log switches the screen into edit mode, which shows the delete button,
         * disables the date picker and prefills the matching cell.
         */
        fun newInstance(measurement: String? = null, log: GraphLogCell? = null) = AddMeasurementFragment().apply {
            arguments =
                Bundle().apply {
                    putString("measurement", measurement)
                    putParcelable("graph_log", log)
                }
        }
    }

    /**
     * Injected lazily through Koin and read only when building the calculator's prefilled data.
     */
    private val preference by inject<SharedPreferences>()

    /**
     * Compared against UserInputCell.firestoreKey to find the cell being edited and to choose the
     * empty-form toast text.
     */
    private var mSelectedMeasurementKey: String? = null
    private var mMeasurementAdapter: ProgressFormAdapter? = null
    private var mMeasurementOldValue: GraphLogCell? = null

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentAddMeasurementBinding {
        return FragmentAddMeasurementBinding.inflate(inflater, container, false)
    }

    override fun statusBarParsedColor() = Colors.bg.default
    override fun navigationBarParsedColor() = Colors.bg.default

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupView must run first because it loads the arguments that the observer and the cell
        // request below both read.
        setupView()
        setListeners()
        setupViewModelObserver()

        // Populate the cells
        viewModel.getMeasurementCellList(mSelectedMeasurementKey, mMeasurementOldValue)
    }

    // UI setup methods
    private fun setupView() {
        mSelectedMeasurementKey = arguments?.getString("measurement")
        mMeasurementOldValue = arguments?.getParcelable<GraphLogCell>("graph_log") as? GraphLogCell

        _binding?.run {
            root.setBackgroundColor(Colors.bg.secondary)
            setupRecyclerView()
            // The date defaults to now; in edit mode it is replaced by the log's date string,
            // parsed with the "dd MMM yyyy" pattern.
            viewModel.setSelectedDate(Calendar.getInstance().apply {
                mMeasurementOldValue?.date?.let { date -> time = DateHelper.getDate(date, "dd MMM yyyy") }
            })
            setupHeader()
        }
    }

    /**
     * Called once with the default title and again from the observer with the matched cell's key,
     * which rebuilds the buttons each time.
     */
    private fun setupHeader(title: String? = null) {
        _binding?.run {
            fdHeader.setTopLevelViewRef(rvMeasurements, requireActivity())
            fdHeader.setHeaderModel(
                HeaderMediaModel.getHeaderModel(title ?: fdHeader.resources.getString(R.string.add_measurement_entry)),
                Colors.bg.secondary,
                separatorColor = android.graphics.Color.TRANSPARENT
            )
            fdHeader.setLeftButton(com.seltafen.fitness.R.drawable.ic_fd_back) {
                KeyboardUtil.hideKeyboard(activity)
                activity?.onBackPressed()
            }
            // The delete button exists only in edit mode; a null key is sent as an empty string.
            if (mMeasurementOldValue != null) {
                fdHeader.setRightButton(com.seltafen.fitness.R.drawable.ic_fd_delete) {
                    viewModel.deleteMeasurement(mSelectedMeasurementKey ?: "")
                }
            }
        }
    }

    private fun setListeners() {
        _binding?.run {
        }
    }

    private fun onSaveClicked() {
        // A UserInputCell counts as empty when its value is null, empty or exactly "0", so "0.0"
        // counts as filled. Other cell types count as empty so they never block saving, and a null
        // adapter counts as empty. For example, a date cell plus inputs "0" and "72" give false,
        // so the save goes ahead.
        val isEmpty = mMeasurementAdapter?.getItems()?.all {
            when (it) {
                is UserInputCell -> it.value.isNullOrEmpty() || it.value.equals("0")
                else -> true
            }
        } ?: true

        // If empty show toast
        if (isEmpty) {
            // With a single selected key the message asks for that measurement; otherwise it asks
            // for at least one.
            Toast.makeText(
                activity,
                if (mSelectedMeasurementKey != null) com.seltafen.fitness.R.string.measurement_required else com.seltafen.fitness.R.string.atleast_one_measurement_required,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            KeyboardUtil.hideKeyboard(activity)
            viewModel.saveMeasurements()
        }
    }

    private fun setupViewModelObserver() {
        viewModel.getMeasurementLiveData().observe(viewLifecycleOwner) { measurementCellList ->
            mMeasurementOldValue?.let {
                // Cuts the stored value at its first space, or keeps all of it when there is none.
                // For example, "72.5 kg" gives index 4, then "72.5", while "72.5" gives its own
                // length of 4. A null value yields an empty string.
                val index = if (it.value?.indexOf(" ") == -1) {
                    it.value?.length
                } else {
                    it.value?.indexOf(" ")
                }
                ((measurementCellList.find { cell -> cell is UserInputCell && cell.firestoreKey == mSelectedMeasurementKey }) as? UserInputCell)?.value =
                    it.value?.substring(0, index ?: 0)?.trim() ?: ""
            }
            // The header title becomes the display key of the cell whose firestoreKey matches.
            mSelectedMeasurementKey?.let {
                (measurementCellList.find { cell -> cell is UserInputCell && cell.firestoreKey == mSelectedMeasurementKey } as? UserInputCell)?.key?.let {
                    setupHeader(it)
                }
            }
            // Pushed to the adapter only after the prefilled value is set, so the edited cell
            // shows it on first bind.
            mMeasurementAdapter?.setData(measurementCellList)
        }

        viewModel.isValidated().observe(viewLifecycleOwner) {
            showToast(it)
        }

        viewModel.isMeasurementChangeComplete.observe(viewLifecycleOwner) {
            // Leaves the screen only on true; a false emission does nothing.
            if (it) {
                activity?.onBackPressed()
            }
        }
    }

    private fun setupRecyclerView() {
        _binding?.run {
            rvMeasurements.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // The fragment is passed as the FormCellListener for input callbacks, and the lambda
            // routes taps to onCellClicked.
            mMeasurementAdapter = ProgressFormAdapter(this@AddMeasurementFragment) {
                onCellClicked(it)
            }
            rvMeasurements.adapter = mMeasurementAdapter
        }
    }

    // Events
    private fun onCellClicked(cell: Cell) {
        // The checks are separate ifs, so a cell of both types would trigger both actions.
        if (cell is BaseButtonCell) {
            onSaveClicked()
        }
        if (cell is UserInputClickCell) {
            openDatePickerDialog()
        }
    }

    private fun openDatePickerDialog() {

        // In edit mode the date stays fixed, so the picker never opens.
        if (mMeasurementOldValue != null) return

        // The picker works on a copy, so the view model's date changes only through
        // setSelectedDate in the listener.
        val myCalendar = Calendar.getInstance().apply { time = viewModel.mSelectedDate.time }

        val date = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, month)
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            viewModel.setSelectedDate(myCalendar)
            updateDateValue(myCalendar)
        }

        context?.let {
            val datePickerDialog = DatePickerDialog(
                it, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)
            )

            // The allowed range runs from the active plan's start date (parsed as "yyyyMMdd") up
            // to now. If that start lies in the future, or there is no plan, only today can be
            // picked.
            PlanRepository.getActivePlan()?.plan?.startDate?.let {
                val parsedDate = DateHelper.getDate(it, "yyyyMMdd")
                datePickerDialog.datePicker.minDate =
                    if (parsedDate.before(Date())) parsedDate.time else Date().time
            } ?: run {
                datePickerDialog.datePicker.minDate = Date().time
            }
            datePickerDialog.datePicker.maxDate = Date().time
            datePickerDialog.show()
        }
    }

    private fun updateDateValue(myCalendar: Calendar) {
        for (i in (mMeasurementAdapter?.getItems() ?: emptyList())) {
            // The date cell is found by comparing its key with the localized R.string.date text,
            // so the cell key and that resource must match. Its value is rewritten in the "dd MMM
            // yyyy" pattern.
            val index = mMeasurementAdapter?.getItems()?.find { it is UserInputClickCell && it.key == getString(com.seltafen.fitness.R.string.date) }?.let { mMeasurementAdapter?.getItems()?.indexOf(i) }
            ((mMeasurementAdapter?.getItems()?.find { it is UserInputClickCell && it.key == getString(com.seltafen.fitness.R.string.date) })
                as? UserInputClickCell)?.let {
                    cell ->
                cell.value =
                    DateHelper.parseDate(myCalendar.time, "dd MMM yyyy").orEmpty()
                index?.let {
                        it1 ->
                    mMeasurementAdapter?.notifyItemChanged(it1)
                }
            }
        }
    }

    override fun onItemClick(key: String, cell: Cell, position: Int) {
    }

    override fun onTextChange(changedText: String, cell: Cell) {
    }

    /**
     * The position two before the end counts as the last input, and focus otherwise jumps two rows
     * ahead. For example, with 8 items, position 6 hides the keyboard and position 4 focuses row
     * 6. A row that is not laid out yields no view holder, so nothing is focused.
     */
    override fun onKeyboardNextClicked(position: Int, cell: UserInputCell) {
        // Check if keyboard is on last List cell/item
        if (position == (mMeasurementAdapter?.itemCount ?: 0) - 2) {
            KeyboardUtil.hideKeyboard(activity)
        } else {
            // focus next item
            _binding?.rvMeasurements?.findViewHolderForLayoutPosition(position + 2)?.itemView?.findViewById<EditText>(
                com.seltafen.fitness.R.id.etValueText
            )?.requestFocus()
        }
    }

    override fun onImageClicked(cell: Cell) {
        KeyboardUtil.hideKeyboard(activity)
        // The calculator gets the user's gender and a copy of the prefilled map, and it is shown
        // on the parent fragment manager.
        BodyFatCalculatorFragment.newInstance(
            UserRepository.getCurrentUser()?.user?.profile?.gender, HashMap<SUBTYPES, Double?>(getBodyFatPrefilledData())
        ).show(
            this.parentFragmentManager,
            BodyFatCalculatorFragment.TAG
        )
    }

    private fun closeActivity() {
        activity?.onBackPressed()
    }

    fun onCalculated(value: Double, data: HashMap<SUBTYPES, Double>) {
        // A result of exactly 0.0 leaves the Body_Fat cell unchanged.
        if (value != 0.0) {
            setBodyFatPercentage(value)
        }
    }

    /**
     * Updates only the first UserInputCell whose firestoreKey equals "Body_Fat", ignoring case,
     * and refreshes just that row.
     */
    private fun setBodyFatPercentage(value: Double) {
        for (i in (mMeasurementAdapter?.getItems() ?: emptyList())) {
            if (i is UserInputCell) {
                if (i.firestoreKey.equals("Body_Fat", true)) {
                    i.value = NumberFormatter.formatNumber(value)
                    val index = mMeasurementAdapter?.getItems()?.indexOf(i)
                    index?.let { mMeasurementAdapter?.notifyItemChanged(it) }
                    break
                }
            }
        }
    }
    /**
     * The map starts with only HEIGHT, so HIPS, WAIST and NECK are each filled from preferences.
     * Each is stored as a Float and widened to Double, and a missing key gives 0.0. The unchecked
     * cast lets a null height sit in a map typed as non-null Double.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getBodyFatPrefilledData(): HashMap<SUBTYPES, Double> {

        val userHeight = UserRepository.getCurrentUser()?.user?.profile?.height
        // The height may be missing; it is passed on as is
        val data = hashMapOf<SUBTYPES, Double?>(
            SUBTYPES.HEIGHT to (userHeight)
        ) as HashMap<SUBTYPES, Double>
        if (!data.containsKey(SUBTYPES.HIPS)) {
            data[SUBTYPES.HIPS] =
                preference.getFloat("hip_value_f", 0f).toDouble()
        }
        if (!data.containsKey(SUBTYPES.WAIST)) {
            data[SUBTYPES.WAIST] =
                preference.getFloat("waist_value_f", 0f).toDouble()
        }
        if (!data.containsKey(SUBTYPES.NECK)) {
            data[SUBTYPES.NECK] =
                preference.getFloat("neck_value_f", 0f).toDouble()
        }
        return data
    }
}
