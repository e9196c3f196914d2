package com.seltafen.fitness.modules.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.seltafen.fitness.modules.home.dashboard.DashboardCell
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.components.WeekWrap
import com.seltafen.repository.core.BookingRepository
import com.seltafen.repository.core.FoodRecipeRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.WeekRepository
import com.seltafen.repository.data.Day
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType
import com.seltafen.repository.util.FirestoreUtils
import com.google.firebase.firestore.DocumentReference
import unnamed.FDCalendarWeek

class HomeFragmentViewModel : BaseScopeViewModel() {

    private val recipesMediator = MediatorLiveData<Resource<FoodRecipeWrap>>()
    private var bookingWrap: List<BookingWrap>? = null

    private var currentIndex = 0
    private var weekWrap: WeekWrap? = null
    private var weekWrapAdjacent: WeekWrap? = null
    private var weekId: String? = null
    private var day: Day? = null
    private var dayId: String? = null

    internal val stateLD = MutableLiveData<Boolean>()
    private val homeCardsLiveData = MutableLiveData<List<Cell>>()
    private var currentCalendarWeek: FDCalendarWeek? = null
    internal var liveSessionDataResource: Resource<MutableList<BookingWrap>>? = null

    private val recipeObserver = RecipeObserver()


    private fun observeMeals() {
        // currentIndex is reduced to a weekday slot 0 to 6, e.g. 9 gives 2.
        val index: Int = currentIndex % 7
        if (weekWrap == null || weekWrap!!.week == null || weekWrap!!.week!!.days == null)
            return
        day = weekWrap!!.week!!.days!![index] ?: return
        // Recipe sources are only added when the dashboard config contains an IndividualMeals
        // section.
        val meals = getDashboardConfig().indexOf(SectionType.IndividualMeals)
        if (meals == -1)
            return
        day?.meals?.let { it ->
            it.firstOrNull()?.let { meals ->
                meals.groups?.map {
                    // Only the first meal of the day is observed; for each food item its own
                    // recipe ref is used, falling back to the first alternative's ref when it has
                    // none.
                    it.foodItems?.map { foodItems ->
                        foodItems.ref?.let {
                            // Every call adds new sources to the mediator; all share
                            // recipeObserver.
                            recipesMediator.addSource(
                                FoodRecipeRepository.get(it.path),
                                recipeObserver
                            )
                        } ?: foodItems.alternatives?.firstOrNull()?.ref?.let {
                            recipesMediator.addSource(
                                FoodRecipeRepository.get(it.path),
                                recipeObserver
                            )
                        }
                    }
                }
            }
        }
    }

    fun observeWeek(weekId: String?=this.weekId) = weekId?.let {
        FirestoreUtils.toDocRef(
            PlanRepository.activePlanWrap?.documentOfCollection(
                PlanWrap.SubCollections.WEEKS,
                weekId
            )
        )?.let {
            // On every successful week load the week is stored, meals are observed and the home
            // cells are rebuilt; the same stateLD is returned each time so observers stay attached
            // across reloads.
            Transformations.switchMap(WeekRepository.get(it.path)) {
                dump("CallsTrack switchMap $dayId")
                if (it.isSuccessful()) {
                    this.weekWrap = it.data()
                    stateLD.value = true
                    observeMeals()
                    publish()
                }
                stateLD
            }
        }
    }

    fun observeAdjacentWeek(weekId: String) = FirestoreUtils.toDocRef(
        PlanRepository.activePlanWrap?.documentOfCollection(
            PlanWrap.SubCollections.WEEKS,
            weekId
        )
    )?.let {
        Transformations.switchMap(WeekRepository.get(it.path)) {
            if (it.isSuccessful()) {
                this.weekWrapAdjacent = it.data()
                // postValue is used here while the current week uses setValue; both end on the
                // same stateLD.
                stateLD.postValue(true)
                publish()
            }
            stateLD
        }
    }

    fun observeBookings(): LiveData<Resource<MutableList<BookingWrap>>?>? {
        return BookingRepository.getCurrentUserBookings()?.let { source ->
            Transformations.switchMap(source) {
                val bookings = it.data()
                // Trainer ids are collected into a set so each trainer is fetched once; with no
                // bookings an empty set is passed.
                val staffIdList = bookings?.mapNotNull { it.booking.trainer_id }?.toSet()
                ?: setOf<String>()
                fetchStaffData(staffIdList) {
                    // Publishing happens only after staff data for the trainers in the bookings is
                    // fetched, and is skipped when the bookings equal the last published ones.
                    if (!isPreviousSessionValue(liveSessionDataResource, bookings)) {
                        liveSessionDataResource = Resource.success(bookings)
                        publish()
                    }
                }
                // The switchMap result is a fresh empty LiveData; observers of this method get no
                // values, and the work happens through publish().
                MutableLiveData()
            }
        }
    }

