/*
 * Shows an onboarding step as a grid of tiles where only one tile can be selected.
 * viewInitialization creates the adapter and a one-column GridLayoutManager, then asks for the
 * step at the index given to newInstance. sendData wraps each tile item in a GridItemCell, sets
 * the header and column count, and refreshes the adapter. Taps come back through onGridItemClick,
 * which flips the isSelected flags on the step's own items and redraws the rows it touched.
 */
package com.seltafen.fitness.ui.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.seltafen.fitness.databinding.GridFragmentBinding
import com.seltafen.fitness.modules.profile.onboarding.cell.GridItemCell
import com.seltafen.fitness.modules.profile.onboarding.model.OnBoardingResponse
import com.seltafen.fitness.modules.profile.onboarding.view.stepAbstractfragments.AbstractGridFragment
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.onboarding.adapter.RecyclerGridAdapter

@Deprecated("Not in use")
class GridFragment : AbstractGridFragment<GridFragmentBinding>(),
    RecyclerGridAdapter.OnGridItemClick {
    /**
     * Index of the selected tile, or -1 until the first tap; after each click newPos equals
     * oldPos.
     */
    private var oldPos = -1
    private var newPos = -1
    private lateinit var rvAdapter: RecyclerGridAdapter

    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var response: OnBoardingResponse.Steps

    private var currentFragmentIndex: Int? = 0

    companion object {
        fun newInstance(currentFragmentIndex: Int) = GridFragment().apply {
            setArguments(Bundle().apply {
                putInt("currentFragmentIndex", currentFragmentIndex)
            })
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = GridFragmentBinding.inflate(inflater, container, false)

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Runs before getData so that rvAdapter and gridLayoutManager exist before sendData writes
        // to them. Both are assigned only when the binding is present.
        setAdapter()
        currentFragmentIndex =
            arguments?.getInt("currentFragmentIndex", 0)
        if (currentFragmentIndex != null) {
            getData(currentFragmentIndex!!)
        }

    }

    override fun sendData(response: OnBoardingResponse.Steps) {
        this.response = response
        val cells = ArrayList<Cell>()
        for (i in response.tileData.items.indices) {
            cells.add(GridItemCell(response.tileData.items[i]))
        }
        _binding?.run {
            tvGridHeader.text = response.title
            // Replaces the single span set in setAdapter; for example, noOfItemInARow 3 lays the
            // tiles out three per row.
            gridLayoutManager.spanCount = response.noOfItemInARow
            rvAdapter.setData(cells)
            rvAdapter.notifyDataSetChanged()
        }
    }


    private fun setAdapter() {
        _binding?.run {
            rvAdapter =
                RecyclerGridAdapter(this@GridFragment)
            gridLayoutManager = GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false)
            rvGrid.layoutManager = gridLayoutManager
            rvGrid.adapter = rvAdapter
        }

    }

    // Single selection: mark the tapped item and clear the previously selected one.
    override fun onGridItemClick(pos: Int) {
        // Needs sendData to have run first, because response is lateinit. Example: tapping 2 and
        // then 5 first selects 2 and sets oldPos to 2, then clears 2, selects 5 and redraws both
        // rows. Tapping the selected tile again leaves it selected.
        if (oldPos == -1) {
            newPos = pos
            oldPos = newPos
            response.tileData.items[newPos].isSelected = true
            rvAdapter.notifyItemChanged(newPos)
        } else {
            newPos = pos
            response.tileData.items[oldPos].isSelected = false
            response.tileData.items[newPos].isSelected = true
            rvAdapter.notifyItemChanged(oldPos)
            rvAdapter.notifyItemChanged(newPos)
            oldPos = newPos
        }
    }

    override fun onDestroy() {
        // Selection flags live on the shared step items, so they are cleared here to avoid showing
        // a stale selection next time; this only happens once sendData has set response.
        if (::response.isInitialized) {
            for (i in response.tileData.items.indices) {
                response.tileData.items[i].isSelected = false
            }
        }
        super.onDestroy()
    }

}
