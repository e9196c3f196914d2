/*
 * Wraps a User record stored at a remote path and id, and derives storage paths, plan and
 * membership state, and feature flags from it. Most settings prefer the user's overrides and fall
 * back to the current trainer's configuration from TrainerRepository. Plan state combines
 * PlanRepository's active plan, the user's purchases and stored end date, and checkInGraceStatus
 * can turn an expired result into InGrace. Upsell, explore locking, purchase prompts and grocery
 * access are all built on planState. Several methods read UserRepository's current user instead of
 * this instance, and each call re-reads the repositories without caching.
 */
package com.seltafen.repository.components

import android.text.TextUtils

import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.CTAConfig
import com.seltafen.repository.data.CalConfig
import com.seltafen.repository.data.CheckInConfig
import com.seltafen.repository.data.ExploreConfig
import com.seltafen.repository.data.ExploreSetting
import com.seltafen.repository.data.ExploreTabType
import com.seltafen.repository.data.Measurements
import com.seltafen.repository.data.PackPaymentMode
import com.seltafen.repository.data.PlanState
import com.seltafen.repository.data.Purchase
import com.seltafen.repository.data.PurchaseAccessType
import com.seltafen.repository.data.PurchaseStatus
import com.seltafen.repository.data.User
import com.seltafen.repository.data.UserStateType
import com.seltafen.repository.data.pageableDuration
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.seltafen.repository.platform.data.domain.trainer.IFDTrainerRepo

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.json.JSONObject

/**
 * Serves the path and id it was constructed with through Wrap, and toDataObject hands back the
 * wrapped user itself.
 */
class UserWrap(private val _path: String, private val _id: String, val user: User) : Wrap {
    override fun getRemotePath(): String {
        return _path
    }

    override fun getId(): String {
        return _id
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any?> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return user
    }

    /**
     * TextUtils.isEmpty treats both null and an empty aplan as no active plan.
     */
    fun hasActivePlan(): Boolean {
        return !TextUtils.isEmpty(user.aplan)
    }

    /**
     * Each value is a path segment appended under the user's remote path to address a child
     * collection.
     */
    enum class SubCollections(val value: String) {
        ORDERS("order"),
        CHECK_INS("checkins"),
        DAYWISE("daywise"),
        MESSAGES("messages"),
        MISC("misc"),
        PCTOKENS("pctokens"),
        FOOD_ITEMS("foodItems"),
        APP_INFO("app_info"),
        PLANS("plans"),
        AGGREGATE("aggregate"),
    }

    /**
     * With a remote path "users/u1" and PLANS, this yields "users/u1/plans".
     */
    fun subCollection(sc: SubCollections): String {
        return "${getRemotePath()}${"/"}${sc.value}"
    }

    /**
     * Appends the document id to the sub-collection path, e.g. "users/u1/plans/p9".
     */
    fun documentOfCollection(sc: SubCollections, id: String): String {
        return "${subCollection(sc)}${"/"}${id}"
    }

    /**
     * Only null is checked here, so an empty aplan still produces a reference, unlike
     * hasActivePlan.
     */
    fun activePlanReference(): String? {
        val id = user.aplan
        if (id != null) {
            return documentOfCollection(SubCollections.PLANS, id)
        }
        return null
    }

    /**
     * "Metric" is returned when the user has no unit system, no unit config is loaded, or
     * displayName yields null.
     */
    fun getUnitSystemName(): String {
        val system = user.unitSystem
        if (system != null) {
            ConfigRepository.getUnitConfig()?.displayName(system)?.let {
                return it
            }
        }
        return "Metric"
    }

    /**
     * Only an explicit upsell == false in the trainer's features blocks upselling; a missing
     * trainer or flag defers to the plan-state check.
     */
    fun shouldUpsell(): Boolean {
        val trainerAndUserInfo =
            TrainerRepository.getTrainer()?.trainer
        if (trainerAndUserInfo?.features?.upsell == false) {
            return false
        }
        return checkUpsellPurchaseState()
    }