    internal fun publish() {
        // Nothing is published until a week has loaded.
        weekWrap?:return
        val index: Int = currentIndex % 7
        weekWrap!!.week.days?.let {


            // A null day for this weekday slot stops publishing without posting cells.
            day = it[index] ?: return@let

            // Builds the upcoming-session list: only a successful resource is used, cancelled
            // bookings are removed, the rest are ordered by start time ascending, and only
            // bookings whose end is still in the future are kept. A missing end time counts as 0,
            // so such bookings are always dropped.
            bookingWrap = liveSessionDataResource?.takeIf { it.isSuccessful() }?.data()?.asSequence()
                ?.sortedByDescending { it.booking.time_start }
                ?.filter { it.booking.status != "cancelled" }
                ?.sortedBy { it.booking.time_start }
                ?.filter { (it.booking.time_end ?: 0L) > System.currentTimeMillis() }
                ?.toMutableList()
            // Group-class bookings are removed unless the trainer has group classes enabled; a
            // missing trainer counts as disabled.
            if(!bookingWrap.isNullOrEmpty()) {
                val isGroupClassEnabled = TrainerRepository.getTrainer()?.isGroupClassEnabled == true
                if(!isGroupClassEnabled) bookingWrap  = bookingWrap?.filter { it.booking.provider != "group-classes" }
            }

            val cells=ArrayList<Cell>()

            getDashboardConfig().let { cfg ->
                cfg.sections.mapIndexed { index, section ->
                    when (val type = cfg.type(section.type)) {
                        SectionType.Salutation -> addSalutationCell(index, cfg)?.let { cells.add(it) }
                        SectionType.Activity -> addActivitiesCell(index, section, cfg)?.let { cells.addAll(it) }
                        SectionType.Appointments -> addLiveSessionCell(index, section)?.let { cells.addAll(it) }
                        // The calendar cell is added only once a calendar week has been set.
                        SectionType.Calendar -> currentCalendarWeek?.let { addCalendarWeekCell(index, it)?.let { cells.add(it) } }

                        SectionType.IndividualMeals -> addMealsCell(index, section, cfg)?.let { cells.addAll(it) }
                        SectionType.Workouts -> addWorkoutCell(index, section, cfg)?.let { cells.addAll(it) }
                        SectionType.Nutrition -> addNutritionCell(index, section, cfg)?.let { cells.addAll(it) }
                        SectionType.ProgressCTA -> addProgressCta(index)?.let { cells.add(it) }
                        SectionType.Banners -> addBanners(index, section, cfg)?.let { cells.add(it) }
                        SectionType.ForYou -> addForU(index, section, cfg)?.let { cells.addAll(it) }
                        SectionType.Actionables -> addActionables(index, cfg)?.let { cells.addAll(it) }
                        SectionType.MoreDynamic,
                        SectionType.MoreInApp -> addMoreCells(index, section, cfg)?.let { cells.addAll(it) }
                        SectionType.Progress -> {}
                        SectionType.GCLandingMyBookings,
                        SectionType.GCLandingUpcomingClass,
                        SectionType.GCLandingBookVideo,
                        SectionType.GCLandingDetailItems,
                        SectionType.GCLandingNoDetailItem,
                        -> {
                        }
                        SectionType.Unknown -> {}
                    }
                }
            }

            // Cells are ordered by their section's position in the dashboard config, so a
            // section's cells appear in config order no matter which add call produced them; cells
            // that are not DashboardCell are dropped here.
            val sortedCells = cells.filterIsInstance<DashboardCell>().sortedBy { it.sectionIndex }
            // Mark the last cell of every section
            sortedCells.groupBy { it.section }.map { it.value.lastOrNull()?.let { it.lastInSection=true } }
            homeCardsLiveData.postValue(sortedCells )
        }
    }

    fun refresh(){
        publish()
    }


    /**
     * Live data can deliver the same bookings again;
     * this tells whether the current data equals the previous one.
     */
    internal fun isPreviousSessionValue(
        previousData: Resource<MutableList<BookingWrap>>?,
        currentData: List<BookingWrap>?
    ): Boolean {
        // Returns true when a previous successful list equals the new list, or when there was no
        // successful previous value and the new data is null, so a repeated or empty delivery does
        // not trigger another publish.
        if (previousData?.isSuccessful() == true) {
            previousData.data()?.let { prevData ->
                currentData?.let { data ->
                    if (data == prevData) {
                        return true
                    }
                }
            }
        } else if (currentData == null) {
            return true
        }
        return false
    }


    /**
     * Returns an empty string when no day is selected or the day has no dailyId.
     */
    fun getDayId() = this.day?.dailyId ?: ""
    fun getWeekDocReference() = weekId?.let {
        FirestoreUtils.toDocRef(
            PlanRepository.activePlanWrap?.documentOfCollection(
                PlanWrap.SubCollections.WEEKS,
                it
            )
        )
    }

    fun getDayIndex() = currentIndex % 7

    fun getDayDate() = this.dayId

}
