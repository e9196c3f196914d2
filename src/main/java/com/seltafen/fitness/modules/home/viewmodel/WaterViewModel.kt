/*
 * Backs a water-intake screen for one selected date. It merges the day's water log documents, the
 * active plan week's water goal and the current user's defaults into one WaterDataResource stream
 * that holds the total, the goal and the list cells. getWaterDetails attaches these sources to
 * mediatorWaterLiveData. Each source rewrites shared fields (cellList, maximumWater, volume,
 * waterTotalSum) and republishes when the cell list exists, also pushing the day total through the
 * total use case. Writes go through use cases: the first entry of a day creates a document, and
 * later entries append to waterDocumentId. setSelectedDate and setWorkoutWeekId must come before
 * getWaterDetails, because the date keys the log query and the week id builds the week path.
 */
package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import android.text.InputType
import android.text.format.DateFormat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.seltafen.fitness.modules.home.cell.homeActivity.AddWaterCell
import com.seltafen.fitness.modules.home.cell.homeActivity.WaterHomeListCell
import com.seltafen.fitness.modules.home.model.WaterEntryData
import com.seltafen.fitness.modules.home.userCases.AddWaterUseCase
import com.seltafen.fitness.modules.home.userCases.InitialWaterUpdateUseCase
import com.seltafen.fitness.modules.home.userCases.RemoveWaterUseCase
import com.seltafen.fitness.modules.home.userCases.UpdateDefaultVolumeUseCase
import com.seltafen.fitness.modules.home.userCases.UpdateWaterTotalUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.extension.roundTo
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.components.serverUnit
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.components.WeekWrap
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.WeekRepository
import com.seltafen.repository.data.Logs
import com.seltafen.repository.data.Water
import com.seltafen.repository.data.Week
import com.seltafen.repository.toberemoved.DataSingletonHolder
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

