/*
 * Shows the intro FAQ list in a vertical RecyclerView, fed by the faqCells LiveData of an
 * IntroViewModel shared with the hosting activity. A header with a back button sits above the list
 * and is linked to it through setTopLevelViewRef. Tapping an FAQ cell flips its isExpanded flag
 * and passes the cell to updateFaqItem. The fragment then redraws only the row whose index
 * updateCellIndex emits. Both observers are attached before faqCells() is called, so values posted
 * by that call reach the adapter.
 */
package com.seltafen.fitness.intro.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentFaqBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.intro.FAQItemCell
import com.seltafen.fitness.intro.IntroViewModel
import com.seltafen.fitness.intro.adapters.FAQAdapter
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.views.HeaderMediaModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FAQFragment : BaseFragment<IntroViewModel, FragmentFaqBinding>(), OnCellClickListner {
    companion object {
        fun instance(): FAQFragment {
            return FAQFragment()
        }
    }

    /**
     * Koin's sharedViewModel scopes this to the activity, so every fragment using it sees the same
     * IntroViewModel instance.
     */
    override val viewModel: IntroViewModel by sharedViewModel()

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentFaqBinding {
        return FragmentFaqBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        _binding?.run {
            setupHeader(this@FAQFragment.requireContext().keyToString("faqs",R.string.faqs), true)
            root.setBackgroundColor(Colors.bg.secondary)
            val adapter = FAQAdapter(this@FAQFragment)
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter
            viewModel.faqCells.observe(viewLifecycleOwner) {
                adapter.update(it)
            }
            viewModel.updateCellIndex.observe(viewLifecycleOwner) {
                // Null or out-of-range indexes are dropped, so a stale index cannot hit a row the
                // adapter lacks; with 5 items, index 5 is ignored.
                if (it != null && it < adapter.items.size) {
                    adapter.notifyItemChanged(it)
                }
            }
            viewModel.faqCells()
        }
    }

    private fun setupHeader(title: String, canGoBack: Boolean) {
        _binding?.run {
            fdHeader.setTopLevelViewRef(recyclerView, requireActivity())
            fdHeader.setHeaderModel(
                HeaderMediaModel.getHeaderModel(title),
                backgroundColor = Colors.bg.secondary,
                backgroundElevatedColor = Colors.bg.default
            )
            // Only when canGoBack is set does the header get a back button, which forwards to the
            // activity's back handling; the call above always passes true.
            if (canGoBack) {
                fdHeader.setLeftButton(R.drawable.ic_fd_back) {
                    activity?.onBackPressed()
                }
            }
        }
    }

    override fun onCellClick(cell: Cell) {
        // Cells other than FAQItemCell are ignored; the flag is changed on the cell object itself
        // before the view model is told.
        if (cell is FAQItemCell) {
            cell.isExpanded = !cell.isExpanded
            viewModel.updateFaqItem(cell)
        }
    }

    override fun navigationBarColor(): Int {
        return R.color.white
    }

    override fun statusBarColor(): Int {
        return R.color.white
    }
}
