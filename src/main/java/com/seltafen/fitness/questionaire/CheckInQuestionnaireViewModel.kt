package com.seltafen.fitness.questionaire

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.QuestionnaireWrap
import com.seltafen.repository.core.QuestionnaireRepository
import com.seltafen.repository.data.AnswerCell
import com.seltafen.repository.data.Question
import com.seltafen.repository.data.QuestionCell

/**
 * The trainer's check-in questionnaire: questions from companies/{cid}/questionnaire/checkin, the
 * answers given so far kept on the question cells until the check-in is saved.
 */
class CheckInQuestionnaireViewModel(application: Application) :
    BaseQuestionnaireViewModel(application) {

    private var questionSource: LiveData<Resource<QuestionnaireWrap>>? = null

    private val questionObserver = Observer<Resource<QuestionnaireWrap>> { res ->
        if (res.isSuccessful()) {
            res.data()?.questionnaire?.questions?.let { questions ->
                questionsLD.postValue(ArrayList<Question>().apply { addAll(questions) })
            }
        }
    }

    override fun fetchQuestions(): MutableLiveData<List<Question>> {
        questionSource?.removeObserver(questionObserver)
        questionSource = QuestionnaireRepository.getCheckInQuestions().also {
            it.observeForever(questionObserver)
        }
        return questionsLD
    }

    override fun fetchAnswers(): MutableLiveData<List<AnswerCell>> {
        // Answers already given live on the cells; a question with none starts unanswered.
        val answerCells = ArrayList<AnswerCell>()
        questionCells.forEach { cell -> cell.answer?.let { answerCells.add(it) } }
        val questions = ArrayList<QuestionCell>()
        questionsLD.value?.forEach { question ->
            questions.add(QuestionCell(question, answerCells.find { it.qId == question.id }, null))
        }
        initialize(questions)
        answersLD.postValue(answerCells)
        return answersLD
    }

    /**
     * Keeps the answer on its question and moves on to the next unanswered question, if any.
     */
    override fun save(questionCell: QuestionCell) {
        val id = questionCell.question.id
        questionCells.find { it.question.id == id }?.answer = questionCell.answer
        answersLD.postValue(questionCells.mapNotNull { it.answer })
        val index = questionCells.indexOfFirst { it.question.id == id }
        questionCells.drop(index + 1).firstOrNull { it.answer == null }?.let {
            activeQuestionLiveData.postValue(it)
        }
    }

    override fun onCleared() {
        questionSource?.removeObserver(questionObserver)
        super.onCleared()
    }
}
