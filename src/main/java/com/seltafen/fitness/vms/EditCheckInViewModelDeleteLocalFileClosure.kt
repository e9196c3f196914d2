/*
 * Converts a stored path to a local file path with FileUtils and deletes that file.
 */
package com.seltafen.fitness.vms

import com.seltafen.fitness.support.utils.FileUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EditCheckInViewModelDeleteLocalFileClosure(
    private val filePath: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The blocking delete runs on the IO dispatcher, off the caller's thread; a failed delete
        // is ignored.
        withContext(Dispatchers.IO) {
            val filePath = FileUtils.getLocalFilePath(filePath)
            File(filePath).delete()
        }
    }
}
