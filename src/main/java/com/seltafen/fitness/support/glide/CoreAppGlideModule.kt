/*
 * Installs custom Glide model loaders and a 20 MB in-memory resource cache, and keeps a
 * process-wide registry of per-key download progress listeners. Callers register a
 * UIProgressListener under a key with expect. Byte counts reported through
 * ResponseProgressListener.update for that key are throttled per listener by
 * DispatchingProgressListener and posted to the main thread. A key is dropped once bytesRead
 * reaches contentLength or when forget is called, which clears both its listener list and its
 * stored progress buckets.
 */
package com.seltafen.fitness.support.glide

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import com.google.firebase.storage.StorageReference
import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap

class CoreAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Lets Glide load LocalStorageFile models as InputStreams through LocalImageLoader; append
        // places it after any loaders already registered for that model type.
        registry.append(LocalStorageFile::class.java, InputStream::class.java, LocalImageLoader.Factory())
        // Register FirebaseImageLoader to handle StorageReference
        registry.append(
            StorageReference::class.java, InputStream::class.java,
            FirebaseImageLoader.Factory()
        )
    }

    // cache size of 20 mb
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val memoryCacheSizeBytes = (1024 * 1024 * 20).toLong() // 20mb
        // The product is 20,971,520 bytes; LruResourceCache evicts the least recently used
        // resources once their total size passes this.
        builder.setMemoryCache(LruResourceCache(memoryCacheSizeBytes))
    }

    //region Progress
    class DispatchingProgressListener : ResponseProgressListener {
        /**
         * Every callback is posted to the main looper, so onProgress runs on the UI thread
         * whatever thread calls update.
         */
        private val handler by lazy { Handler(Looper.getMainLooper()) }

        override fun update(key: String, bytesRead: Long, contentLength: Long) {
            val listeners = LISTENERS[key] ?: return
            // The key is forgotten before the loop, but the local list is still walked, so the
            // final update reaches every listener; needsDispatch returns true when total equals
            // current.
            if (contentLength <= bytesRead) {
                forget(key)
            }
            for (uiListener in listeners) {
                // expect never stores the same listener twice, so indexOf gives this listener's
                // position, which is also its slot in PROGRESSES.
                val index = listeners.indexOf(uiListener)
                if (needsDispatch(key, index, bytesRead, contentLength, uiListener.granualityPercentage)) {
                    handler.post { uiListener.onProgress(bytesRead, contentLength) }
                }
            }
        }

        /**
         * Throttles by bucket: with granularity 1.0, 2550 of 10000 bytes gives 25.5 percent and
         * bucket 25, which is dispatched only if it differs from this listener's last stored
         * bucket.
         */
        private fun needsDispatch(key: String, listenerIndex: Int, current: Long, total: Long, granularity: Float): Boolean {
            if (granularity == 0f || current == 0L || total == current) {
                return true
            }
            val percent = 100f * current / total
            val currentProgress = (percent / granularity).toLong()
            var progressList: MutableList<Long?>? = PROGRESSES[key]
            if (progressList == null) {
                progressList = ArrayList()
            }
            var lastProgress: Long? = null
            if (progressList.size > listenerIndex) {
                lastProgress = progressList[listenerIndex]
            }
            if (lastProgress == null) {
                progressList.add(currentProgress)
                PROGRESSES[key] = progressList
                return true
            }

            return if (currentProgress != lastProgress) {
                progressList[listenerIndex] = currentProgress
                PROGRESSES[key] = progressList
                true
            } else {
                false
            }
        }

        companion object {
            val TAG = "DPListener"

            /**
             * Shared by all instances through the companion; each key maps to its listeners in
             * registration order, and PROGRESSES holds their last buckets.
             */
            private val LISTENERS = HashMap<String?, MutableList<UIProgressListener>>()
            private val PROGRESSES = HashMap<String, MutableList<Long?>>()

            @JvmStatic
            fun forget(key: String?) {
                LISTENERS.remove(key)
                PROGRESSES.remove(key)
            }

            /**
             * Registering the same listener twice under one key is ignored; a new key gets a fresh
             * list.
             */
            @JvmStatic
            fun expect(key: String?, listener: UIProgressListener) {
                var listeners: MutableList<UIProgressListener>? = null

                listeners = LISTENERS[key]

                if (listeners == null) {
                    listeners = ArrayList()
                }
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                    LISTENERS[key] = listeners
                }
            }
        }
    }

    interface ResponseProgressListener {
        fun update(key: String, bytesRead: Long, contentLength: Long)
    }


    interface UIProgressListener {
        val granualityPercentage: Float

        fun onProgress(bytesRead: Long, expectedLength: Long)
    }

    /**
     * Forwards to DispatchingProgressListener so callers reach the shared progress maps through
     * the module class.
     */
    companion object {
        val TAG = "CoreAppGlideModule"

        @JvmStatic
        fun forget(key: String?) {
            DispatchingProgressListener.forget(key)
        }

        @JvmStatic
        fun expect(key: String?, listener: UIProgressListener) {
            DispatchingProgressListener.expect(key, listener)
        }
    }
}