    fun isOnboardingComplete(): Boolean {
        return user.isOnboardingComplete
    }

    /**
     * The first active purchase that is both a membership and Active wins; otherwise currPurchase,
     * then plan_assign, are returned without any status check.
     */
    fun activeMembershipPurchase(): Purchase? {
        user.getActivePurchases()?.firstOrNull {
            it.accessType == PurchaseAccessType.Membership.value && it.status == PurchaseStatus.Active.value
        }?.let {
            return it
        }
        return user.currPurchase ?: user.plan_assign
    }

    /**
     * If any active purchase has Active status, their pack ids are listed, with "" for a missing
     * pack; e.g. two Active purchases with packs "a" and none give ["a", ""]. Otherwise it is the
     * membership pack id alone, or an empty list.
     */
    fun getAllPackIds(): List<String> {
        val activePackCount = user.getActivePurchases()?.filter {
            it.status == PurchaseStatus.Active.value
        }?.size ?: 0

        val list: List<String>

        if (activePackCount > 0) {
            list = user.getActivePurchases()?.filter {
                it.status == PurchaseStatus.Active.value
            }?.map { purchase ->
                purchase.pack?.pack_id ?: ""
            } ?: emptyList()
        } else {
            list = if (activeMembershipPurchase()?.pack?.pack_id != null)
                listOf(
                    activeMembershipPurchase()?.pack?.pack_id ?: ""
                )
            else emptyList()
        }
        return list
    }

    /**
     * False when there is no membership purchase, because a null mode never equals the
     * subscription value.
     */
    fun isActiveSubscription(): Boolean {
        return activeMembershipPurchase()?.mode() == PackPaymentMode.SUBSCRIPTION.value
    }

    /**
     * With an active plan, the plan's internal state and the subscription flag decide. Without
     * one, the user's stored status decides, and an existing membership purchase alone yields
     * Inactive.
     */
    fun planState(): PlanState {
        val membershipPurchase = activeMembershipPurchase()
        val activePlan = PlanRepository.getActivePlan()
        if (activePlan != null) {
            // The yyyyMMdd digits compare numerically in date order; a parse failure gives 0,
            // which makes any numeric end date count as not yet passed.
            val currentDate = DateHelper.getCurrentDate("yyyyMMdd").toIntOrNull() ?: 0
            // Active subscriptions keep the plan's own state; otherwise the end date decides
            val internalState = activePlan.internalPlanState()
            return when (internalState) {
                PlanState.Activated -> {
                    if (isActiveSubscription()) {
                        return PlanState.Activated
                    }
                    // A missing or non-numeric end date skips this check, so a non-subscription
                    // plan falls through to Expired or InGrace.
                    val endDate = user.endDate?.toIntOrNull()
                    if (endDate != null && endDate >= currentDate) {
                        return PlanState.Activated
                    }
                    return checkInGraceStatus(PlanState.Expired)
                }
                // This branch inverts the state for non-subscriptions: a non-subscription Inactive
                // plan is reported as Activated, while a subscription stays Inactive.
                PlanState.Inactive -> {
                    if (isActiveSubscription()) PlanState.Inactive else PlanState.Activated
                }
                else -> {
                    if (!isActiveSubscription()) {
                        checkInGraceStatus(PlanState.Expired)
                    } else {
                        internalState
                    }
                }
            }
        } else if (user.current_plan_status == PlanState.Expired.value) {
            return checkInGraceStatus(PlanState.Expired)
        } else if (membershipPurchase != null) {
            return PlanState.Inactive
        } else {
            return checkInGraceStatus(PlanState.ShouldPurchase)
        }
    }

    /**
     * Reads the stored current_plan_status rather than planState. A null aplan makes the user a
     * LEAD before the status is looked at, and an unrecognised status maps to INACTIVE.
     */
    fun userType(): UserStateType {
        val active = user.current_plan_status
        return when {
            user.aplan == null -> UserStateType.LEAD
            active == PlanState.Inactive.value -> UserStateType.INACTIVE
            active == PlanState.Expired.value -> UserStateType.EXPIRED
            active == PlanState.Activated.value -> UserStateType.ACTIVE
            else -> UserStateType.INACTIVE
        }
    }

