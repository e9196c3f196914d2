/*
 * Room type converter that stores a Firebase Storage reference as its path and, on read, resolves
 * that path against the default FirebaseStorage instance.
 */
package com.seltafen.repository.db.typeConverters

import androidx.room.TypeConverter
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

class StorageReferenceConverter {
    @TypeConverter
    fun stringToStorageReference(storageReferenceString: String): StorageReference =
        FirebaseStorage.getInstance().getReference(storageReferenceString)

    @TypeConverter
    fun storageReferenceToString(storageReference: StorageReference): String =
        storageReference.path
}
