/*
 * Shows a goal-selection step. A successful state in onGetStartedChanged stores the response and
 * fills the header title and description from its step, while onGetStartedListUpdated shows the
 * given cells in a vertical TileAdapter list, with this activity as both click and edit listener.
 * The Next button opens OnBoardingActivity. The tile callbacks change no state here.
 */
package com.seltafen.fitness.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.databinding.GetStartedGoalActivityBinding
import com.seltafen.fitness.modules.profile.onboarding.model.GetStartedGoalResponse
import com.seltafen.fitness.modules.profile.onboarding.view.AbstractGetStartedGoalActivity
import com.seltafen.fitness.support.extension.showLongToast
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.onboarding.adapter.TileAdapter

@Deprecated("This class is obsolete now")
class GetStartedGoalActivity : AbstractGetStartedGoalActivity<GetStartedGoalActivityBinding>(),
    TileAdapter.ItemButtonClick,
    TileAdapter.OnTileItemEdited {

    /**
     * Assigned only on a Success state; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var response: GetStartedGoalResponse
    /**
     * Replaced by a new adapter on each list update instead of being updated in place.
     */
    lateinit var rvAdapter: TileAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding?.btnNext?.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    OnBoardingActivity::class.java
                )
            )
        }
    }

    override fun onItemAdd(value: String) {
    }

    override fun onGetStartedChanged(dataState: DataState<GetStartedGoalResponse>) {
        when (dataState) {
            is DataState.Success -> {
                // Stored before initializeHeaders runs, because that method reads it.
                response = dataState.data
                initializeHeaders()
            }
            is DataState.Failure -> {
                // A failure only shows the error text; the headers keep whatever they showed
                // before.
                showLongToast(dataState.errorMessage)
            }
        }
    }

    override fun getBindingView(inflater: LayoutInflater): GetStartedGoalActivityBinding {
        return GetStartedGoalActivityBinding.inflate(inflater)
    }

    override fun onGetStartedListUpdated(list: List<Cell>) {

        // Returns early when the view binding is gone, so no adapter is built for a destroyed
        // view.
        if (_binding == null) return
        rvAdapter = TileAdapter(list, this, this)
        _binding?.apply {
            // The layout manager is recreated together with the adapter on every update.
            rvTileWithImage.layoutManager =
                LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
            rvTileWithImage.adapter = rvAdapter
        }
    }

    override fun onItemClick(position: Int, isUserAdded: Boolean) {
    }

    override fun onItemDelete(pos: Int) {
    }

    override fun onItemEdited(value: String, pos: Int, oldValue: String) {
    }

    override fun onAddTextChanged(value: String) {
    }

    override fun onCurrentTileSelected(pos: Int) {

    }

    private fun initializeHeaders() {
        // Guards against a cleared binding, since this runs from data callbacks that may arrive
        // late.
        if (_binding == null) return
        _binding?.tvHeader?.text = response.step.title
        _binding?.tvHeaderDesc?.text = response.step.desc
    }
}
