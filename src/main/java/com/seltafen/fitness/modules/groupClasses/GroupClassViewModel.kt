/*
 * Backs the group-class screens. It loads group classes, class details, locations, instances,
 * staff and the user's bookings from repositories or, when the trainer has Mind Body enabled, from
 * the Mind Body repository. It turns that data into UI cells, and it books, cancels and marks
 * attendance through Firebase callable functions or Mind Body. Repository LiveData sources are
 * attached to private MediatorLiveData fields with removeSource followed by addSource. Each source
 * callback stores raw wraps in mutable list fields, then calls publish or createCell to rebuild
 * cells from all current fields. bookingList is shared state: prepareBookingList fills it, and
 * publish, parseGcInstanceData, parseUpcomingInstance and the one-second timer all read it to
 * match bookings to instances.
 */
package com.seltafen.fitness.modules.groupClasses

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.home.dashboard.AppointmentCellMode
import com.seltafen.fitness.modules.home.dashboard.AppointmentCellType
import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.modules.home.dashboard.AppointmentStatus
import com.seltafen.fitness.modules.home.dashboard.SectionTitleDashCell
import com.seltafen.fitness.modules.home.getAppointmentStatus
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.fitness.support.utils.getMinuteSecond
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.repository.MindBodyRepository
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.GCDetailWrap
import com.seltafen.repository.components.GCInstanceWrap
import com.seltafen.repository.components.GCLocationWrap
import com.seltafen.repository.components.StaffWrap
import com.seltafen.repository.core.BookingRepository
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.GCDetailRepository
import com.seltafen.repository.core.GCInstanceRepository
import com.seltafen.repository.core.GCLocationRepository
import com.seltafen.repository.core.StaffRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Booking
import com.seltafen.repository.data.BookingStatus
import com.seltafen.repository.data.GCMode
import com.seltafen.repository.data.UserStateType
import com.seltafen.repository.model.mindbody.MindBodyBookClassResponse
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType
import com.seltafen.repository.platform.data.domain.pack.AccessClassConfig
import com.seltafen.repository.platform.data.domain.pack.AccessCompanyConfig
import com.seltafen.repository.platform.data.domain.pack.IAccessCompanyConfigRepo
import com.seltafen.repository.prefs.AppPreference
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Takes the Application for localized strings via keyToString, the preferences for trainer and
 * user ids, and the Mind Body repository used on the Mind Body paths. launch is called unqualified
 * throughout, so coroutines run in the scope that BaseScopeViewModel provides.
 */
