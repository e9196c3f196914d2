/*
 * Drives the profile-editing screen: a list of editable cells, a header with a back button and a
 * save button, all working with the viewModel from the base fragment. viewInitialization builds
 * the views, creates the adapter and then wires the save click, so rvAdapter exists before the
 * save handler runs. When a profile list arrives it fills the adapter and makes the save button
 * visible. Saving first validates every cell and marks errors in place, then hands the adapter's
 * items to the viewModel, logs an event, shows a toast and goes back. Cell taps close the
 * keyboard, then open a date picker for input cells or start image choosing for the profile
 * picture; showPreview and uploadFile then take the chosen file on.
 */
package com.seltafen.fitness.ui.userprofile.editProfile

import android.app.DatePickerDialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.databinding.FragmentEditProfileBinding
import com.seltafen.fitness.modules.profile.cell.HeightSpinnerCell
import com.seltafen.fitness.modules.profile.cell.ProfilePicCell
import com.seltafen.fitness.modules.profile.utils.UserProfileTagKeys
import com.seltafen.fitness.modules.profile.view.userprofilefragments.AbstractEditProfileFragment
import com.seltafen.fitness.support.common.ContentType
import com.seltafen.fitness.support.common.FileSource
import com.seltafen.fitness.support.extension.hideKeyboard
import com.seltafen.fitness.support.extension.showShortToast
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.genericCells.UserInputCell
import com.seltafen.fitness.ui.genericCells.UserInputCellSpinner
import com.seltafen.fitness.ui.userprofile.editProfile.adapter.EditProfileAdapter
import com.seltafen.fitness.upload.ImageUploadUtils
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.repository.db.entities.UploadFile
import com.seltafen.repository.util.AnalyticsUtils
import com.google.firebase.storage.StorageReference
import java.util.Calendar

