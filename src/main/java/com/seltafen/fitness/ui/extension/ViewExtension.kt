/*
 * Kotlin extension functions giving views, image views, text fields, progress bars and buttons
 * shorthand for inflating layouts, running slide and translation animations, loading images
 * through Glide and setting common state. Several image loaders build one Glide request per call,
 * scoped to the receiver view, with placeholder and error drawables taken from getPlaceHolder, and
 * hand the result to the view or to a target. The placeholder choice and the corner shape read the
 * trainer's app config from TrainerRepository at call time, so the result can change when that
 * config changes. Most animations start at once, but the two translationY builders return
 * unstarted animators for the caller to start.
 */
package com.seltafen.fitness.ui.extension

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.TransitionDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.seltafen.fitness.support.common.SafeClickListener
import com.seltafen.fitness.support.glide.GlideApp
import com.seltafen.fitness.support.glide.LocalStorageFile
import com.seltafen.fitness.support.imageCompression.ImageCompressionUtil
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.views.CircleImageView
import com.seltafen.repository.core.TrainerRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.imageview.ShapeableImageView

/**
 * Inflates with this group as parent so layout params resolve, but with attachToRoot false, so the
 * caller must add the returned view itself.
 */
fun ViewGroup.getViewFromLayout(layoutId: Int): View {
    return LayoutInflater.from(context).inflate(layoutId, this, false)
}

/**
 * Makes the view visible and slides it from one view-height below its place back to its place over
 * 500 ms; fillAfter keeps the end frame drawn. If height is still 0 because the view has not been
 * laid out, nothing visibly moves.
 */
fun View.slideUp() {
    this.visibility = View.VISIBLE
    val animate = TranslateAnimation(
        0f, 0f, this.height.toFloat(), 0f
    ).apply {
        duration = 500
        fillAfter = true
    }
    this.startAnimation(animate)
}

/**
 * Slides the view down by its own height over 500 ms and holds it there with fillAfter. Visibility
 * is left as it was, so the view still takes layout space, and since a TranslateAnimation moves
 * only the drawing, touches still land at its laid-out position.
 */
fun View.slideDown() {
    val animate = TranslateAnimation(
        0f, 0f, 0f, this.height.toFloat()
    ).apply {
        duration = 500
        fillAfter = true
    }
    this.startAnimation(animate)
}

/**
 * Returns an unstarted animator moving translationY from 0 to height minus distance; for height
 * 800 and distance 200 the view ends 600 px lower. The caller must call start.
 */
fun View.createBottomUpAnimation(height: Int, distance: Float) =
    ObjectAnimator.ofFloat(this, "translationY", 0f, height - distance).apply {
        duration = 200
        removeAllListeners()
    }

fun View.createTopDownAnimation(height: Int, distance: Float) =
    ObjectAnimator.ofFloat(this, "translationY", height - distance, 0f).apply {
        // Inside apply this translationY resolves to the view, since ObjectAnimator has no such
        // property, so the view jumps to distance at once; once started, the animator runs from
        // height minus distance back to 0.
        translationY = distance
        duration = 200
        removeAllListeners()
    }

/**
 * A call with no arguments resolves to the parameterless 500 ms overload above, so this one runs
 * only when a duration in milliseconds is passed.
 */
fun View.slideUp(duration: Int = 200) {
    this.visibility = View.VISIBLE
    val animate = TranslateAnimation(
        0f, 0f, this.height.toFloat(), 0f
    ).apply {
        this.duration = duration.toLong()
        fillAfter = true
    }
    this.startAnimation(animate)
}

/**
 * Same overload rule as slideUp. Unlike the 500 ms version, this one sets the view GONE when the
 * animation ends, so it stops taking layout space.
 */
fun View.slideDown(duration: Int = 200) {
    val animate = TranslateAnimation(
        0f, 0f, 0f, this.height.toFloat()
    ).apply {
        this.duration = duration.toLong()
        fillAfter = true
        this.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                this@slideDown.visibility = View.GONE
            }

            override fun onAnimationStart(p0: Animation?) {

            }

        })
    }
    this.startAnimation(animate)
}

