/*
 * Social entry pairing a nullable link and name, with no defaults.
 */
package com.seltafen.fitness.modules.profile.models

data class TrainerProfileSocialItem(var link: String?, var name: String?)
