/*
 * Trainer header fields, all mutable strings that default to empty rather than null.
 */
package com.seltafen.fitness.modules.profile.models

data class TrainerProfileHeader(var image: String = "", var imageData: String = "", var name: String = "", var title: String = "", var description: String = "")