class WaterViewModel(
    val app: Application,
    private val addWaterUseCase: AddWaterUseCase,
    private val initialWaterUpdateUseCase: InitialWaterUpdateUseCase,
    private val removeWaterUseCase: RemoveWaterUseCase,
    private val updateWaterTotal: UpdateWaterTotalUseCase,
    private val updateDefaultVolume: UpdateDefaultVolumeUseCase
) :
    BaseScopeViewModel(app) {

    private val dataSingletonHolder: DataSingletonHolder = DataSingletonHolder.getInstance()
    /**
     * Stays null until the day's log source first emits, and the observers skip publishing while
     * it is null, so no list is shown before real data arrives.
     */
    private var cellList: MutableList<Cell>? = null
    /**
     * The user's defaults, keyed by setting name and then by field, such as "glass" then "volume".
     */
    private var defaultData: HashMap<String, HashMap<String, Any>>? = null
    private val mediatorWaterLiveData = MediatorLiveData<WaterDataResource>()
    val waterDefaultData: MediatorLiveData<Week> = MediatorLiveData()
    /**
     * addWater sets this to an empty list if no log emission has come yet. An empty list sends a
     * save down the create-document path instead of the append path.
     */
    lateinit var waterDocList: List<Water>
    private val removeWaterLiveData = MediatorLiveData<Boolean>()
    /**
     * Quick-add amount, 250.0 until a numeric "glass" volume default or updateSingleGlassVolume
     * replaces it.
     */
    var volume = 250.0
    /**
     * -1.0 means no goal is known yet. getWaterDetails and userObserver publish only once it is at
     * least 0.0.
     */
    var maximumWater = -1.0
    /**
     * Set from the week. When true, the week goal is not overridden by the user's "defaultWater"
     * and the Daily Goal cell is disabled.
     */
    var waterRequired = false
    /**
     * Stays -1.0 until updateSingleGlassVolume reads an enabled Daily Goal cell. Only a value
     * other than -1.0 is written back as the user's goal.
     */
    private var dailyGoal = -1.0
    private var TIME_TEXT = "Time"
    private var WATER_INTAKE = "Water Intake"
    var waterTotalSum = 0L
    /**
     * Empty until a log document arrives, and sent unchanged by saveWaterValuesToFirestore and
     * removeElement.
     */
    var waterDocumentId = ""
    private var glassQty = 0.0
    /**
     * Parse patterns for targetDateFormat's date text, a space, and then the time text. The "aaa"
     * marker comes after a 24-hour "HH" hour.
     */
    var dateFormatWithSeconds = "yyyy-MM-dd HH:mm:ss aaa"
    var dateFormat = "yyyy-MM-dd HH:mm aaa"
    var sourceDateFormat = "yyyyMMdd"
    var targetDateFormat = "yyyy-MM-dd"
    var timeWithSeconds = "HH:mm:ss aaa"
    lateinit var logsList: ArrayList<Logs>
    lateinit var unitType: String
    /**
     * Kept in sourceDateFormat. It keys the log query and the total map, and getTimeStampFromTime
     * reformats it into targetDateFormat.
     */
    private var selectedDate: String = ""
    private var weekId = ""
    /**
     * Cells are matched by these keys, not by their displayKey, so lists from getWaterSettingList
     * and addWaterList must keep them.
     */
    private val DAILY_GOAL = "Daily Goal"
    private val ONE_GLASS = "1 Glass"
    private val TOTAL_TEXT = "total"
    private val WATER_TEXT = "water"

    init {
        val resultLiveData = removeWaterUseCase.resultLiveData
        // Mirrors each remove use case result as true on success and false otherwise. postValue
        // allows the result to arrive off the main thread.
        removeWaterLiveData.addSource(resultLiveData) { result: Resource<Unit> ->
            if (result.isSuccessful()) {
                removeWaterLiveData.postValue(true)
            } else {
                removeWaterLiveData.postValue(false)
            }
        }

        // The user's own "defaultWater" volume overrides the week goal only when the week does not
        // mark water as required. The stored volume is read as any Number.
        waterDefaultData.addSource(UserRepository.getCurrent()) { result: Resource<UserWrap> ->
            if (!waterRequired) {
                if (UserRepository.currentUser?.user?.defaults?.get("defaultWater") != null) {
                    maximumWater =
                        (UserRepository.currentUser?.user?.defaults?.get("defaultWater")?.get("volume") as Number).toDouble()
                }
            }
            if (cellList != null) {
                mediatorWaterLiveData.value =
                    WaterDataResource(waterTotalSum, maximumWater, cellList!!)
                updateWaterTotal(waterTotalSum.toInt())
            }
        }
    }

    /**
     * Replaces the goal with the week's water value, or 0.0 when it is missing, and then applies
     * the user override. For example, week 2000 with user default 2500 gives 2500 when not
     * required and 2000 when required.
     */
    private val weekObserver = Observer { weekResource: Resource<WeekWrap> ->
        if (weekResource.isSuccessful()) {
            maximumWater = weekResource.data()?.week?.water?.value?.toDouble() ?: 0.0
            waterRequired = weekResource.data()?.week?.water?.required ?: false

            if (!waterRequired) {
                if (UserRepository.currentUser?.user?.defaults?.get("defaultWater") != null) {
                    maximumWater =
                        (UserRepository.currentUser?.user?.defaults?.get("defaultWater")?.get("volume") as Number).toDouble()
                }
            }

            cellList?.let {
                mediatorWaterLiveData.value = WaterDataResource(waterTotalSum, maximumWater, it)
                updateWaterTotal(waterTotalSum.toInt())
            }
        }
    }

    /**
     * Adopts the user's glass volume only when it is a Number. Otherwise volume keeps its previous
     * value, 250.0 at first.
     */
    private val userObserver = Observer { userResource: Resource<UserWrap> ->
        if (userResource.isSuccessful()) {
            defaultData = userResource.data()?.user?.defaults
            if (defaultData?.get("glass")?.get("volume") is Number) {
                volume = (defaultData?.get("glass")?.get("volume") as Number).toDouble()
            }

            // Needs both a known goal and the day's cells, since this source can emit before
            // either is ready.
            if (maximumWater >= 0.0 && cellList != null) {
                mediatorWaterLiveData.value =
                    WaterDataResource(waterTotalSum, maximumWater, cellList!!)
                updateWaterTotal(waterTotalSum.toInt())
            }
        }
    }

    val waterLiveData: LiveData<WaterDataResource>
        get() = mediatorWaterLiveData

    val waterRemovedResponse: LiveData<Boolean>
        get() = removeWaterLiveData


    /**
     * Returns once a value has been published, so a screen that calls again does not attach the
     * sources a second time.
     */
    fun getWaterDetails() {
        if (mediatorWaterLiveData.value != null) return
        val livedata = dataSingletonHolder.getWaterLiveData(selectedDate)

        mediatorWaterLiveData.addSource(livedata, Observer {
            // A null resource counts as a day with no document.
            waterDocList = it?.data() ?: arrayListOf()
            if (!waterDocList.isNullOrEmpty()) {
                // Only the first document of the day is read and later written to.
                waterDocumentId = it?.data()?.get(0)?.documentId.toString()
                val waterData = it?.data()?.get(0)
                if (waterData != null) {
                    cellList = ArrayList()
                    logsList = waterData.logs ?: arrayListOf()
                    // isLast becomes true only at the final index, so exactly one cell, the last
                    // log, is flagged.
                    var isLast = false
                    for (i in logsList.indices) {
                        if (i == logsList.size - 1) {
                            isLast = true
                        }


                        // Each log turns into a cell with its value and a 12-hour label. The raw
                        // seconds and nanoseconds are kept as well, and a log without a time is
                        // labelled with the current time.
                        cellList!!.add(
                            WaterHomeListCell(
                                WaterEntryData(
                                    logsList[i].value,
                                    getConvertedTime(logsList[i].time
                                        ?: Timestamp.now()),
                                    waterData.logs?.get(i)?.time?.nanoseconds,
                                    waterData.logs?.get(i)?.time?.seconds
                                ), isLast
                            )
                        )
                    }
                }
                // The total is recomputed from all logs on every emission, not added to the
                // previous total.
                waterTotalSum = getWaterTotal(
                    waterData?.logs
                        ?: arrayListOf()
                )

                // Without a known goal nothing is published here. The week or user source
                // publishes later, once the goal is set.
                if (maximumWater >= 0.0) {
                    mediatorWaterLiveData.value =
                        WaterDataResource(waterTotalSum, maximumWater, cellList!!)
                    updateWaterTotal(waterTotalSum.toInt())
                }
            } else {
                // A day without documents shows an empty list and a total of 0, and no total is
                // sent to the total use case.
                cellList = ArrayList()

                if (maximumWater >= 0.0) {
                    mediatorWaterLiveData.value = WaterDataResource(0L, maximumWater, cellList!!)
                }
            }
        })

        // The week document sits under the active plan's weeks subcollection at weekId. With no
        // active plan or no reference, the week source is skipped and only user defaults can set
        // the goal.
        val docRef: DocumentReference? = FirestoreUtils.toDocRef(
            PlanRepository.activePlanWrap?.documentOfCollection(PlanWrap.SubCollections.WEEKS, weekId)
        )
        docRef?.let {
            mediatorWaterLiveData.addSource(WeekRepository.get(it.path), weekObserver)
        }
        mediatorWaterLiveData.addSource(UserRepository.getCurrent(), userObserver)
    }

    /**
     * Appends one log to the existing day document identified by waterDocumentId.
     */
    fun saveWaterValuesToFirestore(time: Timestamp, amount: Double) {
        addWaterUseCase.execute(DocumentLogs(waterDocumentId, Logs(time, amount)))
    }

    /**
     * Payload shared by the add and remove use cases: the target document and one log.
     */
    data class DocumentLogs(var documentId: String, var logs: Logs)

    /**
     * Creates the day's document with a single log. If the user has no aplan it returns without
     * saving anything.
     */
    private fun saveInitialValuesToFirestore(time: Timestamp, amount: Double, date: String) {
        val logsList = ArrayList<Logs>()
        logsList.add(Logs(time, amount))
        val planId =
            UserRepository.currentUser?.user?.aplan ?: return
        initialWaterUpdateUseCase.execute(
            InitialWaterDataResource(
                date,
                logsList,
                WATER_TEXT,
                planId
            )
        )
    }

    /**
     * Creation payload. type is always WATER_TEXT here, and plan_id is the user's aplan.
     */
    data class InitialWaterDataResource(
        var date: String,
        var logs: ArrayList<Logs>,
        var type: String,
        var plan_id: String
    )


    /**
     * avlWater carries the logged total and maxWater the goal. waterCellList is the same list
     * object the view model keeps in cellList.
     */
    data class WaterDataResource(
        var avlWater: Long,
        var maxWater: Double,
        var waterCellList: List<Cell>
    )


    /**
     * Each value is truncated before it is summed, so 250.7 and 300.2 give 250 + 300 = 550.
     */
    private fun getWaterTotal(listWater: ArrayList<Logs>): Long {
        var sum = 0L
        for (item in listWater) {
            sum += item.value.toLong()
        }
        return sum
    }

    /**
     * Builds a 12-hour label from the log time in the device time zone: hours 12–23 get "pm",
     * 00–11 "am", and the hours 0 and 12 read 12 ("12:25 am" after midnight, "12:25 pm" at noon).
     */
    private fun getConvertedTime(time: Timestamp): String {
        val cal: Calendar = Calendar.getInstance(Locale.getDefault())
        // Only whole seconds are used, so the nanosecond part does not affect the label.
        cal.timeInMillis = (time.seconds * 1000)
        val date = DateFormat.format("HH:mm", cal).toString()
        val hour = date.split(":")[0]
        val min = date.split(":")[1]

        return if (hour.toInt() >= 12)
            "${((hour.toInt() + 11) % 12 + 1).roundTo(2)}:${min.toInt().roundTo(2)} pm"
        else
            "${((hour.toInt() + 11) % 12 + 1).roundTo(2)}:${min.toInt().roundTo(2)} am"
    }

    /**
     * Sends a map of the form {selectedDate: {"total": total}}. For example, 550 for the selected
     * day becomes {selectedDate: {"total": 550}}.
     */
    private fun updateWaterTotal(total: Int) {
        val map = HashMap<String, HashMap<String, Int>>()
        map[selectedDate] = HashMap<String, Int>().apply {
            this[TOTAL_TEXT] = total
        }
        updateWaterTotal.execute(map)
    }


    /**
     * Quick add logs volume at the current time. Otherwise the amount and time come from the
     * WATER_INTAKE and TIME_TEXT cells. Whether waterDocList is empty decides between creating the
     * document and appending to it.
     */
    fun addWater(list: List<Cell>? = null, quickAdd: Boolean = false) {
        if (!::waterDocList.isInitialized) {
            waterDocList = arrayListOf()
        }
        if (quickAdd) {
            //get default volume
            if (waterDocList.isNullOrEmpty()) {
                saveInitialValuesToFirestore(
                    getTimeStampFromTime(
                        getCurrentTime(),
                        true
                    ), volume, selectedDate
                )
            } else {
                saveWaterValuesToFirestore(getTimeStampFromTime(getCurrentTime(), true), volume)
            }
        } else {
            var volumeQuantity = 0.0
            var waterTime: Timestamp? = null
            for (i in 0 until (list?.size ?: 0)) {
                // Every cell in the list must be an AddWaterCell; any other type makes the cast
                // throw.
                val waterIntake = list?.get(i) as AddWaterCell
                if (waterIntake.key == WATER_INTAKE) {
                    volumeQuantity = (waterIntake.value as String).localeDouble().serverUnit("water")

                } else if (waterIntake.key == TIME_TEXT) {
                    waterTime = getTimeStampFromTime(waterIntake.value as String)
                }
            }
            // Nothing is saved without a Time cell. A missing intake cell leaves the amount at
            // 0.0.
            if (waterTime != null) {
                if (waterDocList.isNullOrEmpty()) {
                    saveInitialValuesToFirestore(waterTime, volumeQuantity, selectedDate)
                } else {
                    saveWaterValuesToFirestore(waterTime, volumeQuantity)
                }
            }
        }
    }

    fun removeElement(timestamp: Timestamp?, value: String) {
        removeWaterUseCase.execute(
            DocumentLogs(
                waterDocumentId,
                Logs(timestamp, value.toDouble())
            )
        )
    }

    /**
     * Daily Goal is left blank only when the week does not require water and the user has no
     * "defaultWater". Otherwise it shows maximumWater, and it is editable only when water is not
     * required.
     */
    fun getWaterSettingList(): List<Cell> {

        val waterSettingList = mutableListOf<Cell>()

        if (!waterRequired &&
            UserRepository.currentUser?.user?.defaults?.get("defaultWater") == null
        ) {
            waterSettingList.add(
                AddWaterCell(
                    key = DAILY_GOAL,
                    displayKey = app.getString(R.string.dailyGoal),
                    value = "",
                    valueHint = "--",
                    etEnabled = !waterRequired,
                    units = "water".localUnit(),
                    textInputType = InputType.TYPE_CLASS_NUMBER
                )
            )
        } else {
            waterSettingList.add(
                AddWaterCell(
                    key = DAILY_GOAL,
                    displayKey = app.getString(R.string.dailyGoal),
                    value = maximumWater.toString(),
                    valueHint = "--",
                    etEnabled = !waterRequired,
                    units = "water".localUnit(),
                    textInputType = InputType.TYPE_CLASS_NUMBER
                )
            )
        }

        // The glass row is always added last and flagged as the last cell.
        waterSettingList.add(
            AddWaterCell(
                key = ONE_GLASS,
                displayKey = app.getString(R.string.oneGlass),
                value = volume.toString(),
                valueHint = "--",
                units = "water".localUnit(),
                textInputType = InputType.TYPE_CLASS_NUMBER
                , lastCell = true
            )
        )

        return waterSettingList
    }

    /**
     * The Time row shows the given text and cannot be edited. The intake row is the editable,
     * decimal-capable field that addWater and getSavedWaterVolume read.
     */
    fun addWaterList(time: String): List<Cell> {
        val addWaterList = mutableListOf<Cell>()
        addWaterList.add(
            AddWaterCell(
                key = TIME_TEXT,
                displayKey = app.getString(R.string.time),
                value = time,
                valueHint = "",
                textInputType = InputType.TYPE_CLASS_NUMBER,
                etEnabled = false,
                editTextVisible = false
            )
        )
        addWaterList.add(
            AddWaterCell(
                key = WATER_INTAKE,
                displayKey = app.getString(R.string.waterIntake),
                value = "",
                valueHint = "0",
                units = "water".localUnit(),
                editTextVisible = true,
                lastCell = true,
                textInputType = InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_FLAG_DECIMAL
            )
        )

        return addWaterList
    }

    fun updateSingleGlassVolume(cellList: List<Cell>) {

        for (element in cellList) {
            element as AddWaterCell
            if (element.key == ONE_GLASS) {
                glassQty = (element.value as String).toDouble().serverUnit("water")
            }
            if (element.key == DAILY_GOAL) {
                if (element.etEnabled) {
                    dailyGoal = (element.value as String).toDouble().serverUnit("water")
                }
            }
        }
        // Writes {"defaults": {"glass": {"volume": glassQty}}} and applies the new glass size to
        // quick add at once.
        val defaults: HashMap<String, Any?> = hashMapOf()
        defaults["volume"] = glassQty
        val defaultData: HashMap<String, Any> = hashMapOf()
        defaultData["glass"] = defaults
        val mainData: HashMap<String, Any?> = hashMapOf()
        mainData["defaults"] = defaultData
        volume = glassQty
        updateDefaultVolume.execute(mainData)

        // The goal is saved as {"defaults": {"defaultWater": {"volume", "isUserAdded": true}}}.
        // This is the same key the observers later read back as the override.
        if (dailyGoal != -1.0) {
            val defaults: HashMap<String, Any?> = hashMapOf()
            defaults["volume"] = dailyGoal
            defaults["isUserAdded"] = true
            val defaultData: HashMap<String, Any> = hashMapOf()
            defaultData["defaultWater"] = defaults
            val mainData: HashMap<String, Any?> = hashMapOf()
            mainData["defaults"] = defaultData
            updateDefaultVolume.execute(mainData)

            maximumWater = dailyGoal
            // Changes the already published object in place. No new value is emitted, so observers
            // see the goal only when they next read it or when another emission arrives.
            mediatorWaterLiveData.value?.maxWater = maximumWater
        }
    }

    /**
     * With seconds, the text is parsed as is with a 24-hour hour. Without seconds, the 12-hour
     * hour is first converted by the block below.
     */
    fun getTimeStampFromTime(date: String?, withSeconds: Boolean = false): Timestamp {
        val parsedDate: Date?
        var dateText = date
        val sdf = if (withSeconds)
            SimpleDateFormat(dateFormatWithSeconds, Locale.getDefault())
        else {
            // Turn the leading 12-hour hour into the hour of the day before parsing
            if (dateText != null && (dateText.takeLast(2) == "pm" || dateText.take(2) == "12")) {
                // Assumes the hour is the first two characters, e.g. "03:15 pm" becomes "15:15
                // pm", "12:15 am" "00:15 am" and "12:15 pm" stays. replaceFirst swaps the first
                // match, so "03:03 pm" also only changes the hour.
                val hours = dateText.take(2)
                dateText = dateText.replaceFirst(
                    hours,
                    (hours.toInt() % 12 + if (dateText.takeLast(2) == "pm") 12 else 0).roundTo(2)
                )
            }
            SimpleDateFormat(dateFormat, Locale.getDefault())
        }
        // Prefixes the selected date, turned from yyyyMMdd into yyyy-MM-dd. Any parse failure or
        // null result falls back to the current moment.
        parsedDate = try {
            sdf.parse(
                DateHelper.formatDate(
                    sourceDateFormat, targetDateFormat, selectedDate
                ) + " " + dateText
            )
        } catch (ex: Exception) {
            null
        } ?: Date()


        return Timestamp(parsedDate)
    }


    fun getCurrentTime(): String {
        // Formats now in the fixed GMT+5:30 zone. Callers pass the result to getTimeStampFromTime
        // with withSeconds set to true.
        val date = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30")).time
        return SimpleDateFormat(timeWithSeconds, Locale.getDefault()).format(date)
    }

    /**
     * The water text is returned raw, with no locale or unit conversion. time stays null when no
     * Time cell is present.
     */
    fun getTimeAndWater(items: List<Cell>): Pair<Timestamp?, String> {
        var water = ""
        var time: Timestamp? = null
        items.forEach {
            it as AddWaterCell
            when (it.key) {
                TIME_TEXT -> {
                    time = getTimeStampFromTime(it.value as String)
                }
                WATER_INTAKE -> {
                    water = it.value.toString()
                }
            }
        }
        return Pair(time, water)

    }


    fun setSelectedDate(selectedDate: String) {
        this.selectedDate = selectedDate
    }

    fun setWorkoutWeekId(weekId: String) {
        this.weekId = weekId
    }

    /**
     * The label for the selected date comes from DateHelper, with the localized today and
     * yesterday strings passed in for it to use.
     */
    fun getTitleDate(): String {
        return DateHelper.getFormattedDate(
            selectedDate,
            app.getString(R.string.today),
            app.getString(R.string.yesterday)
        )
    }

    /**
     * The current time string, parsed on the selected date.
     */
    fun getWaterAssignedDate(): Timestamp {
        return getTimeStampFromTime(getCurrentTime(), true)
    }


    /**
     * Returns the last intake converted by localeDouble and serverUnit, or 0.0 when there is none.
     * The Time cell is parsed but the result is thrown away, and null is never returned.
     */
    fun getSavedWaterVolume(list: List<Cell>?): Double? {
        var water = 0.0
        (0 until (list?.size ?: 0)).forEach {
            val waterCell = list?.get(it) as AddWaterCell
            when (waterCell.key) {
                WATER_INTAKE -> {
                    water = (waterCell.value as String).localeDouble().serverUnit("water")
                }
                TIME_TEXT -> {
                    getTimeStampFromTime(waterCell.value as String)
                }
            }
        }
        return water
    }

    /**
     * The closure runs in viewModelScope, so it is cancelled if the view model is cleared before
     * it finishes.
     */
    fun logAnalyticEvent(header: String, eventName: String, eventValue: String) {
        viewModelScope.launch(
            block = WaterViewModelLogAnalyticEventClosure(header, eventName, eventValue)
        )
    }

}
