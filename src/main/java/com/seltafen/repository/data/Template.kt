/*
 * Maps a Firestore template record: the app_config object, layout and media lists, and a home
 * flag.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class Template(
    @get:PropertyName("app_config") @set:PropertyName("app_config") var introHomeConfig: IntroHomeConfig?= null,
    @get:PropertyName("isHome") @set:PropertyName("isHome") var isHome: Boolean = false,
    @get:PropertyName("layout") @set:PropertyName("layout") var templateLayouts: List<TemplateLayout>?= null,
    @get:PropertyName("media") @set:PropertyName("media") var media: List<TemplateMedia>?= null,
) : Model()
