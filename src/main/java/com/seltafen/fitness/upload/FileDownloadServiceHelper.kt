/*
 * Downloads a queue of files one at a time on a background coroutine, copying each URL to its
 * target path and posting sticky progress and result events on the event bus. startDownload adds
 * files to the shared queue and starts a single loop, or only posts the current status if a loop
 * is already running. The loop picks the next file whose target path does not exist yet and keeps
 * going until the downloaded count equals the total. The total is the control signal:
 * interruptDownloading makes it equal the downloaded count to end the loop, and resetCounts sets
 * it to zero to stop an active copy.
 */
package com.seltafen.fitness.upload

import android.app.Application
import com.seltafen.fitness.R
import com.seltafen.fitness.support.common.DownloadFileEvent
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.utils.dumpError
import com.seltafen.fitness.ui.enums.DownloadableFile
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

object FileDownloadServiceHelper : KoinComponent, CoroutineScope {

    private val applicationContext by inject<Application>()
    private var mFiles: MutableList<DownloadableFile> = mutableListOf()

    /**
     * SupervisorJob keeps the scope usable after a failed launch, so later startDownload calls can
     * still start a loop.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private var mTotalFileCount = 0
    private var mInProgress = false
    private var mTotalDownloadedCount = 0

    fun stopDownloading() {
        resetCounts()
    }

    /**
     * A running loop rechecks mFiles on each pass, so appended files are picked up without
     * starting a second loop.
     */
    fun startDownload(downloadableFiles: List<DownloadableFile>) {
        mFiles.addAll(downloadableFiles)
        mTotalFileCount = mFiles.size

        if (mInProgress) {
            checkDownloadStatus()
        } else {
            validateDownloadableFiles()
        }
    }

    private fun validateDownloadableFiles() {
        launch(Dispatchers.IO) {
            mInProgress = true
            while (mTotalFileCount != mTotalDownloadedCount) {
                startFileDownload()
            }
            mInProgress = false
            // mInProgress is cleared first so the final event is the finished one, and the counts
            // are reset only after they appear in it.
            checkDownloadStatus()
            resetCounts()
        }
    }

    private fun startFileDownload() {
        val file = getNextFileToDownload(mFiles)
        if (file != null) {
            downloadFile(
                mTotalDownloadedCount + 1, file.fileUrl, file.fileDownloadLocation
            )
        } else {
            interruptDownloading()
        }
    }


    private fun downloadFile(index: Int, urlStr: String, filePath: String) {
        try {
            val destinationFile = File(filePath)
            // Creating the empty file first makes getNextFileToDownload skip it while this
            // download runs; a failed download removes it again.
            destinationFile.createNewFile()
            // The in-progress subtitle shows the downloaded count plus one: with 1 of 3 done it
            // reads 2 and 3.
            checkDownloadStatus()
            val url = URL(urlStr)
            val input: InputStream = BufferedInputStream(url.openStream())
            val output = FileOutputStream(filePath)
            val data = ByteArray(1024)
            var len: Int
            while (input.read(data, 0, 1024).also {
                    len = it
                } != -1) {
                output.write(data, 0, len)
                // Checking after every chunk lets stopDownloading end a copy within 1024 bytes.
                checkInterruptState(destinationFile)
            }

            output.close()
            input.close()
            // The count rises only after the whole stream has been copied.
            mTotalDownloadedCount++

        } catch (e: Exception) {
            e.message?.let { dumpError(it) }
            // Removing the partial file makes the next startDownload pick this file again.
            File(filePath).delete()
            interruptDownloading()
        }

    }

    private fun checkInterruptState(
        destinationFile: File
    ) {
        // The total is zero only after resetCounts, as from stopDownloading, and never while files
        // are still counted.
        if (mTotalFileCount == 0) {
            destinationFile.delete()
            throw Exception("Cancelled by user")
        }
    }


    internal fun checkDownloadStatus() {
        if (mInProgress) {
            FitnessEventBus.postEventSticky(
                DownloadFileEvent(
                    applicationContext.getString(R.string.file_download_notification_status_title),
                    applicationContext.getString(
                        R.string.file_download_notification_status_subtitle,
                        "${mTotalDownloadedCount + 1}",
                        "${mTotalFileCount}"
                    ),
                    true
                )
            )
        } else {
            FitnessEventBus.postEventSticky(
                DownloadFileEvent(
                    if (mTotalFileCount == 0)
                        applicationContext.getString(R.string.file_download_notification_interrupted_title)
                    else applicationContext.getString(R.string.file_download_notification_complete_title),
                    applicationContext.getString(
                        R.string.file_download_notification_complete_subtitle,
                        "${mTotalDownloadedCount}",
                        "${mTotalFileCount}"
                    ),
                    false
                )
            )
        }
    }

    internal fun resetCounts() {
        mTotalFileCount = 0
        mTotalDownloadedCount = 0
        mFiles.clear()
    }

    // Makes the total match the downloaded count so the download loop ends
    private fun interruptDownloading() {
        // Example: with a total of 3 and 1 downloaded, the total becomes 1, the loop ends and the
        // finished event reads 1 of 1.
        mTotalFileCount = mTotalDownloadedCount
    }

    /**
     * Files already on disk are skipped yet still counted: with 3 queued and 1 present, 2 are
     * downloaded, this returns null, and the total drops to 2.
     */
    private fun getNextFileToDownload(downloadableFiles: List<DownloadableFile>): DownloadableFile? {
        downloadableFiles.forEach { file ->
            if (!File(file.fileDownloadLocation).exists()) {
                return file
            }
        }
        return null
    }
}
