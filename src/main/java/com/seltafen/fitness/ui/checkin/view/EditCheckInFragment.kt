/*
 * Shows one check-in's photos, measurements and questionnaire answers, either read-only or
 * editable, and saves edits back through EditCheckInViewModel. viewInitialization reads the two
 * fragment arguments, sets the edit mode, then builds each section in turn; every section reads
 * getEditMode, so the mode must be set before any of them runs. Camera captures and photo
 * deletions are collected in two maps keyed by pose type, which validate checks and the save
 * button passes to viewModel.update. Camera and questionnaire results come back through
 * onActivityResult under request codes 100 and 324.
 */
package com.seltafen.fitness.ui.checkin.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.camera.FDCameraActivity
import com.seltafen.fitness.databinding.FragmentEditCheckinBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.checkin.utils.CheckInUtils
import com.seltafen.fitness.modules.progress.model.FDPoseMeta
import com.seltafen.fitness.questionaire.QuestionnaireActivity
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.NumberFormatter
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.CheckInPictureAdapter
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.onboarding.fragments.BodyFatCalculatorFragment
import com.seltafen.fitness.ui.userprofile.adapter.ProfileQuestionnaireAdapter
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.fitness.vms.EditCheckInViewModel
import com.seltafen.fitness.vms.PhotoDataWrapCell
import com.seltafen.repository.components.MeasurementWrap
import com.seltafen.repository.components.serverUnit
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.QuestionCell
import com.seltafen.repository.data.SUBTYPES
import com.seltafen.repository.platform.data.domain.checkin.FDCheckInWrap
import kotlin.LazyThreadSafetyMode

/**
 * Acts as listener for the photo adapter, the measurement rows and the questionnaire adapter, so
 * their clicks all land in this class.
 */
