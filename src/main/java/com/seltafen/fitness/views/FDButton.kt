/*
 * A MaterialCardView that works as a button: it holds an inflated text view and styles it from a
 * button type, a theme style and a placement. The XML constructor reads styled attributes by
 * index, applies padding, icon and font, then calls setType. setType picks the background, title
 * color, icon tint and border for each type, then applies shadows last. The stored tintColor is
 * reused by tintedDrawable, so icons set later get the same tint. The corner radius is worked out
 * again in onSizeChanged from the measured height.
 */
package com.seltafen.fitness.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FdButtonBinding
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.support.extension.underline
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.FontSpec
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setFont
import com.seltafen.fitness.theme.setFontSpec
import com.seltafen.fitness.theme.withAlpha
import com.google.android.material.card.MaterialCardView
import kotlin.math.min

class FDButton : MaterialCardView {
    /**
     * AlwaysNeutral only changes the tint of the Floating, Toolbar and Stroke type groups, and
     * only under the Dark theme.
     */
    enum class Placement { Default, AlwaysNeutral }

    /**
     * A non-null value is applied to every compound drawable, including icons set later. Null, set
     * by removeTintColor, leaves icons with their own colors. It starts at 0, which is non-null.
     */
    private var tintColor: Int? = 0
    /**
     * Consulted by setShadows only for types other than Primary and Card.
     */
    private var shadowOff: Boolean = false
    /**
     * Read once, when this button is built.
     */
    private val primaryShadowOff = with(ButtonAppearance.current) { this.shadowOff }
    /**
     * Inflated without a parent; the constructor attaches the root with addView.
     */
    private val binding = FdButtonBinding.inflate(LayoutInflater.from(context))
    private var roundedCorner = 0f
    private var type: ButtonAppearance.ButtonType = ButtonAppearance.ButtonType.Primary
    /**
     * Starts from Theme.style. The constructor replaces it with Dark when that attribute is true.
     */
    private var theme: Theme.Style = Theme.style
    private var placement = Placement.Default

    fun setTextColor(@ColorInt color: Int) = setTitleColor(color)

    fun setButtonBackgroundColor(@ColorInt color: Int) = setBgColor(color)

    /**
     * The placement argument is not passed, so the placement goes back to Placement.Default.
     */
    fun setTheme(theme: Theme.Style) {
        setType(type, theme)
    }

    fun setIcon(@DrawableRes icon: Int) =
        setIcon(AppCompatResources.getDrawable(context, icon))

    fun setTint(@ColorInt color: Int) = setTintColor(color)

    /** The icon resource last set through the property form (0 before one is set). */
    @DrawableRes
    var icon: Int = 0
        /**
         * The JvmName keeps this setter from clashing on the JVM with fun setIcon(Int).
         */
        @JvmName("assignIcon") set(@DrawableRes value) {
            field = value
            setIcon(value)
        }

    /** The icon tint in the property form; 0 while the icons keep their own colors. */
    @ColorInt
    var tint: Int = 0
        /**
         * The JvmName keeps this setter from clashing on the JVM with fun setTint(Int).
         */
        @JvmName("assignTint") set(@ColorInt value) {
            field = value
            setTint(value)
        }

    fun removeIconTint() = removeTintColor()

    fun setTitle(title: String) {
        binding.fdButtonText.text = title
    }

    fun addUnderline() = binding.fdButtonText.underline()

    /**
     * A null argument leaves that stroke property unchanged. For example, updateBorder(color = c)
     * keeps the current width.
     */
    fun updateBorder(
        width: Int? = null,
        @ColorInt color: Int? = null
    ) {
        width?.run { strokeWidth = width }
        color?.run { strokeColor = color }
    }

    /**
     * Replaces all four compound slots, so an omitted side is cleared. Each non-null drawable is
     * wrapped and tinted with the current tintColor.
     */
    fun setIcon(
        drawableLeft: Drawable? = null,
        drawableTop: Drawable? = null,
        drawableRight: Drawable? = null,
        drawableBottom: Drawable? = null
    ) {
        binding.fdButtonText.setCompoundDrawablesWithIntrinsicBounds(
            drawableLeft.tintedDrawable(this),
            drawableTop.tintedDrawable(this),
            drawableRight.tintedDrawable(this),
            drawableBottom.tintedDrawable(this)
        )
    }

    fun getTitle(): String? = binding.fdButtonText.text?.toString()

    private fun setFontSpec(spec: FontSpec) {
        with(binding.fdButtonText) {
            // The explicit this picks the TextView extension, not this private method.
            this.setFontSpec(spec)
            setFont(spec.font)
        }
    }

    private fun setTitleColor(@ColorInt color: Int) {
        binding.fdButtonText.setTextColor(color)
    }

