package com.seltafen.fitness.support.glide

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry point for image requests that may load app models (LocalStorageFile, StorageReference):
 * the app's CoreAppGlideModule loaders are added to Glide's registry on first use, then the request
 * goes to Glide as usual.
 */
object GlideApp {

    @Volatile
    private var registeredOn: Glide? = null

    fun with(context: Context): RequestManager {
        register(context)
        return Glide.with(context)
    }

    fun with(view: View): RequestManager {
        register(view.context)
        return Glide.with(view)
    }

    private fun register(context: Context) {
        val glide = Glide.get(context)
        if (registeredOn === glide) return
        synchronized(this) {
            if (registeredOn !== glide) {
                CoreAppGlideModule().registerComponents(
                    context.applicationContext ?: context,
                    glide,
                    glide.registry
                )
                registeredOn = glide
            }
        }
    }
}