/**
 * Maps a variant to a drawable and may return null if a resource can't be loaded. LOGO stacks the
 * launcher background and foreground into one LayerDrawable, BIG is tinted with white_15alpha, and
 * SMALL is used as it is.
 */
fun View.getPlaceHolder(variant: PlaceHolderVariant): Drawable? {
    var placeholder = variant
    // When the app icon is turned off, the logo placeholder falls back to the small one
    if (TrainerRepository.getTrainer()?.trainer?.appConfig?.appIconOff == true && placeholder == PlaceHolderVariant.LOGO)
        placeholder = PlaceHolderVariant.SMALL
    return when (placeholder) {
        PlaceHolderVariant.LOGO -> {
            val backgroundDrawable =
                ContextCompat.getDrawable(context, R.mipmap.ic_launcher_background)
            val foregroundDrawable =
                ContextCompat.getDrawable(context, R.mipmap.ic_launcher_foreground)
            LayerDrawable(arrayOf(backgroundDrawable, foregroundDrawable))
        }

        PlaceHolderVariant.SMALL -> ContextCompat.getDrawable(
            context,
            R.drawable.ic_placeholder_small
        )

        PlaceHolderVariant.BIG -> ContextCompat.getDrawable(
            context,
            R.drawable.ic_placeholder_big
        )?.apply { setTint(ContextCompat.getColor(context, R.color.white_15alpha)) }
    }
}

/**
 * Unlike the overload above, this one has no app-icon fallback, so LOGO is returned even when
 * appIconOff is set. When tint is true, white_15alpha is applied to whichever drawable results,
 * LOGO included; a null result is skipped by the safe call.
 */
fun View.getPlaceHolder(
    variant: PlaceHolderVariant,
    tint: Boolean
): Drawable? {
    return when (variant) {
        PlaceHolderVariant.LOGO -> {
            val backgroundDrawable =
                ContextCompat.getDrawable(context, R.mipmap.ic_launcher_background)
            val foregroundDrawable =
                ContextCompat.getDrawable(context, R.mipmap.ic_launcher_foreground)
            LayerDrawable(arrayOf(backgroundDrawable, foregroundDrawable))
        }

        PlaceHolderVariant.SMALL -> AppCompatResources.getDrawable(
            context,
            R.drawable.ic_placeholder_small
        )

        PlaceHolderVariant.BIG -> AppCompatResources.getDrawable(
            context,
            R.drawable.ic_placeholder_big
        )
    }.apply {
        if (tint) this?.setTint(ContextCompat.getColor(context, R.color.white_15alpha))
    }
}

/**
 * Glide shows the variant placeholder while loading and the errorVariant drawable on failure; with
 * no fallback drawable set, a null uri also ends on the error drawable. Both drawables are built
 * on every call, even when the image comes straight from memory.
 */
fun AppCompatImageView.loadImage(
    uri: String?,
    variant: PlaceHolderVariant = PlaceHolderVariant.SMALL,
    errorVariant: PlaceHolderVariant = PlaceHolderVariant.SMALL
) {
    Glide.with(this)
        .load(uri)
        .centerCrop()
        .placeholder(this.getPlaceHolder(variant = variant))
        .error(this.getPlaceHolder(variant = errorVariant))
        .into(this)
}

/**
 * No error drawable is set, so on failure or a null uri Glide falls back to the placeholder, which
 * stays shown.
 */
fun AppCompatImageView.fetch(
    uri: String?,
    variant: PlaceHolderVariant = PlaceHolderVariant.SMALL,
    placeholderTint: Boolean = true
) {
    Glide.with(this)
        .load(uri)
        .centerCrop()
        .placeholder(this.getPlaceHolder(variant, placeholderTint))
        .into(this)
}