    /**
     * Stores the tint and retints the icons already shown. return@forEach skips empty slots and
     * moves on to the next one.
     */
    private fun setTintColor(@ColorInt color: Int) {
        tintColor = color
        binding.fdButtonText.compoundDrawables.forEach {
            DrawableCompat.wrap(it ?: return@forEach)
                .apply {
                    tintColor?.run {
                        DrawableCompat.setTint(this@apply, this)
                    }
                }
        }
    }

    /**
     * Clearing the stored tint also keeps icons set later untinted.
     */
    private fun removeTintColor() {
        tintColor = null
        binding.fdButtonText.compoundDrawables.forEach {
            DrawableCompat.wrap(it ?: return@forEach)
                .apply {
                    DrawableCompat.setTintList(this, null)
                }
        }
    }

    /**
     * Takes the button explicitly because setIcon calls it on the drawables. A null drawable stays
     * null.
     */
    private fun Drawable?.tintedDrawable(button: FDButton): Drawable? =
        this?.let { drawable ->
            DrawableCompat.wrap(drawable).apply {
                button.tintColor?.let { tint -> DrawableCompat.setTint(this, tint) }
            }
        }

    private fun setBorder(width: Int, @ColorInt color: Int) {
        strokeColor = color
        strokeWidth = width
    }

    private fun setCornerRadius(radius: Float) {
        setRadius(radius)
    }

    private fun setBgColor(@ColorInt color: Int) {
        setCardBackgroundColor(color)
    }

    /**
     * Has no visible effect for Primary or Card types, because setShadows ignores shadowOff for
     * them.
     */
    fun updateShadow(addShadow: Boolean) {
        shadowOff = !addShadow
        setShadows()
    }

