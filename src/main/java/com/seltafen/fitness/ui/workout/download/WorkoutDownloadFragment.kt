/*
 * Shows a list of workout cells from a shared view model in a RecyclerView, switches to an
 * empty-state placeholder when that list is empty, and opens a workout detail screen when a cell
 * is tapped. viewInitialization builds the adapter first, then registers observers on the view
 * model's live data, and only then asks the view model to start observing downloads. Each emitted
 * list replaces the adapter's items wholesale. The fragment is the adapter's click listener, so
 * taps come back to onItemClick, which packs the cell's workout into an Intent.
 */
package com.seltafen.fitness.ui.workout.download

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.databinding.FragmentWorkoutDownloadBinding
import com.seltafen.fitness.modules.workout.DownloadWorkoutCell
import com.seltafen.fitness.modules.workout.viewmodel.WorkoutDownloadViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.workout.WorkoutDetailActivity
import com.seltafen.fitness.views.FBError
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class WorkoutDownloadFragment :
    BaseFragment<WorkoutDownloadViewModel, FragmentWorkoutDownloadBinding>(),
    FragmentNavigation, DownloadWorkoutAdapter.DownloadCellClickListener {

    /**
     * Stays null until setupRecyclerView runs, and it is also left null if the binding was null at
     * that point.
     */
    var mAdapter: DownloadWorkoutAdapter? = null

    companion object {
        /**
         * The arguments Bundle is empty, so nothing is passed in at creation.
         */
        fun newInstance(): WorkoutDownloadFragment {
            val fragment = WorkoutDownloadFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWorkoutDownloadBinding {
        return FragmentWorkoutDownloadBinding.inflate(inflater, container, false)
    }

    /**
     * Order matters: setupView creates mAdapter before the observer can deliver a list, because
     * mAdapter?.updateItems would silently drop a list that arrived earlier.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupListener()
        setupViewModelObserver()
        viewModel.observeWorkoutDownloads()
    }

    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so other fragments in that
     * activity get the same view model.
     */
    override val viewModel: WorkoutDownloadViewModel by sharedViewModel()

    private fun setupViewModelObserver() {
        // If the binding is null, no observers are registered and the list never shows.
        _binding?.let {
            viewModel.mWorkoutDownloadListLive.observe(viewLifecycleOwner, EventObserver { list ->
                mAdapter?.updateItems(list)
                // An empty list hides the RecyclerView and fills the placeholder; the adapter
                // still receives the empty list first.
                if (list.isEmpty()) {
                    Visibility(
                        false,
                        it.rvDownload
                    )
                    Visibility(
                        true,
                        it.includeEmpty.root
                    )
                    it.includeEmpty.ivError.setImageResource(FBError.image(FBError.PlaceHolderImage.NO_EXERCISES))
                    // When FBError gives no tint color, the let yields null and any previous tint
                    // is cleared.
                    it.includeEmpty.ivError.imageTintList =
                        FBError.tintColor(FBError.PlaceHolderImage.NO_EXERCISES)?.let { color ->
                            ColorStateList.valueOf(
                                color
                            )
                        }
                    it.includeEmpty.tvTitle.setContent(
                        TextContent(
                            getString(R.string.downloadSettingsNoDataTitle),
                            Font.title.h17,
                            Colors.fg.primary
                        )
                    )
                    it.includeEmpty.tvSubtitle.setContent(
                        TextContent(
                            getString(R.string.downloadSettingsNoDataDesc),
                            Font.body.regular,
                            Colors.fg.gray
                        )
                    )
                } else {
                    // Both views are set back explicitly because an earlier empty emission may
                    // have left the placeholder showing.
                    Visibility(true, it.rvDownload)
                    Visibility(false, it.includeEmpty.root)
                }
            })

            // Tied to viewLifecycleOwner, so this observation stops when the view is destroyed.
            viewModel.mDownloadMediator.observe(viewLifecycleOwner, downloadObserver)
        }
    }

    // No-op observer; observing keeps the mediator's sources active.
    val downloadObserver = Observer<List<Cell>> {
    }

    private fun setupView() {
        _binding?.root?.setBackgroundColor(Colors.bg.primary)
        setupRecyclerView()
    }

    private fun setupListener() {

    }

    private fun setupRecyclerView() {
        _binding?.let {
            it.rvDownload.layoutManager = LinearLayoutManager(it.rvDownload.context)
            it.rvDownload.addItemDecoration(
                DividerItemDecoration(
                    it.rvDownload.context,
                    DividerItemDecoration.VERTICAL
                )
            )
            mAdapter = DownloadWorkoutAdapter(this)
            it.rvDownload.adapter = mAdapter
        }
    }

    override fun onItemClick(cell: DownloadWorkoutCell) {
        startActivity(Intent(requireActivity(), WorkoutDetailActivity::class.java).also {
            // The cast needs the workout object to implement Parcelable.
            it.putExtra("workoutData", cell.workout as Parcelable)
            // Today's date is sent as an eight-digit year-month-day string, not a date taken from
            // the cell.
            it.putExtra("selectedDate", DateHelper.getCurrentDate("yyyyMMdd"))
            it.putExtra("workoutId", cell.workout.id)
            it.putExtra("workout_type", cell.workout.type)
        })
        // If the fragment is detached, activity is null and the slide animation is skipped, but
        // the activity has already been started.
        activity?.overridePendingTransition(
            com.seltafen.fitness.R.anim.slide_in_from_right,
            com.seltafen.fitness.R.anim.slide_out_to_left
        )
    }

}
