/*
 * Left and right footer text, each with its own link; every field is nullable and defaults to
 * null.
 */
package com.seltafen.fitness.modules.profile.models

data class ProfileFooter(var leftText: String? = null,
                              var leftLink: String? = null,
                              var rightText: String? = null,
                              var rightLink: String? = null)
