/*
 * Profile header cell whose name, email, duration and date range can change, while the picture
 * URL, image data and storage reference are fixed and nullable.
 */
package com.seltafen.fitness.modules.profile.cell

import com.seltafen.fitness.ui.cell.Cell
import com.google.firebase.storage.StorageReference

data class UserProfileHeader(var userName: String, var email: String, var duration: Int, var durationType: String, var dateRange: String, val picUrl: String?, val imageData: String?, val downloadRef: StorageReference?) : Cell
