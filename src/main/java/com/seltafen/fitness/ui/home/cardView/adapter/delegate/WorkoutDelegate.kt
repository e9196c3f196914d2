/*
 * Binds one home-screen workout card for an adapterdelegates list: the delegate claims every
 * WorkoutCell, inflates workout_delegate, and on each bind hands the cell and its main
 * WorkoutModel to the view holder. The holder's bind first lays out up to three alternate-workout
 * tiles (text, tag, progress, colour or thumbnail, click routing). It then sizes the main card
 * from the screen width and shows one of three content containers by workout type; each type
 * branch yields the colour array that becomes the card background. Images load through Glide only
 * after a post, once the target view has a measured size. Taps leave through the
 * OnWorkoutDelegateClickListener given to the constructor, which every holder reaches because the
 * holder is an inner class.
 */
package com.seltafen.fitness.ui.home.cardView.adapter.delegate

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.WorkoutDelegateBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.HomeDataUtils
import com.seltafen.fitness.modules.home.cell.homeActivity.WO_REDIRECTION
import com.seltafen.fitness.modules.home.cell.homeActivity.WorkoutCell
import com.seltafen.fitness.modules.home.model.WorkoutModel
import com.seltafen.fitness.modules.workout.CardioType
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.extension.isValidForGlide
import com.seltafen.fitness.support.extension.setVisibility
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.dumpError
import com.seltafen.fitness.support.utils.getHourMinuteNotation
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.toggleVisibility
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.HomeCardViewType
import com.seltafen.repository.data.WoMainButtonType
import com.seltafen.repository.data.duration
import com.seltafen.repository.util.ConfigUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Handles the WorkoutCell rows of a mixed Cell list; the one listener passed here serves tile
 * taps, main-card taps and view-more taps for every holder this delegate creates.
 */