/**
 * ColorDrawable() defaults to a transparent color, so the previous image is cleared while loading
 * and nothing is shown if the load fails.
 */
fun AppCompatImageView.loadImageWithNoPlaceholder(uri: String?) {
    Glide.with(this)
        .load(uri)
        .centerCrop()
        .placeholder(ColorDrawable())
        .into(this)
}

/**
 * The default cornerSize is read from dimen_34 each time the function is called.
 */
fun ShapeableImageView.loadShapeableImage(
    uri: String?,
    variant: PlaceHolderVariant = PlaceHolderVariant.SMALL,
    errorVariant: PlaceHolderVariant = PlaceHolderVariant.SMALL,
    cornerSize: Float = this.resources.getDimension(R.dimen.dimen_34)
) {
    Glide.with(this)
        .load(uri)
        .centerCrop()
        .placeholder(this.getPlaceHolder(variant = variant))
        .error(this.getPlaceHolder(variant = errorVariant))
        .into(this)

    // The shape is set right after the asynchronous load starts, so it applies to the placeholder
    // and the loaded image alike. When sqrImg is true, dimen_8 replaces any cornerSize passed in.
    shapeAppearanceModel = if (TrainerRepository.getTrainer()?.trainer?.appConfig?.sqrImg == true) {
        shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(this.resources.getDimension(R.dimen.dimen_8))
            .build()
    } else {
        shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(cornerSize)
            .build()
    }


}

/**
 * The circle crop transforms only the loaded image; placeholder and error drawables are drawn as
 * they are. The returned target lets a caller clear the request.
 */
fun ImageView.loadCircularImage(
    uri: String?,
    variant: PlaceHolderVariant = PlaceHolderVariant.SMALL,
    errorVariant: PlaceHolderVariant = PlaceHolderVariant.SMALL
): ViewTarget<ImageView, Drawable> {
    return Glide.with(this)
        .load(uri)
        .placeholder(this.getPlaceHolder(variant))
        .error(this.getPlaceHolder(variant = errorVariant))
        .apply(RequestOptions.circleCropTransform())
        .into(this)
}

/**
 * With no current drawable the new one is set directly. Otherwise the old and new drawables become
 * the two layers of a TransitionDrawable, and the second fades in over duration ms, 300 by
 * default.
 */
fun ImageView.setImageDrawableWithAnimation(drawable: Drawable, duration: Int = 300) {
    val currentDrawable = getDrawable()
    if (currentDrawable == null) {
        setImageDrawable(drawable)
        return
    }
    // Order matters: layer 0 is where the transition starts and layer 1 where it ends.
    val arrayDrawables = arrayOf(currentDrawable, drawable)
    val transitionDrawable = TransitionDrawable(arrayDrawables)
    setImageDrawable(transitionDrawable)
    transitionDrawable.startTransition(duration)
}

fun View.loadImageWithBgColor(uri: String?, bgColor: Int) {
    // post defers the request until after the pending layout pass, so width and height are
    // measured; a view that is never laid out passes 0 for both.
    this.post {
        Glide.with(this)
            .load(uri)
            .centerCrop()
            .into(
                LoadImageWithBgColorTarget(
                    imageView = this,
                    bgColor = bgColor,
                    this.width,
                    this.height
                )
            )
    }
}

/**
 * Same deferral as loadImageWithBgColor, passing the measured size to LoadImageTarget.
 */
fun View.loadImage(uri: String?) {
    this.post {
        Glide.with(this)
            .load(uri)
            .centerCrop()
            .into(LoadImageTarget(this, this.width, this.height))
    }
}

/**
 * Without centerCrop, Glide fits the image by the view's scaleType, so the view's own settings
 * decide how the aspect ratio is kept.
 */
fun AppCompatImageView.loadImageWithAspect(uri: String?) {
    Glide.with(this).load(uri).into(this)
}

/**
 * One resource id serves as both placeholder and error drawable.
 */
