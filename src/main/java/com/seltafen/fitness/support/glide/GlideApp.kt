package com.seltafen.fitness.support.glide

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry point for image requests that may load app models (LocalStorageFile, StorageReference): Glide
 * applies the app's CoreAppGlideModule when it starts (GeneratedAppGlideModuleImpl), so the request goes
 * to Glide as usual.
 */
object GlideApp {

    fun with(context: Context): RequestManager = Glide.with(context)

    fun with(view: View): RequestManager = Glide.with(view)
}
