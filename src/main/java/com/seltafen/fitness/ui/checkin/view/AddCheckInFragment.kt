/*
 * Builds the add-check-in screen, which shows camera photos, measurement fields and, when the tag
 * allows, questionnaire answers, and saves them through the inherited viewModel. The arguments
 * carry pose metadata and a tag. The pose map is copied into imageHashMap, which drives the photo
 * row and is merged with each camera result from request 100. onViewCreated must read arguments
 * before generating the photo list, and must create the adapters before handing that list over.
 * Saving compresses the images under a random batch id and calls addCheckIn. Only when isValidated
 * emits true are those compressed images uploaded and the activity closed.
 */
package com.seltafen.fitness.ui.checkin.view

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.camera.FDCameraActivity
import com.seltafen.fitness.databinding.FragmentAddCheckInBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.checkin.delegate.CheckInPhotoCell
import com.seltafen.fitness.modules.checkin.utils.CheckInUtils
import com.seltafen.fitness.modules.checkin.view.AbstractAddCheckInFragment
import com.seltafen.fitness.modules.progress.model.FDPoseMeta
import com.seltafen.fitness.questionaire.QuestionnaireActivity
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.NumberFormatter
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.CheckInPhotosAdapter
import com.seltafen.fitness.ui.checkin.adapter.delegates.CheckInImageSource
import com.seltafen.fitness.ui.checkin.useCases.UploadCheckInImagesUseCase
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.seltafen.fitness.ui.onboarding.fragments.BodyFatCalculatorFragment
import com.seltafen.fitness.ui.progress.adapter.DetailCellListener
import com.seltafen.fitness.ui.progress.adapter.ProgressFormAdapter
import com.seltafen.fitness.ui.userprofile.adapter.ProfileQuestionnaireAdapter
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.QuestionCell
import com.seltafen.repository.data.SUBTYPES
import com.seltafen.repository.hubspot.HubSpotManager
import org.koin.android.ext.android.inject
import java.util.UUID

