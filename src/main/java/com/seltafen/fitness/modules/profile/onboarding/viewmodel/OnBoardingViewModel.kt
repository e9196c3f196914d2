/*
 * Runs the onboarding questionnaire: it loads the questions (a per-user override or the shared
 * set) and the user's saved answers in two coroutines, and when both have arrived it publishes one
 * model per question plus the index of the first unanswered one through listData. The per-question
 * getters read the filtered questions by index and prefill them from the user's response map. The
 * save methods send small nested maps to the use cases and copy answers into the in-memory user,
 * so later getters see them without a reload. Other methods handle plan dates, measurement
 * targets, body-fat prefill, string lists kept in preferences, and the exclusive-login check that
 * can end in logout.
 */
package com.seltafen.fitness.modules.profile.onboarding.viewmodel

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.seltafen.fitness.common.util.VmHandler
import com.seltafen.fitness.modules.checkin.useCase.UploadCheckInUseCase
import com.seltafen.fitness.modules.checkin.viewmodel.BaseQuestionViewModel
import com.seltafen.fitness.modules.profile.onboarding.useCases.UpdateOnBoardingBmrUseCase
import com.seltafen.fitness.modules.profile.onboarding.useCases.UpdateOnBoardingUseCase
import com.seltafen.fitness.modules.profile.onboarding.useCases.UpdateOnboardingComplete
import com.seltafen.fitness.modules.profile.onboarding.useCases.UpdatePlanDateUseCase
import com.seltafen.fitness.modules.profile.onboarding.useCases.UpdateProfileUseCase
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.BmrOptions
import com.seltafen.repository.data.BmrQuestion
import com.seltafen.repository.data.Measurements
import com.seltafen.repository.data.OnBoardingData
import com.seltafen.repository.data.QuestionType
import com.seltafen.repository.data.SUBTYPES
import com.seltafen.repository.data.User
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.toberemoved.DataSingletonHolder
import com.google.firebase.firestore.FieldValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID

