/*
 * Shows a before/after comparison of two check-ins: a swipeable photo pager with dot indicators,
 * two date buttons, a list of measurement values and a share button. On view creation it reads a
 * measurement list from its arguments, styles the views, wires listeners and the list adapter,
 * then observes the view model. Each comparison emission fills the dates, pager and list from a
 * photos map keyed "before" and "after". An error emission hands off to a closure on the main
 * thread. Either date button opens a check-in picker whose result, matched by request code, asks
 * the view model to reload both sides.
 */
package com.seltafen.fitness.ui.checkin.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentComparisonBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.checkin.models.ComparePhotosModel
import com.seltafen.fitness.modules.checkin.models.ComparisonValueModel
import com.seltafen.fitness.modules.checkin.utils.ComparisonDataModel
import com.seltafen.fitness.modules.checkin.view.AbstractComparisonFragment
import com.seltafen.fitness.modules.progress.model.ProgressionMeasurementModel
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.checkin.adapter.ComparisonMeasurementAdapter
import com.seltafen.fitness.ui.checkin.adapter.PhotoComparisonPagerAdapter
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.progress.comparison.ComparisonDetailFragment
import com.seltafen.fitness.views.FBError
import com.seltafen.fitness.views.setShadow
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.repository.util.ProgressViewType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ComparisonFragment :
    AbstractComparisonFragment<FragmentComparisonBinding>(),
    FragmentNavigation,
    View.OnClickListener, ComparisonMeasurementAdapter.CellClickListener {

    /**
     * Set from each comparison emission in setViewData and read by onClick to pass both current
     * dates to the picker.
     */
    private lateinit var photosMap: HashMap<String, ComparePhotosModel>
    /**
     * Replaced with a new adapter every time setViewPagerData runs, so each emission rebuilds the
     * pager.
     */
    private lateinit var vpAdapter: PhotoComparisonPagerAdapter
    /**
     * Created with the fragment instance and with this fragment as its cell click listener, so row
     * taps arrive at onCellClick; setAdapter attaches it to the list.
     */
    private val checkInAdapter:ComparisonMeasurementAdapter = ComparisonMeasurementAdapter(this)
    /**
     * Both system bars use the default background colour.
     */
    override fun statusBarParsedColor() = Colors.bg.default
    override fun navigationBarParsedColor() = Colors.bg.default
    /**
     * Filled in setupView from the serialized array argument; it stays null when that argument is
     * missing or is not an array.
     */
    private var mMeasurementList: List<ProgressionMeasurementModel>? = null
    /**
     * Set to true by an error emission and reset to false by the next successful comparison.
     */
    var isErrorOccurred = false

    companion object {
        const val MEASUREMENT_LIST = "measurement_list"
        /**
         * The list is stored as an array with putSerializable, and setupView turns it back into a
         * list.
         */
        fun newInstance(measurement: List<ProgressionMeasurementModel>): ComparisonFragment {
            val comparisonFragment = ComparisonFragment()
            val args = Bundle()
            args.putSerializable(MEASUREMENT_LIST, measurement.toTypedArray())
            comparisonFragment.arguments = args
            return comparisonFragment
        }
    }

    /**
     * Inflates without attaching to the container, because the fragment machinery adds the
     * returned root view itself.
     */
    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentComparisonBinding.inflate(inflater, container, false)

    /**
     * The observers are set up last, so the views are styled, the progress bar is shown and the
     * adapter is attached before LiveData, which can deliver a held value as soon as observe is
     * called, pushes any data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setListeners()
        setAdapter()
        setupViewModelObserver()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    private fun setupViewModelObserver() {
        // Each setup method returns early when the binding is gone, so it does nothing once the
        // view is destroyed.
        val binding = _binding ?: return
        // Data is requested before observing; LiveData still hands the latest value to observers
        // registered afterwards.
        viewModel.getCheckInData()
        viewModel.comparisonLiveDataRightCheckIn.observe(viewLifecycleOwner) {
        }
        viewModel.getCheckInAggregateData()
            ?.observe(viewLifecycleOwner, Observer<ComparisonDataModel> { })
        AnalyticsUtils.logEvent("screen_view", hashMapOf(Pair("screen_name", "progress")))
        // On success the error layout and progress bar are hidden, the dates, dots and share
        // button are shown, and the list, date titles and pager are filled from the model.
        viewModel.comparisonLiveData.observe(viewLifecycleOwner) { model ->
            isErrorOccurred = false
            binding.layoutError.root.visibility = View.GONE
            binding.layoutDate.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
            binding.tlDots.visibility = View.VISIBLE
            binding.btnShareProgress.visibility = View.VISIBLE
            checkInAdapter.setData(model.measurementList)
            setViewData(model.photosMap)
            setViewPagerData(model.photosMap)
            // Logs the dates of the "before" and "after" photos; each is null when that key is
            // absent from the map.
            AnalyticsUtils.logEvent(
                "progress_comparison_screen",
                hashMapOf(
                    Pair(
                        "startDate",
                        model.photosMap["before"]?.date
                        ),
                    Pair(
                        "endDate",
                        model.photosMap["after"]?.date
                        ),
                    Pair("start_date","")
                )
            )
        }

        // The flag is set at once, but the view changes are deferred to a coroutine on the main
        // dispatcher that runs a closure given the fragment, the error and the binding.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            isErrorOccurred = true
            CoroutineScope(Dispatchers.Main).launch(
                block = ComparisonFragmentSetupViewModelObserverClosure4x1(this, it, binding)
            )
        }
    }

    private fun setupView() {
        val binding = _binding ?: return
        (arguments?.getSerializable(MEASUREMENT_LIST) as? Array<*>)?.toMutableList()?.let {
            mMeasurementList = it as MutableList<ProgressionMeasurementModel>
        }
        binding.tvHeaderTitle.setContent(
            TextContent(
                activity?.keyToString("compareTitle", com.seltafen.fitness.ui.R.string.compareTitle),
                Appearance.barTitle,
                Colors.fg.primary
            )
        )
        binding.btnShareProgress.setShadow(Shadows.small)
        binding.btnShareProgress.setTitle(resources.getString(com.seltafen.fitness.ui.R.string.shareProgress))
        // The progress bar stays visible until the first comparison emission hides it.
        binding.progressBar.visibility = View.VISIBLE
        binding.btnLeftDate.setButtonBackgroundColor(Colors.bg.default)
        binding.btnRightDate.setButtonBackgroundColor(Colors.bg.default)
        binding.root.setBackgroundColor(Colors.bg.primary)
        binding.divider.setBackgroundColor(Colors.strokes.regular)
        binding.viewSeparator.setBackgroundColor(Colors.strokes.regular)

        binding.cvHeader.setBackgroundColor(Colors.bg.default)
        binding.tlDots.setBackgroundColor(Colors.bg.primary)
        binding.tlDots.setTabIconTint(ColorStateList.valueOf(Colors.toolbar))

        binding.layoutError.ivError.setImageResource(
            FBError.image(
                FBError.PlaceHolderImage.DEFAULT_ERROR
            )
        )
        // When FBError gives no tint colour, imageTintList becomes null.
        binding.layoutError.ivError.imageTintList = FBError.tintColor(
            FBError.PlaceHolderImage.DEFAULT_ERROR
        )?.let {
            ColorStateList.valueOf(
                it
            )
        }
    }

    private fun setViewData(photosMap: HashMap<String, ComparePhotosModel>) {
        val binding = _binding ?: return
        this.photosMap = photosMap
        // Input and output patterns are the same here. When the formatted result is null, the
        // button title is an empty string.
        var leftDate =
            DateHelper.formatDate(
                "dd MMM yyyy",
                "dd MMM yyyy",
                photosMap["before"]?.date
            )
        binding.btnLeftDate.setTitle(leftDate ?: "")
        var rightDate = DateHelper.formatDate(
            "dd MMM yyyy",
            "dd MMM yyyy",
            photosMap["after"]?.date
        )
        binding.btnRightDate.setTitle(rightDate ?: "")
    }

    private fun setViewPagerData(photosMap: HashMap<String, ComparePhotosModel>) {
        val binding = _binding ?: return
        // TabLayout follows adapter changes on the pager it is linked to, so the dots repopulate
        // when the adapter is assigned below.
        binding.tlDots.setupWithViewPager(binding.vpPhotos)
        // The offscreen limit equals the map size. With "before" and "after" both present, both
        // pages stay loaded.
        binding.vpPhotos.offscreenPageLimit = photosMap.size
        vpAdapter = PhotoComparisonPagerAdapter(
            5645,
            childFragmentManager,
            photosMap
        )
        binding.vpPhotos.adapter = vpAdapter
        // The share handler is rebuilt on each emission with the binding, the current map and this
        // fragment, so it always uses the latest photos.
        binding.btnShareProgress.setSafeOnClickListener(
            ComparisonFragmentSetViewPagerDataClosure(binding, photosMap, this)
        )
        Visibility(vpAdapter.getSize() != 0, binding.vpPhotos, binding.btnShareProgress)
    }

    private fun setAdapter() {
        val binding = _binding ?: return
        // Stops the list from taking part in nested scrolling with a scrolling parent.
        binding.rvValues.isNestedScrollingEnabled = false
        binding.rvValues.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.rvValues.adapter = checkInAdapter
    }

    private fun setListeners() {
        val binding = _binding ?: return
        // The date buttons go through onClick, while the back icon gets its own guarded listener.
        binding.btnLeftDate.setOnClickListener(this)
        binding.btnRightDate.setOnClickListener(this)
        binding.ivBack.setSafeOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        val binding = _binding ?: return
        // A null view gives a null id, which matches none of the branches.
        val id = v?.id
        if (id == binding.ivBack.id) {
            activity?.onBackPressed()
        } else if (id == R.id.view_left || id == binding.btnLeftDate.id) {
            val fragment = SelectCheckInFragment.newInstance(
                DateHelper.formatDate(
                    "dd MMM yyyy",
                    "yyyyMMdd",
                    photosMap["before"]?.date
                ) ?: "",
                DateHelper.formatDate(
                    "dd MMM yyyy",
                    "yyyyMMdd",
                    photosMap["after"]?.date
                ) ?: ""
            )
            // Request code for the check-in picker result
            fragment.setTargetFragment(this, 30952)
            // The picker goes into the overlay container and onto the back stack, so pressing back
            // returns here.
            startFragment(activity as BaseActivity<*, *>, R.id.fl_content_overlay, fragment, addToBackStack = true)

        } else if (id == R.id.view_right || id == binding.btnRightDate.id) {
            val fragment = SelectCheckInFragment.newInstance(
                DateHelper.formatDate(
                    "dd MMM yyyy",
                    "yyyyMMdd",
                    photosMap["before"]?.date
                ) ?: "",
                DateHelper.formatDate(
                    "dd MMM yyyy",
                    "yyyyMMdd",
                    photosMap["after"]?.date
                ) ?: ""
            )
            fragment.setTargetFragment(this, 30952)
            startFragment(activity as BaseActivity<*, *>, R.id.fl_content_overlay, fragment, addToBackStack = true)

        } else if (id == R.id.iv_end) {
            startFragment(
                activity as BaseActivity<*, *>,
                R.id.fl_content_overlay, CheckInDetailFragment(), false
            )
        }
    }

    /**
     * Results reach this method because this fragment was set as the picker's target; cancelled
     * results and other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 30952) {
            // The before and after selections go to the view model unchanged, nulls included.
            val leftCheckInId = data?.getStringExtra("selectedDateBefore")
            val rightCheckInId = data?.getStringExtra("selectedDateAfter")
            viewModel.getLeftCheckInData(leftCheckInId)
            viewModel.getRightCheckInData(rightCheckInId)
            // The status and navigation bar colours are applied again after returning from the
            // picker.
            initStatusAndNavigationBar()
        }
    }

    /**
     * The detail screen gets the measurement view type and the tapped model as a Parcelable, and
     * is added to the back stack.
     */
    override fun onCellClick(comparisonModel: ComparisonValueModel) {
        // A measurement's card opens its detail: the graph and log of that measurement.
        val fragment = ComparisonDetailFragment().apply {
            arguments = Bundle().apply {
                putString("progressViewType", ProgressViewType.MEASUREMENT.name)
                putParcelable("comparisonModel", comparisonModel)
            }
        }
        startFragment(activity as BaseActivity<*, *>, R.id.fl_content_overlay, fragment, addToBackStack = true)
    }

}
