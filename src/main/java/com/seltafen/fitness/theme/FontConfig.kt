/*
 * Builds the app's named font catalogue, grouped by use into nested holders whose entries are
 * created when each holder is constructed. Most entries wrap a FontFace and point size in a
 * FontSpec; Number keeps bare fonts.
 */
package com.seltafen.fitness.theme

/**
 * Each instance creates its own set of fonts; Font keeps a single one.
 */
class FontConfig {

    val button = Button() // Button fonts
    val tab = Tab()
    val body = Body()
    val number = Number()
    val title = Title()

    class Button {
        val heavy = FontSpec(FontFace.Bold.font(15f))
        val normal = FontSpec(FontFace.Semi.font(15f))
        val small = FontSpec(FontFace.Semi.font(14f))
        val info = FontSpec(FontFace.Semi.font(13f))
        val light = FontSpec(FontFace.Regular.font(14f))
    }

    class Tab {

        val selected = FontSpec(FontFace.Semi.font(11f))
        val normal = FontSpec(FontFace.Regular.font(11f))
    }

    class Body {

        /**
         * Body entries pass two extra numbers to FontSpec, with large ones using 10 instead of 9
         * for the last and info ones passing just one.
         */
        val regular = FontSpec(FontFace.Regular.font(14f), 3f, 9f)
        val regularHeavy = FontSpec(FontFace.Semi.font(14f), 3f, 9f)
        val regularItalic = FontSpec(FontFace.RegularItalic.font(14f), 3f, 9f)

        val regular2 = FontSpec(FontFace.Regular.font(15f), 3f, 9f)
        val regularHeavy2 = FontSpec(FontFace.Semi.font(15f), 3f, 9f)
        val regularItalic2 = FontSpec(FontFace.RegularItalic.font(15f), 3f, 9f)

        val medium = FontSpec(FontFace.Regular.font(16f), 3f, 9f)
        val mediumHeavy = FontSpec(FontFace.Semi.font(16f), 3f, 9f)
        val mediumItalic = FontSpec(FontFace.RegularItalic.font(16f), 3f, 9f)

        val large = FontSpec(FontFace.Regular.font(18f), 3f, 10f)
        val largeHeavy = FontSpec(FontFace.Semi.font(18f), 3f, 10f)

        val info = FontSpec(FontFace.Regular.font(13f), 2f)
        val infoHeavy = FontSpec(FontFace.Semi.font(13f), 2f)

        val infoSmall = FontSpec(FontFace.Regular.font(12f), 2f)
        val infoHeavySmall = FontSpec(FontFace.Semi.font(12f), 2f)
    }

    /**
     * Unlike the other groups, entries here are plain fonts, not FontSpec wrappers.
     */
    class Number {

        val xxl = FontFace.Semi.font(48f)
        val xl = FontFace.Semi.font(30f)
        val lg = FontFace.Semi.font(24f)
        val md = FontFace.Semi.font(20f)
        val md2 = FontFace.Semi.font(18f)
        val md3 = FontFace.Semi.font(16f)
        val sm = FontFace.Semi.font(14f)
        val sm2 = FontFace.Semi.font(13f)

        val xxlUnit = FontFace.Regular.font(16f)
        val xlUnit = FontFace.Regular.font(15f)
        val lgUnit = FontFace.Regular.font(14f)
        val mdUnit = FontFace.Regular.font(13f)

        /**
         * These ask FontFace.Regular for the same size as xl and md3, giving 30 and 16 in the
         * lighter face.
         */
        val xlLight = xl.withFace(FontFace.Regular)
        val md3Light = md3.withFace(FontFace.Regular)
    }

    class Title {

        val bh40 = FontSpec(FontFace.Bold.font(40f))
        val bh30 = FontSpec(FontFace.Bold.font(30f))
        val bh20 = FontSpec(FontFace.Bold.font(20f))
        val bh18 = FontSpec(FontFace.Bold.font(18f))

        val h24 = FontSpec(FontFace.Semi.font(24f))
        val h21 = FontSpec(FontFace.Semi.font(21f))
        val h20 = FontSpec(FontFace.Semi.font(20f))
        /**
         * Only h17 and ih17 among titles carry the extra FontSpec numbers used by body text.
         */
        val h17 = FontSpec(FontFace.Semi.font(17f), 3f, 9f)
        val ih17 = FontSpec(FontFace.SemiItalic.font(17f), 3f, 9f)

        val cap11 = FontSpec(FontFace.Semi.font(11f))
        val cap10 = FontSpec(FontFace.Semi.font(10f))
    }

    /**
     * Empty, but lets extensions be declared on FontConfig.Companion.
     */
    companion object
}