class EditProfileFragment : AbstractEditProfileFragment<FragmentEditProfileBinding>(),
    EditProfileAdapter.CellClickListener, FragmentNavigation {

  /**
   * Assigned only in setAdapter. validateProfile, onGetProfileListResponse, updateLabel and
   * showLoader throw if they run before that, for example when _binding was null and setAdapter
   * returned early.
   */
  lateinit var rvAdapter: EditProfileAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    // Called before super.onCreate. It makes the host activity's window resize, rather than pan,
    // when the soft keyboard opens, and it affects the whole window, not only this fragment.
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    super.onCreate(savedInstanceState)
  }

  override fun viewInitialization(view: View) {
    // The order matters because the save handler set up last reads rvAdapter. Each step returns
    // silently when _binding is null.
    super.viewInitialization(view)
    setupViews()
    setAdapter()
    setClickListener()

  }

  private fun setupViews() {
    val binding = _binding ?: return

    binding.root.setBackgroundColor(Colors.bg.secondary)
    binding.btnSave.setTitle(getString(com.seltafen.fitness.R.string.save))
    setupHeader()

  }

  override fun onResume() {
    super.onResume()

  }

  private fun setupHeader() {
    val binding = _binding ?: return

    binding.fdHeader.setTopLevelViewRef(binding.rvEditProfile, requireActivity())
    binding.fdHeader.setHeaderModel(
        HeaderMediaModel.getHeaderModel(getString(R.string.editProfile)),
        Colors.bg.primary,
        Colors.bg.primary,
        Colors.bg.primary
    )
    binding.fdHeader.setLeftButton(
        com.seltafen.fitness.R.drawable.ic_fd_back,
        onLeftClicked = {
          activity?.let { hideKeyboard(it as BaseActivity<*, *>) }
          activity?.onBackPressed()
        },
    )
  }

  private fun setClickListener() {
    val binding = _binding ?: return
    binding.btnSave.setOnClickListener {
      // If any cell fails, nothing is saved, logged or navigated, and the failing cells are
      // redrawn with their errors.
      if (validateProfile()) {
        activity?.let { hideKeyboard(it as BaseActivity<*, *>) }
        viewModel.onSaveClick(rvAdapter.items)
        AnalyticsUtils.logEvent("me_profile_updated")
        // This toast appears right away and does not wait for the save result, which onApiResponse
        // reports separately.
        context?.let { showShortToast(it, requireContext().getString(R.string.profile_updated)) }
        activity?.onBackPressed()
      }
    }
  }


  /**
   * Checks if all required fields are filled
   */
  private fun validateProfile(): Boolean {

    // Every cell is checked without stopping at the first failure, so all invalid fields are
    // flagged in one pass. The result is false if any single check fails.
    val items = rvAdapter.items
    var isValidProfile = true

    for ((index, cell) in items.withIndex()) {
      if (cell is UserInputCell) {
        // A blank input cell fails whatever its key is.
        if (cell.value == null || cell.value.isNullOrBlank()) {
          isValidProfile = false
          cell.showError = true
          rvAdapter.notifyItemChanged(index)
        } else if (cell.firestoreKey == UserProfileTagKeys.HEIGHT.value
            || cell.firestoreKey == UserProfileTagKeys.WEIGHT.value
        ) {
          // For height and weight, a non-blank value also fails when it is exactly "0". The
          // comparison is literal, so "0.0" passes.
          if (cell.value.isNullOrBlank() || cell.value == "0") {
            isValidProfile = false
            cell.showError = true
            rvAdapter.notifyItemChanged(index)
          } else {
            // Valid cells are still notified, so an error shown earlier is cleared on screen.
            cell.showError = false
            rvAdapter.notifyItemChanged(index)
          }
        }

      } else if (cell is UserInputCellSpinner) {
        // A spinner fails only when its value is non-null and empty after trimming; a null value
        // counts as valid.
        if (cell.value != null && cell.value?.trim()?.isEmpty() == true) {
          isValidProfile = false
          cell.showError = true
          rvAdapter.notifyItemChanged(index)
        } else {
          cell.showError = false
          rvAdapter.notifyItemChanged(index)
        }
      } else if (cell is HeightSpinnerCell) {
        // Fails only when both parts are 0. For example, 5 and 0 passes, while 0 and 0 fails.
        if (cell.selectedValue1 == 0 && cell.selectedValue2 == 0) {
          isValidProfile = false
          cell.showError = true
          rvAdapter.notifyItemChanged(index)
        } else {
          cell.showError = false
          rvAdapter.notifyItemChanged(index)
        }
      }

    }

    return isValidProfile
  }

  override fun onHeaderUpdate() {
    initStatusAndNavigationBar(
        statusParsedColor = Colors.bg.primary
    )
  }

  override fun onGetProfileListResponse(list: List<Cell>) {
    // The save button becomes visible only after a list has been given to the adapter.
    rvAdapter.setData(list)
    _binding?.btnSave?.visibility = View.VISIBLE

  }

  private fun setAdapter() {
    val binding = _binding ?: return
    // A new adapter is created on each viewInitialization, and the fragment itself is passed for
    // both constructor arguments.
    rvAdapter = EditProfileAdapter(this, this)
    binding.rvEditProfile.layoutManager =
        LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    binding.rvEditProfile.adapter = rvAdapter
  }

  companion object {
    fun getInstance(): EditProfileFragment {
      // The bundle is empty; this fragment sets no arguments.
      val args = Bundle()
      val fragment = EditProfileFragment()
      fragment.arguments = args
      return fragment
    }
  }

  private fun closeKeyboard() {
    KeyboardUtil.hideKeyboard(activity)
  }

  override fun onItemClick(cell: Cell) {

    // For both dropdown kinds, only the keyboard is closed here; other cell types do nothing.
    if (cell is UserInputCellSpinner) {
      //close keyboard
      closeKeyboard()
      //when click on dropdown
    } else if (cell is HeightSpinnerCell) {
      closeKeyboard()
      //when click on height dropdown
    }
  }

  override fun onCellItemClick(selectedText: String, cell: Cell, position: Int) {
    // Any tapped UserInputCell opens the date picker. The row refreshed afterwards is found by its
    // DOB key, not by this position.
    if (cell is UserInputCell) {
      closeKeyboard()
      openDatePickerDialog(cell, position)
    } else if (cell is ProfilePicCell) {
      //when click on profile
      //upload profile picture
      AnalyticsUtils.logEvent("me_click_edit_profile_dp")
      closeKeyboard()
      // Without a connection, only a toast is shown and no chooser opens.
      if (viewModel.isConnected) {
        chooseImage()
      } else {
        showToast(getString(com.seltafen.fitness.R.string.noInternetTitle))
      }
    }
  }


  /**
   * To open datepicker on click of DOB
   */
  private fun openDatePickerDialog(cell: UserInputCell, position: Int) {
    // The picker starts at today, or at the cell's current value when it has one, parsed with the
    // same "dd MMM yyyy" pattern that updateLabel writes.
    val myCalendar = Calendar.getInstance()
    if (cell.value != null && cell.value?.isNotEmpty()!!) {
      myCalendar.time = DateHelper.getDate(cell.value!!, "dd MMM yyyy")
    }
    // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
    val date = DatePickerDialog.OnDateSetListener { view, year, month, day ->
      myCalendar.set(Calendar.YEAR, year)
      myCalendar.set(Calendar.MONTH, month)
      myCalendar.set(Calendar.DAY_OF_MONTH, day)
      updateLabel(cell, myCalendar, position)
    }
    context?.let {
      val datePickerDialog = DatePickerDialog(
          it, date,
          myCalendar.get(Calendar.YEAR),
          myCalendar.get(Calendar.MONTH),
          myCalendar.get(Calendar.DAY_OF_MONTH)
      )
      val maxDate = Calendar.getInstance()
      // The latest date that can be picked is ten years before now.
      maxDate.add(Calendar.YEAR, -10)
      datePickerDialog.datePicker.maxDate = maxDate.timeInMillis
      datePickerDialog.show()
    }

  }

  /**
   * To update label after date change
   */
  private fun updateLabel(cell: UserInputCell, myCalendar: Calendar, position: Int) {
    // The value is written in the pattern that openDatePickerDialog parses, so reopening the
    // picker starts on the chosen day. The parameter position is shadowed by the lookup below.
    cell.value = DateHelper.format("dd MMM yyyy", myCalendar.time)
    val position = rvAdapter.items.indexOfFirst {
      it is UserInputCell && it.firestoreKey == UserProfileTagKeys.DOB.value
    }
    // If there is no DOB cell, the value is still stored on the cell but no row is redrawn.
    if (position != -1) {
      rvAdapter.notifyItemChanged(position)
    }
  }

  /**
   * To show toast on error
   */
  override fun onError(errorMessage: String) {
    showLongToast(errorMessage)
  }

  override fun onApiResponse(success: Boolean) {
    if (success) {
      Toast.makeText(
          context,
          getString(R.string.toast_update_successful),
          Toast.LENGTH_LONG
      ).show()
    } else {
      // Both outcomes show a long toast built from a string resource.
      Toast.makeText(context, getString(com.seltafen.fitness.R.string.toast_update_failure), Toast.LENGTH_LONG).show()
    }
  }

  /**
   * To show image preview on image chooser callback
   */
  override fun showPreview(fileName: String) {
    // The preview is started in the overlay container with isAddFragment set, and it receives only
    // the file name.
    startFragment(
        requireActivity() as BaseActivity<*, *>,
        com.seltafen.fitness.R.id.fl_content_overlay,
        ProfileImagePreviewFragment.getInstance(fileName),
        true,
        isAddFragment = true
    )
  }

  /**
   * To upload image to firebase
   */
  override fun uploadFile(storageReference: StorageReference, uri: Uri, date: String) {
    // A single-item list is built with the PROFILE source and IMAGE content type, and the date is
    // passed on unchanged.
    val uploadFileList = arrayListOf(
        UploadFile(
            storageReference,
            uri,
            fileSource = FileSource.PROFILE,
            contentType = ContentType.IMAGE,
            date = date
        )
    )
    ImageUploadUtils.uploadImages(uploadFileList)
  }

  override fun getBindingView(
    layoutInflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentEditProfileBinding {
    return FragmentEditProfileBinding.inflate(layoutInflater, container, false)
  }

  override fun showLoader() {
    // This needs rvAdapter to be assigned and the delegate's profile picture holder to exist.
    rvAdapter.getDelegate().profiePicViewHolder.showLoader(true)
  }

}
