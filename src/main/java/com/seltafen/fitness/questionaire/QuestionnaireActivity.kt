/*
 * Hosts a questionnaire as a sequence of question fragments driven by
 * CheckInQuestionnaireViewModel. It requests the questions, and each questionsLD emission
 * registers an answersLD observer and requests the answers; every activeQuestionLiveData change
 * swaps in a fragment. When the intent carries a QuestionCell, it runs a single-question mode that
 * shows only that question without a back-stack entry, hides progress and skip, and returns the
 * answer to the caller. Otherwise Next hands the fragment's answer to the view model's save.
 */
package com.seltafen.fitness.questionaire

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityQuestionnaireBinding
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.repository.data.QuestionCell
import com.seltafen.repository.data.QuestionType

import kotlin.LazyThreadSafetyMode

import org.koin.androidx.viewmodel.ext.android.getViewModel

class QuestionnaireActivity :
    BaseScopeActivity<CheckInQuestionnaireViewModel, ActivityQuestionnaireBinding>(),
    FragmentNavigation {
    /**
     * LazyThreadSafetyMode.NONE skips locking, since the view model is only reached from the main
     * thread in this activity.
     */
    override val viewModel: CheckInQuestionnaireViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(CheckInQuestionnaireViewModel::class)
    }

    companion object {
        const val TYPE_ONBOARDING = 1
        const val TYPE_CHECK_IN = 5
        const val TYPE_PROFILE = 10
        /**
         * Intent extra keys: QUESTION_CELL selects single-question mode, and QUESTION_ANSWER
         * carries the answer back in the result intent.
         */
        const val QUESTIONNAIRE_TYPE = "key_questionnaire_type"
        const val QUESTION_ANSWER = "key_question_answer"
        const val QUESTION_CELL = "key_question_cell"
    }

    override fun getBindingView(inflater: LayoutInflater) =
        ActivityQuestionnaireBinding.inflate(inflater)

    override fun statusBarParsedColor(): Int? = Colors.bg.secondary

    override fun navigationBarParsedColor(): Int? = Colors.bg.secondary

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getIntExtra(QUESTIONNAIRE_TYPE, TYPE_PROFILE)

        // Each new active question replaces mainContent with its fragment, added to the back stack
        // by default.
        viewModel.activeQuestionLiveData.observe(this@QuestionnaireActivity) {
            showFragment(it.toFragment())
        }
        viewModel.questionsLD.observe(this@QuestionnaireActivity) { questions ->
            viewModel.answersLD.observe(this@QuestionnaireActivity) {
                // This fires after fetchAnswers posts, so the single question is shown only once
                // answers have been loaded.
                intent.getParcelableExtra<QuestionCell>(QUESTION_CELL)?.let {
                    _binding?.progressOnBoarding?.visibility = View.INVISIBLE
                    _binding?.tvSkip?.visibility = View.INVISIBLE

                    showFragment(it.toFragment(), false)
                }
            }
            viewModel.fetchAnswers()
        }

        viewModel.fetchQuestions()

        _binding?.btnBack?.setOnClickListener {
            onBackPressed()
        }
        _binding?.btnNext?.setOnClickListener {
            val frag =
                supportFragmentManager.findFragmentById(R.id.mainContent)
            if (frag != null && frag is BaseQuestFragment<*>) {
                // finish() is the last expression of let, so let yields Unit, which is non-null;
                // the elvis branch therefore runs only when no QuestionCell extra is present.
                intent.getParcelableExtra<QuestionCell>(QUESTION_CELL)?.let {
                    intent.putExtra(QUESTION_ANSWER, frag.onNext() as Parcelable)
                    setResult(RESULT_OK, intent)
                    finish()
                }
                    ?: frag.onNext()?.let { qCell ->
                        viewModel.save(qCell)
                    }
            }
        }

        _binding?.root?.setBackgroundColor(Colors.bg.secondary)
    }

    fun showFragment(frag: BaseQuestFragment<*>, backStack: Boolean = true) {
        startFragment(
            this@QuestionnaireActivity,
            R.id.mainContent,
            frag,
            backStack,
            false,
            false,
            R.animator.slide_in_left,
            R.animator.slide_out_left,
            R.animator.slide_out_right,
            R.animator.slide_in_right,
        )
    }
}

/**
 * Single- and multi-select share TileQuestFragment, and any unrecognised type falls back to free
 * text; a cell whose type equals QuestionType.SCALE.value yields a ScaleQuestFragment.
 */
fun QuestionCell.toFragment(): BaseQuestFragment<*> =
    when (question.type) {
        QuestionType.SINGLE_SELECT.value -> TileQuestFragment.instance(this)
        QuestionType.MULTI_SELECT.value -> TileQuestFragment.instance(this)
        QuestionType.FREE_TEXT.value -> FreeTextQuestFragment.instance(this)
        QuestionType.SCALE.value -> ScaleQuestFragment.instance(this)
        else -> FreeTextQuestFragment.instance(this)
    }
