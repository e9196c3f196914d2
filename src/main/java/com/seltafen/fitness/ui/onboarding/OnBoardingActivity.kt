/*
 * Runs the onboarding questionnaire. It shows a list of questions from the view model one at a
 * time as fragments in the R.id.viewpagerOnboarding container. Each question's type, and for
 * PROFILE questions its subType, picks the fragment class. The flow starts in
 * onBoardingDetailsChanged, which rebuilds the fragment stack up to the start position; after
 * that, Next asks the shown fragment to save, the setOnDataUpdated callback calls goForward, and
 * Skip calls goForward directly. currentFragmentIndex is the shared cursor; it may equal the list
 * size once the last question is passed, and that is when the check-in is created and the home
 * screen opened. The type-to-fragment mapping appears in three places (the Next handler, goForward
 * and openCurrentFragment), and they must agree because the Next handler casts the shown fragment
 * to the class it expects.
 */
package com.seltafen.fitness.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityOnBoardingUserInputBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.checkin.utils.CheckInUtils
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnBoardingCheckinListener
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnBodyFatCalculated
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataSelected
import com.seltafen.fitness.modules.profile.onboarding.interfaces.OnDataUpdated
import com.seltafen.fitness.modules.profile.onboarding.model.enumeration.ElementType
import com.seltafen.fitness.modules.profile.onboarding.view.AbstractOnBoardingActivity
import com.seltafen.fitness.modules.profile.onboarding.viewmodel.OnBoardingViewModel.OnBoardingDataList
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.launcherActivityAlias
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.checkin.useCases.UploadCheckInImagesUseCase
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.FragmentListener
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.onboarding.fragments.BmrTileFragment
import com.seltafen.fitness.ui.onboarding.fragments.DateFragment
import com.seltafen.fitness.ui.onboarding.fragments.FlexBoxFragment
import com.seltafen.fitness.ui.onboarding.fragments.FreeTextFragment
import com.seltafen.fitness.ui.onboarding.fragments.PhotosFragment
import com.seltafen.fitness.ui.onboarding.fragments.ScaleFragment
import com.seltafen.fitness.ui.onboarding.fragments.TextFieldFragment
import com.seltafen.fitness.ui.onboarding.fragments.TileFragment
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.QuestionType
import com.seltafen.repository.data.SUBTYPES
import com.seltafen.repository.hubspot.HubSpotManager
import com.seltafen.repository.util.AnalyticsUtils
import org.koin.android.ext.android.inject
import kotlin.math.roundToInt
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

/**
 * Hosts all onboarding fragments and implements the callback interfaces they use to toggle Next,
 * store photos, advance the flow, refresh progress and pass on body-fat results.
 */