    fun getActivePackId(): String? {
        return activeMembershipPurchase()?.pack?.pack_id
    }

    /**
     * Returns 0 when the membership came from the "invite" source or the repository's current user
     * has no plan_assign, else 1. The second check reads UserRepository, not this wrapper's user.
     */
    fun isCustomPurchase(): Int {
        if (activeMembershipPurchase()?.src == "invite" || UserRepository.getCurrentUser()?.user?.plan_assign == null) {
            return 0
        }
        return 1
    }

    // The plan stays in grace until its duration plus the trainer's grace days has passed
    private fun checkInGraceStatus(defaultState: PlanState): PlanState {
        val activePlan = PlanRepository.getActivePlan()
        activePlan?.let {
            val current = SimpleDateFormat("yyyyMMdd").format(Date())
            val trainerInfo =
                TrainerRepository.getTrainer()?.trainer
            // A missing trainer or config gives 0 grace days, and with 0 the InGrace state can
            // never be returned.
            val graceDays: Int = trainerInfo?.appConfig?.planGracePeriod ?: 0
            // Example: a pageable duration of 30 and 5 grace days put the grace end 35 days after
            // the plan's start date.
            val totalDays = it.plan.pageableDuration() + graceDays
            val graceTillDate =
                DateHelper.getDate(DateHelper.addDays(it.plan.startDate!!, totalDays), "yyyyMMdd")
            // Both dates are parsed at day precision and the comparison is strict, so on the grace
            // end day itself the default state is returned.
            if (graceDays > 0 && graceTillDate.time > DateHelper.getDate(
                    current,
                    "yyyyMMdd"
                ).time
            ) {
                return PlanState.InGrace
            }
            return defaultState
        }
        return defaultState
    }

    /**
     * Every state except Activated locks explore, including Inactive and InGrace.
     */
    fun isExploreLocked(): Boolean {
        return planState() != PlanState.Activated
    }

    /**
     * The purchase prompt is hidden only for Activated and Inactive, and shown for Expired,
     * InGrace, ShouldPurchase and any other state.
     */
    fun showExplorePurchase(): Boolean {
        val planState = planState()
        return when {
            planState == PlanState.Activated -> false
            planState == PlanState.Inactive -> false
            else -> true
        }
    }

    /**
     * Needs the trainer found by cid to have an Explore home tab and the current user to have a
     * non-empty filtered explore config. It also needs either no purchase prompt or nolead
     * explicitly false; a null nolead does not count.
     */
    fun hasExploreTab(cid: String): Boolean {
        val trainer =
            Repo.get<IFDTrainerRepo>().getTrainer(cid) ?: return false
        val hasExploreTab = trainer.tabs().find { it.type == HomeTabType.Explore } != null
        if (!hasExploreTab) return false
        val exploreSettings = UserRepository.getCurrentUser()?.getExploreSettings()
        val noLead = exploreSettings?.nolead == false
        val leadAccessCondition =
            UserRepository.getCurrentUser()?.showExplorePurchase() != true || noLead
        val exploreConfigAccess =
            (UserRepository.getCurrentUser()?.getExploreConfig()?.size ?: 0) > 0
        return exploreConfigAccess && leadAccessCondition
    }


    /**
     * Upsell applies for Expired, ShouldPurchase and other states. InGrace is excluded here,
     * although showExplorePurchase still shows the prompt in grace.
     */
    private fun checkUpsellPurchaseState(): Boolean {

        val state = planState()

        return when {

            state == PlanState.Activated -> false

            state == PlanState.Inactive -> false

            state == PlanState.InGrace -> false

            else -> true

        }

    }

