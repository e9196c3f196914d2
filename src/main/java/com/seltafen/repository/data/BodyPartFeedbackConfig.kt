/*
 * Holds one body-part feedback configuration that Firestore fills in and that is passed between
 * Android components as a Parcelable. Firestore maps the fields by the names given in their
 * PropertyName accessors. scoringConfig and scoringPrefixLevel have no such annotation. score
 * reads the nested scoringConfig table. writeToParcel and CREATOR.createFromParcel use one
 * hand-written layout, so both must handle the same fields in the same order. Each nullable map,
 * Int or object is preceded by an int flag.
 */
package com.seltafen.repository.data

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.seltafen.repository.extension.localized
import com.google.firebase.firestore.PropertyName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which Firestore can use before it sets the properties.
 */
data class BodyPartFeedbackConfig(
    @get:PropertyName("title")
    @set:PropertyName("title")
    var title: String? = null,
    @get:PropertyName("title_locales")
    @set:PropertyName("title_locales")
    var title_locales: Map<String, String>? = null,
    @get:PropertyName("description")
    @set:PropertyName("description")
    var description: String? = null,
    @get:PropertyName("description_locales")
    @set:PropertyName("description_locales")
    var description_locales: Map<String, String>? = null,
    @get:PropertyName("keys")
    @set:PropertyName("keys")
    var keys: List<String>? = null,
    @get:PropertyName("info")
    @set:PropertyName("info")
    var info: Map<String, BodyPartFeedbackInfo>? = null,
    @get:PropertyName("values")
    @set:PropertyName("values")
    var values: Map<String, BodyPartFeedback>? = null,
    @get:PropertyName("num_parts")
    @set:PropertyName("num_parts")
    var num_parts: Int? = null,
    @get:PropertyName("resets_after")
    @set:PropertyName("resets_after")
    var resets_after: Int? = null,
    @get:PropertyName("min_count_last")
    @set:PropertyName("min_count_last")
    var min_count_last: Int? = null,
    @get:PropertyName("max_weeks_last")
    @set:PropertyName("max_weeks_last")
    var max_weeks_last: Int? = null,
    @get:PropertyName("threshold")
    @set:PropertyName("threshold")
    var threshold: BodyPartFeedbackThreshold? = null,
    var scoringConfig: Map<String, Map<String, SetAdjustmentFactor>>? = null,
    var scoringPrefixLevel: Boolean = true
) : Model(), Parcelable {
    // When title is null this yields an empty string and localized is not called.
    val titleLocalized: String
        get() = title?.localized(title_locales) ?: ""

    // Works like titleLocalized: a null description gives an empty string.
    val descriptionLocalized: String
        get() = description?.localized(description_locales) ?: ""

    // Looks up scoringConfig[label][prefix + key]. For example, with mode BETWEEN, level 3, key
    // "chest" and the prefix enabled, it reads scoringConfig["between"]["3chest"]. With the prefix
    // disabled it reads scoringConfig["between"]["chest"]. It returns null when the table, the
    // label or the key is missing.
    fun score(
        mode: BodyPartFeedbackScoringMode,
        level: Int,
        key: String,
    ): SetAdjustmentFactor? {
        val config = scoringConfig
        // An empty prefix leaves the key unchanged, so the lookup ignores level.
        val prefix = if (scoringPrefixLevel) level.toString() else ""
        val label =
            when (mode) {
                BodyPartFeedbackScoringMode.FIRST -> "first"
                BodyPartFeedbackScoringMode.BETWEEN -> "between"
                BodyPartFeedbackScoringMode.LAST -> "last"
            }
        // The level is joined to the key with no separator.
        return config?.get(label)?.get("$prefix$key")
    }

    // Zero means the parcel holds no file descriptors.
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // writeString accepts null itself, so plain strings need no presence flag.
        out.writeString(title)
        // A nullable map is written as flag 0 for null. Otherwise it is written as 1, then the
        // size, then each entry in map iteration order.
        if (title_locales == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(title_locales!!.size)
            title_locales!!.forEach { (k, v) -> out.writeString(k).also { out.writeString(v) } }
        }
        out.writeString(description)
        if (description_locales == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(description_locales!!.size)
            description_locales!!.forEach { (k, v) -> out.writeString(k).also { out.writeString(v) } }
        }
        // writeStringList encodes null itself. createStringArrayList reads it back.
        out.writeStringList(keys)
        if (info == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(info!!.size)
            // Each value writes itself inline after its key. The reader must call the matching
            // creator at exactly this point.
            info!!.forEach { (k, v) -> out.writeString(k).also { v.writeToParcel(out, flags) } }
        }
        if (values == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(values!!.size)
            values!!.forEach { (k, v) -> out.writeString(k).also { v.writeToParcel(out, flags) } }
        }
        // A nullable Int is written as flag 0 alone, or as flag 1 followed by the value.
        if (num_parts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(num_parts!!)
        }
        if (resets_after == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(resets_after!!)
        }
        if (min_count_last == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(min_count_last!!)
        }
        if (max_weeks_last == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(max_weeks_last!!)
        }
        // threshold uses the same flag, then writes its own fields inline.
        if (threshold == null) out.writeInt(0) else {
            out.writeInt(1)
            threshold!!.writeToParcel(out, flags)
        }
        // This table has two levels. After the outer size come the outer key, the inner size and
        // the inner key/value pairs, for each outer entry.
        if (scoringConfig == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(scoringConfig!!.size)
            scoringConfig!!.forEach {
                (k, v) ->
                out.writeString(k)
                out.writeInt(v.size)
                v.forEach { (k2, v2) -> out.writeString(k2).also { v2.writeToParcel(out, flags) } }
            }
        }
        // The boolean is stored as 1 or 0.
        out.writeInt(if (scoringPrefixLevel) 1 else 0)
    }

    // Named arguments are evaluated in the order they are written. That order is what makes the
    // reads match the order of writeToParcel.
    companion object CREATOR : Parcelable.Creator<BodyPartFeedbackConfig> {
        // Parcel keys are read as nullable strings and passed through unchecked
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BodyPartFeedbackConfig =
            BodyPartFeedbackConfig(
                title = parcel.readString(),
                title_locales =
                    when (parcel.readInt()) {
                        // Only flag 0 means null. Any other value is read as present.
                        0 -> null
                        else -> {
                            val size = parcel.readInt()
                            (0 until size).associate {
                                // associate keeps the last value when keys repeat, so duplicate
                                // keys collapse into one entry.
                                parcel.readString() to parcel.readString()
                            } as Map<String, String>
                        }
                    },
                description = parcel.readString(),
                description_locales =
                    when (parcel.readInt()) {
                        0 -> null
                        else -> {
                            val size = parcel.readInt()
                            (0 until size).associate {
                                parcel.readString() to parcel.readString()
                            } as Map<String, String>
                        }
                    },
                keys = parcel.createStringArrayList(),
                info =
                    when (parcel.readInt()) {
                        0 -> null
                        else -> {
                            val size = parcel.readInt()
                            (0 until size).associate {
                                parcel.readString() to BodyPartFeedbackInfo.CREATOR.createFromParcel(parcel)
                            } as Map<String, BodyPartFeedbackInfo>
                        }
                    },
                values =
                    when (parcel.readInt()) {
                        0 -> null
                        else -> {
                            val size = parcel.readInt()
                            (0 until size).associate {
                                // This creator comes from parcelableCreator instead of a named
                                // CREATOR. It must still consume exactly what
                                // BodyPartFeedback.writeToParcel wrote.
                                parcel.readString() to parcelableCreator<BodyPartFeedback>().createFromParcel(parcel)
                            } as Map<String, BodyPartFeedback>
                        }
                    },
                num_parts = if (parcel.readInt() == 0) null else parcel.readInt(),
                resets_after = if (parcel.readInt() == 0) null else parcel.readInt(),
                min_count_last = if (parcel.readInt() == 0) null else parcel.readInt(),
                max_weeks_last = if (parcel.readInt() == 0) null else parcel.readInt(),
                threshold =
                    when (parcel.readInt()) {
                        0 -> null
                        else -> BodyPartFeedbackThreshold.CREATOR.createFromParcel(parcel)
                    },
                scoringConfig =
                    when (parcel.readInt()) {
                        0 -> null
                        else -> {
                            val size = parcel.readInt()
                            (0 until size).associate {
                                // The outer key is read before the inner size, in the same order
                                // they were written.
                                val key = parcel.readString()
                                val subSize = parcel.readInt()
                                key to
                                    (0 until subSize).associate {
                                        parcel.readString() to SetAdjustmentFactor.CREATOR.createFromParcel(parcel)
                                    }
                            } as Map<String, Map<String, SetAdjustmentFactor>>
                        }
                    },
                scoringPrefixLevel = parcel.readInt() != 0,
            )

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<BodyPartFeedbackConfig?> = arrayOfNulls(size)
    }
}