class GroupClassViewModel(
    val app: Application,
    val appPreference: AppPreference,
    internal val mindBodyRepository: MindBodyRepository
) : BaseScopeViewModel(app) {


    /**
     * Page size passed to GCInstanceRepository.getUpcomingInstancesList on the non-Mind Body path;
     * the Mind Body request in getMindBodyInstanceList takes no limit.
     */
    private val UPCOMING_INSTANCE_LIMIT = 50
    var showLoader = MutableLiveData(false)
    internal var accessLiveData = MutableLiveData<AccessCompanyConfig>()
    /**
     * Landing class cells, rebuilt by parseGroupClasses and read by publish; while empty, publish
     * shows the no-data error cell in their place.
     */
    var groupClassesList = mutableListOf<GroupClassCell>()
    /**
     * Raw class wraps from the latest successful repository emission; updateGroupClassData derives
     * staff ids and cells from it.
     */
    var groupClassWrapList = mutableListOf<GCDetailWrap>()
    /**
     * Class shown on the detail screen, set from the local cache or a remote emission in
     * fetchGroupClassById and read by createCell.
     */
    var gcDetailWrap: GCDetailWrap? = null
    /**
     * Instances of one class, replaced rather than appended on every successful load from either
     * backend.
     */
    var gcInstancesList = mutableListOf<GCInstanceWrap>()
    /**
     * Upcoming, non-cancelled bookings with recomputed statuses. Only prepareBookingList assigns
     * it; other methods match its entries to instances by instanceId or to cells by bookingId.
     */
    var bookingList = mutableListOf<BookingWrap>()
    /**
     * Accumulates upcoming instances across repository emissions and Mind Body responses; only the
     * non-Mind Body branch of getUpcomingInstancesList clears it.
     */
    var gcUpcomingInstancesList = mutableListOf<GCInstanceWrap>()
    /**
     * Offline and online locations are kept apart: getGCLocationById files a loaded location by
     * its mode, createCell shows only the offline one, and getOnlineLocationUrl falls back to the
     * online one's url.
     */
    var gcLocationWrapOffline: GCLocationWrap? = null
    var gcLocationWrapOnline: GCLocationWrap? = null
    /**
     * Landing cells posted by publish; the timer task mutates the booking row inside its current
     * value in place.
     */
    val gcCardsLiveData = MutableLiveData<List<Cell>>()
    /**
     * Staff for the detail screen; while it is null and trainer details are enabled, createCell
     * requests staff for the class's trainer ids instead of adding a staff cell.
     */
    var staffWrap: StaffWrap? = null
    /**
     * Supplies the column count, aspect ratios and minimum height used for landing and
     * upcoming-session cells.
     */
    private val dashboardConfig = DashboardConfig(true)

    /**
     * Detail-screen cells; createCell clears and refills this list each time, then posts it
     * through mCellListLive.
     */
    var mCellList = mutableListOf<Cell>()
    val mCellListLive = MutableLiveData<Event<List<Cell>>>()
    /**
     * Computed once in init, so later changes to the user or trainer do not change what publish
     * shows for this view model.
     */
    private var is1to1AppointmentAvailable: Boolean = false
    /**
     * Functions client for the default Firebase app, used by bookClass, cancelClassBooking and
     * markAttendance.
     */
    private var functions = Firebase.functions(Firebase.app)
    /**
     * Set by onUserUpdated from the current user's showExplorePurchase flag; false when there is
     * no current user.
     */
    val mPurchaseStatusLive = MutableLiveData<Boolean>()
    var selectedGCInstanceLiveData = MutableLiveData<GroupClassSlotCell>()
    var refreshBackScreen = MutableLiveData(false)
    /**
     * Holds the active timer; startTimer cancels any previous one before creating a new one, so
     * two ticking tasks are not left running side by side.
     */
    private var timer: Timer? = null
    /**
     * Posted true after every tick and false whenever a timer is cancelled, letting observers
     * redraw on each tick.
     */
    var timerLiveData = MutableLiveData(false)
    /**
     * Running count of Mind Body upcoming instances received: it grows by each non-empty
     * response's size and is set to -1 after an empty one.
     */
    var mindbodyOffset = 0

    /***
     * Stores LiveData object of list of group classes. Is private to prevent external modification.
     * To access this liveData, use @{groupClassesLiveData} which is public. The LiveData is lazy initialized.
     * ***/
    private val _groupClassesLiveData: MediatorLiveData<DataState<List<Cell>>> by lazy(
        GroupClassViewModel_groupClassesLiveDataClosure2
    )
    /**
     * Read-only view of the mediator. The source callbacks attached to any MediatorLiveData here
     * only run while that mediator has an active observer, because it subscribes to its sources
     * only while active.
     */
    val groupClassesLiveData: LiveData<DataState<List<Cell>>> by lazy {
        _groupClassesLiveData
    }

    /***
     * Stores LiveData object of group class data tied to provided groupClassId. Is private to prevent external modification.
     * To access this liveData, use @{groupClassesByIdLiveData} which is public. The LiveData is lazy initialized.
     * ***/
    private val _groupClassesByIdLiveData: MediatorLiveData<DataState<GCDetailWrap>> by lazy(
        GroupClassViewModel_groupClassesByIdLiveDataClosure2
    )
    /**
     * Typed as MutableLiveData rather than LiveData, so callers can set values on the same
     * mediator directly.
     */
    val groupClassesByIdLiveData: MutableLiveData<DataState<GCDetailWrap>> by lazy {
        _groupClassesByIdLiveData
    }

    /***
     * Stores LiveData object of group class location. Is private to prevent external modification.
     * To access this liveData, use @{gcLocationLiveData} which is public. The LiveData is lazy initialized.
     * ***/
    private val _gcLocationLiveData: MediatorLiveData<DataState<GCLocationWrap>> by lazy(
        GroupClassViewModel_gcLocationLiveDataClosure2
    )
    val gcLocationLiveData: LiveData<DataState<GCLocationWrap>> by lazy {
        _gcLocationLiveData
    }

    /***
     * Stores LiveData object of GC Instances list. Is private to prevent external modification.
     * To access this liveData, use @{gcInstanceLiveData} which is public. The LiveData is lazy initialized.
     * ***/
    private val _gcInstanceLiveData: MediatorLiveData<DataState<List<GCInstanceWrap>>> by lazy(
        GroupClassViewModel_gcInstanceLiveDataClosure2
    )
    /**
     * Also typed as MutableLiveData, exposing the same mediator for writes as well as reads.
     */
    val gcInstanceLiveData: MutableLiveData<DataState<List<GCInstanceWrap>>> by lazy {
        _gcInstanceLiveData
    }

    /***
     * Stores LiveData object of GC upcoming Instances list. Not exposed outside the module.
     * To access this liveData, use @{gcUpcomingInstanceLiveData} which is public. The LiveData is lazy initialized.
     * ***/
    internal val _gcUpcomingInstanceLiveData: MediatorLiveData<DataState<List<GCInstanceWrap>>> by lazy(
        GroupClassViewModel_gcUpcomingInstanceLiveDataClosure2
    )
    val gcUpcomingInstanceLiveData: LiveData<DataState<List<GCInstanceWrap>>> by lazy {
        _gcUpcomingInstanceLiveData
    }

    /***
     * Stores LiveData object of list of staff. Is private to prevent external modification.
     * To access this liveData, use @{staffList} which is public. The LiveData is lazy initialized.
     * ***/
    private val _staffList: MediatorLiveData<Resource<List<StaffWrap>>> by lazy(
        GroupClassViewModel_staffListClosure2
    )
    /**
     * fetchStaffData attaches its staff sources to this mediator, so staff callbacks only fire
     * while staffList is observed.
     */
    val staffList: LiveData<Resource<List<StaffWrap>>> by lazy { _staffList }

    /***
     * Stores LiveData object of list of user booking. Not exposed outside the module.
     * To access this liveData, use @{bookingLiveData} which is public. The LiveData is lazy initialized.
     * ***/
    internal val _bookingLiveData: MediatorLiveData<DataState<List<BookingWrap>>> by lazy(
        GroupClassViewModel_bookingLiveDataClosure2
    )
    val bookingLiveData: LiveData<DataState<List<BookingWrap>>> by lazy {
        _bookingLiveData
    }

    /***
     * Stores LiveData object of Mind Body class booking response
     * ***/
    internal val _mindBodyBookingResponse: MutableLiveData<Event<DataState<MindBodyBookClassResponse>>> by lazy(
        GroupClassViewModel_mindBodyBookingResponseClosure2
    )
    val mindBodyBookingResponse: LiveData<Event<DataState<MindBodyBookClassResponse>>> by lazy {
        _mindBodyBookingResponse
    }

    /***
     * Stores LiveData object of Mind Body cancel booking response
     * ***/
    internal val _mindBodyCancelBookingResponse: MutableLiveData<Event<DataState<MindBodyBookClassResponse>>> by lazy(
        GroupClassViewModel_mindBodyCancelBookingResponseClosure2
    )
    val mindBodyCancelBookingResponse: LiveData<Event<DataState<MindBodyBookClassResponse>>> by lazy {
        _mindBodyCancelBookingResponse
    }

    /***
     * Stores LiveData object of Mark Attendance Mind body
     * ***/
    internal val _mindBodyMarkAttendanceResponse: MutableLiveData<Event<DataState<MindBodyBookClassResponse>>> by lazy(
        GroupClassViewModel_mindBodyMarkAttendanceResponseClosure2
    )
    val mindBodyMarkAttendanceResponse: LiveData<Event<DataState<MindBodyBookClassResponse>>> by lazy {
        _mindBodyMarkAttendanceResponse
    }

    init {
        // True only when the trainer has video calling, the current user is ACTIVE and their
        // vid_call includes calls; a missing trainer, user or field anywhere in the chain yields
        // false.
        is1to1AppointmentAvailable = TrainerRepository.getTrainer()?.trainer?.features?.video_calling == true &&
                UserRepository.getCurrentUser()?.userType() == UserStateType.ACTIVE && (UserRepository.getCurrentUser()?.user?.vid_call?.includes_calls ?: false)

        // collect suspends until the flow ends or the scope is cancelled, so it runs in its own
        // coroutine instead of blocking init. The flow is keyed by the trainer id from
        // preferences.
        launch {
            (Repo.get() as IAccessCompanyConfigRepo).connectAccessCompanyConfigWrap(
                appPreference.trainerId
            ).collect(GroupClassViewModelClosure1x1(this@GroupClassViewModel))
        }

        // Attached once for the lifetime of the view model. The non-Mind Body branch of
        // getUpcomingInstancesList attaches no source itself, so repository upcoming results reach
        // this class only through this one.
        val gcUpcomingList = GCInstanceRepository.gcUpcomingList
        // Removing first keeps addSource from throwing when the same LiveData is already attached
        // with a different observer.
        _gcUpcomingInstanceLiveData.removeSource(gcUpcomingList)
        _gcUpcomingInstanceLiveData.addSource(gcUpcomingList) {
            if (it.isSuccessful()) {
                // Appends, so the list holds everything received since the last clear in
                // getUpcomingInstancesList.
                it.data()?.let { it1 -> gcUpcomingInstancesList.addAll(it1) }

                // A set, so a trainer who runs several instances is requested once; null or empty
                // trainer ids are skipped.
                val staffIdList = mutableSetOf<String>()
                gcUpcomingInstancesList.forEach { gcInstanceWrap ->
                    if (!gcInstanceWrap.gcInstance.trainer_id.isNullOrEmpty()) {
                        staffIdList.add(
                            gcInstanceWrap.gcInstance.trainer_id.toString()
                        )
                    }
                }

                // Staff ids come from the whole accumulated list, not just this emission. The
                // callback object is built from this view model, and with an empty id set
                // fetchStaffData invokes it at once.
                fetchStaffData(staffIdList, GroupClassViewModelClosure2x1x3(this))
            } else {
                // A failure only posts the error; instances appended earlier stay in
                // gcUpcomingInstancesList.
                _gcUpcomingInstanceLiveData.postValue(it.error().toFailureDataState())
            }
        }
    }

    /**
     * Uses postValue, so it may be called from any thread.
     */
    fun onUserUpdated() {
        mPurchaseStatusLive.postValue(UserRepository.getCurrentUser()?.showExplorePurchase() == true)
    }

    /**
     * Returns the access settings for one class from the latest access config, or null when no
     * config has arrived, the config has no classes map, or the id has no entry.
     */
    fun getGroupClassPack(classId: String?): AccessClassConfig? {
        return accessLiveData.value?.classes?.get(classId)
    }

    /**
     * Rebuilds the whole landing list from the current fields on each call, in a fixed order:
     * upcoming-classes entry, My Bookings row when bookingList is non-empty, video-call card when
     * 1:1 calls are available, class list title, then either the class cells or a no-data error
     * cell.
     */
    private fun publish() {
        val cells = mutableListOf<Cell>()
        cells.add(
            GcUpcomingClassesCell(
                title = app.keyToString(
                    "gcUpcomingClassesTitle",
                    R.string.gcUpcomingClassesTitle
                ),
                icon = R.drawable.ic_gc_calendar,
                nextIcon = R.drawable.ic_more
            )
        )
        // The bookings section is left out entirely when bookingList is empty, title included.
        if (bookingList.isNotEmpty()) {
            cells.add(
                SectionTitleDashCell(
                    sectionType = SectionType.GCLandingMyBookings.type,
                    sectionOrder = 0,
                    title = app.keyToString("gcBookingTitle", R.string.gcBookingTitle),
                    showArrow = true
                )
            )
            cells.add(GcBookingHorizontalCell(
                sectionType = SectionType.GCLandingMyBookings.type,
                sectionOrder = 0,
                cols = dashboardConfig.bannerColumns.toFloat(),
                aspect = dashboardConfig.bannerAspect.toFloat(),
                cells = bookingList.mapIndexed { index, bookingWrap ->

                    val staffName: String
                    val imageUrl: String?

                    if (bookingWrap.booking.provider == "group-classes") {
                        // Group-class bookings show their own trainer from the local staff cache.
                        // Any other provider shows no name and the image of the user's assigned
                        // trainer, falling back to the trainer profile image and then to an empty
                        // string.
                        staffName = StaffRepository.getStaffFromLocalList(
                            bookingWrap.booking.trainer_id
                        )?.staff?.name ?: ""
                        // The image is read from the staff meta entry keyed by the current trainer
                        // id, so a staff member without meta for this trainer shows no image.
                        imageUrl =
                            StaffRepository.getStaffFromLocalList(bookingWrap.booking.trainer_id)?.staff?.meta?.get(
                                appPreference.trainerId
                            )?.image
                    } else {
                        staffName = ""
                        imageUrl = StaffRepository.getStaffFromLocalList(
                            UserRepository.getCurrentUser()?.user?.trainer_id
                        )?.staff?.meta?.get(
                            appPreference.trainerId
                        )?.image
                            ?: TrainerRepository.getTrainer()?.trainer?.profile?.image ?: ""
                    }

                    // A booking without time gets 0 as its time; a blank or missing title falls
                    // back to the localized video-call title. totalItemCount and cellIndex give
                    // each cell its position within the row.
                    AppointmentSessionDashCell(
                        0,
                        1,
                        bookingId = bookingWrap.id,
                        time = bookingWrap.booking.time?.toDate()?.time ?: 0L,
                        timerValue = "",
                        sessionName = bookingWrap.booking.title?.takeIf { it.isNotBlank() } ?: app.keyToString(
                            "videoCallTitle",
                            R.string.videoCallTitle
                        ),
                        durationInMins = bookingWrap.booking.duration ?: 0,
                        thumbnail = imageUrl,
                        trainerName = staffName,
                        trainerId = bookingWrap.booking.trainer_id,
                        mode = bookingWrap.booking.mode,
                        status = bookingWrap.booking.getAppointmentStatus(true),
                        classId = bookingWrap.booking.classId.orEmpty(),
                        instanceId = bookingWrap.booking.instanceId.orEmpty(),
                        provider = bookingWrap.booking.provider.orEmpty(),
                        layoutMode = AppointmentCellMode.TimeAndImage,
                        cellType = AppointmentCellType.GcLanding,
                        aspect = dashboardConfig.smallAspect.toFloat(),
                        totalItemCount = bookingList.size,
                        cellIndex = index
                    )
                }
            ))
        }

        if (is1to1AppointmentAvailable) {
            cells.add(
                SectionTitleDashCell(
                    sectionType = SectionType.GCLandingBookVideo.type,
                    sectionOrder = 2,
                    title = app.keyToString("videoCallTitle", R.string.videoCallTitle)
                )
            )

            var subtitle = app.keyToString("bookCall", R.string.bookCall)
            var description = ""
            var iconUrl = ""

            // Starts from the staff record of the user's assigned trainer. If that yields no
            // image, the trainer profile replaces subtitle, description and image together, even
            // when the staff record supplied a name.
            val staffObject =
                StaffRepository.getStaffFromLocalList(UserRepository.getCurrentUser()?.user?.trainer_id)?.staff
            if (staffObject != null) {
                subtitle = staffObject.name ?: app.keyToString("bookCall", R.string.bookCall)
                description =
                    staffObject.meta?.get(appPreference.trainerId)?.about ?: ""
                iconUrl =
                    staffObject.meta?.get(appPreference.trainerId)?.image ?: ""
            }
            // Without a trainer profile the staff values, or the bookCall defaults, are kept.
            if (iconUrl.isEmpty()) {
                TrainerRepository.getTrainer()?.trainer?.profile?.let {
                    subtitle = it.name ?: app.keyToString(
                        "bookCall",
                        R.string.bookCall
                    )
                    description = it.about ?: ""
                    iconUrl = it.image ?: ""
                }
            }

            cells.add(
                GcBookAppointmentCell(
                    title = subtitle,
                    desc = description,
                    image = iconUrl,
                    aspect = dashboardConfig.smallAspect.toFloat(),
                    minHeight = dashboardConfig.smallMinHeight.toInt()
                )
            )
        }

        // The class list title is always added, whether classes follow or only the error cell
        // does.
        cells.add(
            SectionTitleDashCell(
                sectionType = SectionType.GCLandingDetailItems.type,
                sectionOrder = 3,
                title = app.keyToString("gcListTitle", R.string.gcListTitle)
            )
        )

        if (groupClassesList.isEmpty()) {
            cells.add(
                GroupClassErrorCell(
                    title = app.keyToString(
                        "gcNoDataFoundErrorTitle",
                        R.string.gcNoDataFoundErrorTitle
                    ),
                    desc = app.keyToString(
                        "gcNoDataFoundErrorDesc",
                        R.string.gcNoDataFoundErrorDesc
                    )
                )
            )
        } else {
            cells.addAll(groupClassesList)
        }

        // postValue lets publish run from repository callbacks or other threads; when several
        // posts happen before the main thread runs, observers receive only the last list.
        gcCardsLiveData.postValue(cells)
    }

    /***
     * Observes the list of group classes from the repository and updates the LiveData
     * ***/
    fun getGroupClasses() {
        // Nothing happens when the repository returns no LiveData. On failure publish still runs,
        // showing the fixed sections with the current groupClassesList, before the error state is
        // posted.
        GCDetailRepository.getGroupClasses()?.apply {
            _groupClassesLiveData.removeSource(this)
            _groupClassesLiveData.addSource(this) {
                if (it.isSuccessful()) {
                    // Replaces the stored wraps with this emission; a null payload becomes an
                    // empty list, which updateGroupClassData treats as having no classes.
                    groupClassWrapList = it.data().orEmpty().toMutableList()
                    updateGroupClassData()
                } else {
                    publish()
                    _groupClassesLiveData.postValue(it.error().toFailureDataState())
                }
            }
        }
    }

    /**
     * Collects each class's first trainer id, loads that staff, and builds cells in
     * parseGroupClasses; the Success state is posted only from the block handed to fetchStaffData.
     */
    private fun updateGroupClassData() {
        // With no classes there is no staff to load, so an empty Success is posted and the landing
        // list is rebuilt with the no-data cell right away.
        if (groupClassWrapList.isEmpty()) {
            _groupClassesLiveData.postValue(DataState.Success(emptyList()))
            groupClassesList.clear()
            publish()
            return
        }
        val staffIdList = mutableSetOf<String>()
        groupClassWrapList.forEach {
            // Only the first trainer id per class is requested; classes without trainer ids add
            // nothing, and if none has one the block runs immediately.
            it.groupClass.trainer_ids?.getOrNull(0)?.apply {
                staffIdList.add(this)
            }
        }
        fetchStaffData(staffIdList) {
            _groupClassesLiveData.postValue(
                DataState.Success(
                    parseGroupClasses(),
                )
            )
        }
    }

    /***
     * Fetches staff data for the given ids and invokes the block once it is available
     * ***/
    private fun fetchStaffData(staffIdList: Set<String>, block: (Boolean) -> Unit) {
        // An empty id set runs the block at once on the caller's thread with false, skipping the
        // repository.
        if (staffIdList.isEmpty()) {
            block.invoke(false)
            return
        }
        // The LiveData is requested on the caller's thread; only attaching it moves to the main
        // dispatcher, because MediatorLiveData.addSource must run on the main thread.
        val staffListByIds = StaffRepository.getStaffListByIds(staffIdList.toList())

        launch(Dispatchers.Main) {
            _staffList.removeSource(staffListByIds)
            // Every emission of the staff LiveData is forwarded to this wrapper built around
            // block.
            val function = GroupClassViewModelFetchStaffDataClosure1x1x1(block)
            _staffList.addSource(staffListByIds) {
                function(it)
            }

        }
    }

    /**
     * Maps each class to one cell with the fixed flags true and 1.5f, marking only the last as
     * lastInSection: three classes give indices 0, 1 and 2 against lastIndex 2, so only the third
     * is marked. It stores the list and publishes before returning it.
     */
    private fun parseGroupClasses(): List<GroupClassCell> {
        groupClassesList = groupClassWrapList.mapIndexed { index, groupClassWrap ->
            GroupClassCell(
                groupClassWrap.id,
                groupClassWrap.groupClass.title, groupClassWrap.groupClass.type,
                groupClassWrap.groupClass.mode, groupClassWrap.groupClass.thumbnail,
                groupClassWrap.groupClass.duration, groupClassWrap.groupClass.trainer_ids?.toMutableList(),
                true, 1.5f, lastInSection = index == groupClassWrapList.lastIndex
            )
        }.toMutableList()
        publish()
        return groupClassesList
    }

    /***
     * Fetches group class by ID from firebase/local cache. Updates the live data
     * @param classId Id of the class to be fetched
     * ***/
    fun fetchGroupClassById(classId: String) {
        // A cache hit skips the remote source and goes straight to createCell, so
        // groupClassesByIdLiveData receives no value in that case.
        gcDetailWrap = GCDetailRepository.getLocalGCDetailsById(classId)
        if (gcDetailWrap == null) {
            // A null LiveData from the repository leaves the detail screen unchanged.
            val gcDetails = GCDetailRepository.getGCDetailsById(classId)
            gcDetails?.apply {

                _groupClassesByIdLiveData.removeSource(this)
                _groupClassesByIdLiveData.addSource(this) {
                    if (it.isSuccessful()) {
                        // The wrap is posted and then stored; createCell reads gcDetailWrap, so
                        // the assignment has to come before that call.
                        _groupClassesByIdLiveData.postValue(DataState.Success(data = it.data()) as DataState<GCDetailWrap>)
                        gcDetailWrap = it.data()
                        createCell()
                    } else {
                        _groupClassesByIdLiveData.postValue(it.error().toFailureDataState())
                    }
                }
            }
        } else {
            createCell()
        }
    }

    /**
     * Builds detail cells from gcDetailWrap and whatever staff and location are already loaded.
     * Missing pieces trigger loads whose callbacks may call this again, so it starts by clearing
     * mCellList to avoid stacking duplicates. With no detail wrap it posts an empty list.
     */
    internal fun createCell() {
        mCellList.clear()
        val selectedGC = gcDetailWrap?.groupClass
        selectedGC?.apply {
            mCellList.add(GcDetailImageBannerCell(thumbnail))
            mCellList.add(GcDetailTitleCell(title))
            // The staff cell appears only when the trainer enables trainer details; the name
            // prefers the per-trainer meta name over the staff record's own name.
            if (TrainerRepository.getTrainer()?.showGcTrainerDetails() == true) {
                if (staffWrap?.staff != null) {
                    val name =
                        staffWrap?.staff?.meta?.get(appPreference.trainerId)?.name
                            ?: staffWrap?.staff?.name
                    val imgUrl = staffWrap?.staff?.meta?.get(appPreference.trainerId)?.image
                    mCellList.add(
                        GcDetailStaffCell(
                            staffName = name,
                            staffImage = imgUrl
                        )
                    )
                } else {
                    // Without loaded staff, all of the class's trainer ids are requested and this
                    // pass adds no staff cell.
                    trainer_ids?.toSet()?.apply {
                        fetchStaffData(this, GroupClassViewModelCreateCellClosure1x2x1x1(selectedGC, this@GroupClassViewModel))
                    }
                }
            }
            // addTopPadding is true exactly when trainer details are hidden, including when there
            // is no trainer at all.
            mCellList.add(
                GcDetailInfoCell(
                    mode = mode, type = type,
                    subType = sub_type,
                    workoutType = workout_type,
                    duration = duration,
                    intensity = intensity,
                    bodyParts = body_parts,
                    equipments = equipments,
                    addTopPadding = TrainerRepository.getTrainer()
                        ?.showGcTrainerDetails() != true
                )
            )
            // The location cell appears only once an offline location is stored. Otherwise the
            // class's offline location id, or else its first listed location, is loaded, and that
            // load's success callback rebuilds the cells.
            gcLocationWrapOffline?.gcLocation?.let {
                mCellList.add(GcDetailLocationCell(it.mode, it.title, it.studio_name, it.gmap, it.address))
            } ?: run {
                (location_offline ?: locations?.getOrNull(0))?.let {
                    getGCLocationById(it)
                }
            }
            // Description and steps cells are skipped when their values are null or empty.
            if (!description.isNullOrEmpty()) {
                mCellList.add(GcDetailDescCell(description))
            }
            if (!steps.isNullOrEmpty()) {
                mCellList.add(GcDetailStepsCell(steps?.toMutableList()))
            }
        }
        mCellListLive.postValue(Event(mCellList))
    }

    /***
     * Fetches group class location by ID from local cache/firebase and if absent updates the LiveData
     * @param locationId Id of the location to be fetched
     * ***/
    fun getGCLocationById(locationId: String) {
        // Nothing happens when the repository returns no LiveData.
        val gcLocation = GCLocationRepository.getGCLocationById(locationId)
        gcLocation?.apply {
            _gcLocationLiveData.removeSource(this)
            _gcLocationLiveData.addSource(this) {
                if (it.isSuccessful()) {
                    _gcLocationLiveData.postValue(DataState.Success(data = it.data()) as DataState<GCLocationWrap>)
                    // A location whose mode is not OFFLINE, including one with no mode, is stored
                    // as the online location.
                    if (it.data()?.gcLocation?.mode == GCMode.OFFLINE.value) {
                        gcLocationWrapOffline = it.data()
                    } else {
                        gcLocationWrapOnline = it.data()
                    }
                    // Rebuilds the detail cells so a newly stored offline location shows up.
                    createCell()
                } else {
                    _gcLocationLiveData.postValue(it.error().toFailureDataState())
                }
            }
        }
    }

    /***
     * gets list of instance of certain group class ID from firebase/local cache.
     * @param classId Id of the class whose instance needs to be fetched
     * ***/
    fun getGCInstancesList(classId: String?) {
        // getIdToken(false) returns the cached token unless it has expired. Without a signed-in
        // user or a token value nothing is loaded and no state is posted, since only a success
        // listener is attached.
        if (TrainerRepository.getTrainer()?.isMindBodyEnabled() == true) {
            FirebaseAuth.getInstance().currentUser?.getIdToken(false)
                ?.addOnSuccessListener { it1 ->
                    it1.token?.apply {
                        getMindBodyInstanceList(this, classId)
                    }
                }
        } else {
            // The repository is cleared before the new class's instances are requested.
            GCInstanceRepository.clear()
            val gcInstanceList = GCInstanceRepository.getGCInstancesList(classId.orEmpty())
            gcInstanceList?.apply {
                _gcInstanceLiveData.removeSource(this)
                _gcInstanceLiveData.addSource(this) {
                    if (it.isSuccessful()) {
                        // A null payload becomes an empty list here while the posted state carries
                        // the payload as it came.
                        gcInstancesList = it.data()?.toMutableList() ?: mutableListOf()
                        _gcInstanceLiveData.postValue(DataState.Success(data = it.data()) as DataState<List<GCInstanceWrap>>)
                    } else {
                        _gcInstanceLiveData.postValue(it.error().toFailureDataState())
                    }
                }
            }
        }
    }

    /***
     * Loads instances from Mind Body. A null classId loads the upcoming instances,
     * otherwise the instances of the given class.
     * ***/
    private fun getMindBodyInstanceList(token: String, classId: String?) {
        // classId also selects the mode: null loads upcoming instances that are appended to
        // gcUpcomingInstancesList, non-null loads one class's instances that replace
        // gcInstancesList. The request carries today's date formatted as yyyyMMdd.
        launch {

            val instanceListAsync = mindBodyRepository.getInstanceListAsync(
                token,
                appPreference.trainerId,
                classId,
                DateHelper.getCurrentDate("yyyyMMdd")
            )

            // run turns the try into an expression, so every branch ends as a Result: Success with
            // body and status code, or Failure.
            val result = run {
                try {
                    val response = instanceListAsync.await()
                    if (response.isSuccessful) {
                        Result.Success(response.body(), response.code())
                    } else {
                        // The error body is read once and reused for three parse attempts; each
                        // attempt catches its own exception and yields null, so the next one still
                        // runs.
                        val errorBody = response.errorBody()?.source()?.readUtf8()
                        Timber.e(errorBody)
                        val moshi = Moshi.Builder()
                            .build()

                        val defaultErrorResponseJsonAdapter =
                            moshi.adapter(DefaultErrorResponse::class.java)
                        val message =
                            try {
                                defaultErrorResponseJsonAdapter.fromJson(errorBody)?.message
                            } catch (e: Exception) {
                                null
                            }

                        val dynamicErrorResponseAdapter =
                            moshi.adapter(DynamicErrorResponse::class.java)

                        val errorDynamicResponseAdapter =
                            try {
                                // Joins every message of every field: errors
                                // {"date":["invalid"],"id":["missing","bad"]} become "invalid,
                                // missing, bad".
                                dynamicErrorResponseAdapter.fromJson(errorBody)?.errors?.values?.flatten()
                                    ?.joinToString(", ")
                            } catch (e: Exception) {
                                null
                            }

                        val jsonApiErrorAdapter = moshi.adapter(JsonApiErrorResponse::class.java)
                        val errorBodyMap = try {
                            jsonApiErrorAdapter.fromJson(errorBody)
                        } catch (e: Exception) {
                            null
                        }
                        // JSON:API errors are used when present: each maps its source parameter,
                        // or "" when it has none, to its capitalized detail. associate keeps the
                        // later value when two errors share a key.
                        if (errorBodyMap?.errorList != null) {
                            val errorMap = errorBodyMap.errorList.associate {
                                val key = it.source?.parameter ?: ""
                                val value = it.detail.capitalize()
                                key to value
                            }
                            Result.Failure(
                                RequestException(
                                    response.code(),
                                    errorMap
                                )
                            )
                        } else {
                            // Otherwise one entry under the "" key holds the default message, else
                            // the joined dynamic errors, else an empty string.
                            Result.Failure(
                                RequestException(
                                    response.code(),
                                    mapOf("" to (message ?: errorDynamicResponseAdapter ?: ""))
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Connectivity exceptions are not logged, but they still become Failure, so
                    // callers handle them like any other error.
                    if (e !is UnknownHostException && e !is SocketException
                        && e !is SocketTimeoutException
                        && e !is TimeoutException && e !is ConnectException
                    ) {
                        Timber.tag("Network Request").e(e)
                    }
                    Result.Failure(e)
                }
            }

            when (result) {
                is Result.Success -> {

                    when (classId) {
                        null -> {

                            val body = result.body
                            // An empty or missing instance list sets the offset to -1; otherwise
                            // it grows by the count, so 0 becomes 20 after twenty instances. An
                            // empty response still posts Success with the existing accumulated
                            // list.
                            if (body?.instances.isNullOrEmpty()) {
                                mindbodyOffset = -1
                            } else {
                                mindbodyOffset += body?.instances?.size ?: 0
                            }
                            val upcomingList =
                                body?.instances?.map { GCInstanceWrap(it.id ?: "", "", it) }
                                    ?: arrayListOf()

                            // Posts the whole accumulated list, not just this response.
                            gcUpcomingInstancesList.addAll(upcomingList)
                            _gcUpcomingInstanceLiveData.postValue(DataState.Success(data = gcUpcomingInstancesList))
                        }

                        else -> {
                            val body = result.body
                            // Instance ids default to "" when Mind Body sends none; the second
                            // wrap argument is always "".
                            gcInstancesList =
                                body?.instances?.map { GCInstanceWrap(it.id ?: "", "", it) }
                                    ?.toMutableList()
                                    ?: mutableListOf()
                            _gcInstanceLiveData.postValue(DataState.Success(data = gcInstancesList))
                        }
                    }
                }

                is Result.Failure -> {
                    // Failures go to the same LiveData that a success would have fed, chosen by
                    // classId.
                    when (classId) {
                        null -> {
                            _gcUpcomingInstanceLiveData.postValue(result.toFailureDataState())
                        }

                        else -> {
                            _gcInstanceLiveData.postValue(result.toFailureDataState())
                        }
                    }
                }
            }
        }
    }

    /**
     * The Mind Body branch appends without clearing; the other branch clears the list first and
     * leaves the results to the source attached in init.
     */
    fun getUpcomingInstancesList() {
        if (TrainerRepository.getTrainer()?.isMindBodyEnabled() == true) {

            FirebaseAuth.getInstance().currentUser?.getIdToken(false)
                ?.addOnSuccessListener { it1 ->
                    it1.token?.apply {
                        getMindBodyInstanceList(this, null)
                    }
                }
        } else {
            gcUpcomingInstancesList.clear()
            GCInstanceRepository.getUpcomingInstancesList(UPCOMING_INSTANCE_LIMIT)
        }
    }

    /**
     * Groups instances into one header cell per calendar day, in the order each day first appears
     * in dataList, because mutableMapOf keeps insertion order. Each header holds that day's slots
     * sorted by a comparator, with the last one flagged. A null dataList yields an empty list.
     */
    fun parseGcInstanceData(
        dataList: List<GCInstanceWrap>?, selectedMode: String
    ): List<GroupClassSlotCell> {
        val cells = mutableListOf<GroupClassSlotCell>()
        val hashMap = mutableMapOf<String, MutableList<GroupClassSlotCell>>()
        dataList?.forEach {
            // The day key is the instance time parsed as UTC from yyyyMMddHHmm and reformatted
            // with the weekday, so two instances share a header only when this formatted text
            // matches.
            val headerDate =
                DateHelper.format(
                    DateHelper.getUTCDate(it.gcInstance.time, "yyyyMMddHHmm"),
                    "dd MMM yyyy EEEE"
                )
            val slots: Int
            val buffer: Int
            // Capacity is read for the selected mode; any mode other than ONLINE or OFFLINE gives
            // 0 slots and 0 buffer.
            if (selectedMode == GCMode.ONLINE.value) {
                slots = it.gcInstance.slots_online ?: 0
                buffer = it.gcInstance.buffer_online ?: 0
            } else if (selectedMode == GCMode.OFFLINE.value) {
                slots = it.gcInstance.slots_offline ?: 0
                buffer = it.gcInstance.buffer_offline ?: 0
            } else {
                slots = 0
                buffer = 0
            }

            // Only the first booking for this instance counts, and only when it was made in the
            // selected mode; a booking in the other mode leaves both status and bookingStatus to
            // the instance.
            val tempBooking = bookingList.firstOrNull { w -> w.booking.instanceId == it.id }
            var status: AppointmentStatus? = null
            if (tempBooking != null && tempBooking.booking.mode == selectedMode) {
                status = tempBooking.booking.getAppointmentStatus()
            }

            if (status == null) {
                // The status is computed on a copy with the selected mode set, so the instance
                // held in the source list keeps its own mode.
                status = it.gcInstance.copy()
                    .apply { mode = selectedMode }
                    .getAppointmentStatus()
            }
            val slotCell = GroupClassSlotCell(
                it.gcInstance.time,
                it.id, selectedMode, slots, buffer, false, true,
                bookingStatus = if (tempBooking?.booking?.mode == selectedMode) tempBooking.booking.status else null,
                status = status,
                users = it.gcInstance.users?.toMutableMap(),
            )
            if (hashMap.containsKey(headerDate)) {
                hashMap[headerDate]?.add(slotCell)
            } else {
                hashMap[headerDate] = mutableListOf(slotCell)
            }
        }

        // Example: instances on two days, three on the first and one on the second, give two
        // headers; in the first, the sorted slots at indices 0, 1 and 2 get isLast false, false
        // and true.
        hashMap.forEach { item ->
            val listSorted = item.value.sortedWith(GroupClassViewModelParseGcInstanceDataLambdaInlinedSortedByClosure36x1())
            listSorted.forEachIndexed { index, groupClassSlotCell ->
                groupClassSlotCell.isLast = index == item.value.size - 1
            }
            cells.add(
                GroupClassSlotCell(
                    item.key,
                    slotList = listSorted
                )
            )
        }
        return cells
    }

    /***
     * get list of User Booking from firebase/local cache . Update live data
     * ***/
    fun getMyGCBooking() {
        // Nothing happens when the repository returns no LiveData. Trainer ids from the bookings
        // are collected into a set before the staff lookup, and the callback object receives both
        // this view model and the emission.
        BookingRepository.getCurrentUserBookings()?.apply {
            _bookingLiveData.removeSource(this)
            _bookingLiveData.addSource(this) {
                if (it.isSuccessful()) {
                    val idList = mutableSetOf<String>()
                    it.data()?.forEach { trainerId ->
                        if (!trainerId.booking.trainer_id.isNullOrEmpty()) {
                            idList.add(trainerId.booking.trainer_id.toString())
                        }
                    }
                    fetchStaffData(idList, GroupClassViewModelGetMyGCBookingClosure1x1x2(this@GroupClassViewModel, it))
                } else {
                    _bookingLiveData.postValue(it.error().toFailureDataState())
                }
            }
        }
    }

    internal fun prepareBookingList(data: List<BookingWrap>?): MutableList<BookingWrap> {

        // Sorts with one comparator, drops bookings that are already over, sorts again with a
        // second comparator, then drops cancelled ones; a null input leaves bookingList empty.
        val list = data?.sortedWith(GroupClassViewModelPrepareBookingListInlinedSortedByDescendingClosure())
            ?.filter {
                // A booking without time keeps the current time as its base, so it passes the
                // filter whenever the added minutes are positive.
                val completionTime = Calendar.getInstance().apply {
                    it.booking.time?.toDate()?.let { date ->
                        time = date
                    }
                    // End time is start plus duration plus the configured end buffer, which
                    // defaults to 10 minutes; with no duration nothing is added, buffer included.
                    // A 10:00 start with 45 minutes and no configured buffer ends at 10:55, so the
                    // booking stays listed until then.
                    CalendarExtension.addField(
                        this, Calendar.MINUTE,
                        it.booking.duration?.let { duration ->
                            duration + (ConfigRepository.getAppConfig()?.videoInfo?.end_buffer
                                ?: 10)
                        } ?: 0
                    )
                }
                completionTime.time.after(Date())
            }?.sortedWith(GroupClassViewModelPrepareBookingListInlinedSortedByClosure())?.filter {
                it.booking.status != BookingStatus.CANCELLED.value
            }

        list?.forEach {
            var status = it.booking.status ?: ""

            // Only BOOKED bookings are reclassified: once their start has passed they become
            // COMPLETED when both client and trainer time flags are set and MISSED otherwise, and
            // before the start they stay BOOKED. Other statuses pass through unchanged, and a null
            // status becomes an empty string.
            if (it.booking.status == BookingStatus.BOOKED.value) {
                val classDate = it.booking.time?.toDate()

                status = if (classDate?.before(Date()) == true) {

                    if (it.booking.clientTime && it.booking.trainerTime) {
                        BookingStatus.COMPLETED.value
                    } else {
                        BookingStatus.MISSED.value
                    }
                } else {
                    BookingStatus.BOOKED.value
                }
            }

            // Writes into the booking objects themselves, so every holder of these wraps sees the
            // new status.
            it.booking.status = status

        }

        // Stored before publish, because publish reads bookingList to build the bookings row.
        bookingList = list?.toMutableList() ?: mutableListOf()
        publish()
        return bookingList

    }

    /**
     * Adds a date cell each time the formatted day differs from the previous instance's, then one
     * session cell per instance. Input in time order gives one header per day; otherwise a day can
     * get several headers.
     */
    fun parseUpcomingInstance(dataList: List<GCInstanceWrap>?): List<Cell> {
        val cells = mutableListOf<Cell>()
        var date = ""
        dataList?.forEachIndexed { index, it ->
            val startDate = DateHelper.getUTCDate(it.gcInstance.time, "yyyyMMddHHmm")
            var tempDate =
                DateHelper.format(
                    DateHelper.getUTCDate(it.gcInstance.time, "yyyyMMddHHmm"),
                    "dd MMM \u2022 EEEE"
                )
            if (date != tempDate) {
                date = tempDate
                cells.add(
                    UpcomingClassDateCell(
                        startDate.time, isFirst = index == 0
                    )
                )
            } else {
                tempDate = date
            }
            // An instance is matched to the user's booking by instanceId. Without a booking, or
            // for a group-classes booking, the trainer name and image come from the instance's
            // trainer in the staff cache; other providers show the trainer profile image and no
            // name.
            val bookingWrap = bookingList.firstOrNull { w -> w.booking.instanceId == it.id }
            var trainerName = ""
            var trainerImgUrl: String?
            if (bookingWrap == null || bookingWrap.booking.provider == "group-classes") {
                val staff =
                    StaffRepository.getStaffFromLocalList(it.gcInstance.trainer_id)
                trainerName = staff?.staff?.name ?: ""
                trainerImgUrl = staff?.staff?.meta?.get(appPreference.trainerId)?.image

            } else {
                trainerImgUrl =
                    TrainerRepository.getTrainer()?.trainer?.profile?.image
            }

            // instanceId always comes from the instance while classId prefers the booking's;
            // status likewise prefers the booking's and falls back to the instance's.
            // totalItemCount is 0 here, unlike the landing row.
            cells.add(
                AppointmentSessionDashCell(
                    0,
                    1,
                    bookingId = bookingWrap?.id ?: "",
                    classId = bookingWrap?.booking?.classId ?: it.gcInstance.class_id ?: "",
                    instanceId = it.id,
                    thumbnail = trainerImgUrl,
                    timerValue = "",
                    sessionName = it.gcInstance.title?.takeIf { it.isNotBlank() } ?: app.keyToString(
                        "videoCallTitle",
                        R.string.videoCallTitle
                    ),
                    time = startDate.time,
                    durationInMins = it.gcInstance.duration ?: 0,
                    trainerId = it.gcInstance.trainer_id,
                    trainerName = trainerName,
                    mode = bookingWrap?.booking?.mode,
                    status = bookingWrap?.booking?.getAppointmentStatus() ?: it.gcInstance.getAppointmentStatus(),
                    instanceMode = it.gcInstance.mode,
                    provider = bookingWrap?.booking?.provider.orEmpty(),
                    clientTime = bookingWrap?.booking?.clientTime ?: false,
                    trainerTime = bookingWrap?.booking?.trainerTime ?: false,
                    slotOffline = it.gcInstance.slots_offline ?: 0,
                    slotOnline = it.gcInstance.slots_online ?: 0,
                    bufferOffline = it.gcInstance.buffer_offline ?: 0,
                    bufferOnline = it.gcInstance.buffer_online ?: 0,
                    layoutMode = AppointmentCellMode.NoTimeAndImage,
                    cellType = AppointmentCellType.GcInstances,
                    aspect = dashboardConfig.smallAspect.toFloat(),
                    totalItemCount = 0,
                    cellIndex = index,
                    date = tempDate
                )
            )
        }
        // Marks the last session of each date group by its date text; sessions without date text
        // share the "" group.
        val sessionMap = hashMapOf<String, MutableList<AppointmentSessionDashCell>>()
        cells.filterIsInstance<AppointmentSessionDashCell>().forEach {
            sessionMap.getOrPut(it.date.orEmpty()) { mutableListOf() }.add(it)
        }
        sessionMap.forEach { (key, value) ->
            value.lastOrNull()?.isSectionLastItem = true
        }
        return cells
    }

    /**
     * Sends the registration to the groupClassRegisterUser function and maps the task to its
     * result data as a map. The uid is the part after the first colon of the stored user id when
     * there is one, otherwise the whole id: "abc:123" gives "123", "123" stays "123", and no id
     * gives "".
     */
    fun bookClass(instanceId: String, mode: String): Task<HashMap<String, Any>> {
        val packId = UserRepository.getCurrentUser()?.getActivePackId()
        val isCustomPack = UserRepository.getCurrentUser()?.isCustomPurchase()
        var data = hashMapOf<String, Any?>(
            "cid" to appPreference.trainerId,
            "instanceId" to instanceId,
            "uid" to (appPreference.userId?.split(":")?.getOrNull(1)
                ?: appPreference.userId ?: ""),
            "mode" to mode,
            "status" to "active",
            "purchasesJWT" to UserRepository.getCurrentUser()?.user?.purchasesJWT
        )

        // An active pack id wins; without one, a custom purchase flag of 1 sends "custom";
        // otherwise the payload has no packId key.
        if (!packId.isNullOrEmpty()) {
            data["packId"] = packId
        } else if (isCustomPack == 1) {
            data["packId"] = "custom"
        }

        return functions
            .getHttpsCallable("groupClassRegisterUser")
            .call(data)
            .continueWith { task ->
                task.result?.data as HashMap<String, Any>
            }
    }

    fun bookMindBodyClass(instanceId: String, mode: String) {
        // Does nothing without a signed-in user or a token value; on success the launched block
        // receives this view model, the token, the instance id and the mode.
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)
            ?.addOnSuccessListener { it1 ->
                it1.token?.apply {
                    launch(
                        block = GroupClassViewModelBookMindBodyClassClosure1x1x1(
                            this@GroupClassViewModel,
                            this,
                            instanceId,
                            mode
                        )
                    )

                }
            }
    }

    fun cancelClassBooking(instanceId: String): Task<HashMap<String, String>> {
        // Same cid, instanceId and uid payload as bookClass, without mode, status or pack, sent to
        // groupClassRemoveUser.
        val data = hashMapOf<String, Any?>(
            "cid" to appPreference.trainerId,
            "instanceId" to instanceId,
            "uid" to (appPreference.userId?.split(":")?.getOrNull(1)
                ?: appPreference.userId ?: "")
        )

        return functions
            .getHttpsCallable("groupClassRemoveUser")
            .call(data)
            .continueWith { task ->
                task.result?.data as HashMap<String, String>
            }
    }

    fun cancelMindBodyClassBooking(instanceId: String) {
        // Same token flow as bookMindBodyClass, without a mode.
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)
            ?.addOnSuccessListener { it1 ->
                it1.token?.apply {
                    launch(
                        block = GroupClassViewModelCancelMindBodyClassBookingClosure1x1x1(
                            this@GroupClassViewModel,
                            this,
                            instanceId
                        )
                    )

                }
            }

    }

    fun markAttendance(instanceId: String): Task<HashMap<String, Any>> {
        // Same three-field payload as cancelClassBooking, sent to groupClassMarkAttendance.
        val data = hashMapOf<String, Any?>(
            "cid" to appPreference.trainerId,
            "instanceId" to instanceId,
            "uid" to (appPreference.userId?.split(":")?.getOrNull(1)
                ?: appPreference.userId ?: "")
        )

        return functions
            .getHttpsCallable("groupClassMarkAttendance")
            .call(data)
            .continueWith { task ->
                task.result?.data as HashMap<String, Any>
            }
    }

    fun markAttendanceMindBodyClass(instanceId: String, mode: String?) {
        // mode may be null and is passed on unchanged to the launched block.
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)
            ?.addOnSuccessListener { it1 ->
                it1.token?.apply {
                    launch(
                        block = GroupClassViewModelMarkAttendanceMindBodyClassClosure1x1x1(
                            this@GroupClassViewModel,
                            this,
                            instanceId,
                            mode
                        )
                    )

                }
            }
    }

    /**
     * Ticks every 1000 ms, starting immediately, on the Timer's own thread, which is why every
     * update here uses postValue. Each tick refreshes the booking row in gcCardsLiveData's current
     * value; without such a row it only posts true.
     */
    fun startTimer() {
        if (timer != null) {
            timer?.cancel()
            timerLiveData.postValue(false)
        }
        timer = Timer()
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Reads the value from the timer thread, seeing whatever list was last delivered
                // on the main thread.
                gcCardsLiveData.value?.find { it is GcBookingHorizontalCell }
                    ?.let {
                        val cell = it as GcBookingHorizontalCell


                        // Status is recomputed from bookingList, NONE when the booking is gone.
                        // timerValue comes from the whole seconds until start: a start 90.5 s
                        // ahead gives 90, and the count turns negative once the start has passed.
                        // Cells that reach COMPLETED_WITH_BUFFER are dropped, and the filtered
                        // list replaces the row's cells.
                        cell.cells = cell.cells?.map { it1 ->
                            val statusBooking =
                                bookingList.firstOrNull { booking -> booking.id == it1.bookingId }
                                    ?.booking?.getAppointmentStatus(true)
                                    ?: AppointmentStatus.NONE
                            it1.status = statusBooking
                            val cal = Calendar.getInstance().apply {
                                timeInMillis = it1.time
                            }

                            it1.timerValue = getMinuteSecond(
                                ((cal.timeInMillis - Calendar.getInstance().timeInMillis) / 1000).toInt()
                            )

                            it1
                        }?.filter { cell ->
                            cell.status != AppointmentStatus.COMPLETED_WITH_BUFFER
                        }

                        // Every remaining cell's totalItemCount is set to the shortened row size.
                        cell.cells?.forEach { dashCell ->
                            dashCell.totalItemCount = cell.cells?.size ?: 0
                        }
                    }

                timerLiveData.postValue(true)
            }
        }, 0, 1_000
        )
    }

    fun cancelTimer() {
        // The timer stays in the field after cancelling; Timer.cancel may be called again, as
        // startTimer does.
        timer?.cancel()
        timerLiveData.postValue(false)
    }

    /**
     * Returns the booking's url when it is non-empty, then a non-empty custom link, then the
     * stored online location's url, then "". Example: url "" with custom_link null makes ifEmpty
     * yield null, so the chain falls through to the online location's url.
     */
    fun getOnlineLocationUrl(bookingCell: Booking?): String {
        return bookingCell?.url?.let {

            it.ifEmpty { bookingCell.custom_link?.let { if (it.isEmpty()) gcLocationWrapOnline?.gcLocation?.url else it } }
        } ?: bookingCell?.custom_link?.let { if (it.isEmpty()) gcLocationWrapOnline?.gcLocation?.url else it }
                ?: gcLocationWrapOnline?.gcLocation?.url
        ?: ""
    }
}
