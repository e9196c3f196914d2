/*
 * Profile picture cell holding a name, picture URL, optional storage reference and image data;
 * strings default to empty and editable to false.
 */
package com.seltafen.fitness.modules.profile.cell

import com.seltafen.fitness.ui.cell.Cell
import com.google.firebase.storage.StorageReference

class ProfilePicCell(
    val name: String = "", val picUrl: String = "", val downloadRef: StorageReference? = null,
    val imageData: String = "", val editable: Boolean = false, val firestoreKey: String = ""
) : Cell
