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
}
