package com.seltafen.fitness.theme

class TextContent {
    var text: CharSequence? = null
    var color: Int? = null
    var spec: FontSpec? = null
    /**
     * Set by both public constructors; reading it on an instance from the private constructor
     * throws.
     */
    lateinit var font: FDFont
    var autoSize: Boolean = false

    /** The name the workout pages set it under. */
    var isAutoSize: Boolean
        get() = autoSize
        @JvmName("setIsAutoSize") set(value) { autoSize = value }
    var underline = false
    var strikeThrough = false

    private constructor()

    /**
     * Keeps the spec and takes its font, so both stay consistent.
     */
    constructor(text: CharSequence?, spec: FontSpec, color: Int?) : this(
        text,
        spec.font,
        color
    ) {
        this.spec = spec
    }

    constructor(text: CharSequence?, font: FDFont, color: Int?) {
        this.text = text
        this.font = font
        this.color = color
    }

    /**
     * The named forms that callers write: content or string for the text; attrs, typeface, spec or
     * style (a font or a spec) for the font; textColor for the colour.
     */
    constructor(
        text: CharSequence? = null, content: CharSequence? = null, string: CharSequence? = null,
        font: FDFont? = null, attrs: FDFont? = null, typeface: FDFont? = null, spec: Any? = null,
        style: Any? = null, color: Int? = null, textColor: Int? = null
    ) {
        this.text = text ?: content ?: string
        this.spec = spec as? FontSpec ?: style as? FontSpec
        (font ?: attrs ?: typeface ?: this.spec?.font ?: spec as? FDFont ?: style as? FDFont)?.let { this.font = it }
        this.color = color ?: textColor
    }
}
