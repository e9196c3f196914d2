/*
 * Pairs a media item with its resolved URL, which may be null.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.repository.data.Media

data class ResolvedMediaModel(val media: Media, val resolvedUrl: String?)
