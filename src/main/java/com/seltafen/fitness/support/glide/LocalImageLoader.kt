/*
 * Glide model loader for LocalStorageFile that reads the image from a local file path when that
 * file exists, and otherwise falls back to a fetcher built from the file's storage reference. Both
 * branches use the same cache key built from the storage reference, so Glide treats the local copy
 * and the remote one as the same image.
 */
package com.seltafen.fitness.support.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import timber.log.Timber

class LocalImageLoader : ModelLoader<LocalStorageFile, InputStream> {

    override fun buildLoadData(localStorageFile: LocalStorageFile, height: Int, width: Int, options: Options): ModelLoader.LoadData<InputStream> {
        val firebaseStorageKey = FirebaseImageLoader.FirebaseStorageKey(localStorageFile.storageRef)

        Timber.tag("LOCALCACHE").d(firebaseStorageKey.toString())

        // Use the local file when present, otherwise fetch from Firebase storage
        return if (File(localStorageFile.filePath).exists())
            // Existence is checked when the load data is built, not when the stream is later
            // opened.
            ModelLoader.LoadData(firebaseStorageKey, LocalStorageFetcher(localStorageFile.filePath))
        else
            ModelLoader.LoadData(firebaseStorageKey, FirebaseImageLoader.FirebaseStorageFetcher(localStorageFile.storageRef))
    }

    /**
     * Accepts every LocalStorageFile, so this loader is always used for that model type.
     */
    override fun handles(reference: LocalStorageFile): Boolean {
        return true
    }

    class Factory : ModelLoaderFactory<LocalStorageFile, InputStream> {
        override fun build(factory: MultiModelLoaderFactory): ModelLoader<LocalStorageFile, InputStream> {
            return LocalImageLoader()
        }

        /**
         * The factory holds no resources, so there is nothing to release.
         */
        override fun teardown() {

        }
    }

    private class LocalStorageFetcher(private val filePath: String) : DataFetcher<InputStream> {
        private var mInputStream: InputStream? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            // The stream is kept in mInputStream so cleanup can close it after Glide has consumed
            // the data.
            mInputStream = FileInputStream(filePath)
            callback.onDataReady(mInputStream)
        }

        override fun cleanup() {
            // Close the input stream up successful completion or if an exception was thrown.
            if (mInputStream != null) {
                try {
                    mInputStream!!.close()
                    // The field is nulled only after a successful close, so a second cleanup call
                    // does nothing.
                    mInputStream = null
                } catch (e: IOException) {
                    Timber.tag(TAG).w(e)
                }

            }
        }

        /**
         * The file is opened synchronously, so there is no pending work to stop.
         */
        override fun cancel() {

        }


        override fun getDataClass(): Class<InputStream> {
            return InputStream::class.java
        }

        override fun getDataSource(): DataSource {
            // Reports the bytes as local, which Glide's disk cache strategies consult when
            // deciding whether to store them.
            return DataSource.LOCAL
        }

        companion object {
            const val TAG = "LocalStorageFetcher"
        }
    }

    companion object {
        private const val TAG = "LocalImageLoader"
    }
}
