/*
 * Handles the first media's resolved URL. When a second media is present, it chains that media's
 * resolution, so initStreamsResolveUrls is called once with both results.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.repository.data.Media

internal class LiveWorkoutViewModelInitStreamsClosure1x1(
    private val secondMedia: Media?,
    private val model: LiveWorkoutViewModel,
    private val firstMedia: Media?
) : (Media, String?) -> Unit {
    override fun invoke(media1: Media, url: String?) {
        // Without a second media, the second resolved model is passed as null.
        if (secondMedia != null)
            secondMedia.resolveUrlWorkout { media2: Media, url2: String? ->
                model.initStreamsResolveUrls(
                    firstMedia,
                    secondMedia,
                    ResolvedMediaModel(media1, url),
                    ResolvedMediaModel(media2, url2)
                )
            }
        else
            model.initStreamsResolveUrls(firstMedia, secondMedia, ResolvedMediaModel(media1, url), null)
    }

}
