/*
 * Lets Glide load images from Firebase Storage references. Glide gets a loader from Factory and
 * asks buildLoadData for a cache key and a fetcher. It calls loadData only when the image is not
 * cached; the fetcher then blocks until the object is written to a temp file and hands Glide a
 * stream over that file. Glide calls cleanup once it is done with the stream, which closes the
 * stream and deletes the file. The fetcher's two fields therefore live from loadData until
 * cleanup.
 */
package com.seltafen.fitness.support.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.StorageReference
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import timber.log.Timber

/**
 * Glide loader for images kept in Firebase Storage, keyed by the object's storage path so the
 * same object is cached once whichever reference points at it.
 */
class FirebaseImageLoader : ModelLoader<StorageReference, InputStream> {

    override fun buildLoadData(
        reference: StorageReference,
        height: Int,
        width: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // Width and height are ignored: the whole object is downloaded, and Glide scales it while
        // decoding.
        return ModelLoader.LoadData(FirebaseStorageKey(reference), FirebaseStorageFetcher(reference))
    }

    override fun handles(reference: StorageReference): Boolean {
        // Every StorageReference is accepted, so Glide never passes this model on to another
        // loader.
        return true
    }

    class Factory : ModelLoaderFactory<StorageReference, InputStream> {
        override fun build(factory: MultiModelLoaderFactory): ModelLoader<StorageReference, InputStream> {
            // A new loader is made on each build. Loaders hold no state, so teardown has nothing
            // to release.
            return FirebaseImageLoader()
        }

        override fun teardown() {
        }
    }

    class FirebaseStorageKey(private val ref: StorageReference) : Key {

        override fun updateDiskCacheKey(digest: MessageDigest) {
            // Only the object's path feeds the digest, so any reference to the same path hits the
            // same disk-cache entry. equals and hashCode use the same path, so memory-cache
            // lookups agree with the disk key.
            digest.update(ref.path.toByteArray(Key.CHARSET))
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FirebaseStorageKey) return false
            return ref.path == other.ref.path
        }

        override fun hashCode(): Int = ref.path.hashCode()

        override fun toString(): String = "FirebaseStorageKey(${ref.path})"
    }

    /**
     * Downloads the object into a temporary file that is read and then deleted; Glide calls
     * loadData off the main thread, so waiting here is allowed.
     */
    class FirebaseStorageFetcher(private val ref: StorageReference) : DataFetcher<InputStream> {

        private var inputStream: InputStream? = null
        private var downloadedFile: File? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                // A fresh temp file for every load keeps concurrent loads of one reference from
                // writing into the same file.
                val file = File.createTempFile("firebase_image", null)
                // The file is recorded before the download starts, so cleanup deletes it even when
                // the download fails partway.
                downloadedFile = file
                // Tasks.await blocks until the download ends and throws if it failed. The catch
                // then reports the failure through onLoadFailed.
                Tasks.await(ref.getFile(file))
                val stream = FileInputStream(file)
                inputStream = stream
                callback.onDataReady(stream)
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {
            try {
                inputStream?.close()
                inputStream = null
            } catch (e: IOException) {
                Timber.tag(TAG).w(e)
            }
            // The file is deleted even when closing the stream threw, because a close failure is
            // only logged.
            downloadedFile?.delete()
            downloadedFile = null
        }

        override fun cancel() {
        }

        override fun getDataClass(): Class<InputStream> {
            return InputStream::class.java
        }

        override fun getDataSource(): DataSource {
            // REMOTE tells Glide the data came over the network, which its disk-cache strategy
            // uses when deciding what to store.
            return DataSource.REMOTE
        }

        companion object {
            private const val TAG = "FirebaseStorageFetcher"
        }
    }
}
