// Stand-in for Firebase Storage (not served): references over files in a local folder, with upload/download tasks.
package com.google.firebase.storage

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * Every bucket is one folder: the system property `fitness.stub.storage`, or
 * `fitness-stub-storage` in the JVM temp dir. An object at path /a/b.jpg is the file a/b.jpg there.
 */
class FirebaseStorage private constructor() {
    /**
     * Unlike Firebase Storage, objects never leave the device: every read and write goes to this
     * local folder, and the folder is looked up again on each access.
     */
    internal val root: File
        get() = File(System.getProperty("fitness.stub.storage") ?: File(System.getProperty("java.io.tmpdir"), "fitness-stub-storage").path)

    fun getReference(): StorageReference = StorageReference(this, "")

    fun getReference(location: String): StorageReference = getReference().child(location)

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance

        /** [url] names a bucket ("gs://..."); all buckets share the one folder. */
        @JvmStatic
        fun getInstance(url: String): FirebaseStorage = instance

        /**
         * Run on the main looper with each object an upload has written, before the upload's own
         * listeners: the server's Storage triggers (com.seltafen.backend registers them).
         */
        @JvmStatic
        val onUploaded = CopyOnWriteArrayList<(StorageReference, File) -> Unit>()
    }
}

class StorageReference internal constructor(val storage: FirebaseStorage, private val segments: String) {
    val path: String get() = "/$segments"
    val name: String get() = segments.substringAfterLast('/')
    val parent: StorageReference? get() = if (segments.isEmpty()) null else StorageReference(storage, segments.substringBeforeLast('/', ""))
    val root: StorageReference get() = StorageReference(storage, "")

    private val file: File get() = File(storage.root, segments)

