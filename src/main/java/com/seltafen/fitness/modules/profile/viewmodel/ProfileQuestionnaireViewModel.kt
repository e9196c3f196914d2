/*
 * Builds the profile screen's list of cells from the current user's profile and their answers to
 * the onboarding questionnaire, and handles account deletion and logout. getQuestions starts two
 * independent sources: the repository's current-user LiveData and a coroutine that loads and
 * filters the questions. Each source stores its data and calls parseQuestionsData; the user source
 * also runs parseProfileData first. Both paths end in generateDisplayList, which posts nothing
 * until userProfile and quesAnsMap are both set, so the order in which the sources arrive does not
 * matter. quesAnsMap and questionTypeList are filled in step so that their positions line up when
 * cells are built.
 */
package com.seltafen.fitness.modules.profile.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.seltafen.fitness.common.util.VmHandler
import com.seltafen.fitness.modules.checkin.models.ProfileQuestionnaireItemCell
import com.seltafen.fitness.modules.profile.cell.ProfilePicCell
import com.seltafen.fitness.modules.profile.cell.profilequestionnairecell.DeleteAccountCell
import com.seltafen.fitness.modules.profile.cell.profilequestionnairecell.QuestionnaireHeaderItemCell
import com.seltafen.fitness.modules.profile.models.UserProfile
import com.seltafen.fitness.modules.profile.utils.BMIUtils
import com.seltafen.fitness.modules.profile.utils.UserProfileTagKeys
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.ImageReferenceUtils
import com.seltafen.fitness.support.utils.UploadFileSource
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.extension.toRequiredUnit
import com.seltafen.fitness.ui.genericCells.SeparatorCell
import com.seltafen.repository.api.AccountApi
import com.seltafen.repository.components.heightNotation
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.OnBoardingData
import com.seltafen.repository.data.QuestionType
import com.seltafen.repository.data.SUBTYPES
import com.seltafen.repository.data.User
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.toberemoved.DataSingletonHolder
import com.seltafen.repository.util.UnitUtils
import com.google.firebase.auth.FirebaseAuth
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileQuestionnaireViewModel(
    val app: Application,
    val appPreference: AppPreference,
    val accountApi: AccountApi
) : BaseScopeViewModel(app) {

    /**
     * Posted true when deleteAccount starts.
     */
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Posted true once doUserLogout has finished logging out.
     */
    val deleteAccountLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private var user: User? = null
    private var questionsResource: Resource<OnBoardingData>? = null
    private var questionsList: OnBoardingData? = null
    private var userProfile: UserProfile? = null
    /**
     * Maps each display title to its answer strings; being a LinkedHashMap, it keeps the order of
     * the questions, which is the order the cells appear in.
     */
    private var quesAnsMap: LinkedHashMap<String, List<String>>? = null
    /**
     * Pairs of question type and the question's index in the filtered list, appended in the same
     * order as quesAnsMap entries, so generateDisplayList can read them by the entry's position.
     */
    var questionTypeList: MutableList<Pair<String, Int>>? = null
    private val dataSingletonHolder = DataSingletonHolder.getInstance()
    private val cellList by lazy { mutableListOf<Cell>() }
    private val _questionListLiveData: MediatorLiveData<DataState<List<Cell>>> by lazy { MediatorLiveData() }
    val questionListLiveData: LiveData<DataState<List<Cell>>> by lazy { _questionListLiveData }
    /**
     * Only questions of these types are listed; SINGLE_SELECT questions with a BMR subtype are
     * changed to BMR in getQuestions before parsing.
     */
    private val questionsType = listOf(
        QuestionType.FREE_TEXT.value,
        QuestionType.MULTI_SELECT.value,
        QuestionType.SINGLE_SELECT.value,
        QuestionType.SCALE.value,
        QuestionType.BMR.value
    )

    init {
        dump("codeOpt ProfileQuestionnaireViewModel init Called")
    }

    fun getQuestions() {
        //Already initialised so return
        if (_questionListLiveData.value != null)
            return

        //Get the User
        _questionListLiveData.removeSource(UserRepository.getCurrent())
        // MediatorLiveData throws if the same source is added again with a different observer, and
        // the value can still be null while the source is registered, so it is removed first.
        _questionListLiveData.addSource(UserRepository.getCurrent()) {
            if (it.isSuccessful()) {
                // A successful result without data is ignored and leaves the list unchanged.
                val wrap = it.data() ?: return@addSource
                user = wrap.user
                parseProfileData()
                parseQuestionsData()
            } else {
                _questionListLiveData.postValue(it.error()?.toFailureDataState())
            }
        }
        // Loads the questionnaire alongside the user observer; whichever finishes second triggers
        // the full list.
        viewModelScope.launch {
            //Get questions
            questionsResource = getUserQuestionnaire()
            if (questionsResource!!.isSuccessful()) {
                // Keeps visible questions whose type is any known QuestionType; parseQuestionsData
                // narrows this further to questionsType.
                var questionList = questionsResource!!.data()?.questions?.filter {
                    it.visible == true
                }?.filter {
                    QuestionType.values().map { it.value }.contains(it.type)
                }?.toMutableList()
                // Questions with the BMR activity, diet or goal subtype are retyped in place as
                // BMR so they are parsed as answer objects and titled from the trainer's BMR
                // config.
                questionList?.filter { question ->
                    question.type == QuestionType.SINGLE_SELECT.value
                }?.forEach { question ->
                    if (question.subType == SUBTYPES.BMR_ACTIVITY.value ||
                        question.subType == SUBTYPES.BMR_DIET.value ||
                        question.subType == SUBTYPES.BMR_GOAL.value
                    )
                        question.type = QuestionType.BMR.value
                }
                // If the questions list was null, OnBoardingData gets null questions and the parse
                // loop adds no entries.
                questionsResource = Resource(OnBoardingData(questionList))
                questionsResource!!.data()?.let {
                    questionsList = it
                    parseQuestionsData()
                }
            } else {
                _questionListLiveData.postValue(questionsResource!!.error()?.toFailureDataState())
            }
        }
    }

    /**
     * Uses the questionnaire from the current user's overrides when it has at least one question;
     * otherwise it falls back to the shared onboarding data.
     */
    private suspend fun getUserQuestionnaire(): Resource<OnBoardingData> {
        return if (UserRepository.currentUser?.user?.overrides?.questionnaire?.questions.isNullOrEmpty()) {
            dataSingletonHolder.getOnBoardingData()
        } else
            Resource(UserRepository.currentUser?.user?.overrides?.questionnaire)
    }

    /**
     * Needs both the questions and the user; with either missing it only reruns
     * generateDisplayList, which then posts only if an earlier run built a map.
     */
    private fun parseQuestionsData() {
        if (questionsList == null || user == null) {
            generateDisplayList()
            return
        }
        // A fresh map and list on every call, so a repeated user emission replaces the entries
        // instead of appending to them.
        quesAnsMap = LinkedHashMap()
        questionTypeList = ArrayList()

        // With no responses the map stays empty, so the list shows the profile cells without any
        // question rows, not even unanswered ones.
        val onboardingResponseMap = user!!.onboardingResponseMap ?: run {
            generateDisplayList()
            return
        }

        // index is the position in the filtered question list, not in the original questionnaire.
        questionsList!!.questions?.forEachIndexed { index, question ->
            var isAnswerAvailable = false

            // Scans every response for the one whose key equals the question id.
            onboardingResponseMap.forEach { map ->
                if (question.id == map.key && questionsType.contains(question.type)) {
                    var key = question.title
                    // BMR questions are titled by the trainer's BMR config text for their subtype,
                    // falling back to the question title.
                    if (question.type == QuestionType.BMR.value) {
                        TrainerRepository.getTrainer()?.trainer?.bmr?.get(question.subType)?.text?.let {
                            key = it
                        }
                    }
                    key?.let { title ->
                        when (question.type) {
                            // Shown as answer over step, for example an answer of 7 with step 10
                            // becomes "7/10", and a missing answer becomes "-/10".
                            QuestionType.SCALE.value -> quesAnsMap!![title] = mutableListOf("${map.value.getOrNull(0) ?: "-"}/${question.step}")
                            // BMR answers are maps; only a String "text" value is collected, and
                            // other elements are skipped.
                            QuestionType.BMR.value -> {
                                val ansList = mutableListOf<String>()
                                map.value.forEach { answer ->
                                    ((answer as HashMap<*, *>)["text"] as? String)?.let { text ->
                                        ansList.add(text)
                                    }
                                }
                                quesAnsMap!![title] = ansList
                            }
                            else -> quesAnsMap!![title] = map.value as List<String>
                        }
                        // A null type is recorded as an empty string.
                        questionTypeList?.add(Pair(question.type ?: "", index))
                        isAnswerAvailable = true
                    }
                }
            }

            // Displayed questions without a response get the single "not answered" string; an
            // unanswered BMR question is listed only when the trainer config has text for its
            // subtype.
            if (!isAnswerAvailable && questionsType.contains(question.type)) {
                val text = arrayListOf<String>().apply {
                    add(app.resources.getString(R.string.notAnswered))
                }
                if (question.type == QuestionType.BMR.value) {
                    TrainerRepository.getTrainer()?.trainer?.bmr?.get(question.subType)?.text?.let { key ->
                        quesAnsMap!![key] = text
                        questionTypeList?.add(Pair(question.type ?: "", index))
                    }
                } else {
                    question.title?.let { title ->
                        quesAnsMap!![title] = text
                        questionTypeList?.add(Pair(question.type ?: "", index))
                    }
                }
            }
        }
        generateDisplayList()
    }

    /**
     * Without a profile, userProfile is never set and generateDisplayList never posts.
     */
    private fun parseProfileData() {
        val profile = user!!.profile ?: return
        userProfile = UserProfile()
        profile.dob?.let {
            // The date of birth is read in yyyyMMdd form.
            userProfile!!.age = DateHelper.getAge(it, "yyyyMMdd")
        }
        profile.gender?.let {
            userProfile!!.gender = it
        }
        profile.height?.let {
            userProfile!!.heightNotation = localUnit("height")
            userProfile!!.height = it.toDouble().localUnit("height").heightNotation()
        }
        profile.name?.let {
            userProfile!!.name = it
        }
        profile.image?.let {
            userProfile!!.image = it
        }
        profile.imageData?.let {
            userProfile!!.imageData = it
        }
        profile.weight?.let {
            // Weight is converted to the user's weight unit and formatted to one decimal place
            // with half-up rounding.
            val weight =
                it.toDouble().toRequiredUnit(UnitUtils.UnitMap.WEIGHT)
                    .format(1, RoundingMode.HALF_UP)
            val weightNotation = UnitUtils.getUnitSuffix(UnitUtils.UnitMap.WEIGHT)

            userProfile!!.weight = weight
            userProfile!!.weightNotation = weightNotation
        }
        // BMI fields are filled before the list is built so that the header cell shows them.
        addUserBMIData()
        generateDisplayList()
    }

    /**
     * Cells go in a fixed order: profile picture, header, separator, one row per quesAnsMap entry,
     * then the optional delete cell. cellList is cleared and reused, and the same list instance is
     * posted each time.
     */
    private fun generateDisplayList() {
        if (userProfile == null || quesAnsMap == null)
            return
        cellList.clear()
        // A storage reference is built only for a non-empty image name; otherwise the cell gets
        // null.
        if (userProfile!!.image.isNotEmpty()) {
            cellList.add(
                ProfilePicCell(
                    userProfile!!.name,
                    userProfile!!.image,
                    ImageReferenceUtils.getDownloadStorageRef(
                        UploadFileSource.PROFILE,
                        userProfile!!.image,
                        false
                    ),
                    userProfile!!.imageData,
                    false,
                    UserProfileTagKeys.IMAGE.value
                )
            )
        } else {
            cellList.add(
                ProfilePicCell(
                    userProfile!!.name,
                    userProfile!!.image,
                    null,
                    userProfile!!.imageData,
                    false,
                    UserProfileTagKeys.IMAGE.value
                )
            )
        }
        // The header flag is true only when the user skipped onboarding and the trainer config
        // turns on showsCompleteProfile.
        cellList.add(
            QuestionnaireHeaderItemCell(
                userProfile!!,
                UserRepository.currentUser?.user?.onboarding_skipped == true &&
                        TrainerRepository.getTrainer()?.trainer?.appConfig?.obConfig?.showsCompleteProfile == true
            )
        )
        cellList.add(
            SeparatorCell(
                25, topBorder = false, bottomBorder = true
            )
        )

        // Type and index come from questionTypeList at the same position, defaulting to "" and -1
        // when the list is null.
        quesAnsMap!!.entries.forEachIndexed { index, it ->
            // Only the last item passes false explicitly; the others keep the cell's default
            if (index == quesAnsMap!!.size - 1) {
                cellList.add(
                    ProfileQuestionnaireItemCell(
                        it.key,
                        it.value,
                        false,
                        questionTypeList?.get(index)?.first ?: "",
                        questionTypeList?.get(index)?.second ?: -1
                    )
                )
            } else {
                cellList.add(
                    ProfileQuestionnaireItemCell(
                        it.key,
                        it.value,
                        questionType = questionTypeList?.get(index)?.first ?: "",
                        questionIndex = questionTypeList?.get(index)?.second ?: -1
                    )
                )
            }
        }
        // The delete cell is shown unless the trainer explicitly disables deletion; with no
        // trainer loaded it is shown.
        if (TrainerRepository.getTrainer()?.trainer?.deleteDisabled != true)
            cellList.add(DeleteAccountCell())
        _questionListLiveData.postValue(DataState.Success(cellList))
    }

    /**
     * Skipped only when the trainer's bmi feature is explicitly false; a null flag still computes
     * BMI.
     */
    private fun addUserBMIData() {
        if (userProfile == null)
            return
        if (TrainerRepository.getTrainer()?.trainer?.features?.bmi == false)
            return
        // A missing height or weight counts as 0, which skips BMI entirely.
        val height = (user!!.profile?.height?.div(100.0)) ?: 0.0
        val weight = user!!.profile?.weight?.toFloat() ?: 0.0f
        if (height == 0.0 || weight == 0.0f)
            return
        val bmi = BMIUtils.calculateBMI(height, weight)
        BMIUtils.getBMIConfigList()?.let {
            // The first config whose below threshold exceeds the BMI wins, so list order matters:
            // with thresholds 18.5, 25 and 30 in that order, a BMI of 23.4 takes the second entry.
            // A BMI at or above every threshold sets no BMI fields.
            for (configList in it) {
                if (bmi < configList.below) {
                    userProfile!!.bmiValue = bmi.format(2, RoundingMode.HALF_UP)
                    userProfile!!.bmiResult = configList.getLabelLocalized()
                    userProfile!!.bmiIndicatorColor = configList.color
                    userProfile!!.bmiIndicatorColorDark = configList.colorDark
                    break
                }
            }
        }
    }

    /**
     * Fetches the signed-in user's ID token without forcing a refresh, then runs the delete
     * closure in this ViewModel's own scope with the password and token. With no signed-in user or
     * a null token, nothing is launched after loading is set.
     */
    fun deleteAccount(pwd: String) {
        loading.postValue(true)
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
            it.token?.let { userToken ->
                launch(block = ProfileQuestionnaireViewModelDeleteAccountClosure1x1x1(pwd, this@ProfileQuestionnaireViewModel, userToken))
            }
        }
    }

    fun doUserLogout() {
        // Logout runs on the IO dispatcher; the flag is posted only after VmHandler.logout
        // returns.
        viewModelScope.launch(Dispatchers.IO) {
            VmHandler.logout(app)
            deleteAccountLiveData.postValue(true)
        }
    }
}
