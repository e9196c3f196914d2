/*
 * Gathers the data the splash screen waits for and turns it into two yes-or-no signals. Four
 * counted loads (the tags list, the trainer connection flow, the app config flow and the current
 * trainer profile) each bump dataCount. Once that count reaches DATA_SOURCE_COUNT,
 * checkSourceCount publishes true on tagsConfigLiveData, while a failed tags or trainer load
 * publishes false, both after a delay. For a logged-in user, onBoardingStatusLiveData reports
 * onboarding state and may trigger a logout. The trainer captured here feeds the preference
 * writers and the force-update check, and the token helpers read claims from the middle segment of
 * a dotted token.
 */
package com.seltafen.fitness.modules.profile.onboarding.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.ui.BuildConfig
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.components.ConfigWrap
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.TagWrap
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.LandingPageInfo
import com.seltafen.repository.data.Trainer
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.config.IAppConfigRepo
import com.seltafen.repository.platform.data.domain.trainer.IFDTrainerRepo
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Counted emissions needed before success is reported: one each from the tags list, the trainer
 * connection flow, the app config flow and the current trainer profile; the configs list is
 * observed but not counted.
 */
private const val DATA_SOURCE_COUNT = 4

class SplashActivityViewModel(val app: Application, private val appPreference: AppPreference) :
    BaseScopeViewModel(app) {

    /**
     * Carries the splash load outcome and is also the mediator through which the tags, configs and
     * trainer profile sources are observed.
     */
    private val _tagsConfigLiveData = MediatorLiveData<Resource<Boolean>>()
    val tagsConfigLiveData: LiveData<Resource<Boolean>>
        get() = _tagsConfigLiveData

    private val _onBoardingStatusLiveData = MediatorLiveData<Resource<Boolean>>()
    val onBoardingStatusLiveData: LiveData<Resource<Boolean>>
        get() = _onBoardingStatusLiveData


    /**
     * Set by trainerProfileObserver; setTermsAndPolicyText and shouldForceUpdate see null here
     * until a trainer load succeeds.
     */
    private var trainerData: Trainer? = null

    private var landingPage: LandingPageInfo? = null

    /**
     * Counts the tags list only when it succeeded with non-null data; any other result posts
     * failure.
     */
    private val tagsConfigObserver = object : Observer<Resource<List<TagWrap>>> {
        override fun onChanged(it: Resource<List<TagWrap>>?) {
            if (it!!.isSuccessful() && it.data() != null) {
                dataCount++
                checkSourceCount()
            } else {
                postTagsResponse(false)
            }
        }
    }

    /**
     * Ignores results; registering it only keeps ConfigRepository.list() observed while the
     * mediator is active.
     */
    private val configsObserver = object : Observer<Resource<List<ConfigWrap>>> {
        override fun onChanged(it: Resource<List<ConfigWrap>>?) {
        }

    }

    private val trainerProfileObserver =
        object : Observer<Resource<TrainerWrap>> {
            // A successful trainer load counts even when its data is null, and captures the
            // trainer and its landing page for the preference writers.
            override fun onChanged(t: Resource<TrainerWrap>) {
                if (t.isSuccessful()) {
                    dataCount++
                    trainerData = t.data()?.trainer
                    landingPage = trainerData?.landingPageInfo
                    checkSourceCount()
                } else {
                    postTagsResponse(false)
                }
            }

        }


    /**
     * Counts every qualifying emission rather than distinct sources, so a source that emits twice
     * counts twice; checkSourceCount reacts only when the total equals DATA_SOURCE_COUNT exactly.
     */
    private var dataCount: Int = 0;

    init {
        _tagsConfigLiveData.addSource(ConfigRepository.list(), configsObserver)
        _tagsConfigLiveData.addSource(TagsRepository.list(), tagsConfigObserver)

        launch(Dispatchers.Main) {
            (Repo.get() as IFDTrainerRepo)
                .connectTrainer(appPreference.trainerId)
                .collect {
                    // Null emissions add nothing, so only a delivered trainer counts.
                    if (it == null) return@collect
                    dataCount++
                    checkSourceCount()
                }
        }
        launch {
            (Repo.get() as IAppConfigRepo).connectAppConfig().collect {
                if (it == null) return@collect
                dataCount++
                checkSourceCount()
            }
        }

        val data = TrainerRepository.getCurrent()
        // When getCurrent returns null no source is added, and this load contributes nothing to
        // dataCount.
        data?.let { _tagsConfigLiveData.addSource(it, trainerProfileObserver) }

        // getUserLoggedIn may clear preferences and sign out before the onboarding lookup is set
        // up.
        if (getUserLoggedIn()) {
            getUsersData()
        }

    }

    private fun postTagsResponse(isLoaded: Boolean) {
        // Both outcomes reach observers two seconds later through the main looper.
        Handler(Looper.getMainLooper()).postDelayed({
            _tagsConfigLiveData.postValue(Resource(isLoaded))
        }, 2000)
    }

    internal fun checkSourceCount() {
        // Example: after tags, trainer flow and config flow the count is 3 and nothing happens;
        // the trainer profile makes it 4 and success is posted.
        if (dataCount != DATA_SOURCE_COUNT) return
        postTagsResponse(true)
    }

    fun setTermsAndPolicyText() {

        // Runs only for non-common apps or the trainer id "fb"; trainer fields that are missing
        // are stored as empty strings.
        if (!appPreference.isCommonApp() || appPreference.trainerId == "fb") {
            appPreference.getSharedPrefs().edit().putString(
                "terms_and_condition",
                trainerData?.profile?.termConditions.orEmpty()
            ).putString("privacy_policy", trainerData?.profile?.privacyPolicy.orEmpty())
                .putString("trainer_name", trainerData?.profile?.name.orEmpty())
                .apply()
        }

    }

    fun getUserLoggedIn(): Boolean {

        val isLoggedIn: Boolean =
            appPreference.getSharedPrefs().getBoolean("user_log_in", false)

        val isClearLoginState = appPreference.trainerId.isEmpty()

        // A logged-in flag together with an empty trainer id wipes every stored preference and
        // signs out of Firebase.
        if (isLoggedIn && isClearLoginState) {
            // trainer id is empty
            appPreference.getSharedPrefs().edit().clear().apply()
            FirebaseAuth.getInstance().signOut()
        }

        return isLoggedIn
    }

    fun getUserOnBoardingStatus(): Boolean {
        return appPreference.getSharedPrefs()
            .getBoolean("user_onboarding_status", false)
    }

    fun setUserOnBoardingStatusComplete(isComplete: Boolean) {
        appPreference.getSharedPrefs()
            .edit()
            .putBoolean("user_onboarding_status", isComplete)
            .apply()
    }

    private fun getUsersData() {
        val data = UserRepository.getCurrent()
        // Each successful user emission recomputes onboarding, persists and publishes it, then
        // checks the exclusive token and the blocked flag; failed emissions are ignored.
        _onBoardingStatusLiveData.addSource(data) {
            if (!it.isSuccessful()) return@addSource
            // Skipping counts as complete: skipped true gives true without consulting
            // isOnboardingComplete.
            var status = it.data()?.user?.onboarding_skipped == true
            if (!status) status = it.data()?.user?.isOnboardingComplete == true
            setUserOnBoardingStatusComplete(status)
            _onBoardingStatusLiveData.value = Resource(status)

            //check exclusive login status.
            if(appPreference.exclusiveLoginToken.isNotEmpty() && TrainerRepository.exclusiveLogoutSupport()) {
                val currentToken = it.data()?.user?.exclusive_token.orEmpty()
                // This is a substring match of the locally stored token inside the user's token
                // field; a missing field becomes empty and fails the match.
                val isExclusiveLoggedIn = currentToken.contains(appPreference.exclusiveLoginToken)
                //returns true if the current device token is similar to the user's token in the database.
                if(!isExclusiveLoggedIn) {
                    GoogleFitApi.disconnectGoogleFit(app)
                    // Logout runs on the IO dispatcher, and returning here skips the blocked check
                    // so only one logout is launched.
                    launch(Dispatchers.IO, block = SplashActivityViewModelUserObserverClosure1x1(this@SplashActivityViewModel))
                    return@addSource
                }
            }
            // A blocked user is also disconnected from Google Fit and logged out, after the
            // onboarding status has already been published.
            if (it.data()?.user?.blocked == true) {
                GoogleFitApi.disconnectGoogleFit(app)
                launch(Dispatchers.IO, block = SplashActivityViewModelUserObserverClosure1x2(this@SplashActivityViewModel))
            }
        }
    }

    fun setLandingPageInfo() {


        if (!appPreference.isCommonApp() || appPreference.trainerId == "fb") {
            // Same gating as setTermsAndPolicyText; values come from the landing page captured
            // with the trainer profile and are empty when it is absent.
            appPreference.getSharedPrefs().edit()
                .putString("get_started_button", landingPage?.ctaNameLocalized.orEmpty())
                .putString(
                    "get_started_title",
                    landingPage?.splashTitleLocalized.orEmpty()
                )
                .putString(
                    "get_started_sub_title",
                    landingPage?.splashSubTitleLocalized.orEmpty()
                ).putString("get_started_image", landingPage?.thumbnail.orEmpty())
                .putString("get_started_video", landingPage?.video.orEmpty()).apply()
        }

    }

    /**
     * Copies the meal category, workout subtype and reminder tag groups from TagsRepository into
     * preferences.
     */
    fun saveTags() {
        val meal = TagsRepository.getTagWrap(TAGS.MEAL_CATEGORIES.value)
        val woType = TagsRepository.getTagWrap(TAGS.WOSUBTYPES.value)
        val reminders = TagsRepository.getTagWrap(TAGS.REMINDERS.value)
        appPreference.tagsReminders = reminders
        appPreference.tagsMealCategories = meal
        appPreference.tagsWoSubTypes = woType
    }

    fun getUserEmail(): String? {
        return appPreference.getSharedPrefs().getString("user_email", "")
    }

    fun shouldForceUpdate(): Boolean {
        val androidVersionObj =
            trainerData?.app?.appUpdateMap?.get("android")

        // A missing version becomes "0", and a parsed value of 0 disables the check.
        val minSupportedVersion: Int =
            (androidVersionObj?.minSupportVer ?: "0").toSafeInt(0)

        val shouldForceUpdate =
            minSupportedVersion > 0 && minSupportedVersion > BuildConfig.BuildVersionCode
        return shouldForceUpdate
    }

    fun isCurrentUser(token: String?): Boolean {
        // An empty token counts as the current user. Otherwise the middle dot-separated segment is
        // URL-safe Base64 decoded, and its email claim is trimmed and compared with the stored
        // email. Any decode or parse failure leaves the result true.
        if(token.isNullOrEmpty()) return true
        var isCurrentUser = true
        val claims = token?.split(".")?.getOrNull(1)
        claims?.let {
            try {
                val byte = Base64.decode(claims, Base64.URL_SAFE)
                val decodedString = String(byte, Charsets.UTF_8)
                val email = JSONObject(decodedString).getString("email")
                isCurrentUser = (email.trim() == getUserEmail())
            } catch (e: Exception) {
            }
        }

        return isCurrentUser
    }

    fun getUserEmailFromToken(token: String?):String? {
        // Returns the trimmed email claim, or null for an empty token, a token without a second
        // segment or any decode or parse failure.
        if(token.isNullOrEmpty()) return null
        var email: String? = null
        val claims = token?.split(".")?.getOrNull(1)
        claims?.let {
            try {
                val byte = Base64.decode(claims, Base64.URL_SAFE)
                val decodedString = String(byte, Charsets.UTF_8)
                email = JSONObject(decodedString).getString("email").trim()
            } catch (e: Exception) {
            }
        }
        return email
    }

    fun getUserUidFromToken(token: String?):String? {
        if(token.isNullOrEmpty()) return null
        var uid: String? = null
        val claims = token?.split(".")?.getOrNull(1)
        claims?.let {
            try {
                val byte = Base64.decode(claims, Base64.URL_SAFE)
                val decodedString = String(byte, Charsets.UTF_8)
                uid = JSONObject(decodedString).getString("uid").trim()
            } catch (e: Exception) {
            }
        }
        return uid
    }

    fun isUserSelfSignUp(token: String?) : Boolean {
        // False unless the self_sign_up claim reads as true; a missing claim makes getBoolean
        // throw, which is caught.
        if(token.isNullOrEmpty()) return false
        var isUserSelfSignUp = false
        val claims = token?.split(".")?.getOrNull(1)
        claims?.let {
            try {
                val byte = Base64.decode(claims, Base64.URL_SAFE)
                val decodedString = String(byte, Charsets.UTF_8)
                isUserSelfSignUp = JSONObject(decodedString).getBoolean("self_sign_up")
            } catch (e: Exception) {
            }
        }
        return isUserSelfSignUp
    }
}
