/*
 * Base for questionnaire screens: it asks the shared ProfileQuestionnaireViewModel for questions
 * once preparation finishes, then sends a Success cell list to
 * onGetProfileQuestionnaireListResponse and a Failure message to onError.
 */
package com.seltafen.fitness.modules.profile.view.userprofilefragments

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.profile.viewmodel.ProfileQuestionnaireViewModel
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractProfileQuestionnaireFragment<T : ViewBinding> :
  BaseFragment<ProfileQuestionnaireViewModel, T>() {

  override val viewModel: ProfileQuestionnaireViewModel by viewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    dump("codeOpt AbstractProfileQuestionnaireFragment onCreate Called")
  }

  override fun onPreparationFinished(view: View) {
    super.onPreparationFinished(view)
    // The request is sent before observing, but LiveData still delivers its latest value once the
    // observer becomes active, so the reply is not lost.
    viewModel.getQuestions()
    observeDataChange()
  }

  private fun observeDataChange() {
    // Tied to viewLifecycleOwner, so the observer goes away with the view; any state that is
    // neither Success nor Failure is ignored.
    viewModel.questionListLiveData.observe(viewLifecycleOwner) {
      if (it is DataState.Success) {
        onGetProfileQuestionnaireListResponse(it.data)
      } else if (it is DataState.Failure) {
        onError(it.errorMessage)
      }
    }
  }

  abstract fun onError(errorMessage: String)

  abstract fun onGetProfileQuestionnaireListResponse(list: List<Cell>)
}
