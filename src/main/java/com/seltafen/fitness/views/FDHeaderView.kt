/*
 * Shows a header bar with back and right buttons over a RecyclerView and, depending on the model's
 * media type, an image, an image carousel or a video (direct file, YouTube or GIF) that shrinks as
 * the list scrolls. setHeaderModel stores the styling and builds the media part.
 * setTopLevelViewRef then hands over the list and activity, whose touch and scroll listeners
 * capture the media's first measured height into initialViewGroupHeight and resize the media on
 * each scroll. After every scroll, updateHeaderView decides overlay mode, and toggleHeaderIconUi
 * turns it into button, bar and status-bar colours. The wanted play state lives in mIsVideoPaused
 * and playerState pushes it to whichever player exists.
 */
package com.seltafen.fitness.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ComponentFdHeaderBinding
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.nutrition.adapters.MultiImagePagerAdapter
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.dumpError
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.withAlpha
import com.seltafen.fitness.ui.chat.VideoPlayerActivity
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.enums.MediaEnums
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.extension.loadImagePlaceHolder
import com.seltafen.fitness.ui.helper.ASPlayer
import com.seltafen.fitness.ui.workout.ASYoutubePlayerListener
import com.seltafen.repository.util.AnalyticsUtils
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.playerUiController

import java.lang.ref.WeakReference
import kotlin.math.max

const val FD_VIDEO_LANDSCAPE_RATIO = "2"
const val FD_VIDEO_SQUARE_RATIO = "1"
const val FD_VIDEO_LANDSCAPE_SQUEEZE_RATIO = "2"

/**
 * Inflates its layout into itself in init; every other method reaches its views through _binding
 * and returns quietly when that is null.
 */
class FDHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Set once in init; methods read it as _binding ?: return, so without it they do nothing.
     */
    private var _binding: ComponentFdHeaderBinding? = null
    /**
     * Status-bar colour used in overlay mode; starts as Colors.bg.primary until setHeaderModel
     * replaces it, whose own default is Colors.bg.toolbar.
     */
    private var mBackgroundColor: Int = Colors.bg.primary
    /**
     * Bar background and status-bar colour outside overlay mode.
     */
    private var mBackgroundElevatedColor: Int = Colors.bg.toolbarElevated
    /**
     * Separator colour outside overlay mode; overlay mode makes the separator transparent.
     */
    private var mSeparatorColor: Int = Colors.strokes.regular
    /**
     * Current model; its mediaType picks the setup, scroll, overlay and release branches
     * throughout the class.
     */
    private var mHeaderModel: HeaderMediaModel? = null
    /**
     * Full media height in pixels, or -1 until captured. The first touch or scroll stores the
     * measured height; scroll resizing then clamps between the bar height (half this value for
     * video) and this value, and the keyboard closure halves or restores it.
     */
    internal var initialViewGroupHeight = 0
    /**
     * Held weakly so the header does not keep the list alive; once cleared, a NONE header counts
     * as overlay and shouldShowTitle returns false unless auto-dismiss is off.
     */
    private var mRecyclerViewRef: WeakReference<RecyclerView>? = null
    /**
     * Notified with every colour passed to updateStatusBarColor.
     */
    private var mOnStatusBarColorChanged: (Int?) -> Unit = FDHeaderViewMOnStatusBarColorChangedClosure

    /**
     * When false, shouldShowTitle returns true whatever the scroll position.
     */
    private var autoDismissTitle: Boolean = true
    /**
     * Smallest first-visible list position at which the title is shown.
     */
    private var titleDismissOnIndex: Int = 1
    /**
     * When true, isInOverlayMode returns false for a NONE header.
     */
    private var mForceDisableOverlayForNone = false

    /**
     * Host activity, also read by the keyboard closure; status-bar, keyboard, keep-screen-on and
     * fullscreen work is skipped while it is null.
     */
    internal var mActivityRef: WeakReference<Activity>? = null

    /**
     * Helper driving pvHeaderVideoPlayer; each setupVideoView releases the old one and creates a
     * new one.
     */
    private var mVideoPlayerHelper: ASPlayer? = null
    /**
     * Set by releaseResources and cleared by reloadReleaseResources, which rebuilds the player
     * only while it is set.
     */
    private var mIsVideoResourceReleased = false
    /**
     * Set only when the YouTube view reports ready; until then play, pause, seek and mute reach
     * only the helper.
     */
    private var mYoutubePlayer: YouTubePlayer? = null
    private val mVideoPlayerEventListener = PlayerEventListener()
    /**
     * Position saved when the player goes idle; onPlayableUrl seeks to it and onYTPlayerReady cues
     * from it, with 0 meaning the start.
     */
    private var mAnPlaybackPosition = 0L
    /**
     * Seconds spent buffering, summed for analytics; 0 means the first wait has not been recorded,
     * and the end of playback sets it to 1.
     */
    private var mAnTotalWaitTime = 0
    /**
     * YouTube id taken from the URL; sent to fullscreen when no direct video URL is set.
     */
    private var mAnYoutubeVideoId: String? = null
    /**
     * Wanted play state; playerState applies it to both players, and playbackUI shows the play
     * button only while it is true.
     */
    private var mIsVideoPaused = true
    /**
     * When true, a cued YouTube video starts at once; otherwise only the play button is refreshed.
     */
    private var mShouldDefaultPlay = true
    private var mIsVideoMuted = false
    private var mIsVideoSquare = false
    private var mAllowFullscreen = true
    /**
     * Set by onPlayableUrl; a non-empty value marks a direct video, which fullscreen prefers and
     * rebuffer analytics require.
     */
    private var mAnVideoUrl: String = ""
    /**
     * Epoch millis at which a timed wait began; 0 while no wait is being timed.
     */
    private var mAnBufferStartTime = 0L
    private var mMarkVideoCompleteStatus = false
    /**
     * Becomes true on the first touch the list sees; keyboard resizing ignores events before that.
     */
    internal var mShouldConsumeKeyboardEvents = false

    /**
     * Overlay state and media-type ordinal last applied by toggleHeaderIconUi; colours are
     * reapplied only when one of them changes.
     */
    private var currentHeaderInOverlayMode: Boolean? = null
    private var currentHeaderInOverlayModeType: Int? = null

    init {
        _binding = ComponentFdHeaderBinding.inflate(LayoutInflater.from(context), this, true)
        mHeaderModel = HeaderMediaModel.getHeaderModel("")
        mHeaderModel?.let { setHeaderModel(it) }
        // The height checks compare against -1, so leaving the field at 0 would skip the capture
        // and treat 0 as a real height.
        initialViewGroupHeight = -1
    }

    /**
     * Applies a model and its styling, then rebuilds the view for its media type. A model equal
     * (==) to the current one returns before anything is stored, so the colours, title options and
     * callback passed with it are dropped too. The overlay cache in toggleHeaderIconUi is keyed
     * only by overlay state and media type, so new colours for a model of the same type appear
     * only after that state next changes.
     */
    fun setHeaderModel(
        model: HeaderMediaModel,
        backgroundColor: Int = Colors.bg.toolbar,
        backgroundElevatedColor: Int = Colors.bg.toolbarElevated,
        separatorColor: Int = Colors.strokes.regular,
        allowDismissTitle: Boolean = true,
        autoDismissTitleIndex: Int = 1,
        disableOverlayModeForNone: Boolean = false,
        onStatusBarColorChange: (Int?) -> Unit = FDHeaderViewSetHeaderModelClosure
    ) {
        dumpError("setHeaderModel", "HEADERVIEW")
        if (mHeaderModel == model) return
        mBackgroundColor = backgroundColor
        mBackgroundElevatedColor = backgroundElevatedColor
        mSeparatorColor = separatorColor
        mHeaderModel = model
        // The fullscreen button is shown only when this is true and the device is in portrait (see
        // onPlaybackStarted).
        mAllowFullscreen = model.allowFullscreen
        autoDismissTitle = allowDismissTitle
        titleDismissOnIndex = autoDismissTitleIndex
        mForceDisableOverlayForNone = disableOverlayModeForNone
        mOnStatusBarColorChanged = onStatusBarColorChange
        mHeaderModel?.let { setupHeaderView(it) }
    }

    /**
     * The form that names the status-bar colour: it becomes the elevated header colour, which the
     * status bar follows. This header has no chat look and draws no blur, so the two flags change
     * nothing here.
     */
    fun setHeaderModel(
        model: HeaderMediaModel,
        backgroundColor: Int,
        statusBarColor: Int,
        isForChat: Boolean,
        shouldProvideBlurEffect: Boolean
    ) = setHeaderModel(model, backgroundColor, backgroundElevatedColor = statusBarColor)

    fun getHeaderModel(): HeaderMediaModel? {
        return mHeaderModel
    }

    /**
     * With no model, the offset cell is built for NONE.
     */
    fun getHeaderOffsetCell(): HeaderOffsetCell {
        return HeaderOffsetCell(mHeaderModel?.mediaType ?: HeaderMediaType.NONE)
    }

    /**
     * Updates the model copy and the title text but not the title's visibility; with no model the
     * text becomes empty and the model stays null.
     */
    fun updateHeaderTitle(title: String) {
        mHeaderModel = mHeaderModel?.copy(headerTitle = title)
        _binding?.tvHeaderTitle?.setContent(
            TextContent(
                mHeaderModel?.headerTitle ?: "", font = Appearance.barTitle, color = Colors.fg.primary
            )
        )
    }

    /**
     * Gives the header its list and activity and registers the touch and scroll listeners. Until
     * this runs nothing resizes, and a video set up earlier skips the keep-screen-on flag. Each
     * call adds another pair of listeners to the list.
     */
    fun setTopLevelViewRef(rv: RecyclerView, activity: Activity) {
        dumpError("setTopLevelViewRef", "HEADERVIEW")
        mActivityRef = WeakReference(activity)
        mRecyclerViewRef = WeakReference(rv)
        setupCallbacks()
    }

    /**
     * Shows the back button with the given icon; the click is routed through
     * setSafeOnClickListener by a closure that drops the view argument.
     */
    fun setLeftButton(leftIcon: Int, onLeftClicked: () -> Unit) {
        Visibility(true, _binding?.ivHeaderBack)
        _binding?.ivHeaderBack?.setIcon(leftIcon)
        _binding?.ivHeaderBack?.setSafeOnClickListener(
            FDHeaderViewSetLeftButtonClosure(
                onLeftClicked
            )
        )
    }

    fun removeLeftButton() {
        Visibility(false, _binding?.ivHeaderBack)
    }

    fun setRightButton(rightIcon: Int, onRightClicked: () -> Unit) {
        Visibility(true, _binding?.ivHeaderRight)
        _binding?.ivHeaderRight?.setIcon(resources.getDrawable(rightIcon))
        _binding?.ivHeaderRight?.setSafeOnClickListener(
            FDHeaderViewSetRightButtonClosure(
                onRightClicked
            )
        )
    }

    fun updateRightButtonIcon(rightIcon: Int) {
        _binding?.ivHeaderRight?.setIcon(resources.getDrawable(rightIcon))
    }

    fun rightButtonVisibility(isVisible: Boolean) {
        Visibility(isVisible, _binding?.ivHeaderRight)
    }

    /**
     * Shows a second right button and pads the title 36 dp on the right to keep it clear of the
     * button.
     */
    fun setSecondRightButton(secondRightIcon: Int, onSecondRightClicked: () -> Unit) {
        Visibility(true, _binding?.ivHeaderSecondRight)
        _binding?.ivHeaderSecondRight?.setIcon(resources.getDrawable(secondRightIcon))
        _binding?.ivHeaderSecondRight?.setSafeOnClickListener(
            FDHeaderViewSetSecondRightButtonClosure(
                onSecondRightClicked
            )
        )
        // setPadding also sets the left, top and bottom padding to 0.
        _binding?.tvHeaderTitle?.setPadding(0, 0, dpToPixels(36), 0)
    }

    fun updateSecondRightButtonIcon(rightIcon: Int) {
        _binding?.ivHeaderSecondRight?.setIcon(rightIcon)
    }

    fun secondRightButtonVisibility(isVisible: Boolean) {
        Visibility(isVisible, _binding?.ivHeaderSecondRight)
        // Keeps the title padding in step with the button: 36 dp while it is shown, 0 while it is
        // hidden.
        _binding?.tvHeaderTitle?.setPadding(0, 0, if (isVisible) dpToPixels(36) else 0, 0)
    }

    /**
     * Always marks resources as released so that reloadReleaseResources can rebuild them. Only a
     * VIDEO header also releases the helper, removes the keyboard listeners and clears
     * keep-screen-on. The YouTube view is not touched here; validateVideoUrl attached it to the
     * activity lifecycle.
     */
    fun releaseResources() {
        mIsVideoResourceReleased = true

        if (mHeaderModel?.mediaType == HeaderMediaType.VIDEO) {
            mVideoPlayerHelper?.releasePlayer()
            mVideoPlayerHelper?.removeListener(mVideoPlayerEventListener)
            mActivityRef?.get()?.let {
                (it as? BaseActivity<*, *>)?.removeKeyboardListeners()
                it.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    /**
     * Restores state from the fullscreen player. position is divided by 1000 for seekTo, which
     * takes seconds: 12345 becomes 12 and the helper seeks to 12000, so the part below a second is
     * dropped. playerState then plays or pauses to match paused.
     */
    fun onVideoFullScreenResult(position: Long, paused: Boolean) {
        mIsVideoPaused = paused
        seekTo(position / 1000)
        playerState()
    }

    /**
     * Undoes releaseResources for a VIDEO header: a non-YouTube URL gets a fresh helper through
     * setupVideoView, and keep-screen-on is set again. A YouTube URL is not rebuilt, because
     * releaseResources left its player alone. The released flag is cleared in every case.
     */
    fun reloadReleaseResources() {
        if (mIsVideoResourceReleased) {
            if (mHeaderModel?.mediaType == HeaderMediaType.VIDEO) {
                if (!(mHeaderModel?.mediaUrl?.get(0)
                        ?: "").contains(MediaEnums.YOUTUBE.value)
                ) setupVideoView()
                mActivityRef?.get()
                    ?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
        mIsVideoResourceReleased = false
    }

    /**
     * Title visibility set here is provisional: the image, carousel and video setups turn the
     * title off, and the closing updateHeaderView sets it again from the scroll state.
     */
    private fun setupHeaderView(model: HeaderMediaModel) {
        val binding = _binding ?: return
        Visibility(model.headerTitle.isNotEmpty(), binding.tvHeaderTitle)
        binding.tvHeaderTitle.setContent(
            TextContent(
                model.headerTitle, font = Appearance.barTitle, color = Colors.fg.primary
            )
        )
        when (mHeaderModel?.mediaType) {
            HeaderMediaType.NONE -> setupNoneView()
            HeaderMediaType.IMAGE -> setupImageView()
            HeaderMediaType.IMAGE_CAROUSAL -> setupImageCarousalView()
            HeaderMediaType.VIDEO -> setupVideoView()
            else -> {}
        }
        updateHeaderView()
    }

    /**
     * NONE hides the whole media container; overlay is recomputed here and once more by
     * setupHeaderView.
     */
    private fun setupNoneView() {
        val binding = _binding ?: return
        Visibility(false, binding.layoutHeaderContent)
        updateHeaderView()
    }

    private fun setupImageView() {
        val binding = _binding ?: return
        Visibility(false, binding.tvHeaderTitle)
        Visibility(false, binding.layoutHeaderPlayer, binding.layoutHeaderMultiImage)
        Visibility(true, binding.layoutHeaderContent, binding.layoutHeaderImage)
        (binding.ivHeaderImage.layoutParams as? LayoutParams)?.dimensionRatio =
            (mHeaderModel?.mediaAspect ?: 1.0f).toString()
        binding.ivHeaderImage.loadImagePlaceHolder(
            mHeaderModel?.mediaUrl?.get(0), R.drawable.ic_placeholder_big
        )
    }

    /**
     * Each call creates a new adapter, attaches a new mediator and registers another page callback
     * on the same pager.
     */
    private fun setupImageCarousalView() {
        val binding = _binding ?: return
        Visibility(true, binding.layoutHeaderContent, binding.layoutHeaderMultiImage)
        Visibility(false, binding.tvHeaderTitle)
        Visibility(false, binding.layoutHeaderImage, binding.layoutHeaderPlayer)
        binding.imagePagerHeader.adapter =
            MultiImagePagerAdapter(mHeaderModel?.mediaUrl ?: listOf())
        // Tabs get no text or icon; the mediator only keeps the tab count and selection in step
        // with the pager.
        TabLayoutMediator(binding.fdHeaderTabLayout, binding.imagePagerHeader) { _, _ -> }.attach()
        binding.imagePagerHeader.registerOnPageChangeCallback(
            CircularViewPagerHandler(binding.imagePagerHeader)
        )
    }

    /**
     * A VIDEO header is treated as overlay with a hidden title whatever is passed. Title
     * visibility is applied on every call, but colours and shadows are skipped when the overlay
     * state and media type match the last pair applied.
     */
    @Suppress("LocalVariableName")
    private fun toggleHeaderIconUi(inOverlayMode: Boolean, titleVisibility: Boolean = !inOverlayMode) {
        val _inOverlayMode: Boolean
        val _titleVisibility: Boolean
        if (mHeaderModel?.mediaType == HeaderMediaType.VIDEO) {
            _inOverlayMode = true
            _titleVisibility = false
        } else {
            _inOverlayMode = inOverlayMode
            _titleVisibility = titleVisibility
        }

        val binding = _binding ?: return
        Visibility(_titleVisibility, binding.tvHeaderTitle)
        if (currentHeaderInOverlayMode == _inOverlayMode && currentHeaderInOverlayModeType == mHeaderModel?.mediaType?.ordinal) {
            return
        }
        currentHeaderInOverlayMode = _inOverlayMode
        currentHeaderInOverlayModeType = mHeaderModel?.mediaType?.ordinal
        if (_inOverlayMode) {
            // Light blur needs both the theme's lightBlurButton option and the light style; then
            // the buttons get shadows and an opaque default background, otherwise the default
            // colour at alpha 0.9.
            val enabledLightBlurOption = Theme.layout.lightBlurButton
            var headerColor = Color.TRANSPARENT

            // A NONE header in overlay keeps flat, transparent buttons.
            if (mHeaderModel?.mediaType == HeaderMediaType.NONE) {
                binding.ivHeaderBack.updateShadow(false)
                binding.ivHeaderRight.updateShadow(false)
                binding.ivHeaderSecondRight.updateShadow(false)
            } else {
                val shouldEnableLightBlur =
                    enabledLightBlurOption && Theme.style == Theme.Style.Light

                binding.ivHeaderBack.updateShadow(shouldEnableLightBlur)
                binding.ivHeaderRight.updateShadow(shouldEnableLightBlur)
                binding.ivHeaderSecondRight.updateShadow(shouldEnableLightBlur)
                binding.btnHeaderFullscreen.updateShadow(shouldEnableLightBlur)

                headerColor = if (shouldEnableLightBlur) {
                    Colors.bg.default
                } else withAlpha(Colors.bg.default, 0.9f)
            }

            binding.ivHeaderBack.setButtonBackgroundColor(headerColor)
            binding.ivHeaderRight.setButtonBackgroundColor(headerColor)
            binding.ivHeaderSecondRight.setButtonBackgroundColor(headerColor)
            binding.btnHeaderFullscreen.setButtonBackgroundColor(headerColor)

            // In overlay the bar and separator are see-through over the media, and the status bar
            // takes mBackgroundColor.
            binding.cvHeaderHeader.setBackgroundColor(resources.getColor(R.color.transparent))
            binding.separatorHeader.setBackgroundColor(resources.getColor(R.color.transparent))
            updateStatusBarColor(mBackgroundColor)
        } else {
            binding.ivHeaderBack.updateShadow(false)
            binding.ivHeaderRight.updateShadow(false)
            binding.ivHeaderSecondRight.updateShadow(false)

            binding.ivHeaderBack.setButtonBackgroundColor(Color.TRANSPARENT)
            binding.ivHeaderRight.setButtonBackgroundColor(Color.TRANSPARENT)
            binding.ivHeaderSecondRight.setButtonBackgroundColor(Color.TRANSPARENT)

            // Outside overlay the bar, separator and status bar take the configured elevated and
            // separator colours.
            binding.cvHeaderHeader.setBackgroundColor(mBackgroundElevatedColor)
            binding.separatorHeader.setBackgroundColor(mSeparatorColor)
            updateStatusBarColor(mBackgroundElevatedColor)
        }
    }

    /**
     * Sends the colour to a BaseActivity host, or asks it for its default bars when color is null,
     * and notifies the callback either way; a host that is not a BaseActivity only produces the
     * callback.
     */
    private fun updateStatusBarColor(color: Int?) {
        if (color != null) {
            (mActivityRef?.get() as? BaseActivity<*, *>)?.initStatusAndNavigationBar(
                statusParsedColor = color
            )
            mOnStatusBarColorChanged(color)
            return
        }
        (mActivityRef?.get() as? BaseActivity<*, *>)?.initStatusAndNavigationBar()
        mOnStatusBarColorChanged(color)
    }


    private fun setupCallbacks() {
        _binding ?: return

        mRecyclerViewRef?.get()?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Any touch reaching the list captures the media height if it is still -1 and
                // enables keyboard resizing.
                updateMediaViewViewOnTouchEvent()
                mShouldConsumeKeyboardEvents = true
                // Returning false lets the list handle every touch itself.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

        })

        mRecyclerViewRef?.get()?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                dumpError("onScrolled $dx $dy", "HEADERVIEW")

                // updateHeaderView below still runs for the 0,0 calls that this resize step
                // ignores.
                updateMediaViewOnScroll(recyclerView, dx, dy)
                updateHeaderView()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /**
     * Captures the first measured height of whichever view the media type resizes: the image, the
     * pager or the video background. A height already captured is kept, and an unmeasured view
     * stores 0.
     */
    private fun updateMediaViewViewOnTouchEvent() {
        val binding = _binding ?: return
        when (mHeaderModel?.mediaType) {
            HeaderMediaType.IMAGE -> {
                val viewHeight = binding.ivHeaderImage.measuredHeight
                if (initialViewGroupHeight == -1) {
                    initialViewGroupHeight = viewHeight
                }
            }

            HeaderMediaType.IMAGE_CAROUSAL -> {
                val viewHeight = binding.imagePagerHeader.measuredHeight
                if (initialViewGroupHeight == -1) {
                    initialViewGroupHeight = viewHeight
                }
            }

            HeaderMediaType.VIDEO -> {
                val viewHeight = binding.backgroundHeaderView.measuredHeight
                if (initialViewGroupHeight == -1) {
                    initialViewGroupHeight = viewHeight
                }
            }

            else -> {}
        }
    }

    /**
     * Waits 3000 ms before setting up keyboard resizing. The closure reads the YouTube view's
     * visibility and the activity only when it runs, so a YouTube video shown by then opts out.
     * Each video setup posts another one.
     */
    private fun setupKeyboardListenerHeader() {
        val binding = _binding ?: return
        binding.root.postDelayed(
            FDHeaderViewSetupKeyboardListenerHeaderClosure(
                binding,
                this@FDHeaderView
            ), 3000
        )
    }

    /**
     * NONE is false when forced off, true without a list, and otherwise true while the list is
     * scrolled less than 10 px (9 px is overlay, 10 px is not). The image, carousel and video
     * types use their own size checks; a null type gives false.
     */
    private fun isInOverlayMode(binding: ComponentFdHeaderBinding): Boolean {
        return when (mHeaderModel?.mediaType) {
            HeaderMediaType.NONE -> {
                if (mForceDisableOverlayForNone) {
                    false
                } else {
                    val rv = mRecyclerViewRef?.get() ?: return true
                    val yOffset = rv.computeVerticalScrollOffset()
                    yOffset < 10
                }
            }

            HeaderMediaType.IMAGE -> shouldInterceptTouchEventForImage(binding)
            HeaderMediaType.IMAGE_CAROUSAL -> shouldInterceptTouchEventForImageCarousal(binding)
            HeaderMediaType.VIDEO -> shouldInterceptTouchEventForVideo(binding)
            else -> false
        }
    }

    /**
     * RecyclerView also calls onScrolled with 0,0 after a layout changes the visible range; such
     * calls resize nothing.
     */
    private fun updateMediaViewOnScroll(recyclerView: RecyclerView, dx: Int, dy: Int) {

        if (dx == 0 && dy == 0)
            return

        when (mHeaderModel?.mediaType) {
            HeaderMediaType.IMAGE -> updateImageViewOnScroll(recyclerView, dx, dy)
            HeaderMediaType.IMAGE_CAROUSAL -> updateImageCarousalViewViewOnScroll(
                recyclerView, dx, dy
            )

            HeaderMediaType.VIDEO -> updateVideoViewOnScroll(recyclerView, dx, dy)
            else -> {}
        }
    }

    /**
     * Public entry for recomputing overlay and title. A non-null forcedOverlayMode replaces the
     * computed state, though toggleHeaderIconUi still forces overlay for VIDEO.
     */
    fun updateHeaderView(forcedOverlayMode: Boolean? = null) {
        val binding = _binding ?: return
        dumpError("Updating Headerview ", "HEADERVIEW")
        val inOverlayMode = forcedOverlayMode ?: isInOverlayMode(binding)
        toggleHeaderIconUi(inOverlayMode, shouldShowTitle())
    }

    /**
     * The title is shown once the list is past titleDismissOnIndex: with the default 1, first
     * visible position 0 hides it and 1 shows it. A layout manager that is not linear counts as
     * position 0, and having no list gives false.
     */
    private fun shouldShowTitle(): Boolean {
        if (!autoDismissTitle) {
            return true
        }
        _binding ?: return false
        val rv = mRecyclerViewRef?.get() ?: return false
        val firstVisibleItemPosition =
            (rv.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        dumpError("$firstVisibleItemPosition > $titleDismissOnIndex", "HEADERVIEW")
        return firstVisibleItemPosition >= titleDismissOnIndex
    }

    /**
     * An image header stays in overlay while the image height differs from the bar height; once
     * scrolling shrinks it to the bar height, say both 56 px, overlay ends. An unmeasured bar (0)
     * counts as overlay.
     */
    private fun shouldInterceptTouchEventForImage(binding: ComponentFdHeaderBinding): Boolean {
        dumpError("shouldInterceptTouchEventForImage", "HEADERVIEW")
        val viewHeight = binding.ivHeaderImage.measuredHeight
        val parentHeight = binding.cvHeaderHeader.measuredHeight
        if (parentHeight == 0) {
            return true
        }
        return viewHeight != parentHeight
    }

    /**
     * Same rule as for a single image, measured on the pager.
     */
    private fun shouldInterceptTouchEventForImageCarousal(binding: ComponentFdHeaderBinding): Boolean {
        val viewHeight = binding.imagePagerHeader.measuredHeight
        val parentHeight = binding.cvHeaderHeader.measuredHeight

        if (parentHeight == 0) {
            return true
        }
        return viewHeight != parentHeight
    }

    /**
     * While item 0 is visible, the height is the captured height minus the scroll offset, clamped
     * to [bar height, captured height]. With 600 captured and a 150 bar, offset 200 gives 400 and
     * offset 500 gives 150. Once item 0 is off-screen, a downward scroll snaps the pager to the
     * bar height and an upward one changes nothing.
     */
    private fun updateImageCarousalViewViewOnScroll(
        recyclerView: RecyclerView, dx: Int, dy: Int
    ) {
        dumpError("updateImageCarousalViewViewOnScroll", "HEADERVIEW")
        val binding = _binding ?: return
        val view = binding.imagePagerHeader
        val linearLayoutManager =
            recyclerView.layoutManager as? LinearLayoutManager ?: return

        val minHeight = binding.cvHeaderHeader.measuredHeight

        val layoutParam = view.layoutParams
        if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
            // scrolling to top
            val offSet = recyclerView.computeVerticalScrollOffset()
            val viewHeight = view.measuredHeight
            // The first scroll captures the height if no touch did.
            if (initialViewGroupHeight == -1) {
                initialViewGroupHeight = viewHeight
            }

            val newHeight = initialViewGroupHeight - offSet
            layoutParam.height = MathUtils.clamp(newHeight, minHeight, initialViewGroupHeight)
            view.layoutParams = layoutParam
        } else {
            // user scrolling down
            if (dy <= 0) {
                return
            }
            if (initialViewGroupHeight == -1) return // we have not scolled the view yet

            if (view.measuredHeight == minHeight) return // we are already in mimimum
            val newHeight = minHeight
            layoutParam.height = newHeight
            view.layoutParams = layoutParam
        }
    }


    /**
     * Same collapse as the carousel, applied to the single image view.
     */
    private fun updateImageViewOnScroll(
        recyclerView: RecyclerView, dx: Int, dy: Int
    ) {
        dumpError("updateImageViewOnScroll $initialViewGroupHeight", "HEADERVIEW")
        val binding = _binding ?: return
        val view = binding.ivHeaderImage
        val linearLayoutManager =
            recyclerView.layoutManager as? LinearLayoutManager ?: return

        val minHeight = binding.cvHeaderHeader.measuredHeight

        val layoutParam = view.layoutParams
        if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
            // scrolling to top
            val offSet = recyclerView.computeVerticalScrollOffset()

            val viewHeight = view.measuredHeight
            if (initialViewGroupHeight == -1) {
                initialViewGroupHeight = viewHeight
            }

            val newHeight = initialViewGroupHeight - offSet
            layoutParam.height = MathUtils.clamp(newHeight, minHeight, initialViewGroupHeight)
            view.layoutParams = layoutParam
        } else {
            // user scrolling down
            if (dy <= 0) {
                return
            }
            if (initialViewGroupHeight == -1) return // we have not scolled the view yet

            if (view.measuredHeight == minHeight) return // we are already in mimimum
            val newHeight = minHeight
            layoutParam.height = newHeight
            view.layoutParams = layoutParam
        }
    }

    /**
     * Builds the video part for the first media URL. It reads the mute and square flags, replaces
     * any earlier helper after detaching its listener, marks the video as playing and wires the
     * play, pause and fullscreen controls before choosing a player by URL. The keyboard closure
     * and keep-screen-on flag come last.
     */
    private fun setupVideoView() {
        val binding = _binding ?: return
        mIsVideoSquare = mHeaderModel?.videoIsSquare ?: false
        mIsVideoMuted = mHeaderModel?.videoIsMuted ?: false

        Visibility(false, binding.tvHeaderTitle)
        Visibility(true, binding.layoutHeaderContent, binding.layoutHeaderPlayer)
        Visibility(false, binding.layoutHeaderImage, binding.layoutHeaderMultiImage)
        binding.backgroundHeaderView.setBackgroundColor(Colors.bg.mediaDetailBg)
        binding.btnHeaderFullscreen.setIcon(R.drawable.fullscreen_bg)
        Visibility(
            mHeaderModel?.videoInLoadingState == true, binding.progressBarHeader
        )

        if (mIsVideoSquare) {
            // RESIZE_MODE_ZOOM fills the view by cropping instead of letterboxing.
            binding.pvHeaderVideoPlayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }

        mVideoPlayerHelper?.removeListener(mVideoPlayerEventListener)
        mVideoPlayerHelper?.releasePlayer()
        mVideoPlayerHelper = ASPlayer(binding.pvHeaderVideoPlayer, false)
        mIsVideoPaused = false

        // Resumes, then playbackUI hides the button because it is shown only while paused.
        binding.playPauseHeader.setOnClickListener {
            mIsVideoPaused = false
            playerState()

            playbackUI()
        }

        // A tap on the playing video pauses it and shows the play button; taps while paused do
        // nothing here.
        binding.layoutHeaderPlayer.setOnClickListener {
            if (((mVideoPlayerHelper != null) || mYoutubePlayer != null) && !mIsVideoPaused) {
                mIsVideoPaused = true

                playerState()

                playbackUI()
            }
        }

        binding.ytHeaderMockView.setOnClickListener {
            if (((mVideoPlayerHelper != null) || mYoutubePlayer != null) && !mIsVideoPaused) {
                mIsVideoPaused = true

                playerState()

                playbackUI()
            }
        }

        // Hands a fullscreen intent to the model's callback, preferring the direct URL and then
        // the YouTube id; with neither, nothing happens. The header pauses itself before handing
        // over.
        binding.btnHeaderFullscreen.setOnClickListener {
            val context = mActivityRef?.get() ?: return@setOnClickListener
            val intent = Intent(context, VideoPlayerActivity::class.java)
            if (mAnVideoUrl.isNotEmpty()) {
                intent.putExtra("video_url", mAnVideoUrl)
            } else if (!mAnYoutubeVideoId.isNullOrEmpty()) {
                intent.putExtra(
                    "key_youtube_video_id", mAnYoutubeVideoId
                )
            } else return@setOnClickListener
            intent.putExtra("key_default_play", !mIsVideoPaused)
            intent.putExtra("key_loop_playback", true)
            // The position comes from the helper only, or 0 when there is none.
            intent.putExtra("key_playback_position", getCurrentPlaybackPosition())
            intent.putExtra("key_force_mute", mIsVideoMuted)
            intent.putExtra("key_force_square", mIsVideoSquare)
            mIsVideoPaused = true
            pause()
            mHeaderModel?.videoFullScreenClicked?.invoke(intent)
        }

        // Only the first media URL is played.
        validateVideoUrl(mHeaderModel?.mediaUrl?.get(0) ?: "")

        setupKeyboardListenerHeader()

        mActivityRef?.get()?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Video stays in overlay while its background is taller than half the captured height: 800
     * captured gives 400, so 401 px is overlay and 400 is not. Before capture, -1 / 2.0 truncates
     * to 0, so any measured height counts as overlay.
     */
    private fun shouldInterceptTouchEventForVideo(binding: ComponentFdHeaderBinding): Boolean {
        var viewHeight = binding.backgroundHeaderView.measuredHeight
        val keyboardOpen = (mActivityRef?.get() as? BaseActivity<*, *>)?.isKeyboardOpened ?: false
        var minHeight = (initialViewGroupHeight / "2".toDouble()).toInt()
        return viewHeight > minHeight
    }

    /**
     * Collapses the video like the images, but down to half the captured height instead of the bar
     * height, and an unmeasured view is captured as screen-width tall. A visible YouTube view is
     * resized to the same height.
     */
    private fun updateVideoViewOnScroll(
        recyclerView: RecyclerView, dx: Int, dy: Int
    ) {
        val binding = _binding ?: return
        val keyboardOpen = (mActivityRef?.get() as? BaseActivity<*, *>)?.isKeyboardOpened ?: false
        var minHeight = (initialViewGroupHeight / "2".toDouble()).toInt()
        val view = binding.backgroundHeaderView
        val linearLayoutManager =
            recyclerView.layoutManager as? LinearLayoutManager ?: return

        val layoutParam = view.layoutParams
        if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
            // scrolling to top
            val offSet = recyclerView.computeVerticalScrollOffset()

            val viewHeight = if (view.measuredHeight == 0) getScreenWidth() else view.measuredHeight
            if (initialViewGroupHeight == -1) {
                initialViewGroupHeight = viewHeight
            }

            val newHeight = initialViewGroupHeight - offSet
            layoutParam.height = MathUtils.clamp(newHeight, minHeight, initialViewGroupHeight)

            val newHeightPixels = layoutParam.height

            view.layoutParams = layoutParam

            if (binding.ytHeaderPlayerView.visibility == View.VISIBLE) {
                val playerViewLayoutParam = binding.ytHeaderPlayerView.layoutParams
                playerViewLayoutParam.height = newHeightPixels
                binding.ytHeaderPlayerView.layoutParams = playerViewLayoutParam
            }
        } else {
            // user scrolling down
            if (dy <= 0) {
                return
            }
            if (initialViewGroupHeight == -1) return // we have not scolled the view yet

            if (view.measuredHeight == minHeight) return // we are already in mimimum
            val newHeight = minHeight
            layoutParam.height = newHeight
            view.layoutParams = layoutParam

            if (binding.ytHeaderPlayerView.visibility == View.VISIBLE) {
                val playerViewLayoutParam = binding.ytHeaderPlayerView.layoutParams
                playerViewLayoutParam.height = newHeight
                binding.ytHeaderPlayerView.layoutParams = playerViewLayoutParam
            }
        }
    }

    /**
     * Chooses the player from the URL. A Vimeo match, or any URL that is neither YouTube nor .gif,
     * goes to the helper; a YouTube match goes to the YouTube view; a .gif ending goes to Glide.
     * Vimeo is tested first, so a URL matching both counts as Vimeo, and updateHeaderView runs
     * after every branch.
     */
    private fun validateVideoUrl(url: String) {
        val binding = _binding ?: return
        if (url.contains(MediaEnums.VIMEO.value)) {
            onPlayableUrl(url)
        } else if (url.contains(MediaEnums.YOUTUBE.value)) {
            val listener = FDHeaderViewValidateVideoUrlYouTubePlayerListenerClosure()
            // The listener passed to initialize removes itself once the player is ready.
            binding.ytHeaderPlayerView.initialize(listener, true)
            // The id is whatever follows the first "v=", up to the next "&".
            // Short links without "v=" get no player and keep the spinner state.
            val videoId = url.split("v=").getOrNull(1)?.substringBefore("&")
            if (videoId != null) {
                mAnYoutubeVideoId = videoId
                val playerView = binding.ytHeaderPlayerView
                Visibility(false, binding.pvHeaderVideoPlayer)
                Visibility(true, playerView)
                (mActivityRef?.get() as? BaseActivity<*, *>)?.lifecycle?.addObserver(playerView)
                playerView.addYouTubePlayerListener(object : ASYoutubePlayerListener() {
                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        onYTPlayerReady(videoId, youTubePlayer)
                    }

                    override fun onStateChange(
                        youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState
                    ) {
                        super.onStateChange(youTubePlayer, state)
                        // ENDED loops the video; other states update the spinner or start a cued
                        // video.
                        if (state == PlayerConstants.PlayerState.ENDED) {
                            onVideoComplete()
                        } else {
                            onYTPlayerStateChange(youTubePlayer, state)
                        }
                    }

                    override fun onError(
                        youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError
                    ) {
                        super.onError(youTubePlayer, error)
                        onYTPlayerError(youTubePlayer, error)
                    }
                })
            }
        } else if (url.endsWith(".gif")) {
            setUpGif(url)
        } else onPlayableUrl(url)

        updateHeaderView()
    }

    /**
     * Shows the GIF in an image view over the light offPrimary background with the spinner on; the
     * Glide listener turns the spinner off again.
     */
    private fun setUpGif(gifUrl: String) {
        val binding = _binding ?: return
        Visibility(false, binding.pvHeaderVideoPlayer, binding.ytHeaderPlayerView)
        Visibility(true, binding.mediaHeaderIv, binding.progressBarHeader)
        binding.backgroundHeaderView.setBackgroundColor(Colors.bg.offPrimary(Theme.Style.Light))
        Glide.with(binding.root.context).asGif().load(gifUrl)
            .listener(FDHeaderViewSetUpGifClosure1x1x1(binding))
            .fitCenter().into(binding.mediaHeaderIv)
    }

    /**
     * Does nothing without a helper. It records the wait start so the first READY can log start-up
     * time and keeps the URL for analytics and fullscreen. It then mutes as configured, plays, and
     * resumes from any saved position.
     */
    private fun onPlayableUrl(url: String) {
        mVideoPlayerHelper?.apply {
            mAnBufferStartTime = System.currentTimeMillis()
            mAnVideoUrl = url
            mute(mIsVideoMuted)
            play(url, mVideoPlayerEventListener)
            if (mAnPlaybackPosition != 0L) mVideoPlayerHelper?.seekTo(mAnPlaybackPosition)
        }
    }


    /**
     * cueVideo loads without playing, and the VIDEO_CUED state then starts playback when
     * mShouldDefaultPlay is set. The saved position is passed as the start in seconds.
     */
    private fun onYTPlayerReady(videoId: String, youTubePlayer: YouTubePlayer) {
        Visibility(false, _binding?.progressBarHeader)

        mYoutubePlayer = youTubePlayer
        mute(mIsVideoMuted)
        mYoutubePlayer?.cueVideo(
            videoId, if (mAnPlaybackPosition != 0L) mAnPlaybackPosition.toFloat() else 0.0f
        )
        // Hides the library's own play/pause button; the header uses its own playPauseHeader.
        _binding?.ytHeaderPlayerView?.playerUiController?.showPlayPauseButton(false)
    }

    /**
     * Loops by seeking both players to 0 and playing again.
     */
    private fun onVideoComplete() {
        seekTo(0L)
        play()
    }

    private fun onYTPlayerStateChange(
        youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState
    ) {
        val ui = _binding?.ytHeaderPlayerView?.playerUiController
        when (state) {
            PlayerConstants.PlayerState.VIDEO_CUED -> {
                if (mShouldDefaultPlay) {
                    play()
                } else {
                    playbackUI()
                }
            }

            PlayerConstants.PlayerState.PLAYING -> {
                Visibility(false, _binding?.progressBarHeader)
            }

            PlayerConstants.PlayerState.BUFFERING -> {
                Visibility(true, _binding?.progressBarHeader)
            }

            else -> {}
        }
    }

    private fun onYTPlayerError(
        youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError
    ) {
        Visibility(false, _binding?.progressBarHeader)
    }

    /**
     * The play button is visible only while paused, and then shows the play icon.
     */
    private fun playbackUI() {
        Visibility(mIsVideoPaused, _binding?.playPauseHeader)
        if (mIsVideoPaused) {
            _binding?.playPauseHeader?.setImageResource(R.drawable.ic_play_circular_black_white)
        }
    }

    private fun onPlaybackStarted() {
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        playbackUI()
        Visibility(isPortrait && mAllowFullscreen, _binding?.btnHeaderFullscreen)
    }

    /**
     * Runs after the helper has seen the change. READY hides the spinner, refreshes the controls
     * and reapplies the wanted play state. IDLE marks the video paused and saves its position for
     * the next onPlayableUrl.
     */
    private fun onPlayerStateChange(playbackState: Int) {
        mVideoPlayerHelper?.onPlayerStateChange()
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                Visibility(true, _binding?.progressBarHeader)
            }

            Player.STATE_READY -> {
                Visibility(false, _binding?.progressBarHeader)
                onPlaybackStarted()
                playerState()
            }

            Player.STATE_IDLE -> {
                mIsVideoPaused = true
                mAnPlaybackPosition = mVideoPlayerHelper?.getCurrentPosition() ?: 0L
                Visibility(false, _binding?.progressBarHeader)
                playerState()
            }

            else -> {}
        }
    }


    private fun playerState() {
        if (mIsVideoPaused) pause()
        else play()
    }

    /**
     * null counts as unmuted.
     */
    private fun mute(isMuted: Boolean?) {
        if (isMuted == true) {
            mYoutubePlayer?.mute()
        } else {
            mYoutubePlayer?.unMute()
        }
        mVideoPlayerHelper?.toggleAudio(isMuted == true)
    }

    private fun getCurrentPlaybackPosition(): Long {
        return mVideoPlayerHelper?.getCurrentPosition() ?: 0
    }

    /**
     * Takes seconds: the helper gets milliseconds (12 gives 12000), and YouTube gets seconds
     * clamped to at least 0.
     */
    fun seekTo(position: Long) {
        mVideoPlayerHelper?.seekTo(position * 1000)
        mYoutubePlayer?.seekTo(max(0L, position).toFloat())
    }

    private fun play() {
        mYoutubePlayer?.play()
        mVideoPlayerHelper?.play()
    }

    private fun pause() {
        mYoutubePlayer?.pause()
        mVideoPlayerHelper?.pause()
    }

    /**
     * ExoPlayer listener on the helper that keeps the playback analytics, then passes each state
     * to onPlayerStateChange.
     */
    private inner class PlayerEventListener : Player.Listener {

        /**
         * Logs the failure and shows the error label; the play state is left as it is.
         */
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            analyticsPlayFail(error.message)
            Visibility(true, _binding?.tvHeaderVideoError)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    // Later waits are timed only after the first has been recorded; onPlayableUrl
                    // set the start of the first one.
                    if (mAnTotalWaitTime > 0) mAnBufferStartTime = System.currentTimeMillis()
                }

                Player.STATE_READY -> {
                    if (mAnBufferStartTime > 0) {
                        // Whole seconds only: 2500 ms counts as 2.
                        val timeWaited =
                            ((System.currentTimeMillis() - mAnBufferStartTime) / 1000).toInt()
                        mAnBufferStartTime = 0
                        if (mAnTotalWaitTime == 0) { // first buffer only
                            Uri.parse(mAnVideoUrl)?.apply {
                                AnalyticsUtils.logEvent("play_start_time",
                                    hashMapOf<String, String>().apply {
                                        this["seconds"] = timeWaited.toString()
                                        this["url"] = lastPathSegment.orEmpty()
                                        this["replay"] = "false"
                                    })
                            }
                        }
                        mAnTotalWaitTime += timeWaited
                    }
                }

                // Logs the rebuffer ratio and sets the wait total to 1, so later buffering is
                // timed but never logged as a first start. It then loops the video and logs a
                // replay start of 0 seconds.
                Player.STATE_ENDED -> {
                    analyticsRebufRatio(true)
                    mAnTotalWaitTime = 1
                    onVideoComplete()
                    Uri.parse(mAnVideoUrl)?.apply {
                        AnalyticsUtils.logEvent("play_start_time", hashMapOf<String, String>()
                            .apply {
                                this["seconds"] = "0"
                                this["url"] = lastPathSegment.orEmpty()
                                this["replay"] = "true"
                            })
                    }
                }


                else -> {}
            }

            // Runs for every state, after the analytics above.
            onPlayerStateChange(playbackState)
        }

    }

    /**
     * Logs waited seconds over waited plus played seconds; 3 s waited and 57 s played gives 0.05.
     * Only direct videos log. Played time is the helper position in whole seconds, or the saved
     * position when that is 0, and any exception is swallowed.
     */
    private fun analyticsRebufRatio(replay: Boolean) {
        try {
            var playTime = (mVideoPlayerHelper?.getCurrentPosition() ?: 0L) / 1000
            if (mAnVideoUrl.isNotEmpty()) {
                if (playTime == 0L) playTime = mAnPlaybackPosition
                AnalyticsUtils.logEvent(
                    "play_rebuf_ratio", hashMapOf<String, String>().apply {
                        this["ratio"] = "${mAnTotalWaitTime.toDouble() / (playTime + mAnTotalWaitTime)}"
                        this["url"] = Uri.parse(mAnVideoUrl)?.lastPathSegment.orEmpty()
                        this["replay"] = replay.toString()
                    })
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Logs the error message and the URL's last path segment, either of which may be empty.
     */
    private fun analyticsPlayFail(errorMsg: String?) {
        Uri.parse(mAnVideoUrl)?.apply {
            AnalyticsUtils.logEvent("play_fail", hashMapOf<String, String>()
                .apply {
                    this["error_msg"] = errorMsg.orEmpty()
                    this["url"] = lastPathSegment.orEmpty()
                })
        }
    }

}