    /**
     * Null when there is no config or no entry whose parentKey matches. Otherwise the first match
     * in the map's iteration order decides, checked against the current user's active pack id.
     */
    fun isExploreBookmarkEnabled(key: String): Boolean? {
        val packId = UserRepository.getCurrentUser()?.getActivePackId()
        val exploreConfigEnabled =
            getExploreConfig()?.values?.firstOrNull { it.parentKey == key }
                ?.enabledWithPack(packId)
        return exploreConfigEnabled
    }

    /**
     * True if any of the workout, nutrition or resources entries is enabled for the current user's
     * active pack id; a missing entry counts as disabled.
     */
    fun isExploreEnabled(): Boolean {
        val packId = UserRepository.getCurrentUser()?.getActivePackId()
        val exploreConfig = getExploreConfig()
        val isEnabled =
            exploreConfig?.get(ExploreTabType.WORKOUT.value)?.enabledWithPack(packId) == true
                    || exploreConfig?.get(ExploreTabType.NUTRITION.value)
                ?.enabledWithPack(packId) == true
                    || exploreConfig?.get(ExploreTabType.RESOURCES.value)
                ?.enabledWithPack(packId) == true
        return isEnabled
    }

    fun isExploreNutritionEnabled(): Boolean {
        val packId = UserRepository.getCurrentUser()?.getActivePackId()
        val exploreConfig = getExploreConfig()
        val isEnabled =
            exploreConfig?.get(ExploreTabType.NUTRITION.value)?.enabledWithPack(packId) == true
        return isEnabled
    }

    fun isExploreResourceEnabled(): Boolean {
        val packId = UserRepository.getCurrentUser()?.getActivePackId()
        val exploreConfig = getExploreConfig()
        val isEnabled =
            exploreConfig?.get(ExploreTabType.RESOURCES.value)?.enabledWithPack(packId) == true
        return isEnabled
    }

    /**
     * Uses the raw override or trainer config, without getExploreConfig's enabled and pack
     * filtering. A resources entry is returned only when in_profile is explicitly true.
     */
    fun isResourceEnabledForProfile(): ExploreConfig? {
        val exploreConfig =
            user.overrides?.exploreConfig
                ?: TrainerRepository.getTrainer()?.trainer?.explore_config

        val exploreConfigForProfile =
            exploreConfig?.get(ExploreTabType.RESOURCES.value)?.takeIf { it.in_profile == true }
        return exploreConfigForProfile
    }

    /**
     * A null flag counts as true, so only an explicit false stops the popup.
     */
    fun showWearableConnectPopup(): Boolean {
        return user.remind_wearable_connect != false
    }

    fun isScheduleWeekCombineEnabled(): Boolean {
        return getExploreSettings()?.sch_combine_weeks == true
    }

    fun isScheduleDayTagEnabled(): Boolean {
        return getExploreSettings()?.shows_day_tag == true
    }

    fun isScheduleDayTagContinuous(): Boolean {
        return getExploreSettings()?.cont_day_count == true
    }

    fun showHomeWorkoutCard(): Boolean {
        return getExploreSettings()?.wo_select == true
    }

    /**
     * Unlike the neighbouring flags, this defaults to true when the settings or the field are
     * missing.
     */
    fun shouldExploreUnwrapAlts(): Boolean {
        return getExploreSettings()?.unwraps_alts ?: true
    }

    fun showHomeScheduleCard(): Boolean {
        return getExploreSettings()?.sc_select == true
    }

    fun quickScheduleEnabled(): Boolean {
        return getExploreSettings()?.sc_quick == true
    }

    fun showsNextScheduleInfo(): Boolean {
        return getExploreSettings()?.next_sc_info == true
    }

    fun isWorkoutOffsetScheduleEnabled(): Boolean {
        return getExploreSettings()?.wo_schedule_offset ?: false
    }

    fun isMealOffsetScheduleEnabled(): Boolean {
        return getExploreSettings()?.meal_schedule_offset ?: false
    }

    fun isMacroExploreEnabled(): Boolean {
        return getExploreSettings()?.macroExplore ?: false
    }

