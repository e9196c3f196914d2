// Stand-in for the server's Storage trigger on check-in photos (not served): once a photo is uploaded, its sized copies are made and its check-in marks it completed.
package com.seltafen.backend

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.StorageReference
import java.io.File

/**
 * An upload to `user_profiles/{profile}/checkins/original/{pose}_{identifier}` is finished as the
 * server does it: copies at most 1920, 1280, 640 and 240 px on the long side go to the folders of
 * those names beside `original` (the app downloads from them), and each check-in of that profile
 * whose `photos.{pose}.identifier` is that identifier gets `photos.{pose}.completed` = true.
 */
internal object CheckInPhotoService {
    private val upload = Regex("user_profiles/([^/]+)/checkins/original/([^_/]+)_([^/]+)")

    val trigger: (StorageReference, File) -> Unit = { ref, file -> onUpload(ref, file) }

    private fun onUpload(ref: StorageReference, file: File) {
        val (profile, pose, identifier) = upload.matchEntire(ref.path.trim('/'))?.destructured ?: return
        sizedCopies(file)
        Store.docs("user_profiles/$profile/checkins")
            .filter { (_, data) -> ((data["photos"] as? Map<*, *>)?.get(pose) as? Map<*, *>)?.get("identifier") == identifier }
            .forEach { (id, _) -> FirebaseFirestore.getInstance().document("user_profiles/$profile/checkins/$id").update("photos.$pose.completed", true) }
    }

    /** Copies of an `original/` upload at most 1920, 1280, 640 and 240 px on the long side, in the folders of those names beside `original`. */
    internal fun sizedCopies(file: File) {
        val image = BitmapFactory.decodeFile(file.path)
        listOf(1920, 1280, 640, 240).forEach { size ->
            val copy = File(file.parentFile!!.parentFile, "$size/${file.name}").apply { parentFile!!.mkdirs() }
            if (image == null) file.copyTo(copy, overwrite = true)
            else copy.outputStream().use { out ->
                val scale = minOf(1f, size.toFloat() / maxOf(image.width, image.height))
                Bitmap.createScaledBitmap(image, maxOf(1, (image.width * scale).toInt()), maxOf(1, (image.height * scale).toInt()), true)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
        }
    }
}
