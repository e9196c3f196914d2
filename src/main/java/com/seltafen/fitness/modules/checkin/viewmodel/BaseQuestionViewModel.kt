/*
 * Loads the check-in questionnaire, keeps only the questions shown in a check-in, and publishes
 * them as display rows. checkInQuestions filters the repository result, seeds answers from an
 * existing check-in and builds each question's options. postList then turns the shared
 * checkInQuestions list into rows on checkInQuestionsLiveData. updateQuestion changes one answer
 * and republishes. getOptions and areMandatoryQuestionsAnswered read the same list, so before a
 * successful load they return an empty list and true.
 */
package com.seltafen.fitness.modules.checkin.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.seltafen.fitness.modules.checkin.models.ProfileQuestionnaireItemCell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.core.QuestionnaireRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.AnswerCell
import com.seltafen.repository.data.OptionCell
import com.seltafen.repository.data.QuestionCell
import com.seltafen.repository.data.QuestionType
import com.seltafen.repository.platform.data.domain.checkin.FDCheckInWrap

open class BaseQuestionViewModel(val app: Application) : BaseScopeViewModel(app) {

    //region Local Fields
    protected var checkInQuestions: List<QuestionCell>? = null
    /**
     * The same instance is returned from every switchMap, so each postList reaches all observers.
     * It is set with setValue, so postList must run on the main thread.
     */
    private val checkInQuestionsLiveData = MutableLiveData<List<ProfileQuestionnaireItemCell>>()
    //endregion

    fun isCheckInQuestionnaireEnabled(): Boolean {
        val trainer = TrainerRepository.getTrainer()?.trainer
        // False when no trainer is stored or its flag is null.
        return trainer?.checkinQuestionnaireEnabled ?: false
    }

    fun checkInQuestions(checkInWrap: FDCheckInWrap? = null): LiveData<List<ProfileQuestionnaireItemCell>> {
        return Transformations.switchMap(QuestionnaireRepository.getCheckInQuestions()) {
            if (it.isSuccessful()) {
                val questions = mutableListOf<QuestionCell>()
                it.data()?.questionnaire?.questions?.forEach {
                    // Each question starts with no answer and no options; both are filled further
                    // down.
                    questions.add(QuestionCell(it, null, null))
                }
                // remove non visible and profile measurables
                val iterator = questions.iterator();
                // Removing through the iterator drops items while walking the same list.
                iterator.forEach {
                    if ((it as QuestionCell).question.type == QuestionType.MEASURABLES.value
                        || it.question.type == QuestionType.TARGET_MEASURABLES.value
                        || it.question.type == QuestionType.PHOTOS.value
                        || it.question.type == QuestionType.BMR.value
                        || it.question.type == QuestionType.PROFILE.value
                        || it.question.visible == false)
                        iterator.remove()
                }
                checkInQuestions = questions

                checkInQuestions?.forEach {
                    // getOptions runs after this question's answer is set, so answers from
                    // checkInWrap are marked selected and answer texts outside the preset options
                    // are listed too.
                    it.question.id?.let { key ->
                        checkInWrap?.checkIn?.answers?.get(key)?.toList()?.let { answers ->
                            it.answer = AnswerCell(qId = key, answers = answers);
                        }
                    }
                    it.options = it.question.id?.let { getOptions(it) }
                }

                postList()
            }
            checkInQuestionsLiveData
        }
    }

    private fun postList() {
        val list = arrayListOf<ProfileQuestionnaireItemCell>()
        checkInQuestions?.forEachIndexed { index, it ->
            if (it.question.title != null) {
                val answers = it.answer?.answers?.toMutableList() ?: arrayListOf()
                // scale answers are shown as "answer/step"
                if (it.question.type == QuestionType.SCALE.value) {
                    // The list is a copy, so the stored answer stays unchanged: answer "7" with
                    // step 10 is shown as "7/10".
                    answers.getOrNull(0)?.let { answer ->
                        answers[0] = "$answer/${it.question.step}"
                    }
                }
                // The third argument is false only when index is the last index of
                // checkInQuestions. Rows for questions with a null title are skipped, but they
                // still count toward that last index.
                list.add(
                    ProfileQuestionnaireItemCell(
                        it.question.title!!,
                        answers,
                        index != (checkInQuestions?.size ?: 1) - 1,
                        questionType = it.question.type ?: "",
                        questionIndex = index,
                        isOptional = it.question.optional
                    )
                )
            }
        }
        checkInQuestionsLiveData.value = list
    }

    fun getQuestionCell(index: Int) = checkInQuestions?.getOrNull(index)

    fun updateQuestion(question: QuestionCell) {
        // Questions are matched by id. If none matches, nothing changes, but the rows are still
        // republished.
        checkInQuestions?.find { it.question.id == question.question.id }?.apply {
            answer = question.answer
        }
        postList()
    }

    /**
     * mutableSetOf keeps insertion order and drops duplicates. Preset options come first, then
     * answers not already among them. For options [A, B] and answers [B, Other], the result is A
     * unselected, B selected, Other selected.
     */
    fun getOptions(questionId: String): List<OptionCell> {
        val questionCell = checkInQuestions?.find { it.question.id == questionId }
        val options = arrayListOf<OptionCell>()
        val set = mutableSetOf<String>()
        val answers = questionCell?.answer?.answers
        questionCell?.question?.options?.forEach {
            set.add(it)
        }
        answers?.forEach {
            set.add(it)
        }
        set.forEach {
            options.add(OptionCell(option = it, isSelected = answers?.contains(it) ?: false))
        }
        return options
    }

    fun areMandatoryQuestionsAnswered(): Boolean {
        var isAnswered = true
        checkInQuestions?.forEach {
            // A mandatory question is unanswered when its answers are null or every entry is
            // empty. For example, [""] fails and ["", "x"] passes.
            if (!it.question.optional
                && (it.answer?.answers == null ||
                        it.answer?.answers?.filter { it.isNotEmpty() }?.isEmpty() == true)
            ) {
                isAnswered = false
                // This only skips to the next question; once isAnswered is false it stays false.
                return@forEach
            }
        }
        return isAnswered
    }

}
