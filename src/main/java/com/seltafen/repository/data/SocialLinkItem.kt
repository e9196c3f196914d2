/*
 * Holds a name and a link, both nullable and null by default.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model

data class SocialLinkItem(var name: String? = null,  var link: String? = null) : Model()
