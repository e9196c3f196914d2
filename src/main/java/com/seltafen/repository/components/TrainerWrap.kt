/*
 * Wraps one Trainer record with its id and remote path. It builds remote document paths for the
 * trainer's subcollections and answers feature, colour, chat, tag, workout and feedback settings.
 * Nearly every getter reads a nullable config field and falls back to a fixed default, so a
 * missing config never throws. The colour getters check the trainer's own theme first and then
 * ConfigRepository.appConfig. getString works only after appConfigHash has been assigned from
 * outside.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.BODY_FEEDBACK_DEFAULT_NUM_PARTS
import com.seltafen.repository.data.BodyPartFeedback
import com.seltafen.repository.data.BodyPartFeedbackConfig
import com.seltafen.repository.data.ChatModes
import com.seltafen.repository.data.GCTagDisplayState
import com.seltafen.repository.data.RPELevel
import com.seltafen.repository.data.Trainer
import com.seltafen.repository.data.config.Config

import java.util.Locale
import kotlin.math.roundToInt

import org.json.JSONObject

/**
 * _path is the base for every path helper below, and toDataObject hands back the wrapped trainer
 * itself.
 */
class TrainerWrap(private val _id: String, private val _path: String, val trainer: Trainer) :
    Wrap {

    override fun getId(): String {
        return _id
    }

    override fun getRemotePath(): String {
        return _path
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return trainer;
    }

    /**
     * With a remote path "trainers/abc", passing PAGE gives "trainers/abc/page".
     */
    fun subCollection(sc: SubCollections): String {
        return "${getRemotePath()}/${sc.value}"
    }

    /**
     * Adds one more segment under subCollection, so PAGE with id "x" gives "trainers/abc/page/x".
     * The page helpers below all go through this method.
     */
    fun documentOfCollection(sc: SubCollections, id: String): String {
        return "${subCollection(sc)}/$id"
    }

    /**
     * Points one level deeper than the layout document, at its templates subcollection under the
     * page collection.
     */
    fun getHomeTemplatePath(): String? {
        return "${
            documentOfCollection(
                SubCollections.PAGE,
                PageWrap.StaticDocument.LAYOUT.value
            )
        }/${PageWrap.SubCollections.TEMPLATES.value}"
    }

    /**
     * Stays null until a caller assigns it, and while it is null getString returns null for every
     * id.
     */
    var appConfigHash: HashMap<String, Any>? = null
    fun getString(id: String): String? {

        // Only the language part of the default locale is used, so every regional variant of a
        // language shares one strings map.
        val lang = Locale.getDefault().language
        val config_lang = appConfigHash?.get("strings_config_${lang}") as? HashMap<*, *>
        val default_config = appConfigHash?.get("strings_config") as? HashMap<*, *>

        // With language "fr", the id is looked up in "strings_config_fr" first. If that map is
        // absent or lacks the id, the value comes from "strings_config". A non-String value yields
        // null.
        return config_lang?.get(id) as String? ?: (default_config?.get(id) as String?)
    }

    fun termsAndConditionsPath(): String? =
        documentOfCollection(SubCollections.PAGE, PageWrap.StaticDocument.TERMS_CONDITIONS.value)

    fun privacyPolicy(): String? {
        return documentOfCollection(
            SubCollections.PAGE,
            PageWrap.StaticDocument.PRIVACY_POLICY.value
        )
    }

    fun settings(): String? =
        documentOfCollection(SubCollections.PAGE, PageWrap.StaticDocument.SETTINGS.value)


    /**
     * A trial or common contract makes the result false whatever the package is. Otherwise the
     * result is true only when an Android package name is set and non-empty.
     */
    fun isWhiteLabeled(): Boolean =
        if (trainer.contract?.trial == true || trainer.contract?.common == true) false else if (!trainer.app?.androidPackage.isNullOrEmpty()) true else false

    fun isTncCheckEnable(): Boolean = trainer.features?.tnc_check ?: false

    fun isPlanStickyNotificationEnable(): Boolean =
        trainer.features?.show_plan_sticky_notif ?: false

    fun showTrialNotification(): Boolean = trainer.appConfig?.showTrialNotification ?: false

    fun isManageSubscriptionEnabled(): Boolean = trainer.features?.manage_sub ?: false

    /**
     * This flag and the threshold below default to showing the popup, with a threshold of 1, when
     * workout or feature config is missing.
     */
    fun showWearableConnectPopup(): Boolean = trainer.features?.wearable_connect_popup ?: true

    fun getWearableConnectPopupThreshold(): Int = trainer.workoutConfig?.wearable_connect_threshold ?: 1

    fun appLogoNoTint(): Boolean = trainer.appConfig?.logoNoTint ?: false

    fun getTheme(): Config? = trainer.colorTheme

    fun overrideAppLogo(): Boolean = trainer.appConfig?.logoPlaceholder ?: false

    fun getHomeTintColor(): String? {
        /*
            Config hierarchy
            1. Trainer
            2. AppConfig
         */

        trainer.colorTheme?.colors?.ppHomeTint?.let {
            return it
        }

        ConfigRepository.appConfig?.homeTintColor?.let {
            return it
        }

        return null
    }

    /**
     * Uses the same order as getHomeTintColor, trainer theme first and then the app config, as do
     * the three accent getters after it.
     */
    fun getBgAccent(): String? {
        trainer.colorTheme?.colors?.bgAccent?.let {
            return it
        }

        ConfigRepository.appConfig?.bgAccent?.let {
            return it
        }

        return null
    }

    fun getAffirmAccent(): String? {
        trainer.colorTheme?.colors?.affirm_accent?.let {
            return it
        }

        ConfigRepository.appConfig?.affirmAccent?.let {
            return it
        }

        return null
    }

    fun getPillBtnAccent(): String? {
        trainer.colorTheme?.colors?.pillBtnAccent?.let {
            return it
        }

        ConfigRepository.appConfig?.pillBtnAccent?.let {
            return it
        }

        return null
    }

    fun getBestValueColor(): String? {
        trainer.colorTheme?.colors?.bestValue?.let {
            return it
        }

        ConfigRepository.appConfig?.bestValueColor?.let {
            return it
        }

        return null
    }


    /// Configurable Staff info in Chat page
    fun isStaffAuthorEnabled(): Boolean =
        TrainerRepository.trainer?.trainer?.appConfig?.staffAuthors ?: false

    fun getChatAuthorColor(
        isGroupChatMessage: Boolean,
        staffId: String,
        isDarkTheme: Boolean
    ): Triple<String, String?, Boolean?>? {
        // Group chat messages always go on to the lookup. Other messages need the staff-author
        // flag, which is read from the trainer currently held by TrainerRepository rather than
        // from this wrapper's trainer.
        if (!isGroupChatMessage && !isStaffAuthorEnabled()) {
            return null
        }

        val spcLAuthor = trainer.appConfig?.spclAuthors

        // An entry for the specific staff id wins; otherwise the shared "anystaff" entry is used.
        // A non-map entry gives null.
        val staffDetails: Any? = spcLAuthor?.get(staffId) ?: spcLAuthor?.get("anystaff")
        if (staffDetails != null && staffDetails is HashMap<*, *>) {
            val k = if (isDarkTheme) "dark_color" else "color"
            // The colour key depends on the theme, and its value is normalised to one leading
            // hash, so "ff0000" and "#ff0000" both become "#ff0000". A missing colour yields an
            // empty string, while label and border may be null.
            return Triple(
                (staffDetails.get(k) as? String)?.replace(
                    "#",
                    ""
                )?.let { "#$it" } ?: "", staffDetails.get("label") as? String, staffDetails.get("border") as? Boolean?
            )
        } else return null
    }

    fun getChatStaffImageUrl(
        isGroupChatMessage: Boolean,
        staffId: String
    ): String? {
        if (!isGroupChatMessage && !isStaffAuthorEnabled()) {
            return null
        }

        val spcLAuthor = trainer.appConfig?.spclAuthors

        // Uses the same id-then-"anystaff" fallback as getChatAuthorColor.
        val staffDetails: Any? = spcLAuthor?.get(staffId) ?: spcLAuthor?.get("anystaff")
        if (staffDetails != null && staffDetails is HashMap<*, *>) {
            return staffDetails.get("image_url") as? String
        } else return null
    }

    /**
     * A null chat config or mode compares unequal, so the result is false.
     */
    fun isChatModeGroupOnly(): Boolean = trainer?.chatConfig?.mode == ChatModes.GROUP_ONLY.value

    /// Feature tags
    private fun tagObject(feature: String, tag: String?): Map<String, Any>? {
        // Each tag getter below returns null when the tag is null, the feature has no tag map, or
        // the tag is missing.
        if (tag == null) return null
        val feature = trainer.appConfig?.tags?.get(feature) as? Map<String?, Any?>
        val featureTag = feature?.get(tag) ?: return null
        return featureTag as Map<String, Any>
    }

    /**
     * Returns the whole tag map of one feature, keyed by tag, without resolving any values.
     */
    fun tagDocument(id: String): Map<String, Map<String, Any>>? {
        return trainer.appConfig?.tags?.get(id) as? Map<String, Map<String, Any>>
    }

    fun tagValueOf(id: String, tag: String?): String? {
        // The apply block always returns, so the trailing elvis is reached only when the tag
        // object is missing. With language "de", "value_de" is tried before "value".
        tagObject(id, tag)?.apply {
            return this["value_${Locale.getDefault().language}"] as String?
                ?: this["value"] as? String
        } ?: return null
    }

    fun tagIsDefault(id: String, tag: String?): Boolean? {
        tagObject(id, tag)?.apply {
            return this["isDefault"] as Boolean? ?: false
        } ?: return null
    }

    fun tagIsAppEnabled(id: String, tag: String?): Boolean? {
        tagObject(id, tag)?.apply {
            return this["app_enabled"] as Boolean? ?: false
        } ?: return null
    }

    fun tagOrderOf(id: String, tag: String?): Int? {
        tagObject(id, tag)?.apply {
            // The order is read as a Long and narrowed to Int. A tag with no order sorts as 0.
            return (this["order"] as Long?)?.toInt() ?: 0
        } ?: return null
    }

    fun tagSubOpOf(id: String, tag: String?): String? {
        tagObject(id, tag)?.apply {
            return this["sub_op"] as String? ?: "N/A"
        } ?: return null
    }

    fun tagUnitTypeOf(id: String, tag: String?): String? {
        tagObject(id, tag)?.apply {
            return this["unit_type"] as String? ?: "N/A"
        } ?: return null
    }

    /// WORKOUT DOWNLOAD RELATED
    fun isSingleWorkoutDownloadEnable(): Boolean = trainer.workoutConfig?.dl_follow_along ?: false

    fun isStructWorkoutDownloadEnable(): Boolean = trainer.workoutConfig?.dl_structured ?: true

    @Deprecated("Can be remove")
    fun isWorkoutDownloadExploreEnable(): Boolean = trainer.workoutConfig?.dl_explore ?: false

    fun shouldShowExerciseThumbnailWoProgress(): Boolean =
        trainer.workoutConfig?.showThumbnailInWorkoutProgress ?: false

    //RPE & BP FEEDBACK Data
    fun isRPEEnabled(): Boolean {
        // Any configured level turns RPE on even when the rpe flag is false. Without levels the
        // flag decides, and it defaults to on.
        if (getRPELevels().isNotEmpty()) return true
        return trainer.workoutConfig?.rpe ?: true
    }

    /**
     * Levels are keyed from 1 in list order, so a three-item list becomes {1, 2, 3}.
     */
    fun getRPELevels(): Map<Int, RPELevel> =
        trainer.workoutConfig?.rpeLevels?.mapIndexed { i, e -> Pair(i.plus(1), e) }?.toMap()
            ?: mapOf()

    fun getRPEDefault(): Int {
        if (isRPEEnabled()) {
            return trainer.workoutConfig?.rpeDefault ?: run {
                // Without a configured default the value is 40% of the highest level. With 5
                // levels 2.0 rounds to 2, with 7 levels 2.8 rounds to 3, and with no levels the
                // scale of 10 gives 4.
                val maxRpeLimit: Double = (getRPELevels().keys.maxOrNull() ?: 10).toDouble()
                (0.4 * maxRpeLimit).roundToInt()
            }
        } else return 2
    }

    fun getBPFeedbackConfig(): BodyPartFeedbackConfig? = trainer.workoutConfig?.bp_feedback

    fun getBPFeedbackMap(): Map<String, BodyPartFeedback> {
        // A LinkedHashMap keeps the order of config.keys. Keys that have no value in config.values
        // are skipped.
        val feedbackData = LinkedHashMap<String, BodyPartFeedback>()
        getBPFeedbackConfig()?.let { config ->
            config.keys?.forEach {
                // Start each body part at its configured default value
                config.values?.get(it)?.apply {
                    // Every call resets each part's feedback to its default, so callers get fresh
                    // starting values.
                    this.feedback = this.getDefaultValue()
                    feedbackData[it] = this
                }
            }
        }
        return feedbackData
    }

    /**
     * Falls back to BODY_FEEDBACK_DEFAULT_NUM_PARTS when either the feedback config or its
     * num_parts is absent.
     */
    fun getBPFeedbackMaxLimit(): Int = trainer.workoutConfig?.bp_feedback?.num_parts ?: BODY_FEEDBACK_DEFAULT_NUM_PARTS

    fun canAdjustBPFeedbackSets(): Boolean {
        // Adjusting needs at least one configured body part and a part limit above zero.
        return (getBPFeedbackMap().isNotEmpty() && (getBPFeedbackConfig()?.num_parts
            ?: BODY_FEEDBACK_DEFAULT_NUM_PARTS) > 0)
    }

    fun getBPFeedbackOrderedKeys(): List<String> {
        // Sorted by key name, not by the configured key order kept in the map.
        return getBPFeedbackMap().keys.sorted()
    }

    fun isManualWorkoutEnabled(): Boolean = trainer.features?.manualWorkout ?: true

    fun isGeniusWatchEnabled(): Boolean = trainer.features?.geniusWatch ?: false

    fun isBannersEnabled(): Boolean = trainer.features?.hasBanners ?: false

    fun isExDropDownEnabled(): Boolean = trainer.workoutConfig?.exDropdown ?: false

    fun isOneServing(): Boolean = trainer.features?.one_serving ?: false

    fun isExerciseSortDate(): Boolean = trainer.features?.exercise_sort_date ?: true

    fun isMindBodyEnabled(): Boolean = trainer.features?.mindbody ?: false

    // Group Class
    fun isGroupClassEnabled(): Boolean = trainer.features?.groupClass?.enabled ?: false
    fun showGcTrainerDetails(): Boolean = trainer.features?.groupClass?.showTrainerDetails ?: false

    fun getGcTagDisplayState(): String =
        trainer.features?.groupClass?.tagDisplayState ?: GCTagDisplayState.NONE.value

    //Links
    fun getTnCUrl(cid: String?) =
        "https://CID.fitness-app.example/terms-conditions?embed=2".replace("CID", cid ?: getId())

    /**
     * The CID placeholder in the host is replaced by the given cid, or by this wrapper's id when
     * cid is null. getTnCUrl does the same.
     */
    fun getPrivacyPolicyUrl(cid: String?) =
        "https://CID.fitness-app.example/privacy-policy?embed=2".replace("CID", cid ?: getId())

    /**
     * The comparison with true turns a null flag into false.
     */
    fun isMealPlanFirst(): Boolean = trainer.features?.mealFirst == true

    fun shouldShowMealTag(): Boolean = trainer.features?.mealTag ?: false

    /**
     * Each value is the path segment that subCollection appends after the trainer's remote path.
     */
    enum class SubCollections(val value: String) {
        EXERCISES("exercises"),
        FOODRECIPES("foodRecipes"),
        MEALS("meals"),
        PACKS("packs"),
        BOOKING("bookings"),
        QUESTIONNAIRE("questionnaire"),
        SCHEDULES("schedules"),
        WORKOUTS("workouts"),
        PAGE("page"),
        EXPLORE("explore"),

        //Group Class
        GC_DETAILS("gcDetails"),
        GC_INSTANCES("gcInstances"),
        GC_LOCATIONS("gcLocations"),
        GC_SCHEDULES("gcSchedules")


    }
}