class OnBoardingActivity : AbstractOnBoardingActivity<ActivityOnBoardingUserInputBinding>(),
    FragmentNavigation, OnDataUpdated, OnBoardingCheckinListener, OnDataSelected,
    FragmentListener, OnBodyFatCalculated {
    /**
     * Cursor into typeList.onBoardingResourceDataList, ranging from 0 to the list size; size means
     * every question has been passed. goForward never moves it past size, and onBackPressed never
     * moves it below 0.
     */
    private var currentFragmentIndex = 0
    /**
     * Set by onBoardingDetailsChanged, which must run before any button click, because every
     * listener reads this lateinit list.
     */
    private lateinit var typeList: OnBoardingDataList
    /**
     * True only when Skip was pressed on the PHOTOS question and Next was not pressed on it
     * afterwards; it decides whether the final check-in carries images.
     */
    private var isUploadPhotosQuestionSkipped = false
    /**
     * Resolved lazily from Koin on first use, which happens in addAndUploadCheckInImages.
     */
    private val uploadCheckInImageUseCase: UploadCheckInImagesUseCase by inject()

    /**
     * Both system bars use the same secondary background colour that setUpView gives the root
     * view.
     */
    override fun statusBarParsedColor(): Int? {
        return Colors.bg.secondary
    }

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.secondary
    }

    /**
     * Entry point of the flow. It stores the question list, moves the cursor to startPos and
     * rebuilds the fragment stack up to it, so a resumed user can go back through earlier
     * questions. With startPos 0, only the first question is pushed.
     */
    override fun onBoardingDetailsChanged(typeList: OnBoardingDataList) {
        this.typeList = typeList
        this.currentFragmentIndex = if (typeList.startPos == 0) 0 else typeList.startPos
        openCurrentFragment(typeList)
    }

    /**
     * Keeps the selected photo paths in the view model; addAndUploadCheckInImages reads them back
     * once the last question is passed.
     */
    override fun onPhotoClicked(imageHashMap: HashMap<String, String>) {
        viewModel.imageHashMap = imageHashMap
    }

    /**
     * Without an answer, Next is dimmed to the theme's disabled opacity and stops taking clicks;
     * with one, it is fully opaque and enabled. Returns early if the binding is gone.
     */
    override fun onDataSelected(hasAnswer: Boolean) {
        val binding = _binding ?: return
        if (hasAnswer) {
            binding.btnNext.alpha = 1f
            binding.btnNext.isEnabled = true
        } else {
            binding.btnNext.alpha = ButtonAppearance.Style.disabledOpacity
            binding.btnNext.isEnabled = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this activity as lifecycle owner, so logout results are delivered only
        // while the activity is at least started.
        viewModel.logoutLiveData.observe(this, logoutObserver)
        setUpView()
    }

    /**
     * Reacts to any logout result and ignores its content: it restarts the app at the launcher
     * activity alias with CLEAR_TOP and closes this screen. If no alias is found, or it is empty,
     * nothing happens. As a property it is created with the activity, so it exists before onCreate
     * registers it.
     */
    private val logoutObserver = Observer<Resource<Boolean>> { _ ->
        val mainActivity = launcherActivityAlias() ?: return@Observer
        if (mainActivity.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW).setClassName(packageName, mainActivity).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(intent)
            finish()
        }
    }

    /**
     * Styles the root, labels the two skip buttons from localized keys and prepares the progress
     * bar. Does nothing if the binding has not been inflated.
     */
    private fun setUpView() {
        val localBinding = _binding ?: return
        localBinding.root.setBackgroundColor(Colors.bg.secondary)
        localBinding.tvSkip.apply {
            setTitle(keyToString("skip", com.seltafen.fitness.ui.R.string.skip))
        }
        localBinding.tvSkipAll.apply {
            setTitle(keyToString("completeLater", com.seltafen.fitness.ui.R.string.completeLater))
        }
        localBinding.progressOnBoarding.setup()
    }

    /**
     * Wires Next, Skip, Complete later and Back. Next does not move the cursor itself: it only
     * asks the shown fragment to save, and moving on is left to the setOnDataUpdated callback.
     */
    override fun setBackAndForthListeners() {
        _binding?.btnNext?.setOnClickListener {
            // Type and subType are read before the save, so the fast sign-up check below refers to
            // the question that was just answered.
            val type = typeList.onBoardingResourceDataList[currentFragmentIndex].type
            val categoryType = typeList.onBoardingResourceDataList[currentFragmentIndex].subType
            // Each branch casts the fragment in the container to the class that goForward and
            // openCurrentFragment create for that type. If a type or subtype is added, all three
            // mappings need the same class. A type with no branch saves nothing.
            when {
                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.FREE_TEXT.value
                        || typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.PROFILE.value -> {
                    // FREE_TEXT and PROFILE questions share this subType switch: HEIGHT uses the
                    // text-field fragment, DOB the date fragment, GENDER the tile fragment, and
                    // any other subtype the free-text fragment. For example, a PROFILE question
                    // with subType NAME lands in the else branch.
                    when (typeList.onBoardingResourceDataList[currentFragmentIndex].subType) {
                        SUBTYPES.HEIGHT.value -> {
                            (supportFragmentManager.findFragmentById(R.id.viewpagerOnboarding) as TextFieldFragment?)?.saveDataToFirestore()
                        }
                        SUBTYPES.DOB.value -> {
                            (supportFragmentManager.findFragmentById(R.id.viewpagerOnboarding) as DateFragment?)?.saveDataToFirestore()
                        }
                        SUBTYPES.GENDER.value -> {
                            (supportFragmentManager.findFragmentById(R.id.viewpagerOnboarding) as TileFragment?)?.saveDataToFirestore()
                        }
                        else -> {
                            (supportFragmentManager.findFragmentById(R.id.viewpagerOnboarding) as? FreeTextFragment)?.saveDataToFirestore()
                        }
                    }
                }

                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.SINGLE_SELECT.value
                        || typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.MULTI_SELECT.value -> {
                    (supportFragmentManager.findFragmentById(R.id.viewpagerOnboarding) as TileFragment?)?.saveDataToFirestore()
                }

                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.BMR.value -> {
                    (supportFragmentManager.findFragmentById(R.id.viewpagerOnboarding) as BmrTileFragment?)?.saveDataToFirestore()
                }
                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.MEASURABLES.value -> {
                    (supportFragmentManager.findFragmentById(R.id.viewpagerOnboarding) as TextFieldFragment?)?.saveDataToFirestore()
                }
                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.TARGET_MEASURABLES.value -> (supportFragmentManager.findFragmentById(
                    R.id.viewpagerOnboarding
                ) as TextFieldFragment?)?.saveDataToFirestore()

                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.PHOTOS.value -> {
                    // Pressing Next on the photos question clears an earlier skip, so the final
                    // check-in uploads the chosen images.
                    isUploadPhotosQuestionSkipped = false
                    (supportFragmentManager.findFragmentById(R.id.viewpagerOnboarding) as PhotosFragment?)?.saveDataToFirestore()
                }
                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.START_DATE.value -> {
                    (supportFragmentManager.findFragmentById(R.id.viewpagerOnboarding) as DateFragment?)?.saveDataToFirestore()
                }
                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.SCALE.value ->
                    (supportFragmentManager.findFragmentById(R.id.viewpagerOnboarding) as ScaleFragment?)?.saveDataToFirestore()
            }
            // Acts only once the cursor has reached the list size; before that it does nothing.
            updateCheckInIfApplicable()

            // With fast sign-up on, answering the PROFILE NAME question ends onboarding as skipped
            // straight away, through the same path as Complete later.
            if (viewModel.fastSignUpEnabled() && type == QuestionType.PROFILE.value && categoryType == SUBTYPES.NAME.value) {
                completeLater()
            }
        }

        _binding?.tvSkip?.setOnClickListener {
            // Skip advances without saving. The size check keeps the index lookup in range when
            // the cursor already sits past the last question.
            if (typeList.onBoardingResourceDataList.size > currentFragmentIndex) {
                when (typeList.onBoardingResourceDataList[currentFragmentIndex].type) {
                    // FLEXBOX is an ElementType value compared against the same type field; its
                    // fragment is told to drop unsaved edits before the flow leaves it.
                    ElementType.FLEXBOX.value -> (supportFragmentManager.findFragmentById(R.id.viewpagerOnboarding) as FlexBoxFragment?)?.removeChangesOnSkip()
                    QuestionType.PHOTOS.value -> isUploadPhotosQuestionSkipped = true
                }

                // goForward runs first, so skipping the last question moves the cursor to the list
                // size and the check-in step below fires. Example: with 5 questions and the cursor
                // at 4, Skip moves it to 5, opens the home screen, and then the check-in is added.
                goForward()
                updateCheckInIfApplicable()
            }
        }

        _binding?.tvSkipAll?.setOnClickListener {
            completeLater()
        }

        _binding?.btnBack?.setOnClickListener {
            // The toolbar back button shares the system back logic, including the cursor
            // decrement.
            onBackPressed()
        }
    }

    /**
     * Ends onboarding early. It hides the keyboard, logs the skipped events, and marks onboarding
     * complete with isSkipped set, so the completed events are not logged.
     */
    private fun completeLater() {
        KeyboardUtil.hideKeyboard(this)
        AnalyticsUtils.logEvent("onboarding_skipped")
        HubSpotManager.logHubSpotEvent("client_onboarding_skipped")
        markOnboardingCompleted(isSkipped = true)
    }

    private fun updateCheckInIfApplicable() {
        // Builds the final check-in when the cursor equals the list size. If photos were skipped,
        // the check-in is recorded with no image map and an empty image name; otherwise the images
        // are compressed and uploaded.
        if (currentFragmentIndex == typeList.onBoardingResourceDataList.size) {
            if (isUploadPhotosQuestionSkipped) {
                viewModel.addCheckIn("00000000", null, "")
            } else {
                addAndUploadCheckInImages()
            }
        }
    }

    private fun addAndUploadCheckInImages() {
        // A random UUID is the shared prefix: it keys the compressed files and names the check-in
        // image prefix.jpg, so the record and the uploaded files share one name. The check-in is
        // added before the upload starts, and the chosen photos are then passed to the view
        // model's showImagesInGallery.
        val serverFileKeyPrefix = UUID.randomUUID().toString()
        val compressedImageFileMap = CheckInUtils.getCompressedImageMap(serverFileKeyPrefix, viewModel.imageHashMap)
        val imageName = "${serverFileKeyPrefix}.jpg"
        viewModel.addCheckIn("00000000", compressedImageFileMap, imageName)
        uploadCheckInImageUseCase.execute(compressedImageFileMap)

        showImagesInGallery(viewModel.imageHashMap)
    }

    /**
     * Collects the non-blank paths from the map's values, dropping the keys, and hands them to the
     * view model as an array. An empty or all-blank map yields an empty array.
     */
    private fun showImagesInGallery(imageHashMap: HashMap<String, String>) {
        val images = ArrayList<String>()
        for (entry in imageHashMap.entries) {
            entry.value?.let {
                if (it.isNotBlank()) {
                    images.add(it)
                }
            }
        }

        viewModel.showImagesInGallery(images.toTypedArray())
    }

    /**
     * Advancing after a save happens here; this callback only calls goForward.
     */
    override fun setOnDataUpdated() {
        goForward()
    }

    /**
     * Moves to the next question and pushes its fragment with slide animations, or finishes
     * onboarding once every question has been passed. Example: with 3 questions, cursor 1 becomes
     * 2 and the third fragment is shown; cursor 2 becomes 3, which is not below 3, so
     * markOnboardingCompleted runs. A type with no branch pushes nothing, but the cursor still
     * advances.
     */
    private fun goForward() {
        // The guard keeps the cursor at the list size at most, even if goForward is called again
        // after the end.
        if (currentFragmentIndex < typeList.onBoardingResourceDataList.size) {
            currentFragmentIndex++
        }
        if (currentFragmentIndex < typeList.onBoardingResourceDataList.size) {
            // MEASURABLES and TARGET_MEASURABLES share the text-field fragment, SINGLE_SELECT and
            // MULTI_SELECT share the tile fragment, and PROFILE is split by subType as in the Next
            // handler.
            when {
                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.FREE_TEXT.value -> {
                    startFragment(
                        this,
                        R.id.viewpagerOnboarding,
                        FreeTextFragment.newInstance(currentFragmentIndex),
                        enterAnimation = R.animator.slide_in_left,
                        exitAnimation = R.animator.slide_out_left,
                        popEnter = R.animator.slide_out_right,
                        popExit = R.animator.slide_in_right
                    )
                }
                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.MEASURABLES.value -> {
                    startFragment(
                        this,
                        R.id.viewpagerOnboarding,
                        TextFieldFragment.newInstance(currentFragmentIndex),
                        enterAnimation = R.animator.slide_in_left,
                        exitAnimation = R.animator.slide_out_left,
                        popEnter = R.animator.slide_out_right,
                        popExit = R.animator.slide_in_right
                    )
                }
                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.TARGET_MEASURABLES.value -> {
                    startFragment(
                        this,
                        R.id.viewpagerOnboarding,
                        TextFieldFragment.newInstance(currentFragmentIndex),
                        enterAnimation = R.animator.slide_in_left,
                        exitAnimation = R.animator.slide_out_left,
                        popEnter = R.animator.slide_out_right,
                        popExit = R.animator.slide_in_right
                    )
                }
                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.SINGLE_SELECT.value -> {
                    startFragment(
                        this,
                        R.id.viewpagerOnboarding,
                        TileFragment.newInstance(currentFragmentIndex),
                        enterAnimation = R.animator.slide_in_left,
                        exitAnimation = R.animator.slide_out_left,
                        popEnter = R.animator.slide_out_right,
                        popExit = R.animator.slide_in_right
                    )
                }
                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.MULTI_SELECT.value -> {
                    startFragment(
                        this,
                        R.id.viewpagerOnboarding,
                        TileFragment.newInstance(currentFragmentIndex),
                        enterAnimation = R.animator.slide_in_left,
                        exitAnimation = R.animator.slide_out_left,
                        popEnter = R.animator.slide_out_right,
                        popExit = R.animator.slide_in_right
                    )
                }
                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.BMR.value -> {
                    startFragment(
                        this,
                        R.id.viewpagerOnboarding,
                        BmrTileFragment.newInstance(currentFragmentIndex),
                        enterAnimation = R.animator.slide_in_left,
                        exitAnimation = R.animator.slide_out_left,
                        popEnter = R.animator.slide_out_right,
                        popExit = R.animator.slide_in_right
                    )
                }
                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.PROFILE.value -> {
                    when (typeList.onBoardingResourceDataList[currentFragmentIndex].subType) {
                        SUBTYPES.HEIGHT.value -> {
                            startFragment(
                                this,
                                R.id.viewpagerOnboarding,
                                TextFieldFragment.newInstance(currentFragmentIndex),
                                enterAnimation = R.animator.slide_in_left,
                                exitAnimation = R.animator.slide_out_left,
                                popEnter = R.animator.slide_out_right,
                                popExit = R.animator.slide_in_right
                            )
                        }
                        SUBTYPES.DOB.value -> {
                            startFragment(
                                this,
                                R.id.viewpagerOnboarding,
                                DateFragment.newInstance(currentFragmentIndex),
                                enterAnimation = R.animator.slide_in_left,
                                exitAnimation = R.animator.slide_out_left,
                                popEnter = R.animator.slide_out_right,
                                popExit = R.animator.slide_in_right
                            )
                        }
                        SUBTYPES.GENDER.value -> {
                            startFragment(
                                this,
                                R.id.viewpagerOnboarding,
                                TileFragment.newInstance(currentFragmentIndex),
                                enterAnimation = R.animator.slide_in_left,
                                exitAnimation = R.animator.slide_out_left,
                                popEnter = R.animator.slide_out_right,
                                popExit = R.animator.slide_in_right
                            )
                        }
                        else -> startFragment(
                            this,
                            R.id.viewpagerOnboarding,
                            FreeTextFragment.newInstance(currentFragmentIndex),
                            enterAnimation = R.animator.slide_in_left,
                            exitAnimation = R.animator.slide_out_left,
                            popEnter = R.animator.slide_out_right,
                            popExit = R.animator.slide_in_right
                        )
                    }
                }

                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.PHOTOS.value -> {
                    startFragment(
                        this,
                        R.id.viewpagerOnboarding,
                        PhotosFragment.newInstance(currentFragmentIndex),
                        enterAnimation = R.animator.slide_in_left,
                        exitAnimation = R.animator.slide_out_left,
                        popEnter = R.animator.slide_out_right,
                        popExit = R.animator.slide_in_right
                    )
                }

                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.START_DATE.value -> {
                    startFragment(
                        this,
                        R.id.viewpagerOnboarding,
                        DateFragment.newInstance(currentFragmentIndex),
                        enterAnimation = R.animator.slide_in_left,
                        exitAnimation = R.animator.slide_out_left,
                        popEnter = R.animator.slide_out_right,
                        popExit = R.animator.slide_in_right
                    )
                }
                typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.SCALE.value ->
                    startFragment(
                        this,
                        R.id.viewpagerOnboarding,
                        ScaleFragment.newInstance(currentFragmentIndex),
                        enterAnimation = R.animator.slide_in_left,
                        exitAnimation = R.animator.slide_out_left,
                        popEnter = R.animator.slide_out_right,
                        popExit = R.animator.slide_in_right
                    )
            }
        } else {
            markOnboardingCompleted()
        }
    }

    /**
     * Records completion in the view model and logs the completion events only when onboarding was
     * actually finished. It then replaces this screen with HomeActivity; CLEAR_TOP closes any
     * activities above a running HomeActivity in the task.
     */
    private fun markOnboardingCompleted(isSkipped: Boolean = false) {
        viewModel.updateOnBoardingComplete(isSkipped)

        if (!isSkipped) {
            HubSpotManager.logHubSpotEvent("client_onboarding_completed")
            AnalyticsUtils.logEvent("onboarding_completed")
        }

        val intent = Intent(this@OnBoardingActivity, HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    /**
     * Fragments without text input have the keyboard hidden as soon as they attach.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when (fragment) {
            is PhotosFragment, is DateFragment, is TileFragment, is BmrTileFragment -> {
                KeyboardUtil.alwaysHideKeyboard(this)
            }
        }
    }

    /**
     * Replays the stack from question 0 to the cursor, pushing one fragment per question so Back
     * can return to earlier ones. Every fragment but the last gets shouldNavigateBack set to true.
     * getOrNull skips indices that do not exist, so a startPos beyond the list pushes only the
     * questions that do. Example: cursor 2 pushes questions 0 and 1 with the flag set, and
     * question 2 without it.
     */
    private fun openCurrentFragment(typeList: OnBoardingDataList) {
        for (i in 0..currentFragmentIndex) {
            typeList.onBoardingResourceDataList.getOrNull(i)?.apply {
                val shouldNavigateBack = i != currentFragmentIndex
                // Most types here are pushed without enter and pop-exit animations. DOB, GENDER,
                // START_DATE and SCALE pass all four animations, as goForward does.
                when {
                    type == QuestionType.FREE_TEXT.value -> {
                        startFragment(
                            this@OnBoardingActivity,
                            R.id.viewpagerOnboarding,
                            FreeTextFragment.newInstance(i, shouldNavigateBack),
                            exitAnimation = R.animator.slide_out_left,
                            popEnter = R.animator.slide_out_right,
                        )
                    }
                    type == QuestionType.MEASURABLES.value -> {
                        startFragment(
                            this@OnBoardingActivity,
                            R.id.viewpagerOnboarding,
                            TextFieldFragment.newInstance(i, shouldNavigateBack),
                            exitAnimation = R.animator.slide_out_left,
                            popEnter = R.animator.slide_out_right,
                        )
                    }
                    type == QuestionType.TARGET_MEASURABLES.value -> {
                        startFragment(
                            this@OnBoardingActivity,
                            R.id.viewpagerOnboarding,
                            TextFieldFragment.newInstance(i, shouldNavigateBack),
                            exitAnimation = R.animator.slide_out_left,
                            popEnter = R.animator.slide_out_right,
                        )
                    }
                    type == QuestionType.SINGLE_SELECT.value -> {
                        startFragment(
                            this@OnBoardingActivity,
                            R.id.viewpagerOnboarding,
                            TileFragment.newInstance(i, shouldNavigateBack),
                            exitAnimation = R.animator.slide_out_left,
                            popEnter = R.animator.slide_out_right,
                        )
                    }
                    type == QuestionType.MULTI_SELECT.value -> {
                        startFragment(
                            this@OnBoardingActivity,
                            R.id.viewpagerOnboarding,
                            TileFragment.newInstance(i, shouldNavigateBack),
                            exitAnimation = R.animator.slide_out_left,
                            popEnter = R.animator.slide_out_right,
                        )
                    }
                    type == QuestionType.BMR.value -> {
                        startFragment(
                            this@OnBoardingActivity,
                            R.id.viewpagerOnboarding,
                            BmrTileFragment.newInstance(i, shouldNavigateBack),
                            exitAnimation = R.animator.slide_out_left,
                            popEnter = R.animator.slide_out_right,
                        )
                    }
                    type == QuestionType.PROFILE.value -> {
                        when (subType) {
                            SUBTYPES.HEIGHT.value -> {
                                startFragment(
                                    this@OnBoardingActivity,
                                    R.id.viewpagerOnboarding,
                                    TextFieldFragment.newInstance(i, shouldNavigateBack),
                                    exitAnimation = R.animator.slide_out_left,
                                    popEnter = R.animator.slide_out_right,
                                )
                            }
                            SUBTYPES.DOB.value -> {
                                startFragment(
                                    this@OnBoardingActivity,
                                    R.id.viewpagerOnboarding,
                                    DateFragment.newInstance(i, shouldNavigateBack),
                                    enterAnimation = R.animator.slide_in_left,
                                    exitAnimation = R.animator.slide_out_left,
                                    popEnter = R.animator.slide_out_right,
                                    popExit = R.animator.slide_in_right
                                )
                            }
                            SUBTYPES.GENDER.value -> {
                                startFragment(
                                    this@OnBoardingActivity,
                                    R.id.viewpagerOnboarding,
                                    TileFragment.newInstance(i, shouldNavigateBack),
                                    enterAnimation = R.animator.slide_in_left,
                                    exitAnimation = R.animator.slide_out_left,
                                    popEnter = R.animator.slide_out_right,
                                    popExit = R.animator.slide_in_right
                                )
                            }
                            else -> {
                                startFragment(
                                    this@OnBoardingActivity, R.id.viewpagerOnboarding,
                                    FreeTextFragment.newInstance(i, shouldNavigateBack),
                                    exitAnimation = R.animator.slide_out_left,
                                    popEnter = R.animator.slide_out_right,
                                )
                            }
                        }
                    }
                    type == QuestionType.PHOTOS.value -> {
                        startFragment(
                            this@OnBoardingActivity, R.id.viewpagerOnboarding, PhotosFragment.newInstance(i, shouldNavigateBack),
                            exitAnimation = R.animator.slide_out_left,
                            popEnter = R.animator.slide_out_right
                        )
                    }

                    type == QuestionType.START_DATE.value -> {
                        startFragment(
                            this@OnBoardingActivity,
                            R.id.viewpagerOnboarding,
                            DateFragment.newInstance(i, shouldNavigateBack),
                            enterAnimation = R.animator.slide_in_left, exitAnimation = R.animator.slide_out_left, popEnter = R.animator.slide_out_right, popExit = R.animator.slide_in_right
                        )
                    }
                    type == QuestionType.SCALE.value ->
                        startFragment(
                            this@OnBoardingActivity,
                            R.id.viewpagerOnboarding,
                            ScaleFragment.newInstance(i, shouldNavigateBack),
                            enterAnimation = R.animator.slide_in_left, exitAnimation = R.animator.slide_out_left, popEnter = R.animator.slide_out_right, popExit = R.animator.slide_in_right
                        )
                }
            }
        }
    }

    /**
     * Refreshes Back, Skip, Complete later and the progress bar for the question at the cursor.
     * progress is the index of the shown question, which is the number of questions before it.
     * Does nothing without a binding.
     */
    private fun updateProgressDetails(progress: Int) {

        val binding = _binding ?: return
        // Back is hidden, but keeps its space, on the first question.
        if (currentFragmentIndex == 0) {
            binding.btnBack.visibility = View.INVISIBLE
        } else {
            binding.btnBack.visibility = View.VISIBLE
        }

        // Skip shows only when the question's optional flag is true; any other value, or a cursor
        // at or past the end, hides it.
        if (typeList.onBoardingResourceDataList.size > currentFragmentIndex) {
            when (typeList.onBoardingResourceDataList[currentFragmentIndex].optional) {
                true -> binding.tvSkip.visibility = View.VISIBLE
                else -> binding.tvSkip.visibility = View.INVISIBLE
            }
        } else {
            binding.tvSkip.visibility = View.INVISIBLE
        }
        // On the PROFILE NAME question, Complete later is always hidden, and new users also lose
        // Skip.
        if (typeList.onBoardingResourceDataList[currentFragmentIndex].type == QuestionType.PROFILE.value && typeList.onBoardingResourceDataList[currentFragmentIndex].subType == SUBTYPES.NAME.value) {
            binding.tvSkipAll.visibility = View.INVISIBLE
            if (viewModel.isNewUser) {
                binding.tvSkip.visibility = View.INVISIBLE
            }
        } else {
            // Elsewhere, Complete later is shown when fast sign-up is on or noLater is off. A
            // missing trainer config counts as both off, so the button is shown.
            val noLater = TrainerRepository.getTrainer()?.trainer?.appConfig?.obConfig?.noLater ?: false
            val fastSignUpEnabled = TrainerRepository.getTrainer()?.trainer?.appConfig?.obConfig?.fastSignup ?: false
            binding.tvSkipAll.isEnabled = true
            Visibility(fastSignUpEnabled || !noLater, binding.tvSkipAll)
        }
        // Gives the share of questions before the current one. Example: progress 3 of 8 gives
        // 37.5, rounded to 38; on the first question it gives 0, which is raised to 2 so the bar
        // never looks empty.
        val totalQuestions = typeList.onBoardingResourceDataList.size
        val percentage =
            (progress.toFloat() / (totalQuestions) * 100)

        binding.progressOnBoarding.max = 100
        var value = percentage.roundToInt()
        if (value == 0) {
            value = 2
        }

        binding.progressOnBoarding.progress = value

    }

    /**
     * Moves the cursor back first and refreshes the controls for the question being returned to,
     * then lets the superclass handle the back press. On the first question it finishes the
     * activity instead of moving the cursor.
     */
    override fun onBackPressed() {
        if (currentFragmentIndex != 0) {
            updateProgressDetails(--currentFragmentIndex)
        } else {
            finish()
        }
        super.onBackPressed()
    }

    /**
     * Hides the keyboard before teardown so it is not left open once the screen closes.
     */
    override fun onDestroy() {
        KeyboardUtil.alwaysHideKeyboard(this)
        super.onDestroy()
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityOnBoardingUserInputBinding =
        ActivityOnBoardingUserInputBinding.inflate(inflater)

    /**
     * Runs when a fragment reports it is shown, and refreshes the controls for the question at the
     * cursor.
     */
    override fun onFragmentShowed(){
        updateProgressDetails(currentFragmentIndex)
    }

    /**
     * Takes a computed body-fat value and its inputs. The value goes to the shown text-field
     * fragment only when the current question is a MEASURABLES or TARGET_MEASURABLES body-fat
     * question; the inputs are stored in the view model in every case.
     */
    override fun onCalculated(value: Double,data: HashMap<SUBTYPES,Double>) {
        val question = typeList.onBoardingResourceDataList[currentFragmentIndex]
        if ((question.type == QuestionType.MEASURABLES.value || question.type == QuestionType.TARGET_MEASURABLES.value) && question.subType == SUBTYPES.BODY_FAT.value) {
            (supportFragmentManager.findFragmentById(R.id.viewpagerOnboarding) as TextFieldFragment?)?.onCalculated(
                value
            )
        }
        // Copied into a new map whose value type is nullable Double, the type the view model's
        // setter takes.
        viewModel.setBodyFatMeasurementValues(HashMap<SUBTYPES, Double?>(data))
    }

    /**
     * Starts logout in the view model; the result arrives through logoutObserver.
     */
    override fun logout() {
        viewModel.logout()
    }
}