class EditCheckInFragment : BaseFragment<EditCheckInViewModel, FragmentEditCheckinBinding>(),
  CheckInPictureAdapter.CheckInPictureCellListener, View.OnClickListener,
  ProfileQuestionnaireAdapter.CellClickListener {

  /**
   * Assigned only when setupPhotoRecycler finds at least one photo to show.
   */
  private lateinit var picAdapter: CheckInPictureAdapter
  private var questionsAdapter: ProfileQuestionnaireAdapter? = null
  /**
   * LazyThreadSafetyMode.NONE skips locking, so the first access is expected to come from a single
   * thread.
   */
  override val viewModel: EditCheckInViewModel by lazy(
    LazyThreadSafetyMode.NONE,
    EditCheckInFragmentSpecialInlinedViewModelDefaultClosure(this, null, null)
  )
  /**
   * Set in viewInitialization from the "checkInData" argument; its measurements list is replaced
   * in setupMeasurementView and again on save.
   */
  lateinit var checkIn: FDCheckInWrap
  /**
   * Pose type to (file name, identifier) for photos captured in this session; filled from camera
   * results and cleared per pose on delete.
   */
  private val imageHashMap = HashMap<String, Pair<String, String>>()
  /**
   * Pose type to (file name, identifier) for deleted photos; an entry is dropped again when a new
   * capture arrives for the same pose.
   */
  private val imageDeletedHashMap = HashMap<String, Pair<String, String>>()

  override fun getBindingView(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentEditCheckinBinding {
    return FragmentEditCheckinBinding.inflate(inflater, container, false)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Observed with the fragment, not the view lifecycle; only successful results with non-null
    // data replace userWrap, which onClick later reads for the gender.
    UserRepository.current.observe(this) {
      if (it.isSuccessful()) {
        it.data()?.let { user ->
          viewModel.userWrap = user
        }
      }
    }
  }

  override fun viewInitialization(view: View) {
    super.viewInitialization(view)
    // Both casts rely on the bundle built by instance; if the boolean key is missing, the cast of
    // null to Boolean throws.
    checkIn = arguments?.get("checkInData") as FDCheckInWrap
    val isEditMode = arguments?.get(CHECKIN_EDIT_MODE) as Boolean
    viewModel.setEditMode(isEditMode)
    setupView()
    setupPhotoRecycler()
    setupQuestionnaireRecycler()
    setupMeasurementView()
    setupListeners()
    setupViewModelObserver()
  }

  private fun setupView() {
    val binding = _binding ?: return
    binding.root.setBackgroundColor(Colors.bg.secondary)
    // keyToString may yield null, in which case the plain string resource is used instead.
    val title = if (viewModel.getEditMode())
      context?.keyToString("edit_checkin_title", com.seltafen.fitness.ui.R.string.editCheckinTitle)
        ?: getString(com.seltafen.fitness.ui.R.string.editCheckinTitle)
    else context?.keyToString("checkInTitle", com.seltafen.fitness.ui.R.string.viewCheckinTitle)
      ?: getString(com.seltafen.fitness.ui.R.string.viewCheckinTitle)
    setupHeader(title)

    binding.editLayoutPhotos.topSeparator.setBackgroundColor(Colors.strokes.regular)
    binding.editLayoutPhotos.bottomSeparator.setBackgroundColor(Colors.strokes.regular)
    binding.editLayoutPhotos.tvTitle.setContent(
      TextContent(
        getString(com.seltafen.fitness.ui.R.string.photosTitle), Appearance.form.title, Colors.fg.primary
      )
    )

    binding.editLayoutMeasurements.topSeparator.setBackgroundColor(Colors.strokes.regular)
    binding.editLayoutMeasurements.bottomSeparator.setBackgroundColor(Colors.strokes.regular)
    binding.editLayoutMeasurements.tvTitle.setContent(
      TextContent(
        getString(R.string.measurementsTitle), Appearance.form.title, Colors.fg.primary
      )
    )

    binding.editLayoutQuestions.topSeparator.setBackgroundColor(Colors.strokes.regular)
    binding.editLayoutQuestions.bottomSeparator.setBackgroundColor(Colors.strokes.regular)
    binding.editLayoutQuestions.tvTitle.setContent(
      TextContent(
        getString(com.seltafen.fitness.ui.R.string.questionsTitle), Appearance.form.title, Colors.fg.primary
      )
    )

    binding.btnSave.setTitle(resources.getString(R.string.save))
    // The save button is shown only in edit mode.
    Visibility(viewModel.getEditMode(), binding.btnSave)
  }

  private fun setupHeader(title: String) {
    val binding = _binding ?: return
    binding.fdHeader.setHeaderModel(
      HeaderMediaModel.getHeaderModel(title),
      Colors.bg.default,
      Colors.bg.default,
      separatorColor = android.graphics.Color.TRANSPARENT
    )
    // The button itself does not navigate; leaving the screen is done by the backOnImageDelete
    // observer in setupViewModelObserver.
    binding.fdHeader.setLeftButton(R.drawable.ic_fd_back) {
      viewModel.deleteCheckInImageOnExit(imageHashMap)
    }
  }

  private fun setupPhotoRecycler() {
    val binding = _binding ?: return
    viewModel.setPhotos(checkIn.photos, checkIn.identifier)

    // In view mode only poses with completed == true are shown, while edit mode shows every slot.
    // With three poses and one completed, view mode lists one item and edit mode lists three. If
    // none remain, the photo section is hidden and picAdapter is never assigned.
    val photoData =
      viewModel.photos.filter {
        viewModel.getEditMode() ||
          it.wrap.poseData.completed == true
      }

    if (photoData.isNotEmpty()) {
      picAdapter = CheckInPictureAdapter(this, viewModel.getEditMode())
      binding.photosRv.setBackgroundColor(Colors.bg.card)
      binding.photosRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      binding.photosRv.adapter = picAdapter
      picAdapter.setData(
        viewModel.photos.filter {
          viewModel.getEditMode() ||
            it.wrap.poseData.completed == true
        },
        photoWidth(requireContext(), activity?.screenWidth()!!)
      )
    } else {
      Visibility(false, binding.editLayoutPhotos.root)
    }
  }

  private fun setupMeasurementView() {
    // The wraps stored in checkIn.measurements are the same objects tagged on each row, so
    // validate can write parsed values into them through the row tags.
    val measurements = CheckInUtils.getMeasurementsWrap(checkIn.checkIn.measurementsMap)
    checkIn.measurements = measurements.toMutableList()
    val binding = _binding ?: return
    measurements.forEach {
      // A value of 0.0 is shown as an empty field, and any other value with one decimal.
      binding.measurementLayout.addItem(
        it,
        if (it.value != 0.0) it.value.format(1) else "",
        this,
        viewModel.getEditMode()
      ).tag = it
    }

  }

  private fun setupQuestionnaireRecycler() {
    val binding = _binding ?: return
    // The adapter starts empty and is filled by the LiveData below.
    questionsAdapter = ProfileQuestionnaireAdapter(emptyList(), this, viewModel.getEditMode())
    binding.rvQuestionnaire.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    binding.rvQuestionnaire.adapter = questionsAdapter

    // The question section is shown only when areQuestionsAllowed is true.
    if (viewModel.areQuestionsAllowed(checkIn)) {

      Visibility(true, binding.editLayoutQuestions.root)
      viewModel.checkInQuestions(checkIn)
        .observe(viewLifecycleOwner) { list ->
          if (list.isNotEmpty()) {
            // View mode drops unanswered questions; an empty emission is ignored, so the adapter
            // keeps its earlier data.
            val listForAdapter = if (!viewModel.getEditMode()) list.filter { !it.answer.isNullOrEmpty() } else list
            questionsAdapter?.updateDataSet(listForAdapter)
          }
        }
    }
  }

  private fun setupListeners() {
    val binding = _binding ?: return
    binding.btnSave.setOnClickListener {
      // validate also copies each row's text into its MeasurementWrap, so it must run before the
      // values are read below.
      if (validate()) {
        KeyboardUtil.hideKeyboard(activity)
        val measurementList = ArrayList<MeasurementWrap>()
        val map = HashMap<String, Double>()
        checkIn.measurements.forEach {
          measurementList.add(it)
          map[it.key] = it.value
        }
        // The existing map is copied and overlaid, so keys with no displayed row keep their old
        // values. For example, {weight: 80, waist: 90} with weight edited to 79 becomes {weight:
        // 79, waist: 90}.
        val currentMap = checkIn.checkIn.measurementsMap?.let { measurementsMap ->
          HashMap(measurementsMap)
        } ?: HashMap()
        currentMap.putAll(map)
        checkIn.checkIn.measurementsMap = currentMap
        showImagesInGallery()
        checkIn.measurements = measurementList
        viewModel.update(checkIn, imageHashMap, imageDeletedHashMap)
        activity?.onBackPressed()
      }
    }


  }

  private fun setupViewModelObserver() {
    // Fires once per event; a true value pops this screen.
    viewModel.backOnImageDelete.observe(viewLifecycleOwner, EventObserver {
      if (it) {
        activity?.onBackPressed()
      }
    })
  }

  /**
   * Collects the non-blank file names of photos captured in this session and hands them to the
   * view model.
   */
  private fun showImagesInGallery() {
    val mutableList = mutableListOf<String>()
    imageHashMap.entries.forEach { entry ->
      val fileName = entry.value.first
      if (!fileName.isNullOrBlank()) {
        mutableList.add(fileName)
      }
    }
    viewModel.showImagesInGallery(mutableList.toTypedArray())
  }

  private fun validate(): Boolean {
    val binding = _binding ?: return false
    val measurementsLayout = binding.measurementLayout

    // Empty text becomes 0.0; other text is parsed with localeDouble and converted by serverUnit,
    // using the unit type that the wrap's tag gives for its key.
    for (i in 0 until measurementsLayout.childCount) {
      val view = measurementsLayout.getChildAt(i)
      val wrap = view?.tag as MeasurementWrap
      val strValue = view.findViewById<TextView>(R.id.etValueText)!!.text.toString()
      wrap.value =
        if (strValue.isEmpty())
          0.0
        else strValue.localeDouble().serverUnit(wrap.tag?.unitTypeOf(wrap.key) ?: "")
    }

    /*Check for poses selection*/
    UserRepository.currentUser?.posesConfig?.forEach {
      // A mandatory pose fails when nothing new was captured and the pose was either never
      // completed or its photo was deleted. For example, a completed "front" photo that was
      // deleted and not retaken fails here.
      if (it.value.optional == false && imageHashMap[it.key] == null &&
        (!viewModel.isCompleted(it.key) || imageDeletedHashMap[it.key] != null)
      ) {
        Toast.makeText(
          requireContext(),
          it.value.value + " Image is mandatory.",
          Toast.LENGTH_SHORT
        ).show()
        return false
      }
    }
    // User overrides win over the trainer config; the config is only tested for presence, which
    // turns the mandatory-measurement check on.
    val checkInConfig =
      UserRepository.currentUser?.user?.overrides?.checkin_config ?: TrainerRepository.trainer?.trainer?.checkInConfig
    /*Check for measurement selection*/
    checkInConfig?.let {
      checkIn.measurements.forEach {
        // An empty field was stored as 0.0 above, so a mandatory field left blank fails here.
        if (it.measurementTemplate?.optional == false && it.value <= 0) {
          Toast.makeText(
            requireContext(),
            "${it.tag?.valueOf(it.key)} ${getString(R.string.field_mandatory)}",
            Toast.LENGTH_LONG
          ).show()
          return false
        }
      }
    }

    if (!viewModel.areMandatoryQuestionsAnswered()) {
      Toast.makeText(
        requireContext(),
        getString(R.string.question_mandatory),
        Toast.LENGTH_LONG
      ).show()
      return false
    }


    // Rejects a save that leaves nothing: no positive measurement, no new capture, and as many
    // deletions as original photos. Two original photos, both deleted, with no measurements gives
    // 2 == 2 and is rejected.
    return if (checkIn.measurements.firstOrNull { it.value > 0 } == null && imageHashMap.isEmpty() && checkIn.photos.size == imageDeletedHashMap.size) {
      Toast.makeText(
        requireContext(),
        getString(R.string.toast_enter_atleast_one_value),
        Toast.LENGTH_LONG
      ).show()
      false
    } else true
  }

  override fun onItemClick(fileName: String, cell: Cell, position: Int) {
    if (cell !is PhotoDataWrapCell) return
    val poseType = cell.wrap.poseType
    // An empty file name means the pose has no photo yet, so the camera is opened.
    if (TextUtils.isEmpty(fileName)) {
      val intent = Intent(requireActivity(), FDCameraActivity::class.java)
      // replace inserts the current time in milliseconds at every dot, so "a.b" becomes
      // "a.<millis>.b".
      val generatedIdentifier = checkIn.identifier.replace(
        ".",
        ".${System.currentTimeMillis()}."
      )
      intent.putExtra("key_identifier", generatedIdentifier)
      intent.putExtra(
        "key_selected_pose_meta",
        FDPoseMeta(generatedIdentifier, HashMap(listOfNotNull(imageHashMap[poseType]?.let { poseType to it.first }).toMap()))
      )
      startActivityForResult(intent, 100)
    } else {
      // A photo is opened in the overlay only when its pose is completed; otherwise the click does
      // nothing.
      if (cell.wrap.poseData.completed == true) {
        parentFragmentManager.beginTransaction().apply {
          addToBackStack(null)
          setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right
          )
          add(
            R.id.fl_content_overlay,
            EditCheckInSingleImageFragment.newInstance(fileName, imageHashMap[poseType]?.first)
          )
          commit()
        }
      }
    }
  }

  override fun onImageClicked(cell: Cell) {

  }

  override fun onImageDeleteClicked(cell: Cell, position: Int) {
    if (cell is PhotoDataWrapCell) {
      // Records the pose as deleted, forgets any session capture for it and asks the view model to
      // remove the local file.
      imageDeletedHashMap[cell.wrap.poseType] = Pair(cell.wrap.fileName(), cell.wrap.identifier)
      imageHashMap.remove(cell.wrap.poseType)
      viewModel.deleteLocalFile(cell.wrap.fileName())
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK && requestCode == 100) {
      val bundle = data?.getBundleExtra("data")
      val pair = bundle?.getParcelable<FDPoseMeta>("cameraResponse")

      // Each non-null file name becomes this session's photo for its pose and cancels an earlier
      // deletion of that pose.
      pair?.map?.entries?.forEach { mapEntry ->
        mapEntry.value?.let {
          imageDeletedHashMap.remove(mapEntry.key)
          imageHashMap[mapEntry.key] = Pair(it, pair.identifier)
        }
      }
      val photos = ArrayList<PhotoDataWrapCell>()
      // The whole list is rebuilt from both maps and fully redrawn.
      photos.addAll(viewModel.generateList(imageHashMap, imageDeletedHashMap))
      picAdapter.setItems(photos)
      picAdapter.notifyDataSetChanged()

    } else if (resultCode == Activity.RESULT_OK && requestCode == 324 && data != null) {
      // A questionnaire answer comes back under request code 324 and is passed to the view model.
      val questionCell = data.getParcelableExtra<QuestionCell>("key_question_answer")
      questionCell?.let {
        viewModel.updateQuestion(it)
      }
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
  }

  override fun onKeyboardNextClicked(position: Int, cell: UserInputCell) {
  }

  override fun onTextChange(changedText: String, cell: Cell) {}

  override fun onClick(v: View?) {
    // Opens the body-fat calculator with the user's gender, or "" if none, and values prefilled
    // from this check-in.
    BodyFatCalculatorFragment.newInstance(viewModel.userWrap.user.profile?.gender ?: "",
      viewModel.getPrefilledDataForBodyFat(checkIn)).show(
      parentFragmentManager,
      BodyFatCalculatorFragment.TAG
    )
  }

  /**
   * A zero result leaves the body-fat field as it is, but the sub-measurements are always handed
   * to the view model; copying the map widens its value type to Double?.
   */
  fun onCalculated(value: Double, data: HashMap<SUBTYPES, Double>) {
    if (value != 0.0)
      setBodyFatPercentage(value)
    viewModel.setBodyFatMeasurementValues(HashMap<SUBTYPES, Double?>(data))
  }

  /**
   * Only writes the text of the row whose key matches BODY_FAT, ignoring case; the value reaches
   * the wrap when validate reads the rows on save.
   */
  private fun setBodyFatPercentage(bodyFat: Double) {
    val binding = _binding ?: return
    val layout = binding.measurementLayout
    for (i in 0 until layout.childCount) {
      val view = layout.getChildAt(i)
      val wrap = view?.tag as MeasurementWrap
      if (wrap.key.equals(SUBTYPES.BODY_FAT.value, true)) {
        (view as ViewGroup).findViewById<EditText>(R.id.etValueText)!!
          .setText(NumberFormatter.formatNumber(bodyFat))
      }
    }



  }

  override fun onProfileQuestionnaireClick(questionType: String, questionIndex: Int) {
    val cell = viewModel.getQuestionCell(questionIndex)
    // If no cell exists for the index, nothing opens; answers return under request code 324.
    cell?.let {
      startActivityForResult(
        Intent(requireContext(), QuestionnaireActivity::class.java).putExtra(
          "key_question_cell",
          it
        ), 324
      )
    }

  }

  /**
   * Subtracts two 16 dp margins and 1.15 times a 16 dp item margin, then divides by 2.15. If
   * dipToPixels(16f) gives 16, a width of 360 gives (360 - 32 - 18.4) / 2.15 = 144.
   */
  fun photoWidth(context: Context, totalWidth: Int): Int {
    val heightMargin = context.dipToPixels(16f) * 2
    val itemMarginDP = 16f
    val totalItemMargin = context.dipToPixels(itemMarginDP) * 1.15
    return ((totalWidth - heightMargin - totalItemMargin) / 2.15).toInt()
  }

  /**
   * Reads the default display's metrics into a fresh DisplayMetrics; if windowManager is null,
   * widthPixels stays 0.
   */
  fun Activity.screenWidth(): Int {
    val displayMetrics = DisplayMetrics()
    windowManager?.defaultDisplay?.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
  }

  companion object {

    const val CHECKIN_EDIT_MODE = "edit_mode"

    /**
     * Stores the two keys that viewInitialization reads; isEditMode defaults to true, and a null
     * wrap is stored as it is.
     */
    fun instance(fdCheckInWrap: FDCheckInWrap?, isEditMode: Boolean = true): EditCheckInFragment {
      val fragment = EditCheckInFragment()
      val bundle = Bundle()
      bundle.putParcelable("checkInData", fdCheckInWrap)
      bundle.putBoolean(CHECKIN_EDIT_MODE, isEditMode)
      fragment.arguments = bundle
      return fragment
    }
  }
}
