/*
 * Shows a bottom-sheet dialog about a fitness tracker, either before a workout starts or when it
 * stops, and reports the user's choice back to the host screen. newInstance puts the tracker and
 * the start/stop flag into the arguments. onAttach finds a listener on the host activity or the
 * parent fragment. onViewCreated reads the arguments and picks one of five setup methods. Each
 * setup method fills the image, title, description and up to two buttons. Each button click calls
 * the listener, and the shown click handlers then dismiss the sheet.
 */
package com.seltafen.fitness.ui.workout

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.LayoutWearableDialogBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setReplaceableContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.FitnessTracker
import org.koin.android.ext.android.inject

/**
 * A bottom sheet whose binding comes from getBindingView. All content is filled in at
 * onViewCreated, so the dialog shows nothing tracker-specific until a view exists.
 */
class WearableDialogFragment :
    BaseBottomSheetFragment<LayoutWearableDialogBinding>() {

    /**
     * Injected lazily through Koin. It is read to learn which trackers are enabled, and it is
     * written when the user starts a workout without a tracker.
     */
    private val appPreference: AppPreference by inject()

    companion object {
        // Argument keys that newInstance writes and onViewCreated reads. Renaming one side without
        // the other makes the sheet fall back to the no-tracker view or the "stop" texts.
        const val KEY_ACTIVE_TRACKER = "active_tracker"
        const val KEY_WORKOUT_STATE = "workout_state"

        // A null tracker is stored as a null Serializable. onViewCreated then routes it to one of
        // the no-tracker views. isWorkoutStarting=false selects the stop-workout texts and button
        // rules.
        fun newInstance(tracker: FitnessTracker?, isWorkoutStarting: Boolean = true): WearableDialogFragment {
            val fragment = WearableDialogFragment()
            val args = Bundle()
            args.putSerializable(KEY_ACTIVE_TRACKER, tracker)
            args.putBoolean(KEY_WORKOUT_STATE, isWorkoutStarting)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the custom bottom-sheet theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, com.seltafen.fitness.R.style.CustomBottomSheetDialogTheme)
    }

    override fun getBindingView(
        inflater: LayoutInflater, container: ViewGroup?
    ): LayoutWearableDialogBinding {
        // attachToParent is false because the dialog framework adds the root view itself.
        return LayoutWearableDialogBinding.inflate(inflater, container, false)
    }

    /**
     * Public and mutable, so a caller may also assign it directly. Every use is a safe call, so
     * with no listener a button only dismisses the sheet.
     */
    var interactionListener: OnInteractionListener? = null

    /**
     * The host activity is checked first. If it implements the listener, it replaces any listener
     * assigned earlier.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (activity as? OnInteractionListener)?.let {
            interactionListener = it
        }
        // The parent fragment is consulted only when the activity gave no listener. If neither
        // implements the interface, any value set from outside stays.
        if (interactionListener == null) {
            (parentFragment as? OnInteractionListener)?.let {
                interactionListener = it
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or mistyped tracker value becomes null through the safe cast, which sends the
        // flow to the else branch below.
        val activeTracker = arguments?.getSerializable(KEY_ACTIVE_TRACKER) as? FitnessTracker
        // The ?: true default covers only null arguments. If the bundle exists but lacks the key,
        // getBoolean returns false and the stop texts are shown.
        val isWorkoutStarting = arguments?.getBoolean(KEY_WORKOUT_STATE) ?: true
        _binding?.let { binding ->
            with(binding) {
                cardView.setCardBackgroundColor(Colors.bg.popup)
                // Shadows.small.corner is in dp and is converted to pixels, because
                // CardView.radius takes pixels.
                cardView.radius = dpToPixels(Shadows.small.corner).toFloat()
                // The routing works as follows. GOOGLE_FIT with the trainer's Genius watch enabled
                // goes to setupGeniusWatchView. GOOGLE_FIT otherwise goes to setupGoogleFitView.
                // FITBIT goes to setupFitbitView. Null or any other tracker goes to the Genius or
                // the plain no-tracker view.
                when (activeTracker) {
                    FitnessTracker.GOOGLE_FIT -> {
                        // A null trainer makes the comparison false, so it is treated the same as
                        // Genius watch being disabled.
                        if (TrainerRepository.trainer?.isGeniusWatchEnabled() == true) {
                            setupGeniusWatchView(isWorkoutStarting)
                        } else setupGoogleFitView(isWorkoutStarting)

                    }
                    FitnessTracker.FITBIT -> setupFitbitView(isWorkoutStarting)
                    else -> if(TrainerRepository.trainer?.isGeniusWatchEnabled() == true){
                        setupGeniusNoTrackerView()
                    } else {
                        setupNoTrackerView()
                    }
                }
            }
        }
    }

    /**
     * The no-tracker prompt names the trackers enabled in appPreference and offers either
     * connecting one or starting without tracking.
     */
    private fun setupNoTrackerView() {
        _binding?.let { binding ->
            with(binding) {
                // Both buttons are shown here, because the tracker views may have hidden cta2 on
                // an earlier setup.
                Visibility(true, cta1, cta2)
                // ":" separates tracker names and is replaced differently in title and description
                val trackerNames = StringBuilder()
                if (appPreference.isGoogleFitEnabled()) {
                    trackerNames.append(getString(R.string.googleFit))
                }
                if (appPreference.isFitbitEnabled()) {
                    // The separator is added only when Google Fit was appended first. With both
                    // trackers enabled, the builder holds the Google Fit name, then " :", then " "
                    // and the Fitbit name. With only Fitbit enabled, the text starts with a space.
                    if (trackerNames.isNotEmpty()) {
                        trackerNames.append(" :")
                    }
                    trackerNames.append(" ${getString(R.string.fitbit)}")
                }
                ivWearable.setImageResource(R.drawable.no_wearable_image)
                // The title gets the tracker list with ":" turned into "/", for example
                // "<googleFit> / <fitbit>". With no tracker enabled, the replacement text is
                // empty.
                titleText.setReplaceableContent(
                    TextContent(
                        requireContext().keyToString(
                            "connectWearablePopupTitle",
                            R.string.connectWearablePopupTitle
                        ), Appearance.sheet.title, Colors.fg.primary
                    ),
                    TextContent(
                        trackerNames.toString().replace(":", "/"), Appearance.sheet.title, Colors.fg.primary
                    )
                )

                // The description uses the same list but swaps ":" for the localized orText, for
                // example "<googleFit> <or> <fitbit>", styled heavier than the surrounding detail
                // text.
                descTv.setReplaceableContent(
                    TextContent(
                        requireContext().keyToString(
                            "connectWearablePopupDescription",
                            R.string.connectWearablePopupDescription
                        ), Appearance.sheet.detail, Colors.fg.dark
                    ),
                    TextContent(
                        trackerNames.toString().replace(":", resources.getString(R.string.orText)),
                        Appearance.sheet.detailHeavy,
                        Colors.fg.primary
                    )
                )
                cta1.setTitle(requireContext().keyToString("connect", R.string.connect))
                cta2.setTitle(
                    requireContext().keyToString(
                        "startWithoutTrackingButton", R.string.startWithoutTrackingButton
                    )
                )

                cta1.setSafeOnClickListener {
                    interactionListener?.onWearableConnect()
                    dismiss()
                }

                // The counter in appPreference is incremented before the workout starts with a
                // null tracker. The sheet is dismissed last, so the listener runs while the
                // fragment is still attached.
                cta2.setSafeOnClickListener {
                    appPreference.woWearableDialogCounter += 1
                    interactionListener?.onWorkoutStart(null)
                    dismiss()
                }
            }
        }
    }

    /**
     * A variant of the no-tracker prompt for trainers with the Genius watch enabled. Its connect
     * button calls onGeniusConnect instead of onWearableConnect.
     */
    private fun setupGeniusNoTrackerView() {
        _binding?.let { binding ->
            with(binding) {
                Visibility(true, cta1, cta2)

                ivWearable.setImageResource(R.drawable.genius_wearable_image)
                // The title uses setContent with a single TextContent, so no tracker name is
                // inserted into it, unlike the description below.
                titleText.setContent(
                    TextContent(
                        requireContext().keyToString(
                            "connectGeniusWatchPopupTitle",
                            com.seltafen.fitness.R.string.connectGeniusWatchPopupTitle
                        ), Appearance.sheet.title, Colors.fg.primary
                    )
                )

                descTv.setReplaceableContent(
                    TextContent(
                        requireContext().keyToString(
                            "connectGeniusWatchPopupDescription",
                            R.string.connectGeniusWatchPopupDescription
                        ), Appearance.sheet.detail, Colors.fg.dark
                    ),
                    TextContent(
                        requireContext().keyToString("googleFit", R.string.googleFit),
                        Appearance.sheet.detailHeavy,
                        Colors.fg.primary
                    )
                )

                cta1.setTitle(requireContext().keyToString("connect", R.string.connect))
                cta2.setTitle(
                    requireContext().keyToString(
                        "startWithoutTrackingButton", R.string.startWithoutTrackingButton
                    )
                )

                cta1.setSafeOnClickListener {
                    interactionListener?.onGeniusConnect()
                    dismiss()
                }

                // The same start-without-tracking path as in setupNoTrackerView, including the
                // counter increment.
                cta2.setSafeOnClickListener {
                    appPreference.woWearableDialogCounter += 1
                    interactionListener?.onWorkoutStart(null)
                    dismiss()
                }
            }
        }
    }

    /**
     * Google Fit view for a trainer without the Genius watch. Only cta1 is visible, in both the
     * start and the stop case.
     */
    private fun setupGoogleFitView(isStart: Boolean) {
        _binding?.let { binding ->
            with(binding) {
                Visibility(visible = true, cta1)
                Visibility(visible = false, cta2)
                ivWearable.setImageResource(R.drawable.google_fit_wearable_image)
                titleText.setReplaceableContent(
                    TextContent(
                        requireContext().keyToString(
                            if (isStart) "startWoWearableTitle" else "stopWoWearableTitle",
                            if (isStart) R.string.startWoWearableTitle else R.string.stopWoWearableTitle
                        ), Appearance.sheet.title, Colors.fg.primary
                    ),
                    TextContent(
                        requireContext().keyToString("googleFit", R.string.googleFit),
                        Appearance.sheet.title,
                        Colors.fg.primary
                    )
                )
                // The start and stop branches pass the same pieces in different orders. Start
                // passes the two bold params first and the tracker name last. Stop passes the
                // tracker name first. Keep each order paired with its template string.
                if (isStart) {
                    descTv.setReplaceableContent(
                        TextContent(
                            requireContext().keyToString(
                                "startWoWearableDescriptionWatch",
                                R.string.startWoWearableDescriptionWatch
                            ), Appearance.sheet.detail, Colors.fg.dark
                        ),
                        TextContent(
                            requireContext().keyToString(
                                "descriptionFirstBoldParam", R.string.descriptionFirstBoldParam
                            ), Appearance.sheet.detailHeavy, Colors.fg.primary
                        ),
                        TextContent(
                            requireContext().keyToString(
                                "descriptionSecondBoldParam", R.string.descriptionSecondBoldParam
                            ), Appearance.sheet.detailHeavy, Colors.fg.primary
                        ),
                        TextContent(
                            requireContext().keyToString("googleFit", R.string.googleFit),
                            Appearance.sheet.detailHeavy,
                            Colors.fg.primary
                        )
                    )
                } else {
                    descTv.setReplaceableContent(
                        TextContent(
                            requireContext().keyToString(
                                "stopWoWearableDescriptionWatch",
                                R.string.stopWoWearableDescriptionWatch
                            ), Appearance.sheet.detail, Colors.fg.dark
                        ),
                        TextContent(
                            requireContext().keyToString("googleFit", R.string.googleFit),
                            Appearance.sheet.detailHeavy,
                            Colors.fg.primary
                        ),
                        TextContent(
                            requireContext().keyToString(
                                "descriptionFirstBoldParam", R.string.descriptionFirstBoldParam
                            ), Appearance.sheet.detailHeavy, Colors.fg.primary
                        ),
                        TextContent(
                            requireContext().keyToString(
                                "descriptionSecondBoldParam", R.string.descriptionSecondBoldParam
                            ), Appearance.sheet.detailHeavy, Colors.fg.primary
                        )
                    )
                }
                // In the start case the button reads startWOButton. In the stop case it reads
                // continueButton.
                cta1.setTitle(
                    requireContext().keyToString(
                        if (isStart) "startWOButton" else "continueButton",
                        if (isStart) R.string.startWOButton else R.string.continueButton
                    )
                )
                // The click is handled by a separate closure class built from isStart and this
                // fragment, rather than by an inline lambda as cta2 uses elsewhere.
                cta1.setSafeOnClickListener(
                    WearableDialogFragmentSetupGoogleFitViewClosure1x1(
                        isStart, this@WearableDialogFragment
                    )
                )
            }
        }
    }

    /**
     * Reports whether the Fitbit app package can be looked up. On API 33 and later, the
     * PackageInfoFlags overload is used. Older versions use the int-flag overload.
     */
    private fun isFitbitInstalled(): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= 33) {
                activity?.packageManager?.getPackageInfo(
                    "com.fitbit.FitbitMobile", PackageManager.PackageInfoFlags.of(0L)
                )
            } else activity?.packageManager?.getPackageInfo("com.fitbit.FitbitMobile", 1)
            // The result depends only on whether NameNotFoundException is thrown. If activity is
            // null, the safe calls skip the lookup and the method returns true.
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Fitbit view. Its buttons depend on isStart and on whether the Fitbit app is installed.
     */
    private fun setupFitbitView(isStart: Boolean) {
        _binding?.let { binding ->
            with(binding) {
                val isInstalled = isFitbitInstalled()
                // Visibility rules: when starting, only cta1 shows. When stopping with Fitbit
                // installed, both buttons show. When stopping without it, only cta1 shows.
                if (isInstalled) {
                    Visibility(visible = true, cta1)
                    Visibility(visible = !isStart, cta2)
                } else {
                    Visibility(visible = true, cta1)
                    Visibility(false, cta2)
                }

                ivWearable.setImageResource(R.drawable.other_wearable_image)
                titleText.setReplaceableContent(
                    TextContent(
                        requireContext().keyToString(
                            if (isStart) "startWoWearableTitle" else "stopWoWearableTitle",
                            if (isStart) R.string.startWoWearableTitle else R.string.stopWoWearableTitle
                        ), Appearance.sheet.title, Colors.fg.primary
                    ), TextContent(
                        requireContext().keyToString("fitbit", R.string.fitbit),
                        Appearance.sheet.title,
                        Colors.fg.primary
                    )
                )
                if (isStart) {
                    descTv.setReplaceableContent(
                        TextContent(
                            requireContext().keyToString(
                                "startWoWearableDescriptionFitbit",
                                R.string.startWoWearableDescriptionFitbit
                            ), Appearance.sheet.detail, Colors.fg.dark
                        ),
                        TextContent(
                            requireContext().keyToString(
                                "descriptionFirstBoldParam", R.string.descriptionFirstBoldParam
                            ), Appearance.sheet.detailHeavy, Colors.fg.primary
                        ),
                        TextContent(
                            requireContext().keyToString(
                                "descriptionSecondBoldParam", R.string.descriptionSecondBoldParam
                            ), Appearance.sheet.detailHeavy, Colors.fg.primary
                        ),
                        TextContent(
                            requireContext().keyToString("fitbit", R.string.fitbit),
                            Appearance.sheet.detailHeavy,
                            Colors.fg.primary
                        )
                    )
                } else {
                    descTv.setReplaceableContent(
                        TextContent(
                            requireContext().keyToString(
                                "stopWoWearableDescriptionFitbit",
                                R.string.stopWoWearableDescriptionFitbit
                            ), Appearance.sheet.detail, Colors.fg.dark
                        ),
                        TextContent(
                            requireContext().keyToString("fitbit", R.string.fitbit),
                            Appearance.sheet.detailHeavy,
                            Colors.fg.primary
                        ),
                        TextContent(
                            requireContext().keyToString(
                                "descriptionFirstBoldParam", R.string.descriptionFirstBoldParam
                            ), Appearance.sheet.detailHeavy, Colors.fg.primary
                        ),
                        TextContent(
                            requireContext().keyToString(
                                "descriptionSecondBoldParam", R.string.descriptionSecondBoldParam
                            ), Appearance.sheet.detailHeavy, Colors.fg.primary
                        )
                    )
                }

                // The cta1 label is chosen as follows. Starting gives startWOButton. Stopping with
                // Fitbit installed gives openFitbitButton. Stopping without it gives
                // continueButton.
                cta1.setTitle(
                    requireContext().keyToString(
                        if (isStart) "startWOButton" else if (isInstalled) "openFitbitButton" else "continueButton",
                        if (isStart) R.string.startWOButton else if (isInstalled) R.string.openFitbitButton else R.string.continueButton
                    )
                )

                // This title is always set, but cta2 is visible only when stopping with Fitbit
                // installed, per the rules above.
                cta2.setTitle(
                    requireContext().keyToString("continueButton", R.string.continueButton)
                )

                // isInstalled is handed to the click closure as well, so it sees the same
                // installed state that chose the label.
                cta1.setSafeOnClickListener(
                    WearableDialogFragmentSetupFitbitViewClosure1x1(
                        isStart, this@WearableDialogFragment, isInstalled
                    )
                )

                // Reached only in the installed, stopping case. It reports the stop for FITBIT and
                // closes the sheet.
                cta2.setSafeOnClickListener {
                    interactionListener?.onWorkoutStop(FitnessTracker.FITBIT)
                    dismiss()
                }
            }
        }
    }

    /**
     * The same package lookup as isFitbitInstalled, for the Genius app package. It has the same
     * behaviour when activity is null.
     */
    private fun isGeniusInstalled(): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= 33) {
                activity?.packageManager?.getPackageInfo(
                    "com.genius.gftw", PackageManager.PackageInfoFlags.of(0L)
                )
            } else activity?.packageManager?.getPackageInfo("com.genius.gftw", 1)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Genius watch view, reached when the tracker is GOOGLE_FIT and the trainer has the Genius
     * watch enabled. Its visibility and label rules mirror setupFitbitView.
     */
    private fun setupGeniusWatchView(isStart: Boolean) {
        _binding?.let { binding ->
            with(binding) {
                val isInstalled = isGeniusInstalled()
                if (isInstalled) {
                    Visibility(visible = true, cta1)
                    Visibility(visible = !isStart, cta2)
                } else {
                    Visibility(visible = true, cta1)
                    Visibility(false, cta2)
                }

                ivWearable.setImageResource(R.drawable.genius_wearable_image)
                titleText.setReplaceableContent(
                    TextContent(
                        requireContext().keyToString(
                            if (isStart) "startWoWearableTitle" else "stopWoWearableTitle",
                            if (isStart) R.string.startWoWearableTitle else R.string.stopWoWearableTitle
                        ), Appearance.sheet.title, Colors.fg.primary
                    ), TextContent(
                        requireContext().keyToString("geniusWatch", com.seltafen.fitness.R.string.geniusWatch),
                        Appearance.sheet.title,
                        Colors.fg.primary
                    )
                )
                if (isStart) {
                    // The start description reuses the startWoWearableDescriptionFitbit template,
                    // with the Genius watch name as the last piece.
                    descTv.setReplaceableContent(
                        TextContent(
                            requireContext().keyToString(
                                "startWoWearableDescriptionFitbit",
                                R.string.startWoWearableDescriptionFitbit
                            ), Appearance.sheet.detail, Colors.fg.dark
                        ),
                        TextContent(
                            requireContext().keyToString(
                                "descriptionFirstBoldParam", R.string.descriptionFirstBoldParam
                            ), Appearance.sheet.detailHeavy, Colors.fg.primary
                        ),
                        TextContent(
                            requireContext().keyToString(
                                "descriptionSecondBoldParam", R.string.descriptionSecondBoldParam
                            ), Appearance.sheet.detailHeavy, Colors.fg.primary
                        ),
                        TextContent(
                            requireContext().keyToString("geniusWatch", com.seltafen.fitness.R.string.geniusWatch),
                            Appearance.sheet.detailHeavy,
                            Colors.fg.primary
                        )
                    )
                } else {
                    // The stop description has its own Genius template, with the same piece order
                    // as the other stop branches.
                    descTv.setReplaceableContent(
                        TextContent(
                            requireContext().keyToString(
                                "stopWoWearableDescriptionGenius",
                                R.string.stopWoWearableDescriptionGenius
                            ), Appearance.sheet.detail, Colors.fg.dark
                        ),
                        TextContent(
                            requireContext().keyToString("geniusWatch", com.seltafen.fitness.R.string.geniusWatch),
                            Appearance.sheet.detailHeavy,
                            Colors.fg.primary
                        ),
                        TextContent(
                            requireContext().keyToString(
                                "descriptionFirstBoldParam", R.string.descriptionFirstBoldParam
                            ), Appearance.sheet.detailHeavy, Colors.fg.primary
                        ),
                        TextContent(
                            requireContext().keyToString(
                                "descriptionSecondBoldParam", R.string.descriptionSecondBoldParam
                            ), Appearance.sheet.detailHeavy, Colors.fg.primary
                        )
                    )
                }

                // The label rules match the Fitbit view, with openGeniusFitButton used when
                // stopping with the Genius app installed.
                cta1.setTitle(
                    requireContext().keyToString(
                        if (isStart) "startWOButton" else if (isInstalled) "openGeniusFitButton" else "continueButton",
                        if (isStart) R.string.startWOButton else if (isInstalled) R.string.openGeniusFitButton else R.string.continueButton
                    )
                )

                cta2.setTitle(
                    requireContext().keyToString("continueButton", R.string.continueButton)
                )

                cta1.setSafeOnClickListener(
                    WearableDialogFragmentSetupGeniusWatchViewClosure1x1(
                        isStart, this@WearableDialogFragment, isInstalled
                    )
                )

                // The stop is reported as GOOGLE_FIT, because this view is selected from the
                // GOOGLE_FIT tracker in onViewCreated.
                cta2.setSafeOnClickListener {
                    interactionListener?.onWorkoutStop(FitnessTracker.GOOGLE_FIT)
                    dismiss()
                }
            }
        }
    }


    /**
     * Callbacks implemented by the host activity or the parent fragment. The setup methods call
     * them, and each passes the tracker to start or stop with, where a null tracker means none.
     */
    interface OnInteractionListener {
        fun onFitbitSync()
        fun onGeniusSync()
        fun onWorkoutStart(pendingTracker: FitnessTracker?)
        fun onWorkoutStop(pendingTracker: FitnessTracker?)
        fun onWearableConnect()
        fun onGeniusConnect()
    }
}
