/*
 * Shows a multi-select onboarding step as a centered, wrapping grid of tiles, plus a text field
 * for adding custom tiles. The tiles arrive through sendData, which fills list only while it is
 * empty, so the user's edits survive repeated calls. list is the backing store shared with
 * FlexBoxAdapter: taps toggle selection, deletes remove, and Done on the keyboard appends a
 * selected custom tile. initialSize marks where the server's tiles end, and removeChangesOnSkip
 * uses it to undo the user's changes. setAdapter runs in viewInitialization, and sendData needs
 * the lateinit rvAdapter, so sendData must come after it.
 */
package com.seltafen.fitness.ui.onboarding.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FlexboxFragmentBinding
import com.seltafen.fitness.modules.profile.onboarding.cell.FlexAddCell
import com.seltafen.fitness.modules.profile.onboarding.cell.FlexCell
import com.seltafen.fitness.modules.profile.onboarding.model.OnBoardingResponse
import com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments.AbstractFlexBoxFragment
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.helper.KeyboardVisibilityDetector
import com.seltafen.fitness.ui.helper.KeyboardVisibilityListener
import com.seltafen.fitness.ui.onboarding.adapter.FlexBoxAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent

class FlexBoxFragment : AbstractFlexBoxFragment<FlexboxFragmentBinding>(),
    FlexBoxAdapter.FlexItemClicks, KeyboardVisibilityListener {

    private lateinit var rvAdapter: FlexBoxAdapter
    private lateinit var layoutManager: FlexboxLayoutManager


    private var currentFragmentIndex: Int? = 0
    /**
     * When true, the next onAddMore resets the field to grey and clears its text instead of
     * highlighting it.
     */
    private var isAddOtherSelected = false
    private val list = mutableListOf<Cell>()
    /**
     * Number of tiles in the response; positions at or after it hold user-added tiles.
     */
    private var initialSize: Int = 0
    private var response: OnBoardingResponse.Steps? = null

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Without the argument this falls back to step 0.
        currentFragmentIndex = arguments?.getInt("currentFragmentIndex", 0)
        currentFragmentIndex?.let {
            getData(it)
        }
        // The grid starts empty; the tiles are filled in by sendData.
        setAdapter()

        get_binding()?.let { mBinding ->
            mBinding.etAddOther.onFocusChangeListener =
                OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                    if (!hasFocus) {
                        // Losing focus resets the field to grey and discards any text not yet
                        // confirmed with Done; gaining focus takes the other branch, which
                        // highlights the field purple.
                        isAddOtherSelected = true
                        onAddMore()
                    } else {
                        onAddMore()
                    }
                }

            mBinding.etAddOther.setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // Blank or whitespace-only input is ignored, but accepted text is stored
                        // untrimmed, so " Yoga " keeps its spaces.
                        if (!TextUtils.isEmpty(mBinding.etAddOther.text.toString().trim())) {
                            addNewItem(mBinding.etAddOther.text.toString())
                            mBinding.etAddOther.text?.clear()
                        }
                    }
                }
                // Returning false lets the keyboard's default Done handling run as well.
                false
            }
        }
    }

    private fun setAdapter() {
        get_binding()?.let { mBinding ->
            rvAdapter = FlexBoxAdapter(this)
            layoutManager = FlexboxLayoutManager(activity)
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.justifyContent = JustifyContent.CENTER
            mBinding.rvFlexbox.layoutManager = layoutManager
            mBinding.rvFlexbox.adapter = rvAdapter
        }
    }


    override fun sendData(response: OnBoardingResponse.Steps) {
        this.response = response
        // Taken from the response on every call, even when list was already filled by an earlier
        // call.
        initialSize = response.tileData.items.size
        activity?.let {
            KeyboardVisibilityDetector.setKeyboardVisibilityListener(it, this)
        }
        if (list.isEmpty()) {
            for (items in response.tileData.items) {
                list.add(FlexCell(items.title))
            }
        }
        rvAdapter.setData(list)
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FlexboxFragmentBinding {
        return FlexboxFragmentBinding.inflate(inflater, container, false).apply {}
    }

    private fun addNewItem(item: String) {
        val position = list.size
        // Custom tiles go at the end and start selected; the whole grid is then refreshed.
        list.add(position, FlexCell(item, true, true))
        (list[position] as FlexCell).isSelected = true
        rvAdapter.notifyDataSetChanged()
    }

    private fun onAddMore() {
        get_binding()?.let { mBinding ->
            if (!isAddOtherSelected) {
                mBinding.etAddOther.background = activity?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.round_purple_corners_white_body
                    )
                }
                mBinding.etAddOther.requestFocus()
            } else {
                isAddOtherSelected = false
                mBinding.etAddOther.background = activity?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.round_grey_corners_white_body
                    )
                }
                mBinding.etAddOther.text?.clear()
            }
        }

    }

    private fun clearEditText() {
        get_binding()?.let { mBinding ->
            mBinding.etAddOther.isFocusableInTouchMode = false
            mBinding.etAddOther.isFocusable = false
            mBinding.etAddOther.isFocusableInTouchMode = true
            mBinding.etAddOther.isFocusable = true
            mBinding.etAddOther.clearFocus()
            KeyboardUtil.hideKeyboard(activity)
        }
    }

    override fun onItemClick(position: Int) {
        (list[position] as FlexCell).isSelected = !(list[position] as FlexCell).isSelected
        rvAdapter.notifyItemChanged(position)
        clearEditText()
    }

    override fun onDeleteItemClick(position: Int) {
        list.removeAt(position)
        rvAdapter.notifyItemRemoved(position)
    }

    /**
     * When the keyboard hides, a trailing add tile is deselected; an empty list has no last
     * element and is skipped.
     */
    override fun onKeyboardVisibilityChanged(keyboardVisible: Boolean) {
        if (!keyboardVisible) {
            // An empty list has no add tile to deselect.
            if (list.lastOrNull() is FlexAddCell) {
                (list[list.size - 1] as FlexAddCell).isSelected = false
            }

            rvAdapter.notifyDataSetChanged()
        }
    }

    fun removeChangesOnSkip() {
        // Deselects the server tiles at positions below initialSize.
        for (selectedItems in 0 until initialSize) {
            (list[selectedItems] as FlexCell).isSelected = false
        }
        // Removes user-added tiles from the end backwards so the remaining indices stay valid;
        // with initialSize 4 and six tiles, it removes index 5 and then index 4.
        for (items in list.size - 1 downTo initialSize) {
            list.removeAt(items)
        }
        rvAdapter.notifyDataSetChanged()
    }

    override fun onPause() {
        // Dropping focus and hiding the keyboard before pausing keeps the keyboard from staying
        // open after the step is left.
        clearEditText()
        super.onPause()
    }

    companion object {
        fun newInstance(currentFragmentIndex: Int) = FlexBoxFragment().apply {
            arguments = Bundle().apply {
                putInt("currentFragmentIndex", currentFragmentIndex)
            }
        }
    }
}
