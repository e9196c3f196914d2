/*
 * Holds the optional banner and programs settings that Firestore maps from banner_cta and
 * programs.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class IntroHomeConfig(
    @get:PropertyName("banner_cta") @set:PropertyName("banner_cta") var bannerCta: BannerCTA? = null,
    @get:PropertyName("programs") @set:PropertyName("programs") var programs: Programs? = null
)