    fun showCalculatedCaloriesExplore(): Boolean {
        return getExploreSettings()?.hideCalMacroExplore ?: false
    }

    fun showScheduleMetaCircles(): Boolean {
        return getExploreSettings()?.scCircles ?: false
    }

    fun getExploreMainWorkoutDuration(): Int? {
        return getExploreSettings()?.main_workout_duration
    }

    fun getExploreHomeRailType(): String? {
        return getExploreSettings()?.home_rail
    }

    fun getExploreHomeTrialWoCtaConfig(): CTAConfig? {
        return getExploreSettings()?.home_trial_wo_cta
    }

    /**
     * Only the exact values "Male" or "Female" from the current user's profile are accepted.
     * Anything else falls back to the trainer's default gender, or "" when that is missing too.
     */
    fun getGender(): String {
        val gender = UserRepository.getCurrentUser()?.user?.profile?.gender ?: ""
        if (gender == "Male" || gender == "Female")
            return gender
        return TrainerRepository.getTrainer()?.trainer?.features?.defaultGender ?: ""
    }

    /**
     * Override config replaces the trainer's whole map and is not merged with it. An entry
     * survives only if enabled is true and one of these holds: it has no pack requirement; nolead
     * is explicitly false while the purchase prompt shows; or any of the current user's pack ids
     * enables it.
     */
    fun getExploreConfig(): HashMap<String, ExploreConfig>? {
        val configForUser =
            user.overrides?.exploreConfig
                ?: TrainerRepository.getTrainer()?.trainer?.explore_config
        val showExplorePurchase = UserRepository.getCurrentUser()?.showExplorePurchase() == true
        val noLead = getExploreSettings()?.nolead == false

        val hasTabConfig = configForUser?.filter {
            it.value.enabled == true
        }?.filter {
            val packCriteriaEligibility = it.value.hasPackRequirement.not()
            val noLeadEligibility = noLead && showExplorePurchase
            val hasMatchingPackConfig =
                UserRepository.getCurrentUser()?.getAllPackIds()?.any { pack ->
                    it.value.enabledWithPack(pack)
                } ?: false
            packCriteriaEligibility || noLeadEligibility || hasMatchingPackConfig
        }
        return hasTabConfig as HashMap<String, ExploreConfig>?
    }

    /**
     * A non-null override settings object is used as a whole, even where its own fields are null;
     * the trainer's settings are read only when there is no override.
     */
    fun getExploreSettings(): ExploreSetting? {
        return user.overrides?.explore_settings
            ?: TrainerRepository.getTrainer()?.trainer?.explore_settings
    }

    fun getCalConfig(): CalConfig? {
        return user.overrides?.calConfig
            ?: TrainerRepository.getTrainer()?.trainer?.calConfig
    }

    /**
     * A blank name gives null. Otherwise the first space-separated word after trimming is used,
     * e.g. "  A B " gives "A".
     */
    fun getFirstName(): String? {
        return user.profile?.name?.ifBlank { null }?.trim()?.split(" ")?.firstOrNull()
    }

    fun getCheckInConfig(): CheckInConfig? {
        return user.overrides?.checkin_config
            ?: TrainerRepository.getTrainer()?.trainer?.checkInConfig
    }

    fun getDmIsSupportChannel(): Boolean? {
        return user.overrides?.dm_is_support_channel
                ?: TrainerRepository.getTrainer()?.trainer?.chatConfig?.dm_is_support_channel
    }

    /**
     * A missing calendar config passes an empty string, and DateHelper receives 2 as its fallback
     * argument.
     */
    private fun getHomeWeekdayStartValue(): Int {
        val weekDayStr = getCalConfig()?.weekStarts ?: ""
        return DateHelper.dayFromStringToInt(weekDayStr, 2)
    }

    /** Read-as-property form of getHomeWeekdayStartOffsetValue, as its callers read it. */
    val homeWeekdayStartOffsetValue: Int
        @JvmName("homeWeekdayStartOffsetValue") get() = getHomeWeekdayStartOffsetValue()