class WorkoutDelegate(private val onWorkoutDelegateClickListener: OnWorkoutDelegateClickListener) :
    AbsListItemAdapterDelegate<WorkoutCell, Cell, WorkoutDelegate.WorkoutDelegateViewHolder>() {
    /**
     * Inflates with attachToRoot false, so RecyclerView attaches the row itself; the holder then
     * builds its view binding from this root.
     */
    override fun onCreateViewHolder(parent: ViewGroup): WorkoutDelegateViewHolder {
        return WorkoutDelegateViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.workout_delegate, parent, false)
        )
    }

    /**
     * Only the runtime type of the item decides; the list and the position are ignored, so a
     * WorkoutCell anywhere in the list is routed here.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is WorkoutCell
    }

    /**
     * Payloads are ignored, so even a partial change notification runs the full bind; the second
     * argument is the cell's own main workout, which bind uses for the card while the cell
     * supplies the alternates.
     */
    override fun onBindViewHolder(
        item: WorkoutCell,
        holder: WorkoutDelegateViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item, item.workout)
    }

    /**
     * Posting defers the work until after layout, so the size checks below see measured values; a
     * view still at zero width or height after the post gets no request and keeps its previous
     * drawable.
     */
    private fun loadImage(parentCardView: MaterialCardView, iv: ImageView, url: String) {
        iv.post {
            if (iv.width > 0 && iv.height > 0) {
                val context = iv.context
                // Glide is called only when the isValidForGlide extension accepts the context;
                // otherwise the class of the context is logged through dumpError and nothing is
                // loaded.
                if (context != null && context.isValidForGlide())
                    // The request is sized to the tile through override(iv.width, iv.height) and
                    // centre-cropped, and the URL first goes through ViewUtils.optimizedImageUrl.
                    Glide.with(iv.context)
                        .load(ViewUtils.optimizedImageUrl(url))
                        .centerCrop()
                        .override(iv.width, iv.height)
                        .into(object : CustomViewTarget<ImageView, Drawable>(iv) {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable>?
                            ) {
                                // The drawable is set only when the load succeeds, so until then
                                // the tile shows whatever it held before.
                                iv.setImageDrawable(resource)
                            }

                            // A rebind's load clears this one, and its bitmap may then be reused
                            // by the loader, so the view lets go of it.
                            override fun onResourceCleared(placeholder: Drawable?) {
                                iv.setImageDrawable(placeholder)
                            }

                            // Empty on purpose in effect: a failed load leaves the current
                            // drawable on the tile.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                            }
                        })
                else
                    dumpError("Context Type -> ${context?.javaClass}")
            }
        }
    }

    /**
     * Inner, so bind can call the delegate's listener and loadImage; the binding defaults to
     * binding the inflated itemView, so callers pass only the view.
     */
    inner class WorkoutDelegateViewHolder(
        itemView: View,
        private val workoutDelegate: WorkoutDelegateBinding = WorkoutDelegateBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Read at construction, before any bind has changed the text, so the layout's own text for
         * tiles 2 and 3 can be put back when a reused holder is bound to a cell with fewer
         * alternates.
         */
        private val option2DefaultText: CharSequence? = workoutDelegate.option2.text
        private val option3DefaultText: CharSequence? = workoutDelegate.option3.text
        /**
         * Writes the whole card from one cell: tiles first, then sizing and the main click, then
         * shared header and tag text, then a type-specific branch whose last expression is the
         * colour array, and last the background and thumbnail. Branches set visibility, fonts,
         * gravity and text explicitly because the holder may still carry another cell's state.
         */
        fun bind(cell: WorkoutCell, item: WorkoutModel) {

            val screenWidth = getScreenWidth()
            workoutDelegate.run {
                val context = root.context
                // A null alternates list counts as zero, so every count test below treats null and
                // empty the same way.
                val allWorkouts = cell.altWorkouts
                val totalAltWorkouts = cell.altWorkouts?.size ?: 0

                // The container goes with there being at least one alternate workout.
                Visibility(totalAltWorkouts > 0, viewMoreContainer)

                // optionalTv's visibility is set again further down from the main workout's
                // isOptional flag, and that later call is the one that holds after bind.
                Visibility(
                    totalAltWorkouts > 0 && cell.workout.workout?.isSingleVideo == true && cell.woMainButtonType == WoMainButtonType.PILL,
                    optionalTv
                )

                // Removing any '#' and adding one back accepts both "RRGGBB" and "#RRGGBB" forms;
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // and a missing trainer or accent gives null.
                val primaryButtonTextColor = TrainerRepository.getTrainer()?.getPillBtnAccent()?.run {
                    Color.parseColor("#${this.replace("#", "")}")
                }

                // For INFO cards only viewOptions is decided here, by more than one alternate; the
                // tiles, their texts, tags and listeners are not touched in this case.
                if (cell.viewType == HomeCardViewType.INFO.v) {
                    Visibility(totalAltWorkouts > 1, viewOptions)
                } else {
                    // viewOptions shows for 4 or more alternates and for exactly 3 unless the cell
                    // is NO_VIEW_ALL; for example 3 alternates on a NO_VIEW_ALL card hide it,
                    // while 3 on any other card show it.
                    if (totalAltWorkouts >= 3 && !(totalAltWorkouts == 3 && cell.viewType == HomeCardViewType.NO_VIEW_ALL.v)) {
                        viewOptions.setVisibility(true)
                    } else {
                        viewOptions.setVisibility(false)
                    }
                    // INVISIBLE, not GONE, so the first tile keeps its place in the row even when
                    // there is no alternate.
                    option1Card.visibility =
                        if (totalAltWorkouts > 0) View.VISIBLE else View.INVISIBLE
                    // With one alternate on a card that is not NO_VIEW_ALL, tile 2 still shows,
                    // carrying its inflated default text, and its tap goes to onViewMore.
                    option2Card.visibility =
                        if (totalAltWorkouts >= 1 && !(totalAltWorkouts == 1 && cell.viewType == HomeCardViewType.NO_VIEW_ALL.v)) View.VISIBLE else View.INVISIBLE
                    // Tile 3 is GONE rather than INVISIBLE when hidden, so it gives up its space;
                    // it shows for 3 or more alternates, or for exactly 2 on a card that is not
                    // NO_VIEW_ALL.
                    option3Card.visibility =
                        if (totalAltWorkouts >= 2 && !(totalAltWorkouts == 2 && cell.viewType == HomeCardViewType.NO_VIEW_ALL.v)) View.VISIBLE else View.GONE
                    // A missing first alternate sets the text to null, which clears it.
                    option1.text = allWorkouts?.firstOrNull()?.title
                    // With too few alternates the tile shows the text it was inflated with.
                    option2.text =
                        if (totalAltWorkouts > 1) allWorkouts?.getOrNull(1)?.title else option2DefaultText
                    option3.text =
                        if (totalAltWorkouts > 2) allWorkouts?.getOrNull(2)?.title else option3DefaultText

                    // The tags hold the alternate models themselves, or null when there is no such
                    // alternate.
                    option1.tag = allWorkouts?.firstOrNull()
                    option2.tag = allWorkouts?.getOrNull(1)
                    option3.tag = allWorkouts?.getOrNull(2)

                    // Null progress and exactly 0.0 both count as no progress, so the bar is shown
                    // only for a started alternate.
                    val option1Progress = allWorkouts?.firstOrNull()?.workoutProgressPercent
                    Visibility(
                        option1Progress != null && option1Progress != 0.0,
                        option1WorkoutProgress
                    )

                    val option2Progress = allWorkouts?.getOrNull(1)?.workoutProgressPercent
                    Visibility(
                        option2Progress != null && option2Progress != 0.0,
                        option2WorkoutProgress
                    )

                    val option3Progress = allWorkouts?.getOrNull(2)?.workoutProgressPercent
                    Visibility(
                        option3Progress != null && option3Progress != 0.0,
                        option3WorkoutProgress
                    )

                    // toInt truncates toward zero, so 42.9 percent becomes 42; null becomes 0 so a
                    // reused bar does not keep an old value.
                    option1WorkoutProgress.progress = option1Progress?.toInt() ?: 0
                    option2WorkoutProgress.progress = option2Progress?.toInt() ?: 0
                    option3WorkoutProgress.progress = option3Progress?.toInt() ?: 0

                    // Three-way choice for tile 1: an altColor tints the card; otherwise a
                    // thumbnail makes the image visible and starts a load; with neither, the image
                    // is hidden. The middle block returns Unit when a thumbnail exists, so the
                    // last fallback runs only when there is no thumbnail either.
                    allWorkouts?.firstOrNull()?.workout?.altColor?.let {
                        option1Card.setCardBackgroundColor(Color.parseColor("#${it.replace("#", "")}"))
                    } ?: kotlin.run {
                        allWorkouts?.firstOrNull()?.workout?.thumbnail?.let {
                            Visibility(true, option1Image)
                            loadImage(option1Card, option1Image, it)
                        }
                    } ?: kotlin.run {
                        Visibility(false, option1Image)
                    }


                    // Same altColor, then thumbnail, then hidden-image choice as tile 1, for the
                    // second alternate.
                    allWorkouts?.getOrNull(1)?.workout?.altColor?.let {
                        option2Card.setCardBackgroundColor(Color.parseColor("#${it.replace("#", "")}"))
                    } ?: kotlin.run {
                        allWorkouts?.getOrNull(1)?.workout?.thumbnail?.let {
                            Visibility(true, option2Image)
                            loadImage(option2Card, option2Image, it)
                        }
                    } ?: kotlin.run {
                        Visibility(false, option2Image)
                    }

                    // Same choice again for the third alternate.
                    allWorkouts?.getOrNull(2)?.workout?.altColor?.let {
                        option3Card.setCardBackgroundColor(Color.parseColor("#${it.replace("#", "")}"))
                    } ?: kotlin.run {
                        allWorkouts?.getOrNull(2)?.workout?.thumbnail?.let {
                            Visibility(true, option3Image)
                            loadImage(option3Card, option3Image, it)
                        }
                    } ?: kotlin.run {
                        Visibility(false, option3Image)
                    }

                    // Tile 1 reports only the first alternate; with no alternates the tap does
                    // nothing, unlike tiles 2 and 3.
                    option1Card.setOnClickListener {
                        if (totalAltWorkouts > 0)
                            allWorkouts?.firstOrNull()?.let {
                                onWorkoutDelegateClickListener.onWorkoutSelected(it)
                            }
                        else
                            return@setOnClickListener
                    }

                    // With fewer than two alternates, a tap on tile 2 opens the full list through
                    // onViewMore instead of a selection.
                    option2Card.setOnClickListener {
                        if (totalAltWorkouts > 1) allWorkouts?.getOrNull(1)?.let {
                            onWorkoutDelegateClickListener.onWorkoutSelected(it)
                        } else
                            onWorkoutDelegateClickListener.onViewMore(cell)
                    }

                    // Tile 3 needs three alternates to select one; otherwise it also falls back to
                    // onViewMore.
                    option3Card.setOnClickListener {
                        if (totalAltWorkouts > 2) allWorkouts?.getOrNull(2)?.let {
                            onWorkoutDelegateClickListener.onWorkoutSelected(it)
                        } else
                            onWorkoutDelegateClickListener.onViewMore(cell)
                    }

                    // The first tile is relabelled only when there are alternates and the main
                    // workout has a non-empty alt name or is a single video.
                    if (totalAltWorkouts > 0
                        && (cell.workout.workout?.getAltNameFinal().isNullOrEmpty().not()
                                || cell.workout.workout?.isSingleVideo == true)
                    ) {
                        // The label used on tile 1 when the first alternate has no alt name of its
                        // own; keyToString is given both the key and a string resource.
                        val guidedVideo = context.keyToString(
                            "guidedVideo",
                            com.seltafen.fitness.ui.R.string.guidedVideo
                        )
                        // For TILE buttons this overrides what was set above for tile 1: its image
                        // and progress bar are hidden, its text becomes the alt name or the
                        // guided-video label, and its colour comes from altColor or else the pill
                        // accent. With neither colour, the card keeps its current colour.
                        if (cell.woMainButtonType == WoMainButtonType.TILE) {
                            Visibility(
                                false,
                                option1Image,
                                option1WorkoutProgress
                            )
                            val firstWorkoutName = allWorkouts?.firstOrNull()?.workout?.getAltNameFinal()
                            option1.text = if (firstWorkoutName.isNullOrEmpty()) {
                                guidedVideo
                            } else {
                                firstWorkoutName
                            }

                            allWorkouts?.firstOrNull()?.workout?.altColor?.let {
                                option1Card.setCardBackgroundColor(Color.parseColor("#${it.replace("#", "")}"))
                            } ?: kotlin.run {
                                primaryButtonTextColor?.let {
                                    option1Card.setCardBackgroundColor(it)
                                }
                            }
                        }

                    }
                }

                // This visibility, based only on the main workout's isOptional flag, replaces the
                // one set near the top of bind.
                Visibility(item.workout?.isOptional == true, optionalTv)
                optionalTv.text = context.keyToString("optionalWorkout")

                // The current constraints of ivPic's parent are cloned so that only ivPic's bottom
                // anchor changes; the old bottom is cleared before the new one is connected. A
                // noTint workout lets the picture reach the parent's bottom, otherwise it stops at
                // the top of viewMoreContainer.
                if (cell.workout.workout?.noTint == true) {
                    ConstraintSet().apply {
                        clone(ivPic.parent as ConstraintLayout)
                        clear(R.id.ivPic, ConstraintSet.BOTTOM)
                        connect(
                            R.id.ivPic,
                            ConstraintSet.BOTTOM,
                            ConstraintSet.PARENT_ID,
                            ConstraintSet.BOTTOM
                        )
                    }.also {
                        it.applyTo(ivPic.parent as ConstraintLayout)
                    }
                } else {
                    ConstraintSet().apply {
                        clone(ivPic.parent as ConstraintLayout)
                        clear(R.id.ivPic, ConstraintSet.BOTTOM)
                        connect(
                            R.id.ivPic,
                            ConstraintSet.BOTTOM,
                            R.id.viewMoreContainer,
                            ConstraintSet.TOP
                        )
                    }.also {
                        it.applyTo(ivPic.parent as ConstraintLayout)
                    }
                }

                // viewOptions always reports the whole cell, whatever the number of alternates.
                viewOptions.setOnClickListener {
                    onWorkoutDelegateClickListener.onViewMore(cell)
                }

                // Card width: screen width minus 30dp of horizontal margin
                val slotViewHeight =
                    screenWidth - (30 * context.resources.displayMetrics.density + 0.5f).toInt()
                // Worked example: a 1080 px wide screen at density 3 gives 30 × 3 + 0.5 = 90.5,
                // truncated to 90, so the card is 990 px wide. String equals on a null type
                // returns false, so a workout with no type is sized here like a normal workout.
                if (!item.workout?.type.equals(HomeDataUtils.WorkoutTypes.REST.value)
                    && !item.workout?.type.equals(HomeDataUtils.WorkoutTypes.NOT_ASSIGNED.value)
                    && !item.workout?.type.equals(HomeDataUtils.WorkoutTypes.NO_WORKOUT.value)
                ) {
                    // Cardio cards are shorter than square: 990 / 1.25 gives 792 px, while other
                    // workouts get a 990 by 990 card.
                    val workoutHeight = if (item.workout?.type == HomeDataUtils.WorkoutTypes.CARDIO.value) {
                        (slotViewHeight / 1.25f).toInt()
                    } else
                        slotViewHeight
                    // requestLayout only schedules a pass, and that pass runs after these
                    // assignments, so the new width and height still take effect.
                    fakeBg.requestLayout()
                    fakeBg.layoutParams.height = workoutHeight
                    fakeBg.layoutParams.width = slotViewHeight
                    workoutLayout.requestLayout()
                    workoutLayout.layoutParams.height = workoutHeight
                    workoutLayout.layoutParams.width = slotViewHeight
                    // The main-card tap passes the main model together with the full alternates
                    // list, which may be null.
                    workoutLayout.setOnClickListener {
                        if (item.workout?.type != HomeDataUtils.WorkoutTypes.REST.value)
                            onWorkoutDelegateClickListener.onWorkoutSelected(
                                item,
                                cell.altWorkouts
                            )
                    }
                } else {
                    // Placeholder cards with a redirection get a taller box than plain ones: a
                    // fixed dimen for PROGRAM_FUTURE, otherwise 990 / 1.7, which gives 582 px in
                    // the example above.
                    if (cell.showRedirection != null) {
                        val outerBoxHeight: Int =
                            if (cell.showRedirection == WO_REDIRECTION.PROGRAM_FUTURE) {
                                root.resources.getDimensionPixelOffset(com.seltafen.fitness.ui.R.dimen.dimen_90)
                            } else {
                                (slotViewHeight / 1.7f).toInt()
                            }
                        workoutLayout.requestLayout()
                        workoutLayout.layoutParams.height = outerBoxHeight
                        workoutLayout.layoutParams.width = slotViewHeight
                        // Clearing the listener stops a reused holder from still reporting taps
                        // for a workout it showed earlier.
                        workoutLayout.setOnClickListener(null)
                    } else {
                        workoutLayout.requestLayout()
                        // A plain rest or empty card is a third of the width, 330 px for a 990 px
                        // card.
                        workoutLayout.layoutParams.height = (slotViewHeight / 3f).toInt()
                        workoutLayout.layoutParams.width = slotViewHeight
                        workoutLayout.setOnClickListener(null)
                    }
                }

                //workout progress
                workoutFatProgress?.progress = item.workoutProgressPercent?.toInt() ?: 0
                // vWorkoutProgressBar is set INVISIBLE unless the progress is non-null and
                // truncates to 0; for example null or 55 hides it, while 0.4 leaves it as it was.
                // Only the WORKOUT branch below makes it visible again.
                if (!(item.workoutProgressPercent != null && item.workoutProgressPercent?.toInt() == 0)) {
                    vWorkoutProgressBar.visibility = View.INVISIBLE
                }
                workoutHeader.text = item.title

                // The subtitle is the workout's localized name, or null when there is no workout.
                bodyPart.text = item.workout?.getNameLocalized()

                // The body-part tag wrap turns each targetArea key into its display label; keys it
                // has no label for are left out.
                val bodyPartTagWrap =
                    TagsRepository.getTagWrap(TAGS.BODYPARTS.value)

                val targetAreaList = arrayListOf<String>()
                // An empty or null targetArea hides the text; if none of the keys resolve, the
                // text is shown but empty, and the icon below is hidden because it depends on how
                // many labels resolved.
                if (item.workout?.targetArea.isNullOrEmpty()) {
                    impactedPart.visibility = View.GONE
                } else {
                    item.workout?.targetArea?.forEach { area ->
                        bodyPartTagWrap?.valueOf(area)?.let {
                            targetAreaList.add(it)
                        }
                    }
                    // For example, two keys that both resolve give one string with the labels
                    // separated by ", ".
                    impactedPart.text = targetAreaList.joinToString(separator = ", ")
                    impactedPart.visibility = View.VISIBLE
                }

                ivImapactedBodyPart.toggleVisibility(targetAreaList.size > 0)
                // Every overlay icon and gloss, for all three containers, follows the cell's
                // showsHomeCardPattern flag.
                Visibility(
                    cell.showsHomeCardPattern,
                    ivOverlayIcon,
                    ivOverlayIconRest,
                    ivOverlayIconNoWorkout,
                    ivOverlayGlossWorkout,
                    ivOverlayGlossRest,
                    ivOverlayGlossNoWorkout
                )

                // Each branch of this if chain sets up its container and ends with an IntArray of
                // background colours, which becomes colorInt. NOT_ASSIGNED uses the trainer's
                // background accent as a single colour, or the rest-day colours when there is
                // none.
                val colorInt = if (item.workout?.type == HomeDataUtils.WorkoutTypes.NOT_ASSIGNED.value) {
                    // Duration and distance labels appear only for positive values; a null
                    // duration or distance counts as zero.
                    Visibility(
                        (item.workout?.duration ?: 0) > 0,
                        this.duration
                    )
                    Visibility(
                        (item.workout?.distance ?: 0.0) > 0.0,
                        this.distance
                    )
                    this.duration.text = getHourMinuteNotation(item.workout?.duration)
                    this.distance.text =
                        "${item.workout?.distance?.localUnit("distance")
                            ?.format(1)} ${
                            localUnit(
                                "distance"
                            )
                        }"
                    // Exactly one of the three containers is visible after each typed branch, so a
                    // reused card cannot show two at once.
                    clNoWorkout.visibility = View.VISIBLE
                    clRestDay.visibility = View.GONE
                    clWorkout.visibility = View.GONE

                    // Gravity, colour and fonts are set here and again in the NO_WORKOUT branch
                    // (start-aligned, white, bolder), so a reused holder gets the right style for
                    // whichever branch runs.
                    tvNoWorkoutAssigned.gravity = Gravity.CENTER
                    tvNoWorkoutAssignedLabel.gravity = Gravity.CENTER

                    tvNoWorkoutAssigned.setTextColor(Color.BLACK)
                    tvNoWorkoutAssignedLabel.setTextColor(Color.BLACK)
                    tvNoWorkoutAssigned.typeface =
                        ResourcesCompat.getFont(context, R.font.montserratsemibold)
                    tvNoWorkoutAssignedLabel.typeface =
                        ResourcesCompat.getFont(context, R.font.montserratmedium)
                    // The browse button and its label appear only for the WORKOUT, PROGRAM and
                    // WORKOUT_FUTURE redirections; PROGRAM_FUTURE and no redirection hide them.
                    Visibility(
                        cell.showRedirection == WO_REDIRECTION.WORKOUT
                                || cell.showRedirection == WO_REDIRECTION.PROGRAM
                                || cell.showRedirection == WO_REDIRECTION.WORKOUT_FUTURE,
                        browseWorkouts,
                        tvNoWorkoutAssignedLabel
                    )
                    val primaryButtonColor =
                        TrainerRepository.getTrainer()?.getPillBtnAccent()?.run {
                            Color.parseColor("#${this.replace("#", "")}")
                        }

                    val bgAccentColor =
                        TrainerRepository.getTrainer()?.getBgAccent()?.run {
                            Color.parseColor("#${this.replace("#", "")}")
                        }
                    // The button is tinted only when its background is a GradientDrawable and the
                    // trainer has a pill accent; otherwise it keeps its current colour.
                    val background = browseWorkouts.background
                    if (background is GradientDrawable && primaryButtonColor != null) {
                        background.setColor(primaryButtonColor)
                    }

                    // The button text is the browse-workouts label for WORKOUT; for other
                    // redirections it is complete-profile when onboarding is required, otherwise
                    // browse-programs.
                    browseWorkouts.text =
                        if (cell.showRedirection == WO_REDIRECTION.WORKOUT) {
                            context.getString(com.seltafen.fitness.ui.R.string.browseWorkouts)
                        } else {
                            if (cell.isOnBoardingRequired) {
                                context.keyToString("completeProfile")
                            } else {
                                context.keyToString("browsePrograms")
                            }
                        }
                    // The title's own margins are set on its layout params and assigned back
                    // before the constraint set is applied to the same parent. PROGRAM_FUTURE
                    // centres the title between the parent's top and bottom with no vertical
                    // margin; other cases add a dimen_20 top margin and clear the bottom anchor.
                    ConstraintSet().apply {
                        clone(tvNoWorkoutAssigned.parent as ConstraintLayout)
                        val lp =
                            tvNoWorkoutAssigned.layoutParams as ConstraintLayout.LayoutParams
                        val margin =
                            root.resources.getDimensionPixelOffset(com.seltafen.fitness.ui.R.dimen.dimen_20)
                        if (cell.showRedirection == WO_REDIRECTION.PROGRAM_FUTURE) {
                            lp.setMargins(margin, 0, margin, 0)
                            connect(
                                R.id.tv_no_workout_assigned,
                                ConstraintSet.BOTTOM,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.BOTTOM,
                                0
                            )
                            connect(
                                R.id.tv_no_workout_assigned,
                                ConstraintSet.TOP,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.TOP,
                                0
                            )
                        } else {
                            lp.setMargins(
                                margin,
                                root.resources.getDimensionPixelOffset(com.seltafen.fitness.ui.R.dimen.dimen_20),
                                margin,
                                0
                            )
                            tvNoWorkoutAssigned.layoutParams = lp
                            clear(R.id.tv_no_workout_assigned, ConstraintSet.BOTTOM)
                        }
                        tvNoWorkoutAssigned.layoutParams = lp
                    }.also { cs -> cs.applyTo(tvNoWorkoutAssigned.parent as ConstraintLayout) }

                    // Each of the four redirection kinds picks its title and sets the no-workout
                    // gloss to FIT_END; with no redirection the gloss is FIT_START and the fixed
                    // noWorkoutTitle resource is used. Both future kinds pass daysUntilStart
                    // followed by a space and the days resource as the argument.
                    tvNoWorkoutAssigned.text =
                        if (cell.showRedirection == WO_REDIRECTION.WORKOUT) {
                            ivOverlayGlossNoWorkout.scaleType = ImageView.ScaleType.FIT_END
                            context.keyToString("noWorkoutBrowseTitle")
                        } else if (cell.showRedirection == WO_REDIRECTION.PROGRAM) {
                            ivOverlayGlossNoWorkout.scaleType = ImageView.ScaleType.FIT_END
                            if (cell.isOnBoardingRequired) {
                                context.keyToString("autoWorkoutHomeTitle")
                            } else {
                                context.keyToString("noWorkoutProgramTitle")
                            }
                        } else if (cell.showRedirection == WO_REDIRECTION.WORKOUT_FUTURE) {
                            ivOverlayGlossNoWorkout.scaleType = ImageView.ScaleType.FIT_END
                            context.keyToString(
                                "programStartsInTitle",
                                R.string.programStartsInTitle,
                                cell.daysUntilStart.toString() + " " + context.getString(R.string.days)
                            )
                        } else if (cell.showRedirection == WO_REDIRECTION.PROGRAM_FUTURE) {
                            ivOverlayGlossNoWorkout.scaleType = ImageView.ScaleType.FIT_END
                            context.keyToString(
                                "programStartsInTitle",
                                R.string.programStartsInTitle,
                                cell.daysUntilStart.toString() + " " + context.getString(R.string.days)
                            )
                        } else {
                            ivOverlayGlossNoWorkout.scaleType = ImageView.ScaleType.FIT_START
                            context.getString(R.string.noWorkoutTitle)
                        }

                    // The description follows the same redirection and onboarding choices as the
                    // title, with a fixed resource when there is no redirection.
                    tvNoWorkoutAssignedLabel.text =
                        if (cell.showRedirection == WO_REDIRECTION.WORKOUT) {
                            context.keyToString("noWorkoutBrowseDescription")
                        } else if (cell.showRedirection == WO_REDIRECTION.PROGRAM) {
                            if (cell.isOnBoardingRequired) {
                                context.keyToString("autoWorkoutHomeDescription")
                            } else {
                                context.keyToString("noWorkoutProgramDescription")
                            }
                        } else if (cell.showRedirection == WO_REDIRECTION.WORKOUT_FUTURE) {
                            context.keyToString("programStartsInDescription")
                        } else if (cell.showRedirection == WO_REDIRECTION.PROGRAM_FUTURE) {
                            context.getString(R.string.programStartsInDescription)
                        } else {
                            context.getString(R.string.noWorkoutDescription)
                        }
                    browseWorkouts.setOnClickListener {
                    }
                    // Result of the NOT_ASSIGNED branch: one background-accent colour, or the
                    // rest-day colours.
                    if (bgAccentColor != null) intArrayOf(bgAccentColor) else ConfigUtils.getRestDayColors()
                } else if (item.workout?.type == HomeDataUtils.WorkoutTypes.NO_WORKOUT.value) {
                    Visibility(
                        (item.workout?.duration ?: 0) > 0,
                        this.duration
                    )
                    Visibility(
                        (item.workout?.distance ?: 0.0) > 0.0,
                        this.distance
                    )
                    this.duration.text = getHourMinuteNotation(item.workout?.duration)
                    this.distance.text =
                        "${item.workout?.distance?.localUnit("distance")
                            ?.format(1)} ${
                            localUnit(
                                "distance"
                            )
                        }"
                    clNoWorkout.visibility = View.VISIBLE
                    clRestDay.visibility = View.GONE
                    clWorkout.visibility = View.GONE
                    Visibility(false, browseWorkouts)
                    tvNoWorkoutAssigned.gravity = Gravity.START
                    tvNoWorkoutAssignedLabel.gravity = Gravity.START
                    tvNoWorkoutAssigned.setTextColor(Color.WHITE)
                    tvNoWorkoutAssignedLabel.setTextColor(Color.WHITE)
                    tvNoWorkoutAssigned.typeface =
                        ResourcesCompat.getFont(context, R.font.montserratbold)
                    tvNoWorkoutAssignedLabel.typeface =
                        ResourcesCompat.getFont(context, R.font.montserratsemibold)

                    ivOverlayGlossNoWorkout.scaleType = ImageView.ScaleType.FIT_START
                    tvNoWorkoutAssigned.text = context.getString(R.string.noWorkoutTitle)
                    tvNoWorkoutAssignedLabel.text =
                        context.getString(R.string.noWorkoutDescription)
                    ConfigUtils.getRestDayColors()
                } else if (item.workout?.type == HomeDataUtils.WorkoutTypes.REST.value) {
                    Visibility(
                        (item.workout?.duration ?: 0) > 0,
                        this.duration
                    )
                    Visibility(
                        (item.workout?.distance ?: 0.0) > 0.0,
                        this.distance
                    )
                    this.duration.text = getHourMinuteNotation(item.workout?.duration)
                    this.distance.text =
                        "${item.workout?.distance?.localUnit("distance")
                            ?.format(1)} ${
                            localUnit(
                                "distance"
                            )
                        }"
                    clRestDay.visibility = View.VISIBLE
                    clNoWorkout.visibility = View.GONE
                    clWorkout.visibility = View.GONE
                    ConfigUtils.getRestDayColors()
                } else if (item.workout?.type == HomeDataUtils.WorkoutTypes.CARDIO.value) {
                    // Each HIIT part has its own duration, which is summed below.
                    val warmUp = item.workout?.warmUp
                    val highIntensity = item.workout?.highIntensity
                    val steadyState = item.workout?.steadyState
                    val coolDown = item.workout?.coolDown
                    var rounds = item.workout?.rounds
                    // The HIIT total is warmUp + rounds × (highIntensity + steadyState) +
                    // coolDown, with each missing part counted as 0. For example, 300 + 4 × (30 +
                    // 60) + 120 = 780 seconds, which the tile shows. Null rounds drops the whole
                    // interval term; a subtype other than HIIT and LISS shows its stored duration.
                    val duration = if (item.workout?.subType == CardioType.HIIT.value) {
                        (warmUp?.duration() ?: 0).plus(
                            rounds?.times(
                                (highIntensity?.duration() ?: 0).plus(
                                    steadyState?.duration() ?: 0
                                )
                            ) ?: 0
                        ).plus((coolDown?.duration() ?: 0))
                    } else if (item.workout?.subType == CardioType.LISS.value) {
                        item.workout?.duration
                    } else null

                    duration ?: 0

                    val cardio = TagsRepository.getTagWrap(TAGS.WOSUBTYPES.value)
                        ?.valueOf(item.workout?.subType) ?: context.getString(R.string.cardio)

                    // A null computed duration falls back to the stored one; for example, an
                    // unknown subtype with a stored 1200 shows that value, while a stored null or
                    // 0 hides the label.
                    Visibility(
                        (duration ?: item.workout?.duration ?: 0) > 0,
                        this.duration
                    )
                    Visibility(
                        (item.workout?.distance ?: 0.0) > 0.0,
                        this.distance
                    )
                    this.duration.text = getHourMinuteNotation(duration ?: item.workout?.duration)
                    this.distance.text =
                        "${item.workout?.distance?.localUnit("distance")
                            ?.format(1)} ${
                            localUnit(
                                "distance"
                            )
                        }"
                    workoutHeader.text = cardio
                    clWorkout.visibility = View.VISIBLE
                    clRestDay.visibility = View.GONE
                    clNoWorkout.visibility = View.GONE
                    ivOverlayIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_cycle_outline_white
                        )
                    )
                    ConfigUtils.getCardioColors()
                } else if (item.workout?.type == HomeDataUtils.WorkoutTypes.WORKOUT.value) {
                    val workout = TagsRepository.getTagWrap(TAGS.WOSUBTYPES.value)
                            ?.valueOf(item.workout?.subType) ?: context.getString(com.seltafen.fitness.ui.R.string.workout)
                    Visibility(
                        (item.workout?.duration ?: 0) > 0,
                        this.duration
                    )
                    Visibility(
                        (item.workout?.distance ?: 0.0) > 0.0,
                        this.distance
                    )
                    this.duration.text = getHourMinuteNotation(item.workout?.duration)
                    this.distance.text =
                        "${item.workout?.distance?.localUnit("distance")
                            ?.format(1)} ${
                            localUnit(
                                "distance"
                            )
                        }"

                    workoutHeader.text = workout
                    clWorkout.visibility = View.VISIBLE
                    clRestDay.visibility = View.GONE
                    clNoWorkout.visibility = View.GONE
                    // An intro workout hides the header and both progress views; otherwise all
                    // three are made visible, which undoes the progress-bar hiding done earlier in
                    // bind.
                    if (item.workout?.intro == true) {
                        workoutHeader.visibility = View.INVISIBLE
                        vWorkoutProgressBar.visibility = View.INVISIBLE
                        workoutFatProgress.visibility = View.INVISIBLE
                    } else {
                        workoutHeader.visibility = View.VISIBLE
                        vWorkoutProgressBar.visibility = View.VISIBLE
                        workoutFatProgress.visibility = View.VISIBLE
                    }
                    ivOverlayIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_heart_outline_white
                        )
                    )
                    ConfigUtils.getWorkoutColors()
                } else {
                    ConfigUtils.getRestDayColors()
                }

                // The shadow colour setters exist only from API 28, so on older devices the card
                // keeps the elevation and shadow it was inflated with.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    workoutLayout.cardElevation =
                        root.resources.getDimension(com.seltafen.fitness.ui.R.dimen.margin_6)
                    workoutLayout.outlineAmbientShadowColor =
                        ContextCompat.getColor(context, com.seltafen.fitness.ui.R.color.black_shadow)
                    workoutLayout.outlineSpotShadowColor =
                        ContextCompat.getColor(context, com.seltafen.fitness.ui.R.color.black_shadow)
                }

                // colorInt must be non-empty, since first() throws NoSuchElementException on an
                // empty array; one colour gives a flat fill, two or more a top-right to
                // bottom-left gradient with 12dp corners.
                var gradientDrawable: Drawable = ColorDrawable(colorInt.first())
                if (colorInt.size > 1) {
                    val radius = context.dipToPixels(12f).toFloat()
                    gradientDrawable = ViewUtils.getGradientDrawable(
                        colorInt,
                        GradientDrawable.Orientation.TR_BL,
                        radius
                    )
                }
                // ivPic is hidden on every bind, whatever its constraints above.
                Visibility(false, ivPic)
                viewMoreContainer.setBackgroundColor(Color.TRANSPARENT)

                val thumbnail = item.workout?.thumbnail

                // Without a thumbnail, the colour background goes to the container that the type
                // branch showed; a workout or cardio card with a non-empty altColor instead gets
                // that flat colour and loses its overlay icon and gloss.
                if (thumbnail.isNullOrEmpty()) {
                    if (item.workout?.type != HomeDataUtils.WorkoutTypes.NO_WORKOUT.value) {
                        if (item.workout?.type != HomeDataUtils.WorkoutTypes.NOT_ASSIGNED.value) {
                            if (item.workout?.type == HomeDataUtils.WorkoutTypes.REST.value) {
                                clRestDay.background = gradientDrawable
                            } else {
                                //if workout with altcolour
                                item.workout?.altColor?.takeIf { it.isNotEmpty() }?.let {
                                    Visibility(
                                        false,
                                        ivOverlayIcon,
                                        ivOverlayGlossWorkout
                                    )
                                    gradientDrawable = ColorDrawable(
                                        Color.parseColor(
                                            "#${
                                                it.replace(
                                                    "#",
                                                    ""
                                                )
                                            }"
                                        )
                                    )
                                }
                                clWorkout.background = gradientDrawable
                            }
                        } else {
                            clNoWorkout.background = gradientDrawable
                        }
                    } else {
                        clNoWorkout.background = gradientDrawable
                    }
                    gradientBefore.visibility = View.GONE
                } else {
                    // With a thumbnail, the gradient is set on clWorkout first, so it shows until
                    // the image arrives and stays if the load fails.
                    gradientBefore.visibility = View.GONE
                    clWorkout.background = gradientDrawable
                    // Posted so clWorkout has a measured width; the request is square at width by
                    // width and centre-cropped, and a CustomViewTarget on clWorkout means a later
                    // bind's load replaces this one.
                    clWorkout.post {
                        // context was read from the root view at bind time; the same
                        // isValidForGlide gate as the tiles decides between loading and logging.
                        if (context != null && context.isValidForGlide())
                            // The try covers only exceptions thrown while building and starting
                            // the request; failures during the load itself go to onLoadFailed,
                            // which leaves the gradient in place.
                            try {
                                Glide
                                    .with(context)
                                    .load(ViewUtils.optimizedImageUrl(item.workout?.thumbnail ?: ""))
                                    .centerCrop()
                                    .override(clWorkout.width, clWorkout.width)
                                    .into(
                                        object : CustomViewTarget<View, Drawable>(
                                            clWorkout
                                        ) {
                                            override fun onResourceReady(
                                                resource: Drawable,
                                                transition: Transition<in Drawable>?
                                            ) {
                                                // The loaded image replaces the gradient as the
                                                // container's background.
                                                clWorkout.background = resource
                                            }

                                            override fun onResourceCleared(placeholder: Drawable?) {
                                            }

                                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                            }
                                        }
                                    )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        else
                            dumpError("Context Type -> ${context?.javaClass}")
                    }
                }
            }
        }
    }
}
