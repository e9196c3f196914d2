/*
 * Shows the upcoming group class list from the shared GroupClassViewModel, with a header, a sticky
 * date label, and placeholders for no data and no internet. viewInitialization styles the views,
 * creates the adapter and starts the first load, then builds the header and registers the LiveData
 * observers. Every load goes through upcomingClassesApiCall, which checks the network before
 * asking the view model. While the list scrolls, setFloatingDate copies the date of the first
 * visible row into the sticky label. Tapping a session cell clears the stored instance state and
 * pushes the detail fragment, and destroying the view clears the repository's upcoming list.
 */
package com.seltafen.fitness.groupClasses.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentGroupClassUpcomingBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.groupClasses.adapter.UpcomingInstanceAdapter
import com.seltafen.fitness.home.gcDateFormatValue
import com.seltafen.fitness.modules.groupClasses.GroupClassViewModel
import com.seltafen.fitness.modules.groupClasses.UpcomingClassDateCell
import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.support.extension.isNetworkAvailable
import com.seltafen.fitness.support.extension.setVisibility
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseScopeFragment
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.views.FBError
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.GCInstanceRepository

class GroupClassUpcomingFragment : BaseScopeFragment<GroupClassViewModel, FragmentGroupClassUpcomingBinding>(),
    OnCellSelectListener {

    /**
     * LazyThreadSafetyMode.NONE skips locking, which is fine as long as the view model is only
     * read from one thread, as the UI callbacks here do; the closure object supplies the instance.
     */
    override val viewModel: GroupClassViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        GroupClassUpcomingFragmentSpecialInlinedSharedViewModelDefaultClosure(this, null, null)
    )
    /**
     * Created in setupView; setFloatingDate returns early while it is null.
     */
    internal var mAdapter: UpcomingInstanceAdapter? = null
    /**
     * The scroll offset at which the sticky date background switches from the list colour to the
     * elevated colour.
     */
    internal val offsetValue = 20
    /**
     * Set to true each time upcomingClassesApiCall starts a request.
     */
    internal var loadMore = false


    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentGroupClassUpcomingBinding {
        // attachToParent is false because the fragment host adds the returned root itself.
        return FragmentGroupClassUpcomingBinding.inflate(inflater, container, false)
    }

    /**
     * setupView starts the first request before observeData registers the observers; a result that
     * arrives earlier is not lost, because LiveData delivers its latest value when an observer is
     * added.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupHeader()
        observeData()
    }



    private fun setupHeader() {
        _binding?.apply {
            fdHeader.setTopLevelViewRef(rvUpcomingClass , requireActivity())
            // The title is looked up by key through keyToString, with the string resource as the
            // fallback.
            fdHeader.setHeaderModel(
                model = HeaderMediaModel.getHeaderModel(keyToString(
                    fdHeader.rootView.context , "gcUpcomingClassesTitle" , R.string.gcUpcomingClassesTitle)),
                backgroundColor = Colors.bg.primary,
                backgroundElevatedColor = Colors.bg.default,
                separatorColor = Colors.bg.separator,
                allowDismissTitle = false
            )
            // Back goes through the activity's own back handling, so this screen is popped like
            // any other back-stack entry.
            fdHeader.setLeftButton(R.drawable.ic_back) {
                activity?.onBackPressed()
            }
        }
    }


    private fun setupView() {
        _binding?.apply {
            container.setBackgroundColor(Colors.bg.primary)
            rvUpcomingClass.setBackgroundColor(Colors.bg.primary)
            clStickyDate.setBackgroundColor(Colors.bg.primary)



            noInternetLayout.root.setBackgroundColor(
                Colors.bg.primary)

            noDataLayout.root.setBackgroundColor(
                Colors.bg.primary)
            // The browse button in the shared no-internet layout is hidden, so reload is the only
            // action offered.
            Visibility(false, noInternetLayout.tvBrowseWorkout)
            noInternetLayout.apply {
                ivNoInternet.setImageResource(FBError.image(FBError.PlaceHolderImage.NO_INTERNET))
                // If FBError returns no tint, ?.let yields null and imageTintList is cleared.
                ivNoInternet.imageTintList = FBError.tintColor(FBError.PlaceHolderImage.NO_INTERNET)
                    ?.let { ColorStateList.valueOf(it) }
                btnReload.setTitle(keyToString(root.context , "retry", R.string.retry ))
            }
            noDataLayout.apply {

                ivNoDataPlaceholder.setImageResource(FBError.image(FBError.PlaceHolderImage.NO_GROUP_CLASS))
                ivNoDataPlaceholder.imageTintList = FBError.tintColor(FBError.PlaceHolderImage.NO_GROUP_CLASS)
                    ?.let { ColorStateList.valueOf(it) }
                tvNoDataTitle.setContent(TextContent(keyToString(root.context, "gcUcomingListNoDataTitle", R.string.gcUcomingListNoDataTitle) ,  Font.title.h17, Colors.fg.primary))

                tvNoDataSubtitle.setContent(TextContent(keyToString(root.context, "gcUcomingListNoDataDesc", R.string.gcUcomingListNoDataDesc) ,  Font.body.regular, Colors.fg.gray))
                noDataCTA.setTitle(keyToString(root.context, "retry" , R.string.retry ))
                // The button is hidden here, so the click listener attached below does nothing
                // until it is shown.
                noDataCTA.setVisibility(false)

            }
            // Kept in a local so the scroll listener below can reuse it.
            val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            rvUpcomingClass.layoutManager = layoutManager
            // The fragment is passed as the OnCellSelectListener, so taps on cells arrive in
            // onCellSelected.
            mAdapter= UpcomingInstanceAdapter(this@GroupClassUpcomingFragment)
            rvUpcomingClass.adapter =mAdapter

            // Both retry buttons call upcomingClassesApiCall, which checks the network again
            // before loading.
            noInternetLayout.btnReload.setSafeOnClickListener {
                upcomingClassesApiCall()
            }


            noDataLayout.noDataCTA.setSafeOnClickListener {
                upcomingClassesApiCall()
            }

            upcomingClassesApiCall()

            rvUpcomingClass.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    setFloatingDate(mAdapter)
                    layoutManager.findLastVisibleItemPosition()
                    mAdapter?.let {
                        // The sticky date keeps the list background until the list has scrolled past offsetValue
                        clStickyDate.setBackgroundColor(
                            if (rvUpcomingClass.computeVerticalScrollOffset()
                                < offsetValue
                            )
                                Colors.bg.primary
                            else
                                Colors.bg.default
                        )
                    }

                }

            })


        }
    }

    /**
     * The label is hidden first and shown again only when the first visible position maps to an
     * existing item. For example, an empty list gives position -1 and the label stays hidden,
     * while position 3 of 10 items shows the time of item 3.
     */
    private fun setFloatingDate(adapter: UpcomingInstanceAdapter?) {
        _binding?.apply {
            Visibility(false, clStickyDate)
            adapter ?: return

            if ((rvUpcomingClass.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() >= 0) {

                // getOrNull covers a layout position that lies past the end of the adapter's list.
                val item = adapter.getItemList().getOrNull(
                    (rvUpcomingClass.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                ) ?: return

                Visibility(adapter.getItemList().isNotEmpty(), clStickyDate)


                // Only date cells and session cells carry a time; any other cell type passes null
                // to gcDateFormatValue. The returned list is spread into setContents as varargs.
                tvDate.setContents(
                    *gcDateFormatValue(
                        root.context,
                        ((item as? UpcomingClassDateCell)?.time ?: (item as? AppointmentSessionDashCell)?.time),
                        false,
                        dateFont = Appearance.detail.uppercaseTitle.monospaced(),
                        dateColor = Colors.tints.calendar,
                        otherFont = Appearance.detail.uppercaseTitle,
                        otherColor = Colors.tints.calendar
                    ).toTypedArray()
                )
            }
        }
    }

    /**
     * When online, the loader is shown and the list and both placeholders are hidden until the
     * observer handles the result. When offline, only the no-internet layout is shown and the
     * other views keep their current state.
     */
    private fun upcomingClassesApiCall() {
        _binding?.apply {
            if (activity?.isNetworkAvailable() == true) {
                Visibility(true, loader)
                Visibility(false, rvUpcomingClass, noDataLayout.root, noInternetLayout.root)
                loadMore = true
                viewModel.getUpcomingInstancesList()
            }
            else{
                Visibility(true, noInternetLayout.root)
            }
        }
    }


    private fun observeData() {
        _binding?.apply {
            // The empty observer keeps staffList active for as long as the view lives.
            viewModel.staffList.observe(viewLifecycleOwner) { }
            // The handlers live in closure classes that receive both the binding and the fragment.
            viewModel.gcUpcomingInstanceLiveData.observe(viewLifecycleOwner, GroupClassUpcomingFragmentObserveDataClosure2(this, this@GroupClassUpcomingFragment))
            viewModel.refreshBackScreen.observe(viewLifecycleOwner, GroupClassUpcomingFragmentObserveDataClosure3(this, this@GroupClassUpcomingFragment))
        }
    }


    /**
     * Only AppointmentSessionDashCell reacts to a tap; other cells are ignored. The selected
     * instance, the instance LiveData and the repository are cleared first, so no values from an
     * earlier instance are left in place when the detail screen opens.
     */
    override fun onCellSelected(cell: Cell) {
        (cell as? AppointmentSessionDashCell)?.let { session ->
            viewModel.selectedGCInstanceLiveData.postValue(null)
            viewModel.gcInstanceLiveData.postValue(null)
            GCInstanceRepository.clear()
            // The detail fragment is added on top in fl_content and placed on the back stack; the
            // cast throws if the host activity is not a BaseActivity.
            addFragments(
                activity as BaseActivity<*, *>,
                GroupClassDetailFragment.newInstance(
                    session.classId,
                    session.instanceId,
                    session.trainerId
                ),
                R.id.fl_content,
                addToBackStack = true, addFragment = true, animation = true
            )
        }
    }


    companion object {
        /**
         * The arguments bundle is empty; the fragment reads everything it needs from the shared
         * view model.
         */
        fun newInstance() = GroupClassUpcomingFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The repository's upcoming list is cleared each time this view is destroyed.
        GCInstanceRepository.clearUpcomingList()
    }
}
