/*
 * Builds a theme configuration in one of two ways: from separate color and gradient maps with
 * fixed light/dark defaults, or from one parsed map. In the parsed-map form, each key selects the
 * appearance, tint flags, colors, gradients, template, layout or toolbar images. The second
 * constructor resolves "auto" appearance first, then derives the alternate appearance from that
 * result. Layout, Images and Template hold the sub-sections, and each color value is given a "#"
 * prefix and parsed by safeParse.
 */
package com.seltafen.repository.platform.data.domain.config.theme

import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.stringify

class ThemeConfig {
    var appearance: String
    val woAppreance: String
    val commonTint: Boolean
    val commonGradient: Boolean

    var colors: Colors? = null
    var gradients: Gradients? = null
    val template: Template
    val layout: Layout
    val images: Images


    /**
     * Every color value gets a "#" prefix, so bare hex parses, and safeParse turns an invalid
     * value into black.
     */
    constructor(cMap: Map<String, String>, gMap: Map<String, Any?>) {
        appearance = "light"
        woAppreance = "dark"
        commonTint = false
        commonGradient = false
        template = Template.Default
        layout = Layout()
        colors = Colors(map = cMap.mapValues { safeParse("#${it.value}") })
        gradients = Gradients.parse(gMap)
        images = Images(null)
    }

    constructor(map: Map<String, Any?>, selectedTheme: String? = null) {
        val appearance = map["appearance"].stringify(ThemeValues.LIGHT.value) ?: ThemeValues.LIGHT.value
        // Example: "auto" with selectedTheme "dark" gives "dark"; with a null selectedTheme it
        // stays "auto".
        this.appearance = if (appearance == ThemeValues.AUTO.value && selectedTheme != null) selectedTheme else appearance
        val wo = map["wo_appearance"].stringify(ThemeValues.DARK.value) ?: ThemeValues.DARK.value
        this.woAppreance = if (wo == ThemeValues.AUTO.value) this.appearance else wo
        this.commonTint = map["common_tint"].boolify(false) ?: false
        this.commonGradient = map["common_gradient"].boolify(false) ?: false
        (map["colors"] as? Map<String, String>)?.let {
            this.colors = Colors(map = it.mapValues { safeParse("#${it.value}") })
        }
        (map["gradient"] as? Map<String, Any?>)?.let {
            this.gradients = Gradients.parse(it)
        }

        // Any template value other than "silbe" selects Default.
        this.template = if (map["template"].stringify(Template.Default.key) == Template.Silbe.key) Template.Silbe else Template.Default

        // A missing or non-map layout section gives all default flags.
        layout = (map["layout"] as? Map<String, Any?>)?.let { Layout(it) } ?: Layout()
        images = Images(map["images"] as? Map<String, Any?>)
    }

    class Images(any: Map<String, Any?>?) {
        val toolbarImage = any?.get("toolbar").stringify(null)
        val toolbarImageDark = any?.get("toolbarDark").stringify(null)
    }

    class Layout {
        val lightBlurButton: Boolean
        val homeLogoEnabled: Boolean
        val exploreLogoEnabled: Boolean
        val showsProfileInExplore: Boolean
        val tintAllPayOptions: Boolean
        val tintOnColoredBg: Boolean
        val cardShadow: Boolean
        val darkCardShadow: Boolean
        val cardCorner: Double?

        constructor() {
            lightBlurButton = false
            homeLogoEnabled = false
            exploreLogoEnabled = false
            showsProfileInExplore = false
            tintAllPayOptions = false
            tintOnColoredBg = false
            // cardShadow is the only flag that defaults to true.
            cardShadow = true
            darkCardShadow = false
            cardCorner = null
        }

        constructor(any: Map<String, Any?>) {
            // Missing or unparseable values fall back to the defaults
            val defaults = Layout()
            this.lightBlurButton = any["bb_light"].boolify(null) ?: defaults.lightBlurButton
            this.homeLogoEnabled = any["home_toolbar_logo"].boolify(null) ?: defaults.homeLogoEnabled
            this.exploreLogoEnabled = any["explore_toolbar_logo"].boolify(null) ?: defaults.exploreLogoEnabled
            this.showsProfileInExplore = any["profile_explore"].boolify(null) ?: defaults.showsProfileInExplore
            this.tintAllPayOptions = any["tint_all_pay_options"].boolify(null) ?: defaults.tintAllPayOptions
            this.tintOnColoredBg = any["tint_on_bg"].boolify(null) ?: defaults.tintOnColoredBg
            this.cardShadow = any["cardShadow"].boolify(null) ?: defaults.cardShadow
            this.darkCardShadow = any["blackCardShadow"].boolify(null) ?: defaults.darkCardShadow
            // cardCorner stays null unless the map supplies a value.
            this.cardCorner = any["cardCorner"].doublify(null) ?: defaults.cardCorner
        }
    }

    sealed class Template(val key: String) {
        object Default: Template("default")
        object Silbe : Template("silbe")

        fun isLogoCentered(): Boolean {
            /**
             * This compares keys, so it returns true only for Silbe.
             */
            return this.key == Silbe.key
        }
    }
}