    /**
     * Returns how many days the active plan's start weekday lies after the configured week start,
     * wrapped into 0..6. Example: a start day of 4 and a plan weekday of 2 give a diff of -2, so
     * 5. With no active plan the result is 0.
     */
    fun getHomeWeekdayStartOffsetValue(): Int {
        val startDay = getHomeWeekdayStartValue()
        fun getOffset(): Int {
            PlanRepository.getActivePlan()?.let {
                val currentDate = it.plan.startDate!!
                val date = DateHelper.getDate(currentDate, "yyyyMMdd")
                val cal = Calendar.getInstance()
                cal.time = date
                if (cal.get(Calendar.DAY_OF_WEEK) == startDay) {
                    return 0
                }
                val diff = cal.get(Calendar.DAY_OF_WEEK) - startDay
                return if (diff < 0) 7 + diff else diff
            }
            return 0
        }

        return getOffset()
    }

    fun isRemindersEnabled(): Boolean {
        val remindersEnabled =
            TrainerRepository.getTrainer()?.trainer?.features?.reminders == true
        return remindersEnabled
    }

    /**
     * Ignores user overrides and reads only the trainer's poses. Missing or empty poses give an
     * empty map.
     */
    fun getGlobalConfig(): Map<String, Measurements> {
        return TrainerRepository.getTrainer()?.trainer?.checkInConfig?.poses?.takeIf {
            it.isNotEmpty()
        }?.mapValues { (_, value) ->
            Measurements.parse(value)
        } ?: emptyMap()
    }

    /** Read-as-property form of getPosesConfig. */
    val posesConfig: Map<String, Measurements>
        @JvmName("posesConfig") get() = getPosesConfig()

    /**
     * Non-empty poses from the overrides, or else from the trainer, are parsed and returned. An
     * override that holds an empty poses map skips the trainer's poses and goes straight to the
     * defaults.
     */
    fun getPosesConfig(): Map<String, Measurements> {
        val poses =
            user.overrides?.checkin_config?.poses
                ?: TrainerRepository.getTrainer()?.trainer?.checkInConfig?.poses

        poses?.takeIf { it.isNotEmpty() }?.mapValues { (_, value) ->
            Measurements.parse(value)
        }?.let {
            return it
        }

        val checkInConfig =
            user.overrides?.checkin_config
                ?: TrainerRepository.getTrainer()?.trainer?.checkInConfig

        // The defaults are three photo poses, each with priority 1. A pose is optional only when
        // its photos flag is explicitly false.
        return HashMap<String, Measurements>().apply {
            // Labels come from the photos tag, and a missing or blank label falls back to the
            // capitalised pose name.
            val tag = TagsRepository.getTagWrap(TAGS.PHOTOS.value)

            put(
                "front",
                Measurements(
                    priority = 1L,
                    optional = checkInConfig?.photos?.front == false,
                    value = tag?.valueOf("front")?.ifBlank { "Front" } ?: "Front"
                )
            )

            put(
                "back",
                Measurements(
                    priority = 1L,
                    optional = checkInConfig?.photos?.back == false,
                    value = tag?.valueOf("back")?.ifBlank { "Back" } ?: "Back"
                )
            )

            put(
                "side",
                Measurements(
                    priority = 1L,
                    optional = checkInConfig?.photos?.side == false,
                    value = tag?.valueOf("side")?.ifBlank { "Side" } ?: "Side"
                )
            )
        }
    }

    /**
     * A missing grocery_disabled flag counts as enabled. The current user's planState must also be
     * exactly Activated, so InGrace and Inactive users lose grocery access.
     */
    fun isGroceryEnabled(): Boolean {
        return !(TrainerRepository.getTrainer()
            ?.trainer?.features?.grocery_disabled == true) && UserRepository.getCurrentUser()
            ?.planState() == PlanState.Activated
    }
}
