/*
 * Edits a single previously answered profile question, chosen by the intent extras questionIndex
 * and questionType. When the view model's question list arrives through onBoardingDetailsChanged,
 * the list is stored in typeList and one answer fragment is placed in fl_content for the question
 * type. Tapping tvSave looks up the question at questionIndex in that stored list, asks the
 * fragment in fl_content to save, and logs an analytics event. setOnDataUpdated then closes the
 * screen. A logout result from the view model restarts the app at its launcher alias.
 */
package com.seltafen.fitness.ui.userprofile.profileQuestionnaire

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.AcitivityEditProfileQuestionnaireBinding
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataSelected
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataUpdated
import com.seltafen.fitness.modules.profile.onboarding.view.AbstractOnBoardingActivity
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.launcherActivityAlias
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.onboarding.fragments.BmrTileFragment
import com.seltafen.fitness.ui.onboarding.fragments.DateFragment
import com.seltafen.fitness.ui.onboarding.fragments.FreeTextFragment
import com.seltafen.fitness.ui.onboarding.fragments.PhotosFragment
import com.seltafen.fitness.ui.onboarding.fragments.ScaleFragment
import com.seltafen.fitness.ui.onboarding.fragments.TextFieldFragment
import com.seltafen.fitness.ui.onboarding.fragments.TileFragment
import com.seltafen.repository.data.QuestionType
import com.seltafen.repository.data.SUBTYPES
import com.seltafen.repository.util.AnalyticsUtils

/**
 * The activity also serves as the callback target for its fragments through OnDataSelected and
 * OnDataUpdated, so the fragments report back here rather than to a separate listener.
 */
