/*
 * Defines a catalog pack record that Firestore fills through the annotated property names and that
 * Android can pass between components as a Parcelable. The localized getters hand each text field
 * and its per-locale map to the localized extensions. active(), isSupportedPackType and packType
 * derive status and one combined type key from the raw flags and type strings. Parcelling writes
 * fields in declaration order, with an int presence flag before each nullable map, number and
 * boolean, and the secondary constructor reads them back in that same order, so the two must
 * always change together.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.seltafen.repository.extension.localized
import com.google.firebase.firestore.PropertyName

/**
 * Every field has a default, so Firestore can build the object with no arguments. Both the getter
 * and the setter carry the stored key, so reads and writes use the same name; for example,
 * videoCall is stored as "vid_call".
 */
data class Pack(

    @set:PropertyName("ref_name")
    @get:PropertyName("ref_name")
    var ref_name: String? = null,

    @set:PropertyName("title")
    @get:PropertyName("title")
    var title: String? = null,

    @set:PropertyName("title_locales")
    @get:PropertyName("title_locales")
    var title_locales: MutableMap<String, String>? = null,

    @set:PropertyName("image")
    @get:PropertyName("image")
    var image: String? = null,

    @set:PropertyName("index")
    @get:PropertyName("index")
    var index: Int? = null,

    @set:PropertyName("description")
    @get:PropertyName("description")
    var description: String? = null,

    @set:PropertyName("description_locales")
    @get:PropertyName("description_locales")
    var description_locales: MutableMap<String, String>? = null,

    @set:PropertyName("active")
    @get:PropertyName("active")
    var active: Boolean? = null,

    @set:PropertyName("activeV2")
    @get:PropertyName("activeV2")
    var activeV2: Boolean? = null,

    @set:PropertyName("price_opts")
    @get:PropertyName("price_opts")
    var price_opts: List<PriceOptions> = listOf(),

    @set:PropertyName("plan_includes")
    @get:PropertyName("plan_includes")
    var plan_includes: List<String>? = listOf(),

    @set:PropertyName("plan_includes_locales")
    @get:PropertyName("plan_includes_locales")
    var plan_includes_locales: Map<String, List<String>>? = null,

    @set:PropertyName("how_it_work")
    @get:PropertyName("how_it_work")
    var how_it_work: List<String>? = listOf(),

    @set:PropertyName("how_it_work_locales")
    @get:PropertyName("how_it_work_locales")
    var how_it_work_locales: Map<String, List<String>>? = null,

    @set:PropertyName("vid_call")
    @get:PropertyName("vid_call")
    var videoCall: VideoCall? = null,

    @set:PropertyName("hidden")
    @get:PropertyName("hidden")
    var hidden: Boolean? = null,

    @set:PropertyName("dur_price_type")
    @get:PropertyName("dur_price_type")
    var durationPriceType: String? = "weeks",

    @set:PropertyName("infer_discount")
    @get:PropertyName("infer_discount")
    var inferDiscount: Boolean? = true,

    @set:PropertyName("infer_best_value")
    @get:PropertyName("infer_best_value")
    var inferBestValue: Boolean? = true,

    @set:PropertyName("featured")
    @get:PropertyName("featured")
    var featured: Boolean? = false,

    @set:PropertyName("type")
    @get:PropertyName("type")
    var type: String? = PackType.REGULAR.value,

    @set:PropertyName("add_on_type")
    @get:PropertyName("add_on_type")
    var addOnType: String? = ""
) : Model(), Parcelable {

    // Returns null whenever description is null, whatever description_locales holds; otherwise the
    // base text and the locale map go to the String localized extension.
    fun getDescriptionLocalized() = description?.localized(description_locales)

    // Same rule as the description: a null title gives null even when title_locales has entries.
    fun getTitleLocalized() = title?.localized(title_locales)

    // The list form of the same pattern: a null plan_includes yields null without looking at
    // plan_includes_locales.
    fun getPlanIncludesLocalized(): List<String>? {
        return plan_includes?.localized(plan_includes_locales)
    }

    // A null how_it_work yields null; otherwise how_it_work_locales is handed to the list
    // localized extension.
    fun getHowItWorksLocalized(): List<String>? {
        return how_it_work?.localized(how_it_work_locales)
    }

    // True for a null or regular type, and for an add-on only when addOnType is one-to-one or
    // group class. These are the same cases in which packType returns a non-empty key. Example:
    // type ADD_ON with addOnType "" gives false.
    val isSupportedPackType: Boolean
        get() = (type == null || type == PackType.REGULAR.value || (type == PackType.ADD_ON.value && (addOnType == PackAddonType.ONE_TO_ONE.value || addOnType == PackAddonType.GROUP_CLASS.value)))

    // activeV2 takes precedence over active when present
    @JvmName("active")
    fun active(): Boolean? {
        // Example: active true and activeV2 false returns false; active decides only when activeV2
        // is null.
        activeV2?.let { return activeV2 }
        return active
    }

    // Folds type and addOnType into one key. A null type counts as regular, and an add-on maps to
    // its specific add-on key. Any other combination yields "" rather than null.
    val packType: String?
        get() = when (type) {
            null, PackType.REGULAR.value -> {
                PackType.REGULAR.value
            }
            PackType.ADD_ON.value -> {
                when (addOnType) {
                    PackAddonType.ONE_TO_ONE.value -> {
                        PackType.ADD_ON_ONE_TO_ONE.value
                    }
                    PackAddonType.GROUP_CLASS.value -> {
                        PackType.ADD_ON_GROUP_CLASS.value
                    }
                    else -> ""
                }
            }
            else -> ""
        }

    // Arguments are positional in primary-constructor order, and each read must mirror
    // writeToParcel. A nullable value is preceded by a 0 or 1 int, so reading one out of step
    // shifts every later field. Defaults such as "weeks" do not apply here; whatever string was
    // written, including null, is used.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            // The entry count follows the presence flag. Keys and values are asserted non-null
            // because the writer only emits entries from a non-null String map.
            val size = parcel.readInt()
            mutableMapOf<String, String>().apply {
                repeat(size) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    put(key!!, value!!)
                }
            }
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            mutableMapOf<String, String>().apply {
                repeat(size) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    put(key!!, value!!)
                }
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        mutableListOf<PriceOptions>().apply {
            // price_opts has no presence flag because it is never null. The count is followed by
            // each PriceOptions, read in place by its own creator.
            val size = parcel.readInt()
            repeat(size) { add(PriceOptions.CREATOR.createFromParcel(parcel)) }
        },
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) {
            null
        } else {
            // Each value is a string list, read with createStringArrayList to match
            // writeStringList on the writing side.
            val size = parcel.readInt()
            mutableMapOf<String, MutableList<String>>().apply {
                repeat(size) {
                    val key = parcel.readString()
                    val value = parcel.createStringArrayList()
                    put(key!!, value!!)
                }
            }
        },
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            mutableMapOf<String, MutableList<String>>().apply {
                repeat(size) {
                    val key = parcel.readString()
                    val value = parcel.createStringArrayList()
                    put(key!!, value!!)
                }
            }
        },
        if (parcel.readInt() == 0) null else VideoCall.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()
    ) {
    }


    // 0 means no special contents, such as file descriptors, are flagged.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here defines the layout that the Parcel constructor reads.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ref_name)
        parcel.writeString(title)
        if (title_locales == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The size goes after the presence flag so the reader knows how many key-value pairs
            // to consume.
            parcel.writeInt(title_locales?.size!!)
            for (data in title_locales!!) {
                parcel.writeString(data.key)
                parcel.writeString(data.value)
            }
        }
        parcel.writeString(image)
        // The flag keeps a null index distinct from 0.
        if (index == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(index!!)
        }
        parcel.writeString(description)
        if (description_locales == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(description_locales?.size!!)
            for (data in description_locales!!) {
                parcel.writeString(data.key)
                parcel.writeString(data.value)
            }
        }
        // Booleans become a presence flag followed by 1 or 0, so null stays distinct from false.
        if (active == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (active!!) 1 else 0)
        }
        if (activeV2 == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (activeV2!!) 1 else 0)
        }
        // The count comes first, then each option writes itself inline, matching the reader's
        // loop.
        parcel.writeInt(price_opts.size)
        for (data in price_opts) {
            data.writeToParcel(parcel, flags)
        }
        // writeStringList handles a null list itself, and createStringArrayList turns it back into
        // null, so no separate flag is needed.
        parcel.writeStringList(plan_includes)
        if (plan_includes_locales == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(plan_includes_locales?.size!!).run {
                for (data in plan_includes_locales!!) {
                    parcel.writeString(data.key)
                    parcel.writeStringList(data.value)
                }
            }
        }
        parcel.writeStringList(how_it_work)
        if (how_it_work_locales == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(how_it_work_locales?.size!!)
            for (data in how_it_work_locales!!) {
                parcel.writeString(data.key)
                parcel.writeStringList(data.value)
            }
        }
        // VideoCall writes its own fields after the flag; the reader calls VideoCall.CREATOR only
        // when the flag is 1.
        if (videoCall == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            videoCall?.writeToParcel(parcel, flags)
        }
        if (hidden == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (hidden!!) 1 else 0)
        }
        // Written as a plain string, so a null durationPriceType comes back as null rather than
        // "weeks".
        parcel.writeString(durationPriceType)
        if (inferDiscount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (inferDiscount!!) 1 else 0)
        }
        if (inferBestValue == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (inferBestValue!!) 1 else 0)
        }
        if (featured == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (featured!!) 1 else 0)
        }
        // type and addOnType are plain strings, so a null type round-trips as null and packType
        // still treats it as regular.
        parcel.writeString(type)
        parcel.writeString(addOnType)
    }

    // Android uses this CREATOR to rebuild Pack objects. newArray supplies typed arrays filled
    // with nulls.
    companion object CREATOR : Parcelable.Creator<Pack> {
        override fun createFromParcel(parcel: Parcel): Pack {
            return Pack(parcel)
        }

        override fun newArray(size: Int): Array<Pack?> {
            return arrayOfNulls(size)
        }
    }
}
