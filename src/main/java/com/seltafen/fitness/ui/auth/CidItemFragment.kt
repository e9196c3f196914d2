/*
 * Shows a vertical list of selectable cells built from the shared GettingStartedViewModel, under a
 * header with a back button. When the user taps a cell, the fragment turns on loading, records the
 * cell's cid in the view model and in TrainerRepository, and then posts the cid to
 * cidSelectObserver.
 */
package com.seltafen.fitness.ui.auth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.CidItemAdapter
import com.seltafen.fitness.databinding.FragmentCidItemBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.profile.onboarding.cell.CidItemCell
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.GettingStartedViewModel
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.TrainerRepository

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CidItemFragment : BaseFragment<GettingStartedViewModel, FragmentCidItemBinding>(),
    OnCellClickListner {
    companion object {
        fun instance(): CidItemFragment {
            return CidItemFragment()
        }
    }

    /**
     * Koin's sharedViewModel scopes the view model to the host activity. The posted selection can
     * therefore reach other fragments of that activity that share it.
     */
    override val viewModel by sharedViewModel<GettingStartedViewModel>()

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCidItemBinding {
        return FragmentCidItemBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // The view binding can be null here, and in that case setup stops without building the
        // header or the list.
        val binding = _binding ?: return
        setupHeader()
        val adapter = CidItemAdapter(this)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // The list is filled once, from getCidCells(), when the view is set up. Nothing in this
        // fragment refreshes it afterwards.
        adapter.update(viewModel.getCidCells())
    }

    private fun setupHeader() {
        val binding = _binding ?: return
        // The header is given the RecyclerView and the activity as references before its model is
        // set.
        binding.fdHeader.setTopLevelViewRef(binding.recyclerView, requireActivity())

        binding.fdHeader.setHeaderModel(
            HeaderMediaModel.getHeaderModel(binding.fdHeader.rootView.context.keyToString(
                "trainers",
                R.string.trainers)),
            Colors.bg.primary,
            Colors.bg.default,
            Colors.bg.separator
        )

        binding.fdHeader.setLeftButton(R.drawable.ic_back) {
            activity?.onBackPressed()
        }
    }

    override fun onCellClick(cell: Cell) {
        // Loading is switched on here, and nothing in this class switches it off.
        showLoading(true)
        val viewModel = viewModel
        // A non-null cast, so any cell that is not a CidItemCell throws a ClassCastException.
        val cidCell = cell as CidItemCell
        viewModel.setUserCidForCommonApp(cidCell.cid)
        TrainerRepository.setTrainer(cidCell.trainerWrap)
        viewModel.cidSelectObserver.postValue(cidCell.cid)
    }
}
