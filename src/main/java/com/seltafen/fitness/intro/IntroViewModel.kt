/*
 * Builds the ordered card list for an intro page and keeps it current as data arrives. getCells
 * waits for the home templates, stores the first one in templatesWrap and runs makeCells.
 * makeCells reads that template together with the trainer, user, explore and pack data and
 * publishes the result into cellLD. Later arrivals patch that same cellLD: bookings through
 * addLiveSessionCell, packs through packsObserver, video links through VimeoObserver, and
 * onboarding through userName. fetchIntroPrograms must finish before a makeCells run for the
 * programs rail to appear. The FAQ, testimonial, transformation and read-more builders return
 * nothing until templatesWrap is set.
 */
package com.seltafen.fitness.intro

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap
import com.seltafen.fitness.R
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.getAppointmentStatus
import com.seltafen.fitness.modules.home.dashboard.AppointmentCellMode
import com.seltafen.fitness.modules.home.dashboard.AppointmentCellType
import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.modules.profile.utils.DurationType
import com.seltafen.fitness.modules.purchase.cell.PlanPurchaseCell
import com.seltafen.fitness.modules.purchase.viewmodel.PlanPurchaseViewModel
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
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OrderedCell
import com.seltafen.repository.api.repository.HomeExploreRepository
import com.seltafen.repository.api.repository.PaymentRepository
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.DEFAULT_BUFFER
import com.seltafen.repository.components.PackWrap
import com.seltafen.repository.components.TemplatesWrap
import com.seltafen.repository.core.BookingRepository
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.StaffRepository
import com.seltafen.repository.core.TemplatesRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.VimeoRepository
import com.seltafen.repository.data.BannerCTA
import com.seltafen.repository.data.CTAConfig
import com.seltafen.repository.data.ExploreDataItem
import com.seltafen.repository.data.ExploreSetting
import com.seltafen.repository.data.HomeRail
import com.seltafen.repository.data.Programs
import com.seltafen.repository.data.UserStateType
import com.seltafen.repository.data.vimeo.VimeoConfig
import com.seltafen.repository.model.explorehome.ExploreProgramListResponse
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.platform.data.domain.trainer.IFDTrainerRepo
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import com.squareup.moshi.Moshi
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Extends PlanPurchaseViewModel and uses its packList, packLiveData, getPackLiveData, loader, app
 * and launch for packs, loading state and coroutines.
 */
