package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import com.seltafen.fitness.modules.home.cell.QuickActionCell
import com.seltafen.fitness.modules.home.dashboard.DashRailCell
import com.seltafen.fitness.modules.home.dashboard.DashboardCell
import com.seltafen.fitness.modules.home.dashboard.DashboardSubSection
import com.seltafen.fitness.modules.home.dashboard.DesignType
import com.seltafen.fitness.modules.home.dashboard.QuickActionsCardCell
import com.seltafen.fitness.modules.home.dashboard.SectionTitleDashCell
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardConfig
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardSection
import com.seltafen.repository.platform.data.domain.config.dashboard.QuickActionType
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionKey
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType
import com.seltafen.repository.platform.data.domain.trainer.IFDDashStuffRepo
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.FitnessTracker

class HomeFragmentViewModel(
    private val app: Application,
    private val appPreference: AppPreference
) : BaseScopeViewModel() {
    private var bookingWrap: MutableList<BookingWrap>? = null

    private fun addForU(
        position: Int,
        section: DashboardSection,
        config: DashboardConfig
    ): MutableList<DashboardCell>? {
        val temp = mutableListOf<DashboardCell>()

        val sectionKey = section.key

        // A blank or missing key means there is no section to build, so the caller gets null
        // rather than an empty list.
        if (sectionKey.isNullOrBlank()) {
            return null
        }

        val tagWrap = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)

        val dashStuff =
            (Repo.get<IFDDashStuffRepo>()).getDashStuff(appPreference.getTrainerId())

        // A non-blank key that matches neither ForYou nor Banners falls back to ForYou. This
        // differs from addMoreCells, which returns early on an unknown key.
        val key = when (section.key) {
            SectionKey.ForYou.key -> SectionKey.ForYou
            SectionKey.Banners.key -> SectionKey.Banners
            else -> SectionKey.ForYou
        }

        val forYou = dashStuff?.state?.forU
        val banners = dashStuff?.state?.banners

        // Null is returned when the chosen source list is missing or empty. The other list is not
        // used as a fallback.
        if (key == SectionKey.ForYou && forYou.isNullOrEmpty()) {
            return null
        }

        if (key == SectionKey.Banners && banners.isNullOrEmpty()) {
            return null
        }

        // Only the list that matches the key is mapped. A list of items that all map to null still
        // yields an empty result, which is checked below.
        val forYouCells = when (key) {
            SectionKey.ForYou -> {
                forYou?.mapNotNull {
                    getExploreDashCell(
                        sectionType = SectionType.ForYou,
                        sectionOrder = 0,
                        intraSectionOrder = 0,
                        designType = DesignType.TextBelowImage,
                        bodyPartsWrap = tagWrap,
                        item = it
                    )
                } ?: emptyList()
            }

            else -> {
                // Both branches build cells with SectionType.ForYou and TextBelowImage, so a
                // banners section renders with the same rail type and layout as the for-you list.
                banners?.mapNotNull {
                    getExploreDashCell(
                        sectionType = SectionType.ForYou,
                        sectionOrder = 0,
                        intraSectionOrder = 0,
                        designType = DesignType.TextBelowImage,
                        bodyPartsWrap = tagWrap,
                        item = it
                    )
                } ?: emptyList()
            }
        }

        // All items may be dropped by getExploreDashCell returning null. Returning null here keeps
        // a title from showing with an empty rail.
        if (forYouCells.isEmpty()) {
            return null
        }

        // The order matters: title first, then the rail, both tagged with the same section type
        // and position.
        temp.add(
            SectionTitleDashCell(
                SectionType.ForYou.type,
                position,
                section.title.takeIf { !it.isNullOrBlank() } ?: app.keyToString(
                    "dashForYou",
                    R.string.dashForYou
                )
            )
        )

        temp.add(
            DashRailCell(
                SectionType.ForYou.type,
                position,
                config.textBelowImageColumns.toFloat(),
                config.textBelowImageAspect.toFloat(),
                forYouCells
            )
        )

        return temp
    }


    private fun addMoreCells(
        position: Int,
        section: DashboardSection,
        config: DashboardConfig
    ): MutableList<Cell>? {
        val currentUser = UserRepository.getCurrentUser()

        // The whole More section is skipped unless the current user's plan is Activated. A null
        // user also yields null.
        if (currentUser?.planState() != PlanState.Activated) {
            return null
        }

        val cells = mutableListOf<Cell>()

        val tagWrap = TagsRepository.getTagWrap(TAGS.BODYPARTS.value)

        cells.add(
            SectionTitleDashCell(
                SectionType.MoreDynamic.type,
                position,
                section.title.takeIf { !it.isNullOrBlank() } ?: app.keyToString("moreSectionTitle", R.string.moreSectionTitle)
            )
        )

        //for more appointment
        run {
            val temp = mutableListOf<QuickActionCell>()

            // A null or empty bookingWrap leaves out the upcoming bookings action.
            bookingWrap?.let {
                if (it.isNotEmpty()) {
                    temp.add(
                        QuickActionCell(
                            app.keyToString("gcUpcomingBookings", R.string.gcUpcomingBookings),
                            R.drawable.ic_upcoming_appointment,
                            R.drawable.ic_more,
                            QuickActionType.UpcomingSession,
                            enable = true
                        )
                    )
                }
            }

            val isVideoCallingEnabled =
                TrainerRepository.getTrainer()?.trainer?.features?.video_calling == true

            val vidCalling = UserRepository.getCurrentUser()?.user?.vid_call

            // A call needs three things: the trainer's video_calling flag, a vid_call object on
            // the user, and includes_calls set on it.
            val isEnabled = isVideoCallingEnabled && vidCalling != null && vidCalling.includes_calls

            // This check reads the active plan from PlanRepository, separately from the user's
            // planState checked above.
            val isPlanActive =
                PlanRepository.getActivePlan()?.plan?.planState == PlanState.Activated.value

            if (isEnabled && isPlanActive) {
                temp.add(
                    QuickActionCell(
                        app.keyToString("bookCall", R.string.bookCall),
                        R.drawable.ic_book_consultant_call,
                        R.drawable.ic_more,
                        QuickActionType.BookLiveSession,
                        enable = true
                    )
                )
            }

            // The appointment card is added only when it has at least one action, so an empty card
            // never appears.
            if (temp.isNotEmpty()) {
                cells.add(
                    QuickActionsCardCell(
                        position,
                        DashboardSubSection.More.MoreAppointment.ordinal,
                        temp
                    )
                )
            }
        }

        //for more options
        run {
            // The options card is always added, whatever getQuickActions returns.
            cells.add(
                QuickActionsCardCell(
                    position,
                    DashboardSubSection.More.MoreOptions.ordinal,
                    getQuickActions(config),
                )
            )
        }

        val sectionKey = section.key
        // When there is no key, the title and quick-action cards are still returned without any
        // banner rows.
        if (sectionKey.isNullOrBlank()) {
            return cells
        }

        // An unknown key ends the section here with no banner or for-you rows. Only the two known
        // keys add items.
        val key = when (section.key) {
            SectionKey.ForYou.key -> SectionKey.ForYou
            SectionKey.Banners.key -> SectionKey.Banners
            else -> return cells
        }

        // for more banner
        if (key == SectionKey.Banners) {
            (Repo.get<IFDDashStuffRepo>()).getDashStuff(appPreference.getTrainerId())?.let {
                // Each item becomes its own TextSideImage cell under MoreBanner, and items mapping
                // to null are skipped.
                it.state?.banners?.forEach { banner ->
                    getExploreDashCell(
                        sectionType = SectionType.MoreDynamic,
                        sectionOrder = position,
                        intraSectionOrder = DashboardSubSection.More.MoreBanner.ordinal,
                        designType = DesignType.TextSideImage,
                        bodyPartsWrap = tagWrap,
                        item = banner
                    )?.let { cells.add(it) }
                }
            }
        } else {
            (Repo.get<IFDDashStuffRepo>()).getDashStuff(appPreference.getTrainerId())?.let {
                // The for-you items reuse the MoreBanner sub-section ordinal and side-image
                // design.
                it.state?.forU?.forEach { banner ->
                    getExploreDashCell(
                        sectionType = SectionType.MoreDynamic,
                        sectionOrder = position,
                        intraSectionOrder = DashboardSubSection.More.MoreBanner.ordinal,
                        designType = DesignType.TextSideImage,
                        bodyPartsWrap = tagWrap,
                        item = banner
                    )?.let { cells.add(it) }
                }
            }
        }

        return cells
    }


    private fun updateProfileAppInfo(gcEnable: Boolean, fitbitEnable: Boolean) {
        // The order is Fitbit first, then Google Fit. With both disabled, an empty list is sent,
        // which clears the wearables.
        val wearables = mutableListOf<String>()
        if (fitbitEnable) wearables.add(FitnessTracker.FITBIT.value)
        if (gcEnable) wearables.add(FitnessTracker.GOOGLE_FIT.value)

        UserRepository.updateProfileWearables(wearables, mutableListOf())
    }
}
