/*
 * Shows one questionnaire question as a vertical list of selectable tiles. The tiles are the
 * question's own options, then entries the user typed earlier (stored per question title through
 * getArrayList/saveArrayList), then an add tile when user text is enabled. onQuestion creates the
 * adapter and calls postList, which rebuilds the whole list from questionCell. Clicks change
 * OptionCell.isSelected in place, and onNext gathers the selected options and typed text into a
 * new AnswerCell. Because saved entries are keyed by title, questions with the same title share
 * them.
 */
package com.seltafen.fitness.questionaire

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.databinding.TileFragmentBinding
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.repository.data.AddTileCell
import com.seltafen.repository.data.AnswerCell
import com.seltafen.repository.data.OptionCell
import com.seltafen.repository.data.QuestionCell
import com.seltafen.repository.data.QuestionType

import org.koin.androidx.viewmodel.ext.android.viewModel

class TileQuestFragment : BaseQuestFragment<TileFragmentBinding>(),
        TileQuestAdapter.AddTileListener, OnCellClickListner, TileQuestAdapter.TileQuestListener {

    override val viewModel: CheckInQuestionnaireViewModel by viewModel()
    private var adapter: TileQuestAdapter? = null

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): TileFragmentBinding {
        return TileFragmentBinding.inflate(inflater, container, false)
    }

    override fun onQuestion(questionCell: QuestionCell) {

        _binding?.apply {

            tvHeader.setContent(TextContent(questionCell.question.title, spec = Font.body.large, color = Colors.fg.primary))

            // A new adapter is made on every onQuestion call, and this fragment serves as all
            // three of its listeners.
            adapter = TileQuestAdapter(this@TileQuestFragment, this@TileQuestFragment, this@TileQuestFragment)

            rvTile.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            rvTile.adapter = adapter

            postList()
        }
    }

    private fun postList() {

        val optionCell = questionCell?.options

        val selectedList = questionCell?.answer?.answers

        val customItems = questionCell?.question?.title?.let { getArrayList(it) }

        val list = arrayListOf<Cell>()
        optionCell?.forEach {
            // Selection is restored by matching option text against the saved answers; for
            // example, answers ["Run"] mark the option "Run" as selected.
            it.isSelected = selectedList?.contains(it.option) ?: false
            list.add(it)
        }

        customItems?.forEach {
            list.add(OptionCell(option = it, isSelected = selectedList?.contains(it) ?: false, isUserAdded = true))
        }

        if (questionCell?.question?.enableUserText == true) {
            // When present, the add tile is always the last item.
            list.add(AddTileCell(false))
        }

        adapter?.update(list)
    }

    override fun onNext(): QuestionCell? {
        val answers = arrayListOf<String>()
        // Answers are collected in list order: chosen options first, then any typed text.
        adapter?.items?.filterIsInstance<OptionCell>()?.forEach {
            if (it.isSelected == true) {
                answers.add(it.option)
            }
        }

        adapter?.items?.filterIsInstance<AddTileCell>()?.forEach {
            val text = it.text
            if (!text.isNullOrEmpty()) {
                answers.add(text)
                // This saves the text and rebuilds the list; the loop is unaffected because
                // filterIsInstance iterates over a separate copy.
                onItemAdded(text)
            }
        }
        val id = questionCell?.question?.id
        // With no question id the stored answer stays unchanged, but the cell is still returned.
        if (id != null) {
            questionCell?.answer = AnswerCell(qId = id, answers = answers)
        }

        return questionCell
    }

    override fun onItemAdded(text: String) {
        questionCell?.question?.title?.let { title ->
            val mutableSet = getArrayList(title).toMutableSet()
            mutableSet.add(text)
            saveArrayList(ArrayList(mutableSet.toMutableList()), title)
            postList()
        }
    }

    companion object {
        fun instance(questionCell: QuestionCell): TileQuestFragment {
            val fragment = TileQuestFragment()
            val bundle = Bundle()
            bundle.putParcelable("key_question_cell", questionCell)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAddClicked() {
        // For single select, opening the add tile clears every option so that only typed text can
        // be the answer.
        if (questionCell?.question?.type == QuestionType.SINGLE_SELECT.value) {
            adapter?.items?.filterIsInstance<OptionCell>()?.forEach {
                it.isSelected = false
            }

            // The count is itemCount minus one; with 5 items, positions 0 to 3 are refreshed.
            adapter?.notifyItemRangeChanged(0, (adapter?.itemCount ?: 1) - 1)
        }
    }

    override fun onCellClick(cell: Cell) {
        if (cell is OptionCell) {
            if (questionCell?.question?.type == QuestionType.SINGLE_SELECT.value) {
                adapter?.items?.filterIsInstance<OptionCell>()?.forEach {
                    it.isSelected = false
                }
                cell.isSelected = true
            } else {
                // For multi select the flag toggles, while a null flag stays null.
                cell.isSelected = cell.isSelected?.not()
            }
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onDelete(optionCell: OptionCell) {
        questionCell?.question?.title?.let { title ->
            val arrayList = getArrayList(title)
            // Only the first matching entry is removed before saving and rebuilding the list.
            arrayList.remove(optionCell.option)
            saveArrayList(arrayList, title)
            postList()
        }

    }
}