fun AppCompatImageView.loadImagePlaceHolder(uri: String?, placeHolder: Int) {
    Glide.with(this).load(uri).centerCrop().placeholder(placeHolder).error(placeHolder).into(this)
}

/**
 * Despite the name, no placeholder or error drawable is set.
 */
fun AppCompatImageView.loadImagePlaceHolder(uri: String?) {
    Glide.with(this).load(uri).centerCrop().into(this)
}

/**
 * The callback runs once the request finishes, whether it failed or succeeded, so it can't tell
 * the two apart. Returning false in both hooks lets Glide go on to set the image or the error
 * state as usual.
 */
fun AppCompatImageView.loadImageFailed(uri: String?, callback: () -> Unit) {
    Glide.with(this).load(uri).centerCrop().addListener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            callback()
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            callback()
            return false
        }
    }).into(this)
}

fun AppCompatImageView.loadImage(bitmap: Bitmap) {
    Glide.with(this).load(bitmap).centerCrop().into(this)
}

/**
 * Sets the resource directly without Glide, so no crop or placeholder applies.
 */
fun AppCompatImageView.loadImage(drawableId: Int) {
    this.setImageResource(drawableId)
}

fun ImageView.loadImage(bitmap: Bitmap) {
    Glide.with(this).load(bitmap).centerCrop().into(this)
}

fun ImageView.loadImage(drawable: Drawable) {
    Glide.with(this).load(drawable).centerCrop().into(this)
}

fun AppCompatImageView.loadCircularImage(drawable: Drawable): ViewTarget<ImageView, Drawable> {
    return Glide.with(this).load(drawable).apply(RequestOptions.circleCropTransform())
        .into(this)
}

/**
 * The receiver serves only as the lifecycle scope; the drawable is not placed in the view. A
 * CustomTarget built without a size loads at the original size. The callback runs only on success,
 * so a failure or a null uri never calls it.
 */
fun AppCompatImageView.loadAndGetDrawable(uri: String?, callBack: (drawable: Drawable) -> Unit) {
    Glide.with(this).asDrawable().load(uri).into(object : CustomTarget<Drawable>() {
        // Empty because no reference to the drawable is kept here; the caller holds the only one.
        override fun onLoadCleared(placeholder: Drawable?) {

        }

        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            callBack.invoke(resource)
        }
    })
}

/**
 * Loads the full image from localStorageFile and, as a thumbnail request, the bitmap decoded from
 * base64ImageData, so the small version can show first. Decoding runs on the calling thread while
 * the request is built. The listener belongs to the main request, so callBack runs when the full
 * image is ready, not for the thumbnail, and is not called on failure.
 */
fun ImageView.loadImage(
    localStorageFile: LocalStorageFile,
    base64ImageData: String,
    callBack: () -> Unit
) {
    GlideApp.with(this)
        .asBitmap()
        .addListener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false leaves failure handling to Glide.
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                callBack()
                return false
            }
        })
        .load(localStorageFile)
        .thumbnail(
            GlideApp.with(this)
                .asBitmap()
                .load(ImageCompressionUtil.decode(base64ImageData))
        )
        .into(this)
}

/**
 * Same two-stage load as ImageView.loadImage, without a callback. The listener returns false in
 * both hooks, so it changes nothing, and no crop transform is applied here.
 */
fun CircleImageView.loadCircularImageView(
    localStorageFile: LocalStorageFile,
    base64ImageData: String
) {
    GlideApp.with(this)
        .asBitmap()
        .addListener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        })
        .load(localStorageFile)
        .thumbnail(
            GlideApp.with(this)
                .asBitmap()
                .load(ImageCompressionUtil.decode(base64ImageData))
        )
        .into(this)
}

/**
 * Circle-crops both the full image and the thumbnail. base64ImageData is optional, and callBack
 * defaults to a no-op; as above, it runs only when the main request is ready.
 */