class IntroViewModel(
    app: Application,
    private val preference: AppPreference,
    private val paymentRepository: PaymentRepository,
    val exploreRepository: HomeExploreRepository
) : PlanPurchaseViewModel(app, preference, paymentRepository) {
    var screenWidth: Int = 0

    /**
     * Holds the first template of the latest successful templates load, or null before one
     * arrives. Every builder reads its layouts from here, so each builder yields no cells while it
     * is null.
     */
    private var templatesWrap: TemplatesWrap? = null

    /**
     * The one list the page renders. makeCells, addLiveSessionCell, packsObserver, userName and
     * VimeoObserver all read it and replace it. Each writer starts from its current value, so a
     * write still waiting in postValue can be missed by the next reader.
     */
    private val cellLD = MutableLiveData<List<OrderedCell>>()

    /**
     * The cells as last built; the page looks its header up in them.
     */
    val currentCells: List<OrderedCell> get() = cellLD.value.orEmpty()

    /**
     * Posted by userName with the profile name, or the email when the name is null or empty.
     */
    val userNameLD = MutableLiveData<String>()

    /**
     * makeCells adds a Vimeo config source here when no cached link exists. As a MediatorLiveData,
     * it only runs vimeoObserver while something observes the mediator itself.
     */
    val vimeoMediator = MediatorLiveData<Resource<VimeoConfig>>()
    /**
     * Receives packLiveData with packsObserver when makeCells needs packs and packList is still
     * empty. A view must observe it for packsObserver to run.
     */
    val packsMediator = MediatorLiveData<Resource<List<PackWrap>>>()

    /**
     * postForceBuy posts a pack id when exactly one pack is shown, or an empty string when there
     * are several.
     */
    val forceBuyLiveData = MutableLiveData<String>()

    /**
     * The explore settings last seen by checkExploreSettingsAndReload. A rebuild happens only when
     * the new settings differ from these.
     */
    var mExploreSettings: ExploreSetting? = null

    /**
     * Filled only when faqCells() is called, independently of the main card list.
     */
    val faqCells = MutableLiveData<List<Cell>>()

    val testimonialCells = MutableLiveData<List<Cell>>()

    val transformationCells = MutableLiveData<List<Cell>>()

    var selectedTestimonialItem: TestimonialItemCell? = null

    var selectedTransformationItem: TransformationItemCell? = null

    /**
     * The position in faqCells of an item to redraw. The value is -1 when the cell is not in the
     * list and null when faqCells has no value yet.
     */
    val updateCellIndex = MutableLiveData<Int>()

    var isForceBuyShown = false

    /**
     * Posted by introVideoReadMore as a heading and subheading pair.
     */
    val introVideoReadMoreLD = MutableLiveData<Pair<String, String>>()

    /**
     * One shared observer instance, used for every Vimeo source that makeCells adds to
     * vimeoMediator.
     */
    val vimeoObserver = VimeoObserver()

    /**
     * Set by fetchIntroPrograms on success and read by makeCells for the programs rail. While it
     * is non-null, fetchIntroPrograms makes no request.
     */
    var exploreDataItem: ExploreDataItem? = null

    /**
     * The switchMap body runs on the main thread for every templates emission. That lets makeCells
     * call setValue. The body returns cellLD whether or not the load succeeded, so a failed load
     * leaves the last list on screen.
     */
    fun getCells(): LiveData<List<OrderedCell>> {
        return TemplatesRepository.getHomeTemplates().switchMap {
            if (it.isSuccessful()) {
                it.data()?.let { templates ->
                    templatesWrap = templates.firstOrNull()
                    makeCells()
                }
            }
            cellLD
        }
    }

    /**
     * Returns null when the repository gives no bookings LiveData. Otherwise each successful
     * emission goes through addLiveSessionCell, which merges session cells into cellLD.
     */
    fun getBookings(): LiveData<List<OrderedCell>>? {
        return BookingRepository.getCurrentUserBookings()?.switchMap {
            if (it.isSuccessful()) {
                it.data()?.let { bookings ->
                    addLiveSessionCell(bookings)
                }
            }
            cellLD
        }
    }

    /**
     * Uses only the first FAQ layout. It keeps items whose enabled flag is true and whose question
     * and answer are both non-empty. An item with enabled null or a blank answer is dropped. With
     * no template, an empty list is still posted.
     */
    fun faqCells() {
            val list = ArrayList<Cell>()
            templatesWrap?.template?.templateLayouts?.firstOrNull {
                it.type == IntroType.FAQ.vlue
            }?.templateItems?.forEach {
                if (it.enabled == true) {
                    if (!it.question.isNullOrEmpty() && !it.answer.isNullOrEmpty()) {
                        list.add(FAQItemCell(it.question, it.answer, false))
                    }
                }
            }

            faqCells.postValue(list)

    }

    /**
     * indexOf compares by equality against the current faqCells list.
     */
    fun updateFaqItem(cell: Cell) = updateCellIndex.postValue(faqCells.value?.indexOf(cell))

    /**
     * Reads the first TESTIMONIALS layout and keeps items with enabled == true. When exactly one
     * cell is left, it is marked fillWidth so it can span the rail.
     */
    private fun buildTestimonialCells(): List<Cell> {
        val list = ArrayList<Cell>()
        templatesWrap?.template?.templateLayouts?.firstOrNull {
            it.type == IntroType.TESTIMONIALS.vlue
        }?.templateItems?.forEach {
            if (it.enabled == true) {
                list.add(
                    TestimonialItemCell(
                        it.testimonial,
                        it.userProfile?.url,
                        it.user_name,
                        it.instagramHandle,
                        it.userTitle
                    )
                )
            }

        }
        // Only a list of exactly one gets fillWidth; zero or two or more leave the flag untouched.
        if (list.size == 1) {
            (list.firstOrNull() as? TestimonialItemCell)?.fillWidth = true
        }
        return list
    }

    fun testimonialCells() {
            testimonialCells.postValue(buildTestimonialCells())
    }

    /**
     * Same pattern as the testimonials builder, applied to the first TRANSFORMATION layout,
     * including the fillWidth flag for a single cell.
     */
    private fun buildTransformationCells(): List<Cell> {
        val list = ArrayList<Cell>()
        templatesWrap?.template?.templateLayouts?.firstOrNull {
            it.type == IntroType.TRANSFORMATION.vlue
        }?.templateItems?.forEach {
            if (it.enabled == true) {
                list.add(
                    TransformationItemCell(
                        it.description,
                        it.title,
                        it.userProfilePic?.url,
                        it.userName,
                        it.instagramLink,
                        it.userTitle,
                        it.images
                    )
                )
            }

        }
        if (list.size == 1) {
            (list.firstOrNull() as? TransformationItemCell)?.fillWidth = true
        }
        return list
    }

    fun transformationCells() {
        transformationCells.postValue(buildTransformationCells())
    }

    fun userName(): LiveData<String> {
        return UserRepository.current.switchMap {
            if (it.isSuccessful()) {
                var name = it.data()?.user?.profile?.name
                if (name.isNullOrEmpty()) {
                    name = it.data()?.user?.profile?.email
                }

                userNameLD.postValue(name)

                if (it.data()?.user?.isOnboardingComplete == true) {
                    // Only the first matching onboarding card is removed. If cellLD is still
                    // empty, nothing changes, and makeCells will skip the card later on its own.
                    val item = cellLD.value?.filterIsInstance<IntroItemCell>()
                        ?.filter { it.type == IntroType.COMPLETE_ONBOARDING }
                        ?.getOrNull(0)

                    item?.let {
                        val list = cellLD.value?.toMutableList()
                        list?.removeAt(list.indexOf(item))
                        cellLD.postValue(list)
                    }
                }
            }
            userNameLD
        }
    }

    /**
     * Returns null when there is no VIDEO layout. A disabled layout posts nothing. Missing heading
     * or subheading texts are posted as empty strings.
     */
    fun introVideoReadMore(): Unit? =
        templatesWrap?.template?.templateLayouts?.firstOrNull {
            it.type == IntroType.VIDEO.vlue
        }?.let {
            if (it.enabled == true) introVideoReadMoreLD.postValue(
                Pair(
                    it.heading ?: "",
                    it.subHeading ?: ""
                )
            )
        }

    /**
     * Rebuilds the whole list on each call; the order on screen comes from the final sort by
     * IntroCardOrder, not from the order of adds. Each section looks up only the first layout of
     * its type. Sections that depend on packs or Vimeo links may add placeholder work, finished
     * later by packsObserver and VimeoObserver.
     */
    private fun makeCells() {
        // Fallback header built from the trainer's landing page texts. It is added when the title
        // or the subtitle is non-empty, and is skipped entirely when there is no trainer.
        fun trainerTitleAndSubtitle(list: ArrayList<OrderedCell>) {
            TrainerRepository.trainer?.trainer?.let {
                if (!it.landingPageInfo?.splashTitleLocalized.isNullOrEmpty() ||
                    !it.landingPageInfo?.splashSubTitleLocalized.isNullOrEmpty()) {
                    list.add(
                        IntroHeaderCell(
                            IntroCardOrder.HEADER.order,
                            it.landingPageInfo?.splashTitleLocalized,
                            it.landingPageInfo?.splashSubTitleLocalized
                        )
                    )
                }
            }
        }

        val list = ArrayList<OrderedCell>()

        // With no HERO_SLIDER layout at all, no header is added, not even the trainer fallback.
        // The fallback runs only when the layout exists but is disabled or has no usable item.
        templatesWrap?.template?.templateLayouts?.firstOrNull {
            it.type == IntroType.HERO_SLIDER.vlue
        }?.let { first ->
            if (first.enabled == true) {
                // An item qualifies when it is enabled and has a heading, a subheading, or the
                // layout has at least one image with a non-empty url. Example: an item with an
                // empty heading and subheading still qualifies when the layout has one image whose
                // url is set.
                val item = first.templateItems?.firstOrNull {
                    it.enabled == true && (!it.heading.isNullOrEmpty() || !it.subHeading.isNullOrEmpty() || !first.imageUrls
                        ?.filterNot { media -> media.url.isNullOrEmpty() }
                        .isNullOrEmpty())
                }
                item?.run {
                    val bannerCta: BannerCTA? =
                        templatesWrap?.template?.introHomeConfig?.bannerCta

                    list.add(
                        IntroHeaderCell(
                            IntroCardOrder.HEADER.order,
                            heading,
                            subHeading,
                            first.imageUrls?.filterNot { media -> media.url.isNullOrEmpty() },
                            title = bannerCta?.getButtonTitle(),
                            link = bannerCta?.link,
                        )
                    )
                } ?: kotlin.run {
                    trainerTitleAndSubtitle(list)
                }
            } else {
                trainerTitleAndSubtitle(list)
            }

        }


        // For videoType "video", the first template media item is used. Any other type treats
        // videoUrl as a Vimeo address, and its last path segment becomes the lookup key.
        templatesWrap?.template?.templateLayouts?.firstOrNull {
            it.type == IntroType.VIDEO.vlue
        }?.let {
            if (it.enabled == true) {
                if (it.videoType == "video") {

                    val item = templatesWrap?.template?.media?.firstOrNull()

                    item?.run {
                        // The layout's own thumbnail wins when its url is non-empty. Otherwise the
                        // media item's thumbnailUrl is used.
                        val thumb = if (it.thumbnail?.url.isNullOrEmpty()) {
                            this.thumbnailUrl
                        } else {
                            it.thumbnail?.url
                        }
                        list.add(
                            IntroVideoCell(
                                IntroCardOrder.VIDEO_CARD.order,
                                it,
                                url = url,
                                thumbnail = thumb
                            )
                        )
                    } ?: list.add(IntroVideoCell(IntroCardOrder.VIDEO_CARD.order, it, null, null))

                } else {
                    val key = Uri.parse(it.videoUrl)?.lastPathSegment
                    key?.let { key ->
                        val cachedLink = VimeoRepository.getCachedLink(key)
                        // A cached link is used at once. Without one, a config source is added to
                        // vimeoMediator and a cell with the raw videoUrl is shown; vimeoObserver
                        // later replaces its url.
                        cachedLink?.apply {
                            list.add(IntroVideoCell(IntroCardOrder.VIDEO_CARD.order, it,
                                this))
                        } ?: kotlin.run {
                            vimeoMediator.addSource(VimeoRepository.getVimeoConfig(key), vimeoObserver)
                            list.add(
                                IntroVideoCell(IntroCardOrder.VIDEO_CARD.order, it, it.videoUrl, thumbnail = it.thumbnail?.url)
                            )
                        }
                    } ?: kotlin.run {
                        list.add(
                            IntroVideoCell(
                                IntroCardOrder.VIDEO_CARD.order,
                                it,
                                it.videoUrl,
                                it.thumbnail?.url
                            )
                        )
                    }
                }
            }
        }

        // The about-me title and card are both added only when the layout is enabled and a trainer
        // is loaded.
        templatesWrap?.template?.templateLayouts?.firstOrNull {
            it.type == IntroType.ABOUT_ME.vlue
        }?.let {
            if (it.enabled == true) {
                TrainerRepository.trainer?.trainer?.let { trainer ->
                    list.add(
                        IntroTitleCell(
                            IntroCardOrder.ABOUT_ME_TITLE.order,
                            app.applicationContext.keyToString(
                                "aboutMe",
                                R.string.aboutMe
                            )
                        )
                    )
                    // The layout name is used when non-empty, then the layout heading, then the
                    // trainer's profile name. An empty but non-null heading is kept as "", so it
                    // does not fall through to the profile name.
                    val heading = if (!it.name.isNullOrEmpty()) {
                        it.name
                    } else it.heading ?: trainer.profile?.name

                    // A subheading of "" stays "" here, because ?: only replaces null. Only a null
                    // subheading falls back to the trainer's about text.
                    val subHeading = if (!it.subHeading.isNullOrEmpty()) {
                        it.subHeading
                    } else it.subHeading ?: trainer.profile?.about

                    val image = it.templateItems?.getOrNull(0)?.url

                    list.add(
                        IntroAboutMeCell(
                            IntroCardOrder.ABOUT_ME.order,
                            heading,
                            subHeading,
                            image
                        )
                    )
                }


            }
        }

        templatesWrap?.template?.templateLayouts?.firstOrNull {
            it.type == IntroType.ABOUT_ME.vlue
        }

        // Set when the plans branch adds its explore-plans card, so the fallback further down does
        // not add a second one.
        var explorePlansAdded = false

        TrainerRepository.trainer?.trainer?.let {
            val railType = UserRepository.getCurrentUser()?.getExploreHomeRailType()
            // Plans need Android payments v2 on, a homePlanType other than "none", and a rail type
            // that is unset, PLANS or BOTH. An EXPLORE_PLAN layout must also exist; its enabled
            // flag is not checked.
            if (it.payment_enabled_android_v2 == true && it.homePlanType != "none" && (railType == null || railType == HomeRail.PLANS.getValue() || railType == HomeRail.BOTH.getValue())) {

                templatesWrap?.template?.templateLayouts?.firstOrNull { layout ->
                    layout.type == IntroType.EXPLORE_PLAN.vlue
                }?.let { explorePlanLayout ->
                    list.add(
                        IntroTitleCell(
                            IntroCardOrder.PLAN_PACKS_TITLE.order,
                            explorePlanLayout.heading ?: ""
                        )
                    )

                    // With no packs loaded yet, the rail is built later by packsObserver after
                    // packLiveData emits. Until then only the title and the explore-plans card
                    // appear.
                    if (packList.isEmpty()) {
                        getPackLiveData()
                        packsMediator.addSource(packLiveData, packsObserver)
                    } else {

                        list.removeAll { it is IntroPacksCell }

                        // Example: with homePlanType "featured" and packs A (featured) and B (not
                        // featured), only A is kept. Being the only pack, A then gets fillWidth.
                        val featuredOnly = TrainerRepository.trainer?.trainer?.homePlanType == "featured"

                        IntroPacksCell(
                            IntroCardOrder.PLAN_PACKS_RAIL.order,
                            packList.filterIsInstance(PlanPurchaseCell::class.java)
                                .filter { featuredOnly.not() || it.packWrap.pack.featured == true }
                        ).also { cell ->
                            if (cell.packs.size == 1) {
                                cell.packs.first().fillWidth = true
                            }
                            list.add(cell)
                            postForceBuy(cell)
                        }

                    }

                    list.add(
                        IntroItemCell(
                            IntroCardOrder.EXPLORE_PLANS.order,
                            IntroType.EXPLORE_PLAN,
                            null,
                            title = app.getString(
                                R.string.explorePlansTitle
                            )
                        )
                    )
                    explorePlansAdded = true
                }
            }

            // The programs rail needs a loaded exploreDataItem with at least one item and a rail
            // type of PROGRAMS or BOTH. Unlike the plans check, a null rail type is excluded here.
            // It also needs a trainer, since it sits inside that block.
            exploreDataItem?.items?.takeIf { it.any() }?.run {
                if (railType == HomeRail.PROGRAMS.getValue() || railType == HomeRail.BOTH.getValue()) {
                    val programs: Programs? =
                        templatesWrap?.template?.introHomeConfig?.programs
                    val headingText = programs?.getHeadingText()
                        ?: app.getString(R.string.trainWithMe)

                    list.add(
                        IntroTitleCell(
                            IntroCardOrder.PROGRAMS_TITLE.order,
                            headingText
                        )
                    )
                    val exploreHomeTrialWoCtaConfig: CTAConfig? =
                        UserRepository.getCurrentUser()?.getExploreHomeTrialWoCtaConfig()
                    list.add(
                        IntroProgramsCell(
                            IntroCardOrder.PROGRAMS_RAIL.order,
                            this.map {
                                // A missing duration becomes 0 and a missing type becomes "",
                                // which makes getDuration return "".
                                val duration =
                                    getDuration(it.duration ?: 0, it.durationType ?: "")

                                IntroProgramsItemCell(
                                    it.id,
                                    it.title,
                                    duration, it.desc,
                                    it.thumbnail, it,
                                    this.size == 1,
                                    exploreDataItem?.packs,
                                    exploreDataItem?.isLocked() == true
                                )
                            },
                            exploreHomeTrialWoCtaConfig?.link,
                            exploreHomeTrialWoCtaConfig?.getCtaTitleLocalized()
                        )
                    )
                }
            }
        }

        // Fallback card for trainers with payments on whose plan conditions above were not met.
        // Its title goes through keyToString, while the plans branch calls getString directly.
        TrainerRepository.trainer?.trainer?.payment_enabled_android_v2?.run {
            if (this && !explorePlansAdded) {
                list.add(
                    IntroItemCell(
                        IntroCardOrder.EXPLORE_PLANS.order,
                        IntroType.EXPLORE_PLAN,
                        null,
                        title = app.keyToString(
                            "explorePlans",
                            R.string.explorePlansTitle
                        )
                    )
                )
            }
        }

        // Added unless onboarding is known to be complete, so it also appears when there is no
        // user.
        if (UserRepository.getCurrentUser()?.user?.isOnboardingComplete != true) {
            list.add(
                IntroItemCell(
                    IntroCardOrder.COMPLETE_PROFILE.order,
                    IntroType.COMPLETE_ONBOARDING,
                    null,
                    title = app.keyToString(
                        "completeOnboarding",
                        R.string.completeProfile
                    )
                )
            )

        }

        // connected to trainer section
        cellLD.value?.firstOrNull { it is AppointmentSessionDashCell }?.run {
            // Carries over at most the first session cell from the previous list. The full set
            // comes back only when addLiveSessionCell runs again.
            list.add(this)
        } ?: kotlin.run {
            list.add(connectTrainerCell())
        }

        templatesWrap?.template?.templateLayouts?.firstOrNull {
            it.type == IntroType.TRANSFORMATION.vlue
        }?.let {
            if (it.enabled == true) {

                val transformationCells = buildTransformationCells()

                // Title and rail are skipped together when no enabled items exist, so no empty
                // section header is shown.
                if (transformationCells.isNotEmpty()) {
                    list.add(
                        IntroTitleCell(
                            IntroCardOrder.TRANSFORMATIONS_TITLE.order,
                            app.getString(
                                R.string.transformationStories
                            ), showSeeAll = true
                        )
                    )
                    list.add(
                        TransformationRailCell(
                            IntroCardOrder.TRANSFORMATIONS_RAIL.order,
                            transformationCells,
                            transformationCells.size == 1
                        )
                    )
                }
            }
        }

        templatesWrap?.template?.templateLayouts?.firstOrNull {
            it.type == IntroType.TESTIMONIALS.vlue
        }?.let {
            if (it.enabled == true) {
                val testimonialCells = buildTestimonialCells()

                if (testimonialCells.isNotEmpty()) {
                    list.add(
                        IntroTitleCell(
                            IntroCardOrder.TESTIMONIALS_TITLE.order,
                            app.getString(
                                R.string.testimonials
                            ), showSeeAll = true
                        )
                    )

                    list.add(
                        TestimonialRailCell(
                            IntroCardOrder.TESTIMONIALS_RAIL.order,
                            testimonialCells,
                            testimonialCells.size == 1
                        )
                    )
                }
            }
        }

        templatesWrap?.template?.templateLayouts?.firstOrNull {
            it.type == IntroType.FAQ.vlue
        }?.let {
            if (it.enabled == true) {
                list.add(
                    IntroItemCell(
                        IntroCardOrder.FAQ.order,
                        IntroType.FAQ,
                        null,
                        title = app.getString(R.string.faqs)
                    )
                )
            }
        }


        // The "More" title appears only above FAQ or complete-profile cards. Example: onboarding
        // already complete and no enabled FAQ layout means no title.
        if (list.any { it is IntroItemCell && (it.order == IntroCardOrder.FAQ.order || it.order == IntroCardOrder.COMPLETE_PROFILE.order) }) {
            list.add(
                IntroTitleCell(
                    IntroCardOrder.MORE_TITLE.order,
                    app.getString(
                        R.string.moreSectionTitle
                    ).capitalize()
                )
            )
        }


        // On rebuilds, any connect cell is dropped when a session cell is present. The first build
        // just sorts. sortedBy is stable, so cells with equal order keep the order in which they
        // were added.
        cellLD.value?.takeIf { it.any() }?.run {

            cellLD.setValue(list.apply {
                if (find { it is AppointmentSessionDashCell } != null) {
                    val index = indexOfFirst { it is IntroConnectCell }
                    if (index > -1) {
                        removeAt(index)
                    }
                }

            }.sortedBy { it.order })

        } ?: kotlin.run {
            cellLD.setValue(list.sortedBy { it.order })
        }
    }

    /**
     * Hides the loader for every state, but only Success changes the list. It removes the existing
     * packs rail, builds a new one with the same featured filter, and re-sorts. Its setValue is
     * safe because LiveData observers run on the main thread.
     */
    private val packsObserver = Observer<DataState<List<Cell>>> {
        loader.postValue(Event(false))

        when (it) {
            is DataState.Success -> {
                val updatedList = arrayListOf<OrderedCell>()
                updatedList.addAll(cellLD.value ?: listOf())

                updatedList.find { it is IntroPacksCell }
                    ?.apply { updatedList.remove(this) }

                val featuredOnly = TrainerRepository.trainer?.trainer?.homePlanType == "featured"

                IntroPacksCell(
                    IntroCardOrder.PLAN_PACKS_RAIL.order,
                    it.data.filterIsInstance(PlanPurchaseCell::class.java).filter {
                        featuredOnly.not() || it.packWrap.pack.featured == true
                    }
                ).also { cell ->
                    if (cell.packs.size == 1) {
                        cell.packs.first().fillWidth = true
                    }
                    updatedList.add(cell)
                    postForceBuy(cell)
                }


                if (updatedList.size > 1) {
                    updatedList.sortBy { it.order }
                }

                cellLD.value = updatedList
            }
            else -> {}
        }
    }

    /**
     * Turns a day count into a plural label. Days are used as-is. Weeks use duration / 7, so 14
     * gives 2. Months use duration / 30 and switch to years when that count is a multiple of 12:
     * 90 gives 3 months, 720 gives 2 years. A month duration under 30 gives 0, which also takes
     * the years branch as 0 years.
     */
    private fun getDuration(duration: Int, durationType: String): String {
        return if (durationType == DurationType.DAYS.value) {
            app.resources.getQuantityString(
                R.plurals.day_data_plurals, duration, "" + duration
            )
        } else if (durationType == DurationType.WEEK.value) {
            app.resources.getQuantityString(
                R.plurals.week_data_plurals, duration / 7, "" + duration / 7
            )
        } else if (durationType == DurationType.MONTH.value) {

            if (duration / 30 % 12 == 0) {
                app.resources.getQuantityString(
                    R.plurals.year_data_plurals, duration / 30 / 12, "" + (duration / 30 / 12)
                )
            } else {
                app.resources.getQuantityString(
                    R.plurals.month_data_plurals, duration / 30, "" + duration / 30
                )
            }
        } else {
            ""
        }
    }

    /**
     * Returns the first session cell in the current list, or null.
     */
    fun getSessionCell() = cellLD.value?.filterIsInstance(AppointmentSessionDashCell::class.java)
        ?.getOrNull(0)

    /**
     * True when the trainer offers a free intro, or when the user has finished onboarding.
     */
    fun isBookingFree() =
        TrainerRepository.trainer?.trainer?.run {
            features?.introFree == true
        } == true || UserRepository.getCurrentUser()?.user?.isOnboardingComplete == true

    /**
     * Posts nothing unless the trainer has forceBuy on and at least one pack is shown. With one
     * pack, its id is posted, which may be null. With several, an empty string is posted.
     */
    private fun postForceBuy(cell: IntroPacksCell) {
        val postValue =
            TrainerRepository.trainer?.trainer?.features?.forceBuy == true && cell.packs.isNotEmpty()
        if (postValue) {
            val packId = if (cell.packs.size == 1) {
                cell.packs.firstOrNull()?.packWrap?.id
            } else ""

            forceBuyLiveData.postValue(packId)
        }
    }

    private fun connectTrainerCell(): IntroConnectCell {
        val trainer = TrainerRepository.trainer?.trainer

        // Video connect needs video_calling true and an introCall count above zero. A missing
        // trainer or missing features gives false.
        val connectableOnVideoCall =
            trainer?.features?.run { video_calling == true && (introCall ?: 0) > 0 } ?: false

        return if (connectableOnVideoCall) {
            IntroConnectCell(
                IntroCardOrder.CONNECT_TO_TRAINER.order,
                true
            )

        } else {
            IntroConnectCell(
                IntroCardOrder.CONNECT_TO_TRAINER.order,
                connectableOnVideoCall
            )
        }
    }

    /**
     * Keeps bookings that fall on today and have not yet passed their start time plus duration
     * plus buffer. These become dashboard session cells in cellLD, replacing any earlier ones. The
     * connect-to-trainer card is removed while any session is live, and restored when none is.
     */
    private fun addLiveSessionCell(bookingWraps: List<BookingWrap>) {
        val itemCells = mutableListOf<AppointmentSessionDashCell>()
        bookingWraps.forEachIndexed { index, bookingWrap ->

            // check if session is in-progress
            val startTime: Calendar = Calendar.getInstance()
            // A booking without a time is treated as starting now.
            startTime.time = bookingWrap.booking.time?.toDate() ?: Date()

            val currentTime = Calendar.getInstance()
            with(CalendarExtension) {
                currentTime.setField(
                    Calendar.HOUR_OF_DAY,
                    Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                ).setField(Calendar.MINUTE, Calendar.getInstance().get(Calendar.MINUTE))
                    .setField(Calendar.SECOND, Calendar.getInstance().get(Calendar.SECOND))
            }

            var isToday = DateHelper.isDateSame(startTime, currentTime)

            // Adding end buffer time to booking session duration
            with(CalendarExtension) { startTime.addField(
                Calendar.MINUTE, (bookingWrap.booking.duration ?: 0) +
                        (ConfigRepository.appConfig?.videoInfo?.end_buffer ?: DEFAULT_BUFFER)
            ) }


            // For a booking on the current day, isToday then becomes "not yet past the end of
            // the buffered session".
            if (isToday) {
                // Example: a 10:00 booking that lasts 45 minutes with a 15-minute buffer moves
                // startTime to 11:00. It is kept at 10:50 and dropped at 11:05.
                isToday = currentTime.time.before(startTime.time)
            }


            if (isToday) {
                var name: String
                val image: String?

                if (bookingWrap.booking.provider == "group-classes") {
                    // For group classes, the name and image come from the staff entry of the
                    // booking's trainer. The image is read from that entry's meta under the app's
                    // trainerId.
                    name = StaffRepository.getStaffFromLocalList(bookingWrap.booking.trainer_id)?.staff?.name
                        ?: ""
                    image = StaffRepository.getStaffFromLocalList(bookingWrap.booking.trainer_id)
                        ?.staff?.meta?.get(preference.trainerId)?.image
                } else {
                    val trainerId = UserRepository.getCurrentUser()?.user?.trainer_id

                    // For other providers, the trainer name is left empty. The image tries the
                    // user's trainer staff meta, then the trainer profile image, then "".
                    name = ""
                    image = StaffRepository.getStaffFromLocalList(trainerId)
                        ?.staff?.meta?.get(preference.trainerId)?.image
                        ?: TrainerRepository.trainer?.trainer?.profile?.image
                        ?: ""
                }
                // totalItemCount counts every booking passed in, including ones filtered out
                // above. cellIndex is the booking's position in that input list.
                itemCells.add(
                    AppointmentSessionDashCell(
                        sectionOrder = IntroCardOrder.APPOINTMENT.order,
                        intraSectionOrder = 1,
                        bookingId = bookingWrap.id,
                        time = bookingWrap.booking.time?.toDate()?.time ?: 0,
                        timerValue = "",
                        sessionName = bookingWrap.booking.title?.takeIf { it.isNotBlank() }
                            ?: app.keyToString(
                                "videoCallTitle",
                                R.string.videoCallTitle
                            ),
                        durationInMins = bookingWrap.booking.duration ?: 0,
                        thumbnail = image,
                        trainerName = name,
                        trainerId = bookingWrap.booking.trainer_id,
                        mode = bookingWrap.booking.mode,
                        classId = bookingWrap.booking.classId ?: "",
                        instanceId = bookingWrap.booking.instanceId ?: "",
                        provider = bookingWrap.booking.provider ?: "",
                        status = bookingWrap.booking.getAppointmentStatus(
                            true
                        ),
                        layoutMode = AppointmentCellMode.NoTimeAndImage,
                        cellType = AppointmentCellType.Dashboard_Vertical,
                        aspect = getDashboardConfig().smallAspect.toFloat(),
                        totalItemCount = bookingWraps.size,
                        cellIndex = index
                    )
                )
            }
        }

        // Cells are sorted by start time, earliest first, when there are several.
        val sessionCells = if (itemCells.size > 1) {
            itemCells.sortedBy { it.time }.toMutableList()
        } else itemCells

        (cellLD.value?.toMutableList() ?: mutableListOf()).apply {
            // remove live session/s if already present
            removeAll { it is AppointmentSessionDashCell }
            // adding new session/s
            addAll(sessionCells)

            if (sessionCells.any()) {
                // removing the connect to trainer cell,when any session is live
                val connectCell = indexOfFirst { it is IntroConnectCell }
                if (connectCell > -1) {
                    removeAt(connectCell)
                }
            } else {
                if (find { it is IntroConnectCell } == null) {
                    add(connectTrainerCell())
                }
            }

            // setValue requires the main thread. This method is only reached from getBookings'
            // switchMap, which runs there.
            cellLD.setValue(sortedBy { it.order })
        }
    }

    fun onUserUpdate() = checkExploreSettingsAndReload()

    fun onTrainerUpdate() = checkExploreSettingsAndReload()

    /**
     * A user override takes precedence over the trainer's explore settings. The cells are rebuilt
     * only when the settings changed and a non-empty list already exists. Otherwise the new
     * settings are just recorded, and the first build picks them up.
     */
    private fun checkExploreSettingsAndReload() {
        val settings = UserRepository.getCurrentUser()?.user?.overrides?.explore_settings
            ?: TrainerRepository.trainer?.trainer?.explore_settings

        if (mExploreSettings != settings) {
            mExploreSettings = settings
            if (cellLD.value.takeIf { !it.isNullOrEmpty() } != null) {
                makeCells()
            }
        }
    }

    private fun getDashboardConfig(): DashboardConfig {
        // Without today's dashboard config for this trainer, DashboardConfig(true) is used, and
        // its smallAspect sizes the session cells.
        return (Repo.get() as IFDTrainerRepo).getTrainer(preference.trainerId)?.state?.dashboardConfigToday
            ?: DashboardConfig(true)
    }

    /**
     * Shows the loader, requests a Firebase ID token without forcing a refresh, and hands the
     * token to the private overload. A token failure only hides the loader.
     */
    fun fetchIntroPrograms() {

        // Once data is loaded, later calls just clear the loader and make no request.
        if (exploreDataItem != null) {
            loader.postValue(Event(false))
            return
        }

        loader.postValue(Event(true))

        FirebaseAuth.getInstance().currentUser?.apply {

            getIdToken(false).addOnSuccessListener {
                it.token?.let { fetchIntroPrograms(it) }

            }.addOnFailureListener {
                loader.postValue(Event(false))
            }

        }
    }

    private fun fetchIntroPrograms(token: String) {
        launch {
            // A user with no known state is sent as LEAD.
            val state = UserRepository.getCurrentUser()?.userType() ?: UserStateType.LEAD
            val activePackId = UserRepository.getCurrentUser()?.getActivePackId()
            val customPurchase = UserRepository.getCurrentUser()?.isCustomPurchase()
            val request = exploreRepository.getScheduleProgramList(
                token,
                preference.trainerId,
                state.value,
                activePackId,
                customPurchase
            )

            // Turns the response into a Result. A successful response keeps its body and code. An
            // error response is parsed against three error formats, and any exception becomes a
            // Failure.
            val result: Result<ExploreProgramListResponse?> = try {

                val response = request.await()

                if (response.isSuccessful) {
                    Result.Success(
                        response.body(),
                        response.code()
                    )
                } else {
                    // The error body can only be read once, so the string read here is reused by
                    // all three parsers.
                    val responseBody = response.errorBody()?.source()?.readUtf8()

                    Timber.e(responseBody)
                    val moshi = Moshi.Builder().build()
                    // Each parse attempt is wrapped on its own. A body that does not match a
                    // format gives null instead of an exception.
                    val defaultErrorResponse = try {
                        moshi.adapter(DefaultErrorResponse::class.java)
                            .fromJson(responseBody)
                    } catch (e: Exception) {
                        null
                    }

                    val dynamicErrorResponse = try {
                        moshi.adapter(DynamicErrorResponse::class.java)
                            .fromJson(responseBody)!!
                            .run {
                                errors.values.flatten()
                                    .joinToString(", ")
                            }
                    } catch (e: Exception) {
                        null
                    }

                    val errorDetailList = try {
                        moshi.adapter(JsonApiErrorResponse::class.java)
                            .fromJson(responseBody)
                    } catch (exception: Exception) {
                        null
                    }

                    // JSON:API errors take precedence and map each source parameter to its detail
                    // text. Errors without a parameter share the key "", and a later entry with
                    // the same key overwrites an earlier one.
                    if (errorDetailList?.errorList != null) {
                        val map = linkedMapOf<String, String>()
                        for (error in errorDetailList.errorList!!) {
                            val key = error.source?.parameter ?: ""
                            val value = error.detail.capitalize()
                            map[key] = value
                        }
                        Result.Failure(
                            RequestException(
                                response.code(),
                                map
                            )
                        )
                    } else {

                        // Otherwise the plain message is used, then the joined dynamic errors,
                        // then "". It is stored under the key "".
                        val reason =
                            defaultErrorResponse?.message ?: dynamicErrorResponse ?: ""

                        Result.Failure(
                            RequestException(
                                response.code(),
                                mapOf(""
                                        to reason)
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                // All exceptions end as Failure, but connectivity failures are not logged.
                if (e is UnknownHostException ||
                    e is SocketException ||
                    e is SocketTimeoutException ||
                    e is TimeoutException ||
                    e is ConnectException
                ) {
                    // connectivity errors are not logged
                } else {
                    Timber.tag("Network Request").e(e)
                }
                Result.Failure(e)

            }
            when (result) {
                is Result.Success -> {
                    loader.postValue(Event(false))

                    // The cells are not rebuilt here, so the programs rail appears on the next
                    // makeCells run. A null body leaves exploreDataItem null, so a later call
                    // fetches again.
                    exploreDataItem = result.body?.data
                }
                is Result.Failure -> {
                    loader.postValue(Event(false))
                }
            }

        }
    }

    inner class VimeoObserver : Observer<Resource<VimeoConfig>> {
        /**
         * Changes the url of the first video cell in place. A non-successful resource sets it to
         * null. Posting the same list instance then makes observers redraw.
         */
        override fun onChanged(t: Resource<VimeoConfig>?) {
            cellLD.value?.run {
                filterIsInstance(IntroVideoCell::class.java).getOrNull(0)
                    ?.apply {
                        url = t?.takeIf { it.isSuccessful() }?.data()?.playableLink
                    }

                cellLD.postValue(cellLD.value)
            }
        }
    }
}
