/*
 * Loads questions into the inherited questionsLD and pairs them with a check-in's saved answers.
 * fetchQuestions subscribes to the repository result through a switchMap that an empty
 * forever-observer keeps active. fetchAnswers then builds one QuestionCell per loaded question and
 * passes the list to initialize, so questionsLD must already hold questions when it runs.
 */
package com.seltafen.fitness.questionaire

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations

import com.seltafen.repository.core.CheckInRepository
import com.seltafen.repository.core.QuestionnaireRepository
import com.seltafen.repository.data.AnswerCell
import com.seltafen.repository.data.Question
import com.seltafen.repository.data.QuestionCell

class OnBoardingQuestionnaireViewModel(application: Application) :
    BaseQuestionnaireViewModel(application) {

    /**
     * Kept so that the forever-observer can later be removed from the same instance; it is null
     * when the repository gives no source.
     */
    private var questionsResult: LiveData<List<Question>>? = null
    private val questionsObserver = Observer<List<Question>> { }

    /**
     * Returns questionsLD immediately; the list arrives later through postValue, so callers must
     * observe it rather than read it.
     */
    override fun fetchQuestions(): MutableLiveData<List<Question>> {
        // The switchMap result is observed until the view model is cleared, so the block runs
        // for each response.
        questionsResult?.removeObserver(questionsObserver)
        questionsResult = QuestionnaireRepository.getCheckInQuestions()?.let {
            Transformations.switchMap(it) { res ->
                if (res.isSuccessful()) {
                    res.data()?.questionnaire?.questions?.let { questions ->
                        questionsLD.postValue(
                            ArrayList<Question>().apply {
                                addAll(questions)
                            }
                        )
                    }
                }
                // The switchMap source is questionsLD itself, so the result mirrors whatever is
                // posted there.
                questionsLD
            }
        }
        questionsResult?.observeForever(questionsObserver)
        return questionsLD
    }

    override fun fetchAnswers(): MutableLiveData<List<AnswerCell>> {
        val checkIn = CheckInRepository.getCheckIn("")
        if (checkIn != null) {
            val answerCells = ArrayList<AnswerCell>()
            // The check-in's saved answers, one cell per question id; a question without one gets
            // a null answer.
            checkIn.checkIn.answers?.forEach { (qId, answers) -> answerCells.add(AnswerCell(qId, answers)) }
            answersLD.postValue(answerCells)
            val questions = ArrayList<QuestionCell>()
            // This is read synchronously, so if no questions are posted yet nothing is added and
            // initialize gets an empty list; cells follow question order, and with duplicate qIds
            // find takes the first.
            questionsLD.value?.forEach { question ->
                answerCells.find { it.qId == question.id }.apply {
                    questions.add(QuestionCell(question, this, null))
                }
            }
            initialize(questions)
        }
        return answersLD
    }

    override fun onCleared() {
        // observeForever is not bound to a lifecycle, so without this the switchMap chain would
        // outlive the view model.
        questionsResult?.removeObserver(questionsObserver)
        super.onCleared()
    }

    override fun save(questionCell: QuestionCell) {

    }
}