fun ImageView.loadCircularImage(
    localStorageFile: LocalStorageFile,
    base64ImageData: String? = null,
    callBack: () -> Unit = {}
) {
    val request = GlideApp.with(this)
        .asBitmap()
        .addListener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                callBack()
                return false
            }
        })
        .load(localStorageFile)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))

    // Show the compressed inline image as a thumbnail while the full file loads
    if (!base64ImageData.isNullOrBlank()) {
        request.thumbnail(
            GlideApp.with(this)
                .asBitmap()
                .load(ImageCompressionUtil.decode(base64ImageData))
                .apply(RequestOptions.circleCropTransform())
        )
    }
    // The request starts only here, after the optional thumbnail has been attached.
    request.into(this)
}

/**
 * Loads the bundled userimage drawable through Glide, circle-cropped; into replaces any earlier
 * request on this view.
 */
fun ImageView.loadDefaultProfileImage(): ViewTarget<ImageView, Drawable> {
    return Glide.with(this)
        .load(R.drawable.userimage)
        .apply(RequestOptions.circleCropTransform())
        .into(this)
}

fun CircleImageView.loadDefaultCircularImageView(): ViewTarget<ImageView, Drawable> {
    return Glide.with(this)
        .load(R.drawable.userimage)
        .apply(RequestOptions.circleCropTransform())
        .into(this)
}

/**
 * Given one value, ObjectAnimator reads the current progress as the start, so the bar animates
 * from where it is to the new value over 300 ms. The value is in the bar's own units and reads as
 * a percent only when max is 100.
 */
fun ProgressBar.setAnimatedProgress(progressPercent: Int) {
    ObjectAnimator.ofInt(this, "progress", progressPercent).apply {
        duration = 300
        start()
    }
}


/**
 * Reports the full text after every change, whether typed or set from code; the before and after
 * hooks are left empty.
 */
fun EditText.onTextChanged(onTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {

        }
    })
}

fun EditText.getStringText(): String {
    return this.text.toString()
}

/**
 * Setting a background whose drawable carries its own padding, such as a nine-patch, replaces the
 * view's padding, so the four values are read first and restored after. Start and end are used
 * instead of left and right so the restore also holds in right-to-left layouts.
 */
fun View.setViewBackgroundWithoutResettingPadding(backgroundResId: Int) {
    val paddingBottom = this.paddingBottom
    val paddingStart = ViewCompat.getPaddingStart(this)
    val paddingEnd = ViewCompat.getPaddingEnd(this)
    val paddingTop = this.paddingTop
    this.setBackgroundResource(backgroundResId)
    ViewCompat.setPaddingRelative(this, paddingStart, paddingTop, paddingEnd, paddingBottom)
}

/**
 * Same capture and restore as the resource-id overload, for a drawable that is already built.
 */
fun View.setViewBackgroundWithoutResettingPadding(background: Drawable) {
    val paddingBottom = this.paddingBottom
    val paddingStart = ViewCompat.getPaddingStart(this)
    val paddingEnd = ViewCompat.getPaddingEnd(this)
    val paddingTop = this.paddingTop
    ViewCompat.setBackground(this, background)
    ViewCompat.setPaddingRelative(this, paddingStart, paddingTop, paddingEnd, paddingBottom)
}

/**
 * toVisibility is the hidden state, GONE by default or for example INVISIBLE to keep the space;
 * the flag is returned so the call can sit inside a condition.
 */
fun View.toggleVisibility(visible: Boolean, toVisibility: Int = View.GONE): Boolean {
    visibility = if (visible) View.VISIBLE else toVisibility
    return visible
}

/**
 * Besides enabling or disabling, dims the button to half alpha when disabled and restores full
 * alpha when enabled.
 */
fun Button.isButtonEnabled(isEnabled: Boolean) {
    this.isEnabled = isEnabled
    if (isEnabled) {
        this.alpha = 1f
    } else {
        this.alpha = 0.5f
    }
}

/**
 * A view holds one click listener, so this replaces any earlier one.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener {
        onSafeClick(it)
    })
}
