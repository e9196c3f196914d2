package com.seltafen.fitness.theme

import android.app.Application
import androidx.core.content.res.ResourcesCompat
import com.seltafen.fitness.R
import org.koin.core.KoinComponent
import org.koin.core.inject

object FontManager : KoinComponent {

    /**
     * Injected lazily, so the map below can only be built once Koin has registered an Application.
     */
    private val app by inject<Application>()

    /**
     * Built once when FontManager is first used; getFont returns a nullable Typeface, so a font
     * that fails to load leaves a null value in the map.
     */
    val default = mapOf(
        FontFace.Bold to ResourcesCompat.getFont(app, R.font.montserratbold),
        FontFace.Regular to ResourcesCompat.getFont(app, R.font.montserratmedium),
        FontFace.Semi to ResourcesCompat.getFont(app, R.font.montserratsemibold),
        FontFace.Light to ResourcesCompat.getFont(app, R.font.montserratregular),
        FontFace.SemiItalic to ResourcesCompat.getFont(app, R.font.montserrat_semi_bold_italic),
        FontFace.RegularItalic to ResourcesCompat.getFont(app, R.font.montserrat_medium_italic),
        FontFace.BoldItalic to ResourcesCompat.getFont(app, R.font.montserrat_bold_italic)
    )
}
