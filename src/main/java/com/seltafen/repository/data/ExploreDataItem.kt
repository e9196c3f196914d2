/*
 * Holds one explore entry that Moshi reads from the JSON keys named in each @Json annotation, with
 * getters for localized text and a hand-written Parcelable implementation so the entry can be
 * passed through a Parcel. writeToParcel and Creator.createFromParcel walk the constructor fields
 * in the same fixed order. Each nullable non-string value is preceded by an int flag, 0 for null
 * and 1 for present. Nested config and item objects write their own data inline into the same
 * parcel, so adding, removing or reordering any field means changing both methods together.
 */
package com.seltafen.repository.data

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.seltafen.repository.extension.localized
import com.squareup.moshi.Json

/**
 * type and mergeable are the only non-nullable properties; createFromParcel reads type with !!, so
 * a parcel must carry a non-null string at that position.
 */
data class ExploreDataItem(
    @Json(name = "title")
    var title: String?,

    @Json(name = "title_locales")
    var title_locales: Map<String, String>?,

    @Json(name = "description")
    var description: String?,

    @Json(name = "description_locales")
    var description_locales: Map<String, String>?,

    @Json(name = "type")
    var type: String,

    @Json(name = "direction")
    var direction: String?,

    @Json(name = "kind")
    var kind: String?,

    @Json(name = "all")
    var all: Boolean?,

    @Json(name = "free")
    var free: Boolean?,

    @Json(name = "hidepaid")
    var hidepaid: Boolean?,

    @Json(name = "draws_accent")
    var draws_accent: Boolean? = false,

    @Json(name = "accent_color")
    var accent_color: String?,

    @Json(name = "background")
    var background: String?,

    @Json(name = "mergeable")
    var mergeable: Boolean,

    @Json(name = "columns")
    var columns: Map<String, Float?>? = null,

    @Json(name = "common_item_config")
    var common_item_config: ExploreDataItemConfig? = null,

    @Json(name = "items")
    var items: List<ExploreDataItemItems>? = null,

    @Json(name = "collapsed")
    var collapsed: Boolean? = null,

    @Json(name = "quote")
    var quote: String?,

    @Json(name = "quote_locale")
    var quote_locale: Map<String, String>?,

    @Json(name = "subtext")
    var subtext: String?,

    @Json(name = "subtext_locales")
    var subtext_locales: Map<String, String>?,

    @Json(name = "locked")
    var locked: Boolean?,

    @Json(name = "packs")
    var packs: List<String>?,


    ) : Parcelable {
        // Computed from title and title_locales on each read rather than taken from the backing
        // field; a null title gives null instead of a localized string.
        var titleLocalized: String? = ""
            get() {
                return if (title != null) {
                    title!!.localized(title_locales)
                } else {
                    null
                }
            }

        // Same pattern as titleLocalized, pairing description with description_locales.
        var descriptionLocalized: String? = ""
            get() {
                return if (description != null) {
                    description!!.localized(description_locales)
                } else {
                    null
                }
            }

        // Pairs quote with quote_locale (singular key name), following the same null rule as the
        // other localized getters.
        var quoteLocalized: String? = ""
            get() {
            return if (quote != null) {
                quote!!.localized(quote_locale)
            } else {
                null
            }
        }

        // Pairs subtext with subtext_locales; null subtext yields null.
        var subTextLocalized: String? = ""
            get() {
                return if (subtext != null) {
                    subtext!!.localized(subtext_locales)
                } else {
                    null
                }
            }

    fun isLocked(): Boolean {
        // A missing locked value counts as unlocked, so only an explicit true returns true.
        return locked == true
    }

    // Returns 0 because the written contents hold no file descriptors.
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(title)
            // Maps are written as a presence flag, then the entry count, then key/value pairs in
            // iteration order, and the reader rebuilds a LinkedHashMap in that same order.
            if (title_locales == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(title_locales!!.size)
                title_locales!!.entries.forEach {
                    writeString(it.key)
                    writeString(it.value)
                }
            }
            writeString(description)
            if (description_locales == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(description_locales!!.size)
                description_locales!!.entries.forEach {
                    writeString(it.key)
                    writeString(it.value)
                }
            }
            writeString(type)
            writeString(direction)
            writeString(kind)
            // A nullable Boolean takes two ints: the presence flag, then 1 or 0. For example,
            // all=false writes 1,0 while all=null writes only 0, and the reader decides whether to
            // read the second int from the first.
            if (all == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (all == true) 1 else 0)
            }
            if (free == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (free == true) 1 else 0)
            }
            if (hidepaid == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (hidepaid == true) 1 else 0)
            }
            if (draws_accent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (draws_accent == true) 1 else 0)
            }
            writeString(accent_color)
            writeString(background)
            // mergeable cannot be null, so it is a single int with no presence flag, and the
            // reader uses readInt() != 0 directly.
            writeInt(if (mergeable) 1 else 0)
            if (columns == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(columns!!.size)
                columns!!.entries.forEach {
                    writeString(it.key)
                    // Column values may be null one by one, so each float gets its own flag after
                    // its key; a null value writes 0 and no float.
                    if(it.value == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        writeFloat(it.value!!)
                    }
                }
            }
            if (common_item_config == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The config writes its fields straight into this parcel here, and the reader
                // hands the same parcel to ExploreDataItemConfig.CREATOR at the matching point.
                common_item_config!!.writeToParcel(parcel, flags)
            }
            if (items == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(items!!.size)
                // Each item writes itself inline after the count, and the reader loops count times
                // to consume exactly those bytes.
                items!!.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            if (collapsed == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (collapsed == true) 1 else 0)
            }
            writeString(quote)
            if (quote_locale == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(quote_locale!!.size)
                quote_locale!!.entries.forEach {
                    writeString(it.key)
                    writeString(it.value)
                }
            }
            writeString(subtext)
            if (subtext_locales == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(subtext_locales!!.size)
                subtext_locales!!.entries.forEach {
                    writeString(it.key)
                    writeString(it.value)
                }
            }
            if (locked == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (locked == true) 1 else 0)
            }
            // No separate flag is needed because writeStringList encodes a null list itself, and
            // createStringArrayList reads that back as null.
            writeStringList(packs)
        }
    }

    class Creator : Parcelable.Creator<ExploreDataItem> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // Arguments are evaluated left to right, so each read consumes the next value in
            // writing order; every readInt() == 0 check uses up the presence flag before its value
            // is read.
            ExploreDataItem(
                readString(),
                if (readInt() == 0) null else {
                    val size = readInt()
                    val map = LinkedHashMap<String, String>(size)
                    for (i in 0 until size) {
                        // The !! assertions rely on the writer only storing non-null map keys and
                        // values, as the Map<String, String> types require.
                        val key = readString()!!
                        val value = readString()!!
                        map[key] = value
                    }
                    map
                },
                readString(),
                if (readInt() == 0) null else {
                    val size = readInt()
                    val map = LinkedHashMap<String, String>(size)
                    for (i in 0 until size) {
                        val key = readString()!!
                        val value = readString()!!
                        map[key] = value
                    }
                    map
                },
                readString()!!,
                readString(),
                readString(),
                if (readInt() == 0) null else readInt() != 0,
                if (readInt() == 0) null else readInt() != 0,
                if (readInt() == 0) null else readInt() != 0,
                if (readInt() == 0) null else readInt() != 0,
                readString(),
                readString(),
                readInt() != 0,
                if (readInt() == 0) null else {
                    val size = readInt()
                    val map = LinkedHashMap<String, Float?>(size)
                    for (i in 0 until size) {
                        val key = readString()!!
                        // Reads the per-entry flag that writeToParcel put before each column
                        // float.
                        val value = if (readInt() == 0) null else readFloat()
                        map[key] = value
                    }
                    map
                },
                if (readInt() == 0) null else ExploreDataItemConfig.CREATOR.createFromParcel(this),
                if(readInt() == 0) null else {
                    val size = readInt()
                    val list = ArrayList<ExploreDataItemItems>(size)
                    for (i in 0 until size) {
                        // parcelableCreator finds the Parcelable creator of ExploreDataItemItems
                        // and reads one item per pass from the shared parcel.
                        list.add(parcelableCreator<ExploreDataItemItems>().createFromParcel(this))
                    }
                    list
                },
                if (readInt() == 0) null else readInt() != 0,
                readString(),
                if (readInt() == 0) null else {
                    val size = readInt()
                    val map = LinkedHashMap<String, String>(size)
                    for (i in 0 until size) {
                        val key = readString()!!
                        val value = readString()!!
                        map[key] = value
                    }
                    map
                },
                readString(),
                if (readInt() == 0) null else {
                    val size = readInt()
                    val map = LinkedHashMap<String, String>(size)
                    for (i in 0 until size) {
                        val key = readString()!!
                        val value = readString()!!
                        map[key] = value
                    }
                    map
                },
                if (readInt() == 0) null else readInt() != 0,
                createStringArrayList(),
            )
        }

        /**
         * Gives Android an array of the requested size with every slot null, for it to fill when
         * reading arrays of this type.
         */
        override fun newArray(size: Int): Array<ExploreDataItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ExploreDataItem> = Creator()
    }
}