    fun child(pathString: String): StorageReference =
        StorageReference(storage, (segments.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    /** A file: Uri of the stored object; fails when there is none. */
    val downloadUrl: Task<Uri>
        get() = if (file.isFile) Tasks.forResult(Uri.fromFile(file)) else Tasks.forException(notFound())

    fun putFile(uri: Uri): UploadTask = UploadTask().also { task ->
        task.start({ open(uri) }, { file.parentFile?.mkdirs(); file.outputStream() }) { done, total -> UploadTask.TaskSnapshot(done, total) }
        task.addOnSuccessListener { FirebaseStorage.onUploaded.forEach { it(this, file) } }
    }

    fun getFile(destinationFile: File): FileDownloadTask = FileDownloadTask().also { task ->
        task.start({ if (file.isFile) file.inputStream() else throw notFound() }, { destinationFile.parentFile?.mkdirs(); destinationFile.outputStream() }) { done, total ->
            FileDownloadTask.TaskSnapshot(done, total)
        }
    }

    fun getFile(destinationUri: Uri): FileDownloadTask = getFile(File(destinationUri.path!!))

    /**
     * A missing file and a failed delete both give a plain FirebaseException here, whereas the
     * library fails with a StorageException whose code is ERROR_OBJECT_NOT_FOUND.
     */
    fun delete(): Task<Void> = if (file.isFile && file.delete()) Tasks.forResult(null) else Tasks.forException(notFound())

    private fun notFound() = FirebaseException("Object does not exist at location: $path")

    private fun open(uri: Uri): InputStream =
        if (uri.scheme == null || uri.scheme == "file") File(uri.path!!).inputStream()
        else FirebaseApp.getInstance().applicationContext.contentResolver.openInputStream(uri) ?: throw FirebaseException("Cannot read $uri")

    override fun equals(other: Any?) = other is StorageReference && other.segments == segments
    override fun hashCode() = segments.hashCode()
    override fun toString() = "gs://stub$path"
}

fun interface OnProgressListener<ProgressT> {
    fun onProgress(snapshot: ProgressT)
}

/**
 * A transfer that starts on the main looper (so listeners added right after the call see it), copies
 * in 64 KiB chunks calling the progress listeners after each, and ends with the last snapshot.
 */
abstract class StorageTask<ResultT> internal constructor() : Task<ResultT>() {
    private val cancellation = CancellationTokenSource()
    private val source = TaskCompletionSource<ResultT>(cancellation.token)
    private val task = source.task
    private val progressListeners = CopyOnWriteArrayList<OnProgressListener<in ResultT>>()

    @Volatile
    private var stopped = false

    internal fun start(input: () -> InputStream, output: () -> OutputStream, snapshot: (Long, Long) -> ResultT) {
        // Unlike the library, which transfers on background threads, the whole copy runs on the
        // main thread.
        Handler(Looper.getMainLooper()).post {
            if (stopped) return@post
            try {
                input().use { ins ->
                    val total = ins.available().toLong()
                    var done = 0L
                    output().use { out ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            if (stopped) return@post
                            val n = ins.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            done += n
                            snapshot(done, maxOf(total, done)).let { s -> progressListeners.forEach { it.onProgress(s) } }
                        }
                    }
                    source.trySetResult(snapshot(done, maxOf(total, done)))
                }
            } catch (e: Exception) {
                source.trySetException(e)
            }
        }
    }

    fun addOnProgressListener(listener: OnProgressListener<in ResultT>): StorageTask<ResultT> = apply { progressListeners += listener }

    /** Stops the transfer if it has not finished; the task then reports as canceled (on the main looper). */
    fun cancel(): Boolean = (!task.isComplete && !stopped).also {
        if (it) {
            stopped = true
            cancellation.cancel()
        }
    }

    override fun isComplete() = task.isComplete
    override fun isSuccessful() = task.isSuccessful
    override fun isCanceled() = task.isCanceled
    override fun getResult(): ResultT = task.result
    override fun <X : Throwable> getResult(exceptionType: Class<X>): ResultT = task.getResult(exceptionType)
    override fun getException(): Exception? = task.exception

    override fun addOnSuccessListener(listener: OnSuccessListener<in ResultT>): StorageTask<ResultT> = apply { task.addOnSuccessListener(listener) }
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in ResultT>): StorageTask<ResultT> = apply { task.addOnSuccessListener(activity, listener) }
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in ResultT>): StorageTask<ResultT> = apply { task.addOnSuccessListener(executor, listener) }
    override fun addOnFailureListener(listener: OnFailureListener): StorageTask<ResultT> = apply { task.addOnFailureListener(listener) }
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener): StorageTask<ResultT> = apply { task.addOnFailureListener(activity, listener) }
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener): StorageTask<ResultT> = apply { task.addOnFailureListener(executor, listener) }
    override fun addOnCompleteListener(listener: OnCompleteListener<ResultT>): StorageTask<ResultT> = apply { task.addOnCompleteListener(listener) }
    override fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<ResultT>): StorageTask<ResultT> = apply { task.addOnCompleteListener(activity, listener) }
    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<ResultT>): StorageTask<ResultT> = apply { task.addOnCompleteListener(executor, listener) }
    override fun addOnCanceledListener(listener: OnCanceledListener): StorageTask<ResultT> = apply { task.addOnCanceledListener(listener) }
    override fun addOnCanceledListener(activity: Activity, listener: OnCanceledListener): StorageTask<ResultT> = apply { task.addOnCanceledListener(activity, listener) }
    override fun addOnCanceledListener(executor: Executor, listener: OnCanceledListener): StorageTask<ResultT> = apply { task.addOnCanceledListener(executor, listener) }
    override fun <R> continueWith(continuation: Continuation<ResultT, R>): Task<R> = task.continueWith(continuation)
    override fun <R> continueWith(executor: Executor, continuation: Continuation<ResultT, R>): Task<R> = task.continueWith(executor, continuation)
    override fun <R> continueWithTask(continuation: Continuation<ResultT, Task<R>>): Task<R> = task.continueWithTask(continuation)
    override fun <R> continueWithTask(executor: Executor, continuation: Continuation<ResultT, Task<R>>): Task<R> = task.continueWithTask(executor, continuation)
    override fun <R> onSuccessTask(continuation: SuccessContinuation<ResultT, R>): Task<R> = task.onSuccessTask(continuation)
    override fun <R> onSuccessTask(executor: Executor, continuation: SuccessContinuation<ResultT, R>): Task<R> = task.onSuccessTask(executor, continuation)
}

class UploadTask internal constructor() : StorageTask<UploadTask.TaskSnapshot>() {
    /**
     * Only the two byte counts exist here, whereas the library's snapshot also gives the metadata,
     * the task and the storage instance.
     */
    class TaskSnapshot internal constructor(val bytesTransferred: Long, val totalByteCount: Long)
}

class FileDownloadTask internal constructor() : StorageTask<FileDownloadTask.TaskSnapshot>() {
    class TaskSnapshot internal constructor(val bytesTransferred: Long, val totalByteCount: Long)
}