    private fun setShadows() {
        val shadowOn = !shadowOff
        // Example: Card always gets a shadow, and Primary follows ButtonAppearance. Secondary
        // after updateShadow(false) ends up with an elevation of 0.
        val withShadow = when (type) {
            ButtonAppearance.ButtonType.Primary -> !primaryShadowOff
            ButtonAppearance.ButtonType.Card -> true
            else -> shadowOn
        }
        with(this) {
            if (withShadow) {
                // Outline shadow colors need API 28. On older versions only the elevation is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    this.outlineAmbientShadowColor = Color.TRANSPARENT
                    this.outlineSpotShadowColor =
                        Color.BLACK.withAlpha(ButtonAppearance.Shadow.opacity)
                }
                // The blur is given in dp and converted to pixels for the elevation.
                cardElevation = ButtonAppearance.Shadow.blur.dpToPixels().toFloat()
            } else {
                cardElevation = 0f
            }
        }
    }

    fun setType(
        type: ButtonAppearance.ButtonType,
        theme: Theme.Style,
        placement: Placement = Placement.Default
    ) {
        // These are stored first because setShadows, onSizeChanged and setTheme read them
        // afterwards. Only the outlined and Stroke branches call setBorder; the other branches
        // leave the current stroke as it is.
        this.type = type
        this.theme = theme
        this.placement = placement
        when (type) {
            ButtonAppearance.ButtonType.Primary -> {
                setBgColor(Colors.toolbar(theme))
                // The icon and the title share primaryFg over a background in the toolbar color.
                val tintColor = Colors.primaryFg(theme)
                setTintColor(tintColor)
                setTitleColor(tintColor)
            }
            ButtonAppearance.ButtonType.SecondaryOutlined, ButtonAppearance.ButtonType.Secondary -> {
                Colors.toolbar(theme).apply {
                    setTintColor(this)
                    setTitleColor(this)
                    setBgColor(Colors.bg.card(theme))
                }
                if (type == ButtonAppearance.ButtonType.SecondaryOutlined) {
                    setBorder(Theme.sepWidth, Colors.strokes.regular)
                }
            }
            ButtonAppearance.ButtonType.FloatingSmall, ButtonAppearance.ButtonType.Floating, ButtonAppearance.ButtonType.ToolbarSmall, ButtonAppearance.ButtonType.Toolbar -> {
                // With AlwaysNeutral under Dark, the dark-theme primary foreground is used;
                // otherwise the toolbar color is used.
                val tintColor =
                    (if (placement == Placement.AlwaysNeutral && theme == Theme.Style.Dark) {
                        Colors.fg.primary(Theme.Style.Dark)
                    } else {
                        Colors.toolbar(theme)
                    })
                setTintColor(tintColor)
                setBgColor(Color.TRANSPARENT)
                setTitleColor(tintColor)
            }
            ButtonAppearance.ButtonType.UnselectedOutlined, ButtonAppearance.ButtonType.Unselected -> {
                Colors.fg.dark(theme).apply {
                    setTintColor(this)
                    setBgColor(Colors.bg.offPrimary(theme))
                    setTitleColor(this)
                }
                if (type == ButtonAppearance.ButtonType.UnselectedOutlined) {
                    setBorder(Theme.sepWidth, Colors.strokes.regular)
                }
            }
            ButtonAppearance.ButtonType.Info -> {
                val color = Colors.fg.dark(theme)
                setTintColor(color)
                setBgColor(Color.TRANSPARENT)
                setTitleColor(color)
            }
            ButtonAppearance.ButtonType.Stroke, ButtonAppearance.ButtonType.StrokeSmall -> {
                val tintColor =
                    (if (placement == Placement.AlwaysNeutral && theme == Theme.Style.Dark) {
                        Colors.fg.primary(Theme.Style.Dark)
                    } else {
                        Colors.toolbar(theme)
                    })
                setTintColor(tintColor)
                setBgColor(Color.TRANSPARENT)
                setTitleColor(tintColor)
                // The outline width is converted from dp. The border takes the same color as the
                // title and the icon.
                setBorder(ButtonAppearance.Style.outline.dpToPixels(), tintColor)
            }
            ButtonAppearance.ButtonType.Card, ButtonAppearance.ButtonType.CardSmall -> {
                setTintColor(Colors.toolbar(theme))
                setBgColor(Colors.bg.card(theme))
                setTitleColor(Colors.fg.primary(theme))
            }
            ButtonAppearance.ButtonType.Title -> {
                setTintColor(Colors.toolbar(theme))
                setBgColor(Color.TRANSPARENT)
                setTitleColor(Colors.fg.primary(theme))
            }
            ButtonAppearance.ButtonType.Translucent -> {
                val color = Colors.fg.primary(theme)
                setTintColor(color)
                setBgColor(Colors.bg.translucent(theme))
                setTitleColor(color)
            }
            ButtonAppearance.ButtonType.ForwardArrow -> {
                val color = Colors.iconTint(theme)
                // Set before setTintColor, so the arrow is retinted with the new color. It also
                // clears any icons on the other sides.
                setIcon(drawableRight = ResourcesCompat.getDrawable(resources, R.drawable.ic_fd_arrow_tiny, null))
                setTintColor(color)
                setBgColor(Color.TRANSPARENT)
                setTitleColor(color)
            }
            else -> {}
        }
        // Runs last so that it sees the type stored above.
        setShadows()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Clearing the children first leaves the binding root as the card's only child.
        removeAllViews()
        addView(binding.root)
        // Indices are positions in the FDButton styleable array.
        with(context.obtainStyledAttributes(attrs, R.styleable.FDButton)) {
            val icon = getDrawable(0)
            // Type and placement are read as strings and parsed to enum positions. For example,
            // "3" selects values()[3]. A missing value gives "0", the first entry, and getOrElse
            // falls back when the position is out of range.
            val buttonType = getString(10) ?: "0"
            val placementType = getString(5) ?: "0"
            val isDarkTheme = getBoolean(3, false)
            // The attribute is inverted: when it is absent or false, shadowOff becomes true.
            shadowOff = !getBoolean(6, false)
            type = ButtonAppearance.ButtonType.values().getOrElse(buttonType.toSafeInt(0))
            { ButtonAppearance.ButtonType.Primary }
            placement = Placement.values().getOrElse(placementType.toSafeInt(0))
            { Placement.Default }
            val minWidth = getDimension(4, 0f).toInt()

            val allPadding = getDimension(7, 0f).toInt()
            val verticalPadding = getDimension(8, 0f).toInt()
            val iconPadding = getDimension(9, 0f).toInt()

            // One dimension pads both horizontal sides, and another pads top and bottom.
            binding.fdButtonContainer.setPadding(
                allPadding, verticalPadding,
                allPadding, verticalPadding
            )
            binding.fdButtonText.compoundDrawablePadding = iconPadding

            // Only a positive value overrides the container's own minimum width.
            if (minWidth > 0) {
                binding.fdButtonContainer.minWidth = minWidth
            }
            // The icon drawable was already fetched, so it stays usable after recycling.
            recycle()
            icon?.run {
                // At this point tintColor still holds its first value. setType below retints the
                // icon.
                setIcon(this)
            }
            setFontSpec(type.font)
            // The dark-theme flag forces Dark; otherwise the theme field keeps Theme.style.
            setType(type, if (isDarkTheme) Theme.Style.Dark else theme, placement)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        dump("FDButton onSizeChanged $w $h")
        val pair = w to h
        val (width, height) = pair
        // A positive roundedCorner is capped at half the height. Example: for h=40 and
        // roundedCorner=30, the radius is 20.
        val radius = if (roundedCorner > 0) {
            min((height / 2).toFloat(), roundedCorner)
        } else {
            when (type) {
                ButtonAppearance.ButtonType.Floating -> 0f
                ButtonAppearance.ButtonType.Card -> Shadows.small.corner.dpToPixels().toFloat()
                else -> if (ButtonAppearance.current.buttonStyle == ButtonAppearance.ButtonStyle.RoundedRect && width > height * 1.1) {
                    min(height / 2f, ButtonAppearance.Style.corner.dpToPixels().toFloat())
                } else height / 2f
            }
        }
        setCornerRadius(radius)
    }

    val textView: AppCompatTextView
        get() = binding.fdButtonText
}
