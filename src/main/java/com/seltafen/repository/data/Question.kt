/*
 * Holds one question as read from Firestore and lets it travel between Android components as a
 * Parcelable. Each property is bound to a snake_case Firestore field through PropertyName on both
 * its getter and setter. The title getter picks the text to show from the per-language map, the
 * stored title or the plain text. writeToParcel and CREATOR.createFromParcel must stay in step:
 * every field is written and read back in the same fixed order, and any change to one needs the
 * same change in the other.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName
import java.util.Locale

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which lets Firestore build the object and then fill it through the setters.
 */
data class Question(
    @get:PropertyName("id")
    @set:PropertyName("id")
    var id: String? = null,

    @get:PropertyName("optional")
    @set:PropertyName("optional")
    var optional: Boolean = false,

    @get:PropertyName("text_locales")
    @set:PropertyName("text_locales")
    var titleLocales: HashMap<String, String>? = null,

    @get:PropertyName("text")
    @set:PropertyName("text")
    var text: String? = null,

    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String? = null,

    @get:PropertyName("options")
    @set:PropertyName("options")
    var options: List<String>? = null,

    @get:PropertyName("enable_user_text")
    @set:PropertyName("enable_user_text")
    var enableUserText: Boolean = false,

    @get:PropertyName("sub_type")
    @set:PropertyName("sub_type")
    var subType: String? = "",

    @get:PropertyName("visible")
    @set:PropertyName("visible")
    var visible: Boolean = false,

    @get:PropertyName("back")
    @set:PropertyName("back")
    var back: Boolean = false,

    @get:PropertyName("front")
    @set:PropertyName("front")
    var front: Boolean = false,

    @get:PropertyName("side")
    @set:PropertyName("side")
    var side: Boolean = false,

    @get:PropertyName("min")
    @set:PropertyName("min")
    var min: String? = null,

    @get:PropertyName("max")
    @set:PropertyName("max")
    var max: String? = null,

    @get:PropertyName("step")
    @set:PropertyName("step")
    var step: Int = 2
) : Parcelable {
    // Localized text for the device language; falls back to the stored title, then to the plain text
    var title: String? = null
        get() {
            // When there is no locale map, text wins even if a title was assigned.
            if (titleLocales == null) {
                return text
            }
            // Example: device language "de" with titleLocales {"en": "Weight"} finds no entry, so
            // the assigned title is returned, or text if none was set.
            val language: String = Locale.getDefault().language
            val title: String? = titleLocales?.get(language)
            return if (title == null) {
                field ?: text
            } else title
        }

    /**
     * No file descriptors are written, so there are no special contents to flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeInt(if (optional) 1 else 0)
            // A presence flag comes first (1 = map follows, 0 = null), then the size, then
            // key/value pairs, so a null map and an empty map read back differently.
            titleLocales?.let {
                writeInt(1)
                writeInt(titleLocales?.size ?: 0)
                titleLocales?.forEach {
                    writeString(it.key)
                    writeString(it.value)
                }
            } ?: run {
                writeInt(0)
            }
            writeString(text)
            writeString(type)
            // writeStringList also accepts a null list, and createStringArrayList on the read side
            // restores it as null.
            writeStringList(options)
            writeInt(if (enableUserText) 1 else 0)
            writeString(subType)
            writeInt(if (visible) 1 else 0)
            writeInt(if (back) 1 else 0)
            writeInt(if (front) 1 else 0)
            writeInt(if (side) 1 else 0)
            writeString(min)
            writeString(max)
            writeInt(step)
        }
    }

    /**
     * title is declared in the class body, so it is not written here and is left out of equals,
     * hashCode and copy; after unparceling, title resolves only from titleLocales or text.
     */
    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            return with(parcel) {
                val id = readString()
                val optional = if (readInt() != 0) true else false
                val titleLocales =
                    if (readInt() == 0) null else {
                        val count = readInt()
                        @Suppress("UNCHECKED_CAST")
                        (HashMap<String?, String?>(count).apply {
                            for (x in 0 until count) {
                                put(readString(), readString())
                            }
                        } as HashMap<String, String>)
                    }
                // Kotlin evaluates these arguments left to right, so the reads happen in the write
                // order, from text through step.
                Question(
                    id,
                    optional,
                    titleLocales,
                    readString(),
                    readString(),
                    createStringArrayList(),
                    if (readInt() != 0) true else false,
                    readString(),
                    if (readInt() != 0) true else false,
                    if (readInt() != 0) true else false,
                    if (readInt() != 0) true else false,
                    if (readInt() != 0) true else false,
                    readString(),
                    readString(),
                    readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }
}
