/*
 * Holds one group chat record from Firestore, with each property tied to its stored field name
 * through PropertyName on both getter and setter. The same object can be passed between Android
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order, so the two must always be
 * changed together. Nullable booleans, ints and maps get a leading 0/1 presence flag, so null
 * survives the round trip. Two computed properties pick the name or description for the device
 * language from per-language maps.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import java.util.Locale

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which Firestore's object mapping needs before it calls the setters.
 */
data class GroupChats(
        @get:PropertyName("_cat")
        @set:PropertyName("_cat")
        var _cat: Timestamp? = null,
        @get:PropertyName("_muat")
        @set:PropertyName("_muat")
        var _muat: Timestamp? = null,
        @get:PropertyName("_uat")
        @set:PropertyName("_uat")
        var _uat: Timestamp? = null,
        @get:PropertyName("arn")
        @set:PropertyName("arn")
        var arn: String? = null,
        @get:PropertyName("cid")
        @set:PropertyName("cid")
        var cid: String? = null,
        @get:PropertyName("deletable")
        @set:PropertyName("deletable")
        var deletable: Boolean? = null,
        @get:PropertyName("deleted")
        @set:PropertyName("deleted")
        var deleted: Boolean? = null,
        @get:PropertyName("desc")
        @set:PropertyName("desc")
        var desc: String? = null,
        @get:PropertyName("desc_locales")
        @set:PropertyName("desc_locales")
        var desc_locales: Map<String, String>? = null,
        @get:PropertyName("last_message_authorId")
        @set:PropertyName("last_message_authorId")
        var lastMessageAuthorId: String? = null,
        @get:PropertyName("last_message_body")
        @set:PropertyName("last_message_body")
        var lastMessageBody: String? = null,
        @get:PropertyName("last_message_id")
        @set:PropertyName("last_message_id")
        var lastMessageId: String? = null,
        @get:PropertyName("last_message_timestamp")
        @set:PropertyName("last_message_timestamp")
        var lastMessageTimestamp: Timestamp? = null,
        @get:PropertyName("last_message_type")
        @set:PropertyName("last_message_type")
        var lastMessageType: String? = null,
        @get:PropertyName("name")
        @set:PropertyName("name")
        var name: String? = null,
        @get:PropertyName("name_locales")
        @set:PropertyName("name_locales")
        var name_locales: Map<String, String>? = null,
        @get:PropertyName("ref_name")
        @set:PropertyName("ref_name")
        var refName: String? = null,
        @get:PropertyName("thumbnail")
        @set:PropertyName("thumbnail")
        var thumbnail: String? = null,
        @get:PropertyName("total_clients")
        @set:PropertyName("total_clients")
        var totalClients: Int? = null,
        @get:PropertyName("total_messages")
        @set:PropertyName("total_messages")
        var totalMessages: Int? = null,
        @get:PropertyName("type")
        @set:PropertyName("type")
        var type: String? = null
) : Parcelable {

    // Returns 0 because nothing written to the parcel is a file descriptor.
    override fun describeContents() = 0

    // Name in the device language, falling back to the default name
    var nameLocalized: String? = ""
        get() {
            // Locale language is a lowercase ISO 639 code such as "de", so a map entry is found
            // only when its key uses that same form.
            val language = Locale.getDefault()?.language
            name_locales?.let {
                // Map values are non-null Strings, so this null check only tests whether the key
                // is present. Example: name_locales = {"de": "Gruppe"} on a French device looks up
                // "fr", finds nothing and falls through to name.
                if (it[language] != null) return it[language]
            }
            return name
        }

    // Description in the device language, falling back to the default description
    var descLocalized: String? = ""
        get() {
            val language = Locale.getDefault()?.language
            desc_locales?.let {
                // Same lookup as nameLocalized; a missing desc_locales map or a missing language
                // key both fall back to desc.
                if (it[language] != null) return it[language]
            }
            return desc
        }

    // The order of writes here is the parcel format; createFromParcel consumes values strictly in
    // sequence, so adding, removing or reordering a field here needs the same change there.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Timestamp is itself Parcelable; a null value is written as a null marker, and
        // readParcelable later returns null for it.
        writeParcelable(_cat, flags)
        writeParcelable(_muat, flags)
        writeParcelable(_uat, flags)
        writeString(arn)
        writeString(cid)
        // A presence flag comes first, then the value only if present: deletable = false writes 1,
        // 0, and null writes a single 0.
        writeInt((if (deletable == null) 0 else 1))
        if (deletable != null) {
            writeInt((if (deletable == true) 1 else 0))
        }
        writeInt((if (deleted == null) 0 else 1))
        if (deleted != null) {
            writeInt((if (deleted == true) 1 else 0))
        }
        writeString(desc)
        // A map is written as flag, size, then alternating key and value strings; {"en": "Hi"}
        // becomes 1, 1, "en", "Hi", and a null map is just 0.
        writeInt((if (desc_locales == null) 0 else 1))
        desc_locales?.let { map ->
            writeInt(map.size)
            map.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
        writeString(lastMessageAuthorId)
        writeString(lastMessageBody)
        writeString(lastMessageId)
        writeParcelable(lastMessageTimestamp, flags)
        writeString(lastMessageType)
        writeString(name)
        writeInt((if (name_locales == null) 0 else 1))
        name_locales?.let { map ->
            writeInt(map.size)
            map.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
        writeString(refName)
        writeString(thumbnail)
        writeInt((if (totalClients == null) 0 else 1))
        if (totalClients != null) {
            // The property is a mutable var, so Kotlin cannot smart-cast it after the null check;
            // the check above still means the !! holds unless the value changes in between.
            writeInt(totalClients!!)
        }
        writeInt((if (totalMessages == null) 0 else 1))
        if (totalMessages != null) {
            writeInt(totalMessages!!)
        }
        // type is the last value written, matching the final readString in createFromParcel.
        writeString(type)
    }

    class Creator : Parcelable.Creator<GroupChats> {
        override fun createFromParcel(source: Parcel): GroupChats {
            // Kotlin evaluates constructor arguments left to right, so each read consumes the next
            // value in the parcel and the argument list mirrors the write order one for one.
            return GroupChats(source.readParcelable<Timestamp>(GroupChats::class.java.classLoader),
                                                         source.readParcelable<Timestamp>(GroupChats::class.java.classLoader),
                                                         source.readParcelable<Timestamp>(GroupChats::class.java.classLoader),
                                                         source.readString(),
                                                         source.readString(),
                                                         source.readInt().takeIf { it != 0 }?.run {
                                                             // takeIf keeps the flag only when it is nonzero; a 0
                                                             // flag yields null without reading a value, and any
                                                             // nonzero stored int decodes as true.
                                                             source.readInt() != 0
                                                         },
                                                         source.readInt().takeIf { it != 0 }?.run {
                                                             source.readInt() != 0
                                                         },
                                                         source.readString(),
                                                         source.readInt().takeIf { it != 0 }?.let { source.readInt() }?.let { size ->
                                                             LinkedHashMap<String, String>(size).apply {
                                                                 for (i in 0 until size) {
                                                                     // The key is read before the value because arguments
                                                                     // are evaluated in order; a null string at this
                                                                     // point throws a NullPointerException.
                                                                     put(source.readString()!!, source.readString()!!)
                                                                 }
                                                             }
                                                         },
                                                         source.readString(),
                                                         source.readString(),
                                                         source.readString(),
                                                         source.readParcelable<Timestamp>(GroupChats::class.java.classLoader),
                                                         source.readString(),
                                                         source.readString(),
                                                         source.readInt().takeIf { it != 0 }?.let { source.readInt() }?.let { size ->
                                                             LinkedHashMap<String, String>(size).apply {
                                                                 // LinkedHashMap keeps entries in the order they were
                                                                 // written, and the stored size serves as the initial
                                                                 // capacity.
                                                                 for (i in 0 until size) {
                                                                     put(source.readString()!!, source.readString()!!)
                                                                 }
                                                             }
                                                         },
                                                         source.readString(),
                                                         source.readString(),
                                                         source.readInt().takeIf { it != 0 }?.run {
                                                             // The count is read only behind a nonzero flag, so
                                                             // totalClients = 0 round-trips as flag 1, value 0
                                                             // rather than turning into null.
                                                             source.readInt()
                                                         },
                                                         source.readInt().takeIf { it != 0 }?.run {
                                                             source.readInt()
                                                         },
                                                         source.readString())
        }

        /**
         * Used when a typed array of GroupChats is read from a parcel; the slots start out null.
         */
        override fun newArray(size: Int): Array<GroupChats?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which Android's Parcelable reading looks up
         * by that exact name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GroupChats> = Creator()
    }
}