class EditProfileQuestionnaireActivity :
    AbstractOnBoardingActivity<AcitivityEditProfileQuestionnaireBinding>(),
    FragmentNavigation, OnDataSelected, OnDataUpdated{

    /**
     * Stays null until onBoardingDetailsChanged runs. While it is null, a tap on tvSave matches no
     * branch and saves nothing, but the analytics event is still logged, with a null question_id.
     */
    private var typeList: OnBoardingViewModel.OnBoardingDataList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // logoutObserver is a property initializer, so it is already set when onCreate runs.
        // Because it is bound to this lifecycle, it only receives results while the activity is
        // started.
        viewModel.logoutLiveData.observe(this, logoutObserver)
        // The toolbar back arrow takes the same path as the system back button.
        _binding?.ivBack?.setOnClickListener { onBackPressed() }
        setUpView()
    }

    private fun setUpView() {
        _binding?.root?.setBackgroundColor(Colors.bg.secondary)
    }

    /**
     * Save goes through the when below, where the first matching branch wins. Every cast assumes
     * the fragment in fl_content matches the question's type. A different fragment there makes the
     * cast throw, and an empty container makes the save a no-op.
     */
    override fun setBackAndForthListeners() {
        _binding?.tvSave?.setOnClickListener {
            KeyboardUtil.hideKeyboard(this)
            // Defaults to -1 when the extra is missing. The lookups below rely on it being a real
            // position in onBoardingResourceDataList.
            val index = intent.getIntExtra("questionIndex", -1)
            when {
                // A FreeTextFragment in fl_content is saved directly. Otherwise FREE_TEXT and
                // PROFILE questions are routed by subType, with height, date of
                // birth and gender each owning their own fragment. Any other subType falls back to
                // FreeTextFragment.
                typeList?.onBoardingResourceDataList?.get(index)?.type == QuestionType.FREE_TEXT.value ||
                   typeList?.onBoardingResourceDataList?.get(index)?.type ==  QuestionType.PROFILE.value -> {
                    // The instance check comes before the subType tests, so a FreeTextFragment is
                    // saved even when the subType is HEIGHT, DOB or GENDER.
                    val current = supportFragmentManager.findFragmentById(R.id.fl_content)
                    if (current is FreeTextFragment) current.saveDataToFirestore()
                    else if (typeList?.onBoardingResourceDataList?.get(index)?.subType == SUBTYPES.HEIGHT.value) {
                        (supportFragmentManager.findFragmentById(R.id.fl_content) as TextFieldFragment?)?.saveDataToFirestore()

                    } else if (typeList?.onBoardingResourceDataList?.get(index)?.subType == SUBTYPES.DOB.value)
                        (supportFragmentManager.findFragmentById(R.id.fl_content) as DateFragment?)?.saveDataToFirestore()
                    else if (typeList?.onBoardingResourceDataList?.get(index)?.subType == SUBTYPES.GENDER.value)
                        (supportFragmentManager.findFragmentById(R.id.fl_content) as TileFragment?)?.saveDataToFirestore()
                    else
                        (supportFragmentManager.findFragmentById(R.id.fl_content) as FreeTextFragment?)?.saveDataToFirestore()
                }
                // Single and multi select both use TileFragment, the same class
                // onBoardingDetailsChanged shows for both.
                typeList?.onBoardingResourceDataList?.get(index)?.type == QuestionType.SINGLE_SELECT.value ||
                        typeList?.onBoardingResourceDataList?.get(index)?.type == QuestionType.MULTI_SELECT.value ->
                    (supportFragmentManager.findFragmentById(R.id.fl_content) as TileFragment?)?.saveDataToFirestore()
                // MEASURABLES and TARGET_MEASURABLES are saved by the same TextFieldFragment type.
                typeList?.onBoardingResourceDataList?.get(index)?.type == QuestionType.MEASURABLES.value ->
                    (supportFragmentManager.findFragmentById(R.id.fl_content) as TextFieldFragment?)?.saveDataToFirestore()
                typeList?.onBoardingResourceDataList?.get(index)?.type == QuestionType.TARGET_MEASURABLES.value ->
                    (supportFragmentManager.findFragmentById(R.id.fl_content) as TextFieldFragment?)?.saveDataToFirestore()
                typeList?.onBoardingResourceDataList?.get(index)?.type == QuestionType.PHOTOS.value ->
                    (supportFragmentManager.findFragmentById(R.id.fl_content) as PhotosFragment?)?.saveDataToFirestore()
                typeList?.onBoardingResourceDataList?.get(index)?.type == QuestionType.START_DATE.value ->
                    (supportFragmentManager.findFragmentById(R.id.fl_content) as DateFragment?)?.saveDataToFirestore()
                typeList?.onBoardingResourceDataList?.get(index)?.type == QuestionType.SCALE.value ->
                    (supportFragmentManager.findFragmentById(R.id.fl_content) as ScaleFragment?)?.saveDataToFirestore()
                typeList?.onBoardingResourceDataList?.get(index)?.type == QuestionType.BMR.value ->
                    (supportFragmentManager.findFragmentById(R.id.fl_content) as BmrTileFragment?)?.saveDataToFirestore()
            }

            // Logged on every tap, whether or not a save was started. The question_id tag carries
            // the question's type value, not an identifier.
            AnalyticsUtils.logEvent("me_updated_onboarding_answer",
                tagsMap = hashMapOf("question_id" to typeList?.onBoardingResourceDataList?.get(index)?.type))
        }
    }


    /**
     * The fragment is chosen from the questionType extra, while the save path reads the type from
     * typeList. Only FREE_TEXT, SINGLE_SELECT, MULTI_SELECT, SCALE and BMR get a fragment here.
     * For any other type, or a missing extra (getStringExtra gives null), fl_content is left
     * unchanged.
     */
    override fun onBoardingDetailsChanged(typeList: OnBoardingViewModel.OnBoardingDataList) {
        this.typeList = typeList
        val index = intent.getIntExtra("questionIndex", -1)
        when {
            intent.getStringExtra("questionType") == QuestionType.FREE_TEXT.value ->  {
                // The same index given to the save path tells the fragment which question in the
                // list to show.
                val fragment = FreeTextFragment.newInstance(index)
                // replaceFragment without a back stack means that repeated list updates swap the
                // fragment in place. Back then leaves the activity rather than stepping through
                // earlier copies.
                addFragments(
                    this,
                    fragment,
                    R.id.fl_content,
                    addToBackStack = false,
                    replaceFragment = true
                )
            }

            // Placed with the same replace-without-back-stack settings as the free-text branch.
            intent.getStringExtra("questionType") == QuestionType.SINGLE_SELECT.value ->  {
                val fragment = TileFragment.newInstance(index)
                addFragments(
                    this,
                    fragment,
                    R.id.fl_content,
                    addToBackStack = false,
                    replaceFragment = true
                )
            }

            intent.getStringExtra("questionType") == QuestionType.MULTI_SELECT.value ->  {
                val fragment = TileFragment.newInstance(index)
                addFragments(
                    this,
                    fragment,
                    R.id.fl_content,
                    addToBackStack = false,
                    replaceFragment = true
                )
            }

            intent.getStringExtra("questionType") == QuestionType.SCALE.value ->  {
                val fragment = ScaleFragment.newInstance(index)
                addFragments(
                    this,
                    fragment,
                    R.id.fl_content,
                    addToBackStack = false,
                    replaceFragment = true
                )
            }


            // Placed the same way as the other branches: it replaces the current fragment and is
            // not added to the back stack.
            intent.getStringExtra("questionType") == QuestionType.BMR.value ->  {
                val fragment = BmrTileFragment.newInstance(index)
                addFragments(
                    this,
                    fragment,
                    R.id.fl_content,
                    addToBackStack = false,
                    replaceFragment = true
                )
            }
        }

    }

    override fun onDataSelected(hasAnswer: Boolean) {

    }

    /**
     * Inflated without a parent view, so it is the activity's root layout.
     */
    override fun getBindingView(inflater: LayoutInflater): AcitivityEditProfileQuestionnaireBinding {
        return AcitivityEditProfileQuestionnaireBinding.inflate(inflater)
    }


    /**
     * Closes the editor as soon as an answer is reported as updated, returning to the screen that
     * opened it.
     */
    override fun setOnDataUpdated() {
        finish()
    }

    /**
     * The result comes back through logoutLiveData, which onCreate wires to logoutObserver.
     */
    override fun logout() {
        viewModel.logout()
    }

    /**
     * The Resource value is not inspected, so any emission starts the restart. If the launcher
     * alias is null or empty, nothing happens and this activity stays open.
     */
    private val logoutObserver = Observer<Resource<Boolean>> {
        val activity = this.launcherActivityAlias()
        if (!activity.isNullOrEmpty()) {
            // The intent is explicit, using this package and the alias class name, so only that
            // alias is started.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setClassName(this.packageName, activity)
            // If the launcher activity is already in the task, the activities above it are
            // cleared. Finishing this one afterwards removes the editor too.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            this.startActivity(intent)
            this.finish()
        }
    }
}