class OnBoardingViewModel(
    val appli: Application,
    private val updateOnBoardingUseCase: UpdateOnBoardingUseCase,
    private val updateOnBoardingBmrUseCase: UpdateOnBoardingBmrUseCase,
    internal val uploadCheckInUseCase: UploadCheckInUseCase,
    private val updateProfileUseCase: UpdateProfileUseCase,
    private val updatePlanDateUseCase: UpdatePlanDateUseCase,
    private val preference: SharedPreferences,
    internal val appPreference: AppPreference,
    private val onBoardingCompleteUseCase: UpdateOnboardingComplete
) : BaseQuestionViewModel(appli) {

    /**
     * Counts answered questions from the start in getTypeList, giving the index of the first
     * unanswered question.
     */
    var startPos: Int = 0
    /**
     * Each loader coroutine in getBoardingData adds its own class name, so the size reaches 2 only
     * once both the questionnaire and the user data have loaded. Being a set, a repeated add from
     * the same source cannot fake the second one.
     */
    var sourceCount = mutableSetOf<String>()
    var isNewUser: Boolean = false

    /**
     * Set in getBoardingData and then replaced by the filtered question list, so the index passed
     * to every getter refers to the filtered order, the same order used by listData. Reading it
     * before loading finishes throws UninitializedPropertyAccessException.
     */
    private lateinit var onboardingData: Resource<OnBoardingData>
    /**
     * Loaded in getBoardingData. updateUserData changes its response map in place after each save.
     */
    lateinit var userData: Resource<User>

    private val dataSingletonHolder: DataSingletonHolder = DataSingletonHolder.getInstance()
    /**
     * Stays null until the first load finishes. fetchBoardingList relies on that null to load only
     * once. Holds an exception Resource if either source fails.
     */
    private val listData = MediatorLiveData<Resource<OnBoardingDataList>>()

    /**
     * Keyed by question subtype, as getValueFromMap reads it.
     */
    internal val measurableMap = HashMap<String, Double>()

    /**
     * Replaced as a whole by setBodyFatMeasurementValues; the fallback source in
     * getPrefilledDataForBodyFat.
     */
    private var bodyFatMap = HashMap<SUBTYPES, Double?>()

    var imageHashMap: HashMap<String, String> = hashMapOf()

    val trainerLiveData = TrainerRepository.getCurrent()
    private val mutableLogoutLiveData: MutableLiveData<Resource<Boolean>> = MutableLiveData()

    val logoutLiveData: LiveData<Resource<Boolean>>
        get() = mutableLogoutLiveData

    /**
     * Read from PosesConfigLoader on first access only and then cached.
     */
    val posesConfig : Map<String, Measurements>? by lazy {
        PosesConfigLoader.posesConfig
    }

    data class ScaleModel(
        var id: String = "",
        var title: String? = null,
        var type: String? = null,
        var subType: String? = null,
        var visible: Boolean? = false,
        var value: String = "",
        var min: String = "",
        var max: String = "",
        var step: Int = 2
    )

    data class BmrDataModel(
        var id: String = "",
        var optionsList: List<BmrOptions>? = null,
        var title: String? = null,
        var type: String? = null,
        var subType: String? = null,
        var valueList: List<BmrOptions>? = null
    )

    data class OnBoardingDataList(
        var onBoardingResourceDataList: MutableList<OnBoardingDataModel> = mutableListOf(),
        var startPos: Int = 0
    )

    data class OnBoardingDataModel(
        var id: String = "",
        var enableUserText: Boolean = false,
        var optionsList: MutableList<String>? = null,
        var optional: Boolean? = false,
        var title: String? = null,
        var type: String? = null,
        var subType: String? = null,
        var valueList: ArrayList<String>? = arrayListOf(),
        var visible: Boolean? = false,
        var value: String = ""
    )

    data class PhotoResourceData(
        var id: String?,
        var title: String? = "",
        var type: String? = "",
        var value: String? = ""
    )

    /**
     * Uses the first saved answer as the value when it is a String, and an empty string otherwise.
     * An index outside the filtered list makes List.get throw.
     */
    fun getPhotoData(index: Int): PhotoResourceData {
        val data =
            onboardingData.data()?.questions?.get(index)
        return PhotoResourceData(
            data?.id,
            data?.title,
            data?.type,
            (userData.data()?.onboardingResponseMap?.get(data?.id)?.get(0) as? String) ?: ""
        )
    }

    /**
     * Copies every saved answer into valueList. Each saved entry must be a String, because the
     * cast is unchecked and throws otherwise.
     */
    fun getTileData(index: Int): OnBoardingDataModel {
        val data =
            onboardingData.data()?.questions?.get(index)
        val list = arrayListOf<String>()
        val value = userData.data()?.onboardingResponseMap?.get(data?.id)
        if (value != null) {
            list.addAll(value.map { it as String })
        }
        return OnBoardingDataModel(
            data?.id ?: "",
            data?.enableUserText ?: false,
            data?.options?.toMutableList(),
            title = data?.title,
            type = data?.type,
            subType = data?.subType,
            valueList = list
        )
    }

    /**
     * Options and question text come from the trainer's bmr map, keyed by the question's subtype,
     * not from the question itself. Saved answers may be BmrOptions objects (stored by
     * updateUserData during this session) or maps with an "id" key (loaded data). Maps are matched
     * to trainer options by id, and unknown ids are dropped. Example: saved [{id:"a"}, {id:"z"}]
     * with options [a, b] gives valueList [a].
     */
    fun getBMRTileData(index: Int): BmrDataModel {
        val data = onboardingData.data()?.questions?.get(index)
        var options: MutableList<BmrOptions> = mutableListOf()
        var questiontext: String = ""
        val bmr: Map<String, BmrQuestion>? = TrainerRepository.getTrainer()?.trainer?.bmr
        val bmrQues = bmr?.get(data?.subType)
        if (bmrQues != null) {
            options = bmrQues.options?.toMutableList() ?: mutableListOf()
            questiontext = bmrQues.text ?: ""
        }
        val value = userData.data()?.onboardingResponseMap?.get(data?.id)

        val selectedOptions = mutableListOf<BmrOptions>()
        for (answer in value.orEmpty()) {
            if(answer !is BmrOptions){
                val option = answer as HashMap<String, Any>
                val bmrOpt = options.firstOrNull { it.id ==  option["id"]}
                bmrOpt?.let {
                    selectedOptions.add(it)
                }
            }else{
                selectedOptions.add(answer)
            }
        }

        return BmrDataModel(
            data?.id ?: "",
            options,
            questiontext,
            type = data?.type,
            subType = data?.subType,
            valueList = selectedOptions
        )
    }

    fun getTextFieldData(index: Int): OnBoardingDataModel {
        val data = onboardingData.data()?.questions?.get(index)
        return OnBoardingDataModel(
            data?.id ?: "",
            optional = data?.optional,
            title = data?.title,
            type = data?.type,
            subType = data?.subType,
            visible = data?.visible,
            value = (userData.data()?.onboardingResponseMap?.get(data?.id)?.get(0) as? String) ?: ""
        )
    }

    /**
     * min defaults to "1". When max is missing it falls back to the step as text, so step 5 with
     * no max gives max "5". step defaults to 2.
     */
    fun getScaleData(index: Int): ScaleModel {
        val data =
            onboardingData.data()?.questions?.get(index)
        return ScaleModel(
            data?.id ?: "",
            title = data?.title,
            type = data?.type,
            subType = data?.subType,
            visible = data?.visible,
            value = userData.data()?.onboardingResponseMap?.get(data?.id)?.get(0) as? String ?: "",
            min = data?.min ?: "1",
            max = data?.max ?: data?.step.toString(),
            step = data?.step ?: 2
        )
    }

    /**
     * Leaves type and visible unset and gives an empty valueList; only the single text value is
     * prefilled.
     */
    fun getFreeTextData(index: Int): OnBoardingDataModel {
        val data = onboardingData.data()?.questions?.get(index)
        return OnBoardingDataModel(
            data?.id ?: "",
            optional = data?.optional,
            title = data?.title,
            subType = data?.subType,
            valueList = arrayListOf(),
            value = (userData.data()?.onboardingResponseMap?.get(data?.id)?.get(0) as? String)
                ?: ""
        )
    }

    /**
     * Loads only while listData is still empty, so later calls reuse the result the ViewModel
     * already holds.
     */
    fun fetchBoardingList() {
        if (listData.value == null) {
            getBoardingData()
        }
    }

    fun getOnBoardingList(): MediatorLiveData<Resource<OnBoardingDataList>> {
        return listData
    }

    fun fastSignUpEnabled(): Boolean {
        return TrainerRepository.getTrainer()?.trainer?.appConfig?.obConfig?.fastSignup == true
    }

    /**
     * Both loaders run on viewModelScope, whose dispatcher is the main thread, so the sourceCount
     * updates and the size check never run at the same time. Whichever finishes second calls
     * getTypeList. If one source fails, listData gets an error, and the count cannot reach 2.
     */
    private fun getBoardingData() {
        viewModelScope.launch {
            onboardingData = getUserQuestionnaire()
            if (onboardingData.isSuccessful()) {
                // Keeps only visible questions whose type matches one of the known QuestionType
                // values.
                val questions = onboardingData.data()?.questions?.filter {
                    it.visible && QuestionType.values().map { v -> v.value }.contains(it.type)
                }?.toMutableList()
                // Single-select questions with a BMR activity, diet or goal subtype are retyped in
                // place as BMR, so they are shown with getBMRTileData.
                questions?.filter {
                    it.type == QuestionType.SINGLE_SELECT.value
                }?.forEach {
                    if (it.subType == SUBTYPES.BMR_ACTIVITY.value || it.subType == SUBTYPES.BMR_DIET.value || it.subType == SUBTYPES.BMR_GOAL.value)
                        it.type = QuestionType.BMR.value
                }
                // Replacing the loaded data with the filtered list keeps getter indices in line
                // with listData positions.
                onboardingData = Resource(OnBoardingData(questions))
                sourceCount.add(OnBoardingData::class.java.name)
                if (sourceCount.size == 2) {
                    getTypeList()
                }
            } else {
                listData.value = Resource(Exception("SOMETHING WENT WRONG"))
            }
        }
        viewModelScope.launch {
            userData = dataSingletonHolder.getUserDataForOnBoarding()
            if (userData.isSuccessful()) {
                sourceCount.add(User::class.java.name)
                if (sourceCount.size == 2) {
                    getTypeList()
                }
            } else {
                listData.value = Resource(Exception("SOMETHING WENT WRONG"))
            }
        }
    }

    /**
     * The user's own override questionnaire is used if it has at least one question; otherwise the
     * shared onboarding data is used.
     */
    private suspend fun getUserQuestionnaire(): Resource<OnBoardingData> {
        return if (UserRepository.getCurrentUser()?.user?.overrides?.questionnaire?.questions.orEmpty()
                .isNotEmpty()
        ) Resource(UserRepository.getCurrentUser()?.user?.overrides?.questionnaire)
        else dataSingletonHolder.getOnBoardingData()
    }

    /**
     * Requires non-null questions, an id and a type on every question, and loaded user data,
     * because of the not-null assertions.
     */
    private fun getTypeList() {
        val list = OnBoardingDataList()
        val resourceList = onboardingData.data()?.questions!!
        for (i in resourceList.indices) {
            val data = OnBoardingDataModel()
            data.id = resourceList[i].id!!
            data.type = resourceList[i].type!!
            data.subType = resourceList[i].subType
            data.optional = resourceList[i].optional
            list.onBoardingResourceDataList.add(data)
        }
        if (userData.data()!!.onboardingResponseMap != null) {
            // Counts answered questions until the first unanswered one. Example: answers for q0
            // and q1 but not q2 give startPos 2. If every question is answered the loop never
            // breaks, and list.startPos keeps its default 0.
            for (i in 0 until resourceList.size) {
                if (!userData.data()!!.onboardingResponseMap!!.containsKey(resourceList[i].id)) {
                    list.startPos = startPos
                    break
                } else {
                    startPos++
                }
            }
        }
        list.onBoardingResourceDataList = list.onBoardingResourceDataList
        listData.value = Resource(list)
    }

    /**
     * Sends {"onboarding_response": {id: value}} through the use case without waiting for it to
     * finish, then mirrors the answer locally.
     */
    fun saveOnboardingValuesToFirestore(id: String, value: ArrayList<String>) {
        val objectMap = HashMap<String, ArrayList<String>>()
        objectMap[id] = value
        val data = HashMap<String, HashMap<String, ArrayList<String>>>()
        data["onboarding_response"] = objectMap
        updateOnBoardingUseCase.execute(data)
        updateUserData(id, value)
    }

    /**
     * Same shape as the string version. The BmrOptions objects stored locally here are why
     * getBMRTileData accepts both objects and maps.
     */
    fun saveOnboardingBMRValuesToFirestore(id: String, value: ArrayList<BmrOptions>) {
        val objectMap = HashMap<String, ArrayList<BmrOptions>>()
        objectMap[id] = value
        val data = HashMap<String, HashMap<String, ArrayList<BmrOptions>>>()
        data["onboarding_response"] = objectMap
        updateOnBoardingBmrUseCase.execute(data)
        updateUserData(id, value)
    }

    fun saveOnboardingSkipState(isSkipped: Boolean = true) {
        val map = HashMap<String, Any>().apply {
            put("onboarding_skipped", isSkipped)
        }
        onBoardingCompleteUseCase.execute(map)
    }

    /**
     * Creates the response map when it is missing. Any earlier answer under the same id is
     * replaced.
     */
    private fun updateUserData(id: String, value: ArrayList<out Any>) {
        if (userData.data()?.onboardingResponseMap != null) {
            userData.data()?.onboardingResponseMap?.put(id, value)
        } else {
            userData.data()?.onboardingResponseMap = HashMap()
            userData.data()?.onboardingResponseMap!!.put(id, value)
        }
    }

    /**
     * Skipping sends only onboarding_skipped true. Completing also sets onboarding_complete and a
     * Firestore server timestamp. In both cases the local preference flag is set first.
     */
    fun updateOnBoardingComplete(isSkipped: Boolean = false) {
        val params = HashMap<String, Any>().apply {
            if (isSkipped) {
                put("onboarding_skipped", true)
            } else {
                put("onboarding_skipped", false)
                put("onboarding_complete", true)
                put("questionnaire_timestamp", FieldValue.serverTimestamp())
            }
        }
        setUserOnBoardingStatusComplete()
        onBoardingCompleteUseCase.execute(params)
    }

    fun saveProfileValuesInFirestore(key: String, value: Any) {
        // The outer map is labelled so the inner apply can nest it, sending {"profile": {key:
        // value}}.
        HashMap<String, Any>().apply outer@{
            put(key, value)
            HashMap<String, HashMap<String, Any>>().apply {
                put("profile", this@outer)
                updateProfileUseCase.execute(this)
            }
        }
    }

    var planStartDate: Date? = null

    /**
     * Update plan start date and end date
     */
    fun updatePlanStartDate(startDate: Date) {
        // The end date is the start plus the user's duration in days, formatted as yyyyMMdd.
        // Example: a duration of 30 gives an end date 30 days after the start. It is left out when
        // there is no user data or the duration is 0 or less.
        planStartDate = startDate
        val endDate = userData.data()?.let { user ->
            val duration = user.duration
            if (duration > 0) {
                val endDate = DateHelper.addDaysToDate(startDate, duration)
                DateHelper.format("yyyyMMdd", endDate)
            } else {
                null
            }
        }

        HashMap<String, String>().apply {
            val startDateText = DateHelper.format("yyyyMMdd", startDate)
            endDate?.let { put("endDate", it) }
            put("startDate", startDateText)
            updatePlanDateUseCase.execute(this@apply)
        }
    }

    fun updateMeasurableMap(key: String, value: Double) {
        measurableMap[key] = value
    }

    /**
     * Works on the repository's local copy. A missing measurement entry is created first so that
     * the target assignment has something to update. The whole copy is then pushed with
     * UserRepository.update.
     */
    fun updateWeightTargetValue(firestoreKey: String, value: Double) {
        UserRepository.initLocalCopy()
        if (UserRepository.getLocalCopy()?.user?.measurements?.containsKey(firestoreKey) != true) {
            UserRepository.getLocalCopy()?.user?.measurements?.put(
                firestoreKey,
                Measurements(0, true, value, userEnabled = true)
            )
        }
        UserRepository.getLocalCopy()?.user?.measurements?.get(firestoreKey)?.target = value
        UserRepository.getLocalCopy()?.let { it1 ->
            UserRepository.update(it1)
        }
    }

    /**
     * Runs the base class's addCheckInTask on Dispatchers.Default, off the main thread.
     */
    fun addCheckIn(targetTag: String, imageHashMap: HashMap<String, String>?, identifier: String) {
        viewModelScope.launch(Dispatchers.Default) {
            addCheckInTask(
                targetTag,
                imageHashMap,
                identifier,
                this@OnBoardingViewModel
            )
        }
    }

    private fun setUserOnBoardingStatusComplete() {
        preference.edit().putBoolean("user_onboarding_status", true).apply()
    }

    /**
     * @param subType: String? - subtype of measurable question
     */
    fun getValueFromMap(subType: String?): Double? {
        // A null subtype returns null without a map lookup.
        return subType?.let {
            measurableMap[subType]
        }
    }

    /**
     * Stores the list as a Gson JSON string under the given key.
     */
    fun saveArrayList(list: ArrayList<String>, key: String?) {
        val editor = preference.edit()
        val gson = Gson()
        val json = gson.toJson(list)
        editor.putString(key, json)
        editor.apply()
    }

    /**
     * A missing or empty stored string gives a new empty list. The TypeToken tells Gson to build a
     * list of strings from the JSON.
     */
    fun getArrayList(key: String?): ArrayList<String> {
        val gson = Gson()
        val json = preference.getString(key, null)
        return if(!json.isNullOrEmpty()){
            val type = object : TypeToken<ArrayList<String?>?>() {}.type
            gson.fromJson(json, type)
        }else{
            arrayListOf()
        }
    }

    /**
     * Height, hips and waist prefer the questionnaire answers and fall back to the local body-fat
     * values. Neck comes only from the local values. Every key is present, with null where nothing
     * is known.
     */
    fun getPrefilledDataForBodyFat(): HashMap<SUBTYPES, Double?> {
        val map = HashMap<SUBTYPES, Double?>()
        map[SUBTYPES.HEIGHT] =
            getSubTypeValueIfAvailable(SUBTYPES.HEIGHT) ?: getLocalSubTypeValueIfAvailable(
                SUBTYPES.HEIGHT
            )
        map[SUBTYPES.HIPS] =
            getSubTypeValueIfAvailable(SUBTYPES.HIPS) ?: getLocalSubTypeValueIfAvailable(
                SUBTYPES.HIPS
            )
        map[SUBTYPES.WAIST] =
            getSubTypeValueIfAvailable(SUBTYPES.WAIST) ?: getLocalSubTypeValueIfAvailable(
                SUBTYPES.WAIST
            )
        map[SUBTYPES.NECK] = getLocalSubTypeValueIfAvailable(SUBTYPES.NECK)

        return map
    }

    /**
     * Looks only at profile, measurables and target-measurables questions. The loop does not stop
     * at a match, so the last question with this subtype wins. Its first saved answer is parsed
     * with localeDouble. Returns null when loading failed or the answer is empty.
     */
    fun getSubTypeValueIfAvailable(subType: SUBTYPES): Double? {
        if (onboardingData.isSuccessful()) {
            var res: String? = null
            onboardingData.data()?.let { data ->
                for (i in 0 until data.questions?.size!!) {
                    if (data.questions?.get(i)?.type == QuestionType.PROFILE.value || data.questions?.get(
                            i
                        )?.type == QuestionType.MEASURABLES.value || data.questions?.get(i)?.type == QuestionType.TARGET_MEASURABLES.value
                    ) {
                        if (data.questions?.get(i)?.subType == subType.value) {
                            res =
                                userData.data()?.onboardingResponseMap?.get(data.questions?.get(i)?.id)
                                    ?.get(0) as? String
                        }
                    }
                }
            }
            return if (!res.isNullOrEmpty()) {
                res.localeDouble()
            } else {
                null
            }
        }
        return null
    }

    fun getLocalSubTypeValueIfAvailable(subType: SUBTYPES): Double? {
        return bodyFatMap[subType]
    }

    fun setBodyFatMeasurementValues(value: HashMap<SUBTYPES, Double?>) {
        bodyFatMap = value
    }

    fun getUserEmail(): String {
        return UserRepository.getCurrentUser()?.user?.profile?.email ?: ""
    }

    fun showImagesInGallery(pathsOfImages: Array<String>) {
        viewModelScope.launch {
            ViewUtils.showImagesInGallery(app, pathsOfImages)
        }
    }

    /**
     * Only "Male" or "Female" from the profile is accepted. Anything else falls back to the
     * trainer's default gender, then to an empty string.
     */
    fun getGender(): String {
        val gender = userData.data()?.profile?.gender ?: ""
        return if (gender == "Male" || gender == "Female") gender
        else TrainerRepository.getTrainer()?.trainer?.features?.defaultGender ?: ""
    }

    /**
     * Synchronized so that two calls cannot both create a token. It returns early while the
     * repository has a token operation running. The first call stores a new UUID, but only if the
     * repository accepts it. Later calls log out when exclusive logout is supported and the user's
     * token list no longer holds this device's token, which includes a missing list.
     */
    @Synchronized
    fun validateExclusiveLogin(data: UserWrap?) {
        if (UserRepository.exclusiveTokenOperationStatus) {
            return
        }
        if (exclusiveToken.isEmpty()) {
            val token = UUID.randomUUID().toString()
            if (UserRepository.addExclusiveToken(token)) {
                exclusiveToken = token
            }
        } else {
            val tokens = data?.user?.exclusive_token
            val supportExclusiveLogout = TrainerRepository.exclusiveLogoutSupport()
            // Another device has claimed the login when this device's token is no longer listed
            if (supportExclusiveLogout && tokens?.contains(exclusiveToken) != true) {
                logout()
            }
        }
    }

    /**
     * Google Fit is disconnected on the calling thread. The repository logout runs on the IO
     * dispatcher, so the result is sent with postValue rather than setValue.
     */
    fun logout() {
        GoogleFitApi.disconnectGoogleFit(app)
        this.launch(Dispatchers.IO) {
            VmHandler.logout(app)
            mutableLogoutLiveData.postValue(Resource(true))
        }
    }

    /**
     * Kept in appPreference, not in the ViewModel; an empty value means this device has not
     * claimed a token yet.
     */
    var exclusiveToken: String
        get() = appPreference.exclusiveLoginToken
        set(token) {
            appPreference.exclusiveLoginToken = token
        }

    val userData_2: LiveData<Resource<UserWrap>>
        get() = UserRepository.getCurrent()
}
