package com.seltafen.fitness.questionaire

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.repository.data.QuestionCell
import org.koin.android.ext.android.inject

/**
 * One question of the questionnaire. The question comes in the arguments under
 * "key_question_cell"; the screen shows it in onQuestion and hands the answered cell back from
 * onNext (null when there is nothing to hand back).
 */
abstract class BaseQuestFragment<T : ViewBinding> : BaseFragment<CheckInQuestionnaireViewModel, T>() {

    private val preference: SharedPreferences by inject()

    var questionCell: QuestionCell? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        questionCell = arguments?.getParcelable("key_question_cell")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        questionCell?.let { onQuestion(it) }
    }

    abstract fun onQuestion(questionCell: QuestionCell)

    abstract fun onNext(): QuestionCell?

    /**
     * Texts the user added to a question, kept as JSON under the key (the question's title).
     */
    fun getArrayList(key: String): ArrayList<String> {
        val json = preference.getString(key, null)
        return if (!json.isNullOrEmpty()) {
            Gson().fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
        } else {
            arrayListOf()
        }
    }

    fun saveArrayList(list: ArrayList<String>, key: String) {
        preference.edit().putString(key, Gson().toJson(list)).apply()
    }
}
