/*
 * Holds the question list of a questionnaire and exposes it to screens through LiveData. Loading
 * and saving are left to subclasses through the abstract fetch and save methods. initialize should
 * run before the lookup methods, because getQuestion and getOptions search questionCells, which
 * initialize replaces.
 */
package com.seltafen.fitness.questionaire

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.data.AnswerCell
import com.seltafen.repository.data.OptionCell
import com.seltafen.repository.data.Question
import com.seltafen.repository.data.QuestionCell
import com.seltafen.repository.data.QuestionType

abstract class BaseQuestionnaireViewModel(val app: Application) : BaseScopeViewModel(app) {

    private var activeIndex = -1
    val questionCells: MutableList<QuestionCell> = mutableListOf()
    val questionsLD = MutableLiveData<List<Question>>()
    val answersLD = MutableLiveData<List<AnswerCell>>()
    val activeQuestionLiveData = MutableLiveData<QuestionCell>()

    /**
     * Replaces the list rather than appending to it, so repeated calls do not duplicate questions.
     * Both branches post the first question whose type equals QuestionType.SINGLE_SELECT.value, or
     * null when none matches. An empty list posts nothing. postValue delivers later on the main
     * thread, so observers do not see the value during this call.
     */
    fun initialize(questions: List<QuestionCell>) {
        questionCells.clear()
        questionCells.addAll(questions)
        val firstUnAnsweredQuestion = questionCells.firstOrNull {
            it.answer == null
        }
        if (firstUnAnsweredQuestion != null) {
            activeQuestionLiveData.postValue(questionCells.firstOrNull {
                it.question.type == QuestionType.SINGLE_SELECT.value
            })
        } else {
            if (questionCells.isNotEmpty()) {
                val firstQuestion =
                    questionCells.firstOrNull { it.question.type == QuestionType.SINGLE_SELECT.value }
                activeQuestionLiveData.postValue(firstQuestion)
                return
            }
        }
    }

    abstract fun fetchQuestions(): LiveData<List<Question>>

    abstract fun fetchAnswers(): LiveData<List<AnswerCell>>

    fun getQuestion(id: String): QuestionCell? =
        questionCells.firstOrNull { it.question.id == id }

    abstract fun save(questionCell: QuestionCell)

    /**
     * Returns null while activeIndex still holds its initial -1. Any other value is used as a
     * direct index into questionCells.
     */
    fun getCurrentQuestion(): QuestionCell? {
        if (activeIndex == -1)
            return null
        return questionCells[activeIndex]
    }

    /**
     * Merges the question's options with its saved answers in insertion order and drops
     * duplicates. Each entry that appears in the answers is flagged as answered. For options [A,
     * B] and answers [C, A], the result is A answered, B not, C answered. An unknown id yields an
     * empty list.
     */
    fun getOptions(questionId: String): List<OptionCell> {
        val questionCell = questionCells.find { it.question.id == questionId }
        val optionCell = mutableListOf<OptionCell>()
        val optionSet = mutableSetOf<String>()
        val answers = questionCell?.answer?.answers

        questionCell?.question?.options?.forEach {
            optionSet.add(it)
        }
        answers?.forEach {
            optionSet.add(it)
        }
        optionSet.forEach {
            val isAnswered = answers?.any { answer -> answer == it } == true
            val cell = OptionCell(it, isAnswered)
            optionCell.add(cell)
        }
        return optionCell
    }
}