class AddCheckInFragment :
    AbstractAddCheckInFragment<FragmentAddCheckInBinding>(),
    View.OnClickListener,
    FormCellListener,
    DetailCellListener,
    ProfileQuestionnaireAdapter.CellClickListener {
    /**
     * Created in setAdapter, so onViewCreated's setData and onActivityResult depend on setAdapter
     * having run first. Touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var checkInPhotosAdapter : CheckInPhotosAdapter
    /**
     * SystemClock.elapsedRealtime of the last accepted save tap, used to drop repeat taps within
     * 3000 ms.
     */
    private var mLastClickTime : Long = 0
    /**
     * Null when no pose metadata arrived; then a save just closes the screen. onActivityResult
     * replaces it with the merged camera result.
     */
    private var posesMeta : FDPoseMeta? = null
    private var questionsAdapter : ProfileQuestionnaireAdapter? = null
    private val preference : SharedPreferences by inject()
    private val uploadCheckInImagesUseCase : UploadCheckInImagesUseCase by inject()
    /**
     * Built at construction with this fragment as listener, so it outlives the view.
     * setupViewModelObserver refills it from measurementLiveData.
     */
    private val addMeasurementsAdapter = ProgressFormAdapter(
        this,
    )
    private val list : MutableList<CheckInPhotoCell> = arrayListOf()
    /**
     * Pose key to image value, filled from the arguments and overwritten per key by each camera
     * result. It feeds the photo list, the gallery and the compression on save.
     */
    private val imageHashMap = HashMap<String, String?>()
    /**
     * Identifier from the argument pose metadata, empty when absent. It is sent to the camera and
     * is not updated by camera results.
     */
    private var imageIdentifier : String = ""
    private var targetTag : String = ""
    /**
     * Compressed map produced by the latest save, kept so the isValidated observer uploads exactly
     * what addCheckIn referenced.
     */
    private var checkInImages = HashMap<String, String>()

    override fun getBindingView(inflater : LayoutInflater, container : ViewGroup?) : FragmentAddCheckInBinding =
        FragmentAddCheckInBinding.inflate(inflater, container, false)

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundleArguments()
        list.clear()
        // Needs getBundleArguments to have run, otherwise the list is built from an empty map and
        // an empty identifier.
        list.addAll(viewModel.generateList(imageHashMap, imageIdentifier))
        setupView()
        setListeners()
        setAdapter()
        setupViewModelObserver()
        checkInPhotosAdapter.setData(list)
    }

    private fun setupViewModelObserver() {
        uploadCheckInImagesUseCase.resultLiveData.observe(viewLifecycleOwner) {
        }
        viewModel.validateCheckInLiveData().observe(viewLifecycleOwner) {
        }
        // Observed once: the save that passes the checks uploads the images it compressed.
        viewModel.isValidated.observe(viewLifecycleOwner) {
            // Upload is started before closing, so it runs after this screen is gone.
            if (it) {
                uploadCheckInImagesUseCase.execute(checkInImages)
                closeActivity()
            }
        }
        viewModel.measurementLiveData.observe(viewLifecycleOwner) {
            // The measurements header is hidden whenever the list is empty and shown again once
            // cells arrive.
            Visibility(it.isNotEmpty(), _binding?.measurementTitle?.root)
            addMeasurementsAdapter.setData(it)
        }
        viewModel.addCheckInLiveData.observe(viewLifecycleOwner) {
            if (it.isSuccessful()) {
                showToast("Data updated successfully")
            } else {
                showToast(it.error()?.localizedMessage ?: "Error updating data")
            }
        }

        // When questions are not allowed for the tag, they are never requested and the header's
        // visibility is left as the layout sets it.
        if (viewModel.areQuestionsAllowed(targetTag)) {
            Visibility(true, _binding?.questionsTitle?.root)
            viewModel.checkInQuestions()
                .observe(viewLifecycleOwner) {
                    // An empty emission is ignored, so previously shown questions stay on screen.
                    if (it.isNotEmpty()) {
                        questionsAdapter?.setItems(it)
                        questionsAdapter?.notifyDataSetChanged()
                    }
                }
        }
    }

    private fun setupHeader(title : String) {
        _binding?.run {
            fdHeader.setHeaderModel(
                HeaderMediaModel.getHeaderModel(title)
            )
            fdHeader.setLeftButton(R.drawable.ic_fd_back) {
                closeActivity()
            }
        }
    }

    private fun getBundleArguments() {
        // With no arguments every field keeps its default: null metadata, empty identifier and
        // tag, empty map.
        arguments?.run {
            this@AddCheckInFragment.posesMeta =
                this.getParcelable("cameraResponse")
            this@AddCheckInFragment.imageIdentifier = posesMeta?.identifier ?: ""
            this@AddCheckInFragment.targetTag =
                this.getString("tag", "")
            // Null values are copied too; generateList and showImagesInGallery receive them as
            // they are.
            posesMeta?.map?.forEach {
                imageHashMap[it.key] = it.value
            }
        }
    }

    private fun setAdapter() {
        _binding?.run {
            checkInPhotosAdapter = CheckInPhotosAdapter(
                CheckInImageSource.ADD_CHECK_IN, this@AddCheckInFragment, getImageWidth(), 8
            )
            rvMeasurements.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            )
            rvMeasurements.adapter = addMeasurementsAdapter
            rvMeasurements.isNestedScrollingEnabled = false

            rvImages.setBackgroundColor(Colors.bg.card)
            rvImages.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
            // With no item animator, setData updates to the photo row are applied without change
            // animations.
            rvImages.itemAnimator = null
            rvImages.adapter = checkInPhotosAdapter

            questionsAdapter = ProfileQuestionnaireAdapter(listOf(), this@AddCheckInFragment)
            rvQuestionnaire.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            rvQuestionnaire.adapter = questionsAdapter
        }
    }

    // Screen width minus side margins, shared between roughly two image cards
    private fun getImageWidth() : Int {
        return (activity?.let { fragmentActivity ->
            val displayMetrics = DisplayMetrics()
            fragmentActivity.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

            val widthPixels = displayMetrics.widthPixels
            (widthPixels - fragmentActivity.dipToPixels(16f).times(2) - fragmentActivity.dipToPixels(
                16f
            ) * 1.15) / 2.15
        } ?: 200.0).toInt()
    }

    private fun setListeners() {
        _binding?.run {
            btnSave.setOnClickListener(this@AddCheckInFragment)
            layoutPhotos.ivEnd.setOnClickListener(this@AddCheckInFragment)
        }
    }

    private fun setupView() {
        _binding?.run {
            root.setBackgroundColor(Colors.bg.secondary)
            // The resource string is used when there is no context or keyToString yields null.
            setupHeader(
                context?.keyToString("add_checkin_title", R.string.title_add_check_in)
                    ?: getString(R.string.title_add_check_in)
            )
            layoutPhotos.topSeparator.setBackgroundColor(Colors.strokes.regular)
            layoutPhotos.bottomSeparator.setBackgroundColor(Colors.strokes.regular)
            layoutPhotos.tvTitle.setContent(
                TextContent(
                    getString(com.seltafen.fitness.ui.R.string.photosTitle),
                    Appearance.form.title,
                    Colors.fg.primary
                )
            )

            questionsTitle.topSeparator.setBackgroundColor(Colors.strokes.regular)
            questionsTitle.bottomSeparator.setBackgroundColor(Colors.strokes.regular)
            questionsTitle.tvTitle.setContent(
                TextContent(
                    getString(com.seltafen.fitness.ui.R.string.questionsTitle),
                    Appearance.form.title,
                    Colors.fg.primary
                )
            )

            measurementTitle.topSeparator.setBackgroundColor(Colors.strokes.regular)
            measurementTitle.bottomSeparator.setBackgroundColor(Colors.strokes.regular)
            measurementTitle.tvTitle.setContent(
                TextContent(getString(R.string.measurementsTitle), Appearance.form.title, Colors.fg.primary)
            )

            clSeperator.setBackgroundColor(Colors.strokes.regular)
            btnSave.setTitle(resources.getString(R.string.save))
            layoutPhotos.ivEnd.isVisible = false
        }
    }

    override fun onClick(v : View?) {
        when (v?.id) {
            R.id.btnSave -> {
                KeyboardUtil.hideKeyboard(activity)
                // The keyboard is hidden even for dropped taps. Accepted at 10000 ms, a tap at
                // 12500 is ignored and one at 13000 passes.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) return
                mLastClickTime = SystemClock.elapsedRealtime()
                // Logged before the metadata check, so the event is sent even when the save only
                // closes the screen.
                HubSpotManager.logHubSpotEvent("client_checked_in")
                showImagesInGallery()
                val batchIdentifier = UUID.randomUUID().toString()
                posesMeta?.apply {
                    // One random batch id names every compressed image and the
                    // "$batchIdentifier.jpg" reference passed to addCheckIn, which ties that
                    // check-in to the files uploaded once it is validated.
                    CheckInUtils.getCompressedImageMap(batchIdentifier, imageHashMap).also { checkInImages ->
                        this@AddCheckInFragment.checkInImages = checkInImages
                        viewModel.addCheckIn(targetTag, checkInImages, "$batchIdentifier.jpg")
                    }
                } ?: run {
                    // Without pose metadata nothing is compressed or saved.
                    closeActivity()
                }
            }
        }
    }

    private fun showImagesInGallery() {
        val images : ArrayList<String> = arrayListOf()
        // Null and blank values are skipped; the order follows HashMap iteration and is not fixed.
        for ((_ : String?, value : String?) in imageHashMap) {
            value?.takeIf { it.isNotBlank() }
                ?.let { images.add(it) }
        }
        viewModel.showImagesInGallery(images.toTypedArray())
    }

    /**
     * The camera gets the identifier plus a pose meta holding only the tapped pose's entry,
     * dropping it if its value is null. Keys are unique, so at most one image is sent back for
     * editing.
     */
    override fun onCellClicked(cell : CheckInPhotoCell) {
        val cellPoseType = cell.photoModel.poseType
        val intent = Intent(requireActivity(), FDCameraActivity::class.java)
        intent.putExtra("key_identifier", imageIdentifier)
        intent.putExtra(
            "key_selected_pose_meta", FDPoseMeta(imageIdentifier, HashMap(imageHashMap.filter {
                it.key == cellPoseType
            }.mapNotNull { (key, path) -> path?.let { key to it } }.toMap()))
        )
        startActivityForResult(intent, 100)
    }

    override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            val dataBundle = data?.getBundleExtra("data")
            val newPosesMeta = dataBundle?.getParcelable<FDPoseMeta>("cameraResponse")
            // When metadata exists, this is posesMeta's own map, so the loop updates it and
            // imageHashMap together.
            val twoWayMap = posesMeta?.map ?: HashMap()
            newPosesMeta?.map?.forEach {
                imageHashMap[it.key] = it.value
                twoWayMap[it.key] = it.value
            }
            // The identifier now comes from the camera result, or is empty if none came. Even a
            // result without a bundle leaves posesMeta non-null, so a later save goes through
            // addCheckIn instead of only closing.
            this.posesMeta = FDPoseMeta(newPosesMeta?.identifier ?: "", twoWayMap)
            list.clear()
            // Uses the new identifier, while imageIdentifier keeps the argument value for the next
            // camera launch.
            val images = viewModel.generateList(imageHashMap, posesMeta?.identifier ?: "")
            list.addAll(images)
            checkInPhotosAdapter.setData(images)
        } else if (resultCode == Activity.RESULT_OK && requestCode == 324) {
            // Answers from the questionnaire launched in onProfileQuestionnaireClick come back
            // under request 324.
            data?.getParcelableExtra<QuestionCell>("key_question_answer")?.let {
                viewModel.updateQuestion(question = it)
            }
        }
    }

    override fun onKeyboardNextClicked(position : Int, cell : UserInputCell) {
        // Focus jumps two layout positions ahead. With 10 items, position 8 hides the keyboard and
        // position 4 focuses row 6. If that row is not laid out, the lookup returns null and
        // nothing happens.
        if (position == addMeasurementsAdapter.itemCount - 2) {
            KeyboardUtil.hideKeyboard(activity)
        } else {
            _binding?.rvMeasurements?.findViewHolderForLayoutPosition(position + 2)
                ?.itemView?.findViewById<EditText>(R.id.etValueText)?.requestFocus()
        }
    }

    override fun onImageClicked(cell : Cell) {
        KeyboardUtil.hideKeyboard(activity)
        // Gender may be null when no user profile is loaded.
        BodyFatCalculatorFragment.newInstance(
            UserRepository.currentUser?.user?.profile?.gender,
            getBodyFatPrefilledData()
        ).show(parentFragmentManager, BodyFatCalculatorFragment.TAG)
    }

    private fun getBodyFatPrefilledData() : HashMap<SUBTYPES, Double?> {
        // The map starts with only HEIGHT, so every containsKey check below passes. Hips, waist
        // and neck therefore always come from preferences, and 0.0 is used when a key was never
        // stored.
        val bfmData = hashMapOf(SUBTYPES.HEIGHT to UserRepository.currentUser?.user?.profile?.height)
        bfmData.takeIf { !it.containsKey(SUBTYPES.HIPS) }
            ?.put(SUBTYPES.HIPS, preference.getFloat("hip_value_f", 0.0F).toDouble())
        bfmData.takeIf { !it.containsKey(SUBTYPES.WAIST) }
            ?.put(SUBTYPES.WAIST, preference.getFloat("waist_value_f", 0.0F).toDouble())
        bfmData.takeIf { !it.containsKey(SUBTYPES.NECK) }
            ?.put(SUBTYPES.NECK, preference.getFloat("neck_value_f", 0.0F).toDouble())
        return bfmData
    }

    /**
     * Exposes this fragment to the base class as the hosting BaseFragment.
     */
    override val fragment : BaseFragment<*, *>
        get() = this

    /**
     * These form callbacks are accepted and ignored on this screen.
     */
    override fun onTextChange(changedText : String, cell : Cell) {}
    override fun onItemClick(selectedText : String, cell : Cell, position : Int) {}
    override fun onLastItemLoaded(cell : Cell) {}

    private fun closeActivity() {
        // Closing goes through back handling, so the activity's own back behaviour decides what
        // happens.
        activity?.onBackPressed()
    }

    /**
     * The photo adapter's load callback needs no action here.
     */
    override fun onImageLoadCompleted() {
    }


    companion object {
        /**
         * The keys must match the ones read in getBundleArguments, "cameraResponse" and "tag".
         * Null metadata is allowed and leads to the close-only save path.
         */
        fun newInstance(tag : String, posesMeta : FDPoseMeta?) : AddCheckInFragment {
            val addCheckInFragment = AddCheckInFragment()
            val bundle = Bundle().apply {
                putParcelable("cameraResponse", posesMeta)
                putString("tag", tag)
            }
            addCheckInFragment.arguments = bundle
            return addCheckInFragment
        }
    }

    fun onCalculated(bodyFat : Double, data : HashMap<SUBTYPES, Double>) {
        // A result of exactly 0.0 is ignored, leaving any entered body fat unchanged.
        bodyFat.takeIf {
            it != 0.0
        }?.let {
            setBodyFatPercentage(bodyFat)
        }
    }

    private fun setBodyFatPercentage(bodyFat : Double) {
        addMeasurementsAdapter.items.forEach {
            // Only the first cell whose firestoreKey matches "Body_Fat", ignoring case, is
            // updated. If none matches, nothing changes.
            if (it is UserInputCell && it.firestoreKey.equals("Body_Fat", true)) {
                it.value = NumberFormatter.formatNumber(bodyFat)
                addMeasurementsAdapter.notifyItemChanged(addMeasurementsAdapter.items.indexOf(it))
                return
            }
        }
    }

    override fun onProfileQuestionnaireClick(questionType : String, questionIndex : Int) {
        // An index with no question cell launches nothing. Otherwise the answer comes back through
        // onActivityResult with request 324.
        viewModel.getQuestionCell(questionIndex)?.let {
            startActivityForResult(
                Intent(requireContext(), QuestionnaireActivity::class.java)
                    .putExtra("key_question_cell", it),
                324
            )
        }
    }
}
