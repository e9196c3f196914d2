/*
 * Firestore-mapped bundle of optional config sections that can also be passed through an Android
 * Parcel. Firestore reads and writes each field under the snake_case name on its getter and
 * setter. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order. Each nullable section is preceded by an int flag: 1 means present and 0 means null. Any
 * field change must be made in both methods, or reads fall out of step.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName
import java.io.Serializable

/**
 * Every field may be null, but activities alone defaults to an empty list instead.
 */
data class ConfigOverrides(
    @get:PropertyName("checkin_config")
    @set:PropertyName("checkin_config")
    var checkin_config: CheckInConfig? = null,

    @get:PropertyName("cal_config")
    @set:PropertyName("cal_config")
    var calConfig: CalConfig? = null,

    @get:PropertyName("questionnaire")
    @set:PropertyName("questionnaire")
    var questionnaire: OnBoardingData? = null,

    @get:PropertyName("explore_config")
    @set:PropertyName("explore_config")
    var exploreConfig: HashMap<String, ExploreConfig>? = null,

    @get:PropertyName("explore_settings")
    @set:PropertyName("explore_settings")
    var explore_settings: ExploreSetting? = null,
    @get:PropertyName("activities")
    @set:PropertyName("activities")
    var activities: List<String>? = ArrayList(),

    @get:PropertyName("dm_is_support_channel")
    @set:PropertyName("dm_is_support_channel")
    var dm_is_support_channel: Boolean? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigOverrides> = object : Parcelable.Creator<ConfigOverrides> {
            // Reads fields in exactly the order writeToParcel wrote them, and each readInt here
            // consumes a presence flag before the section body.
            override fun createFromParcel(parcel: Parcel): ConfigOverrides {
                return ConfigOverrides(
                    checkin_config = parcel.readSerializable() as CheckInConfig?,
                    calConfig = if (parcel.readInt() != 0) CalConfig.CREATOR.createFromParcel(parcel) else null,
                    questionnaire = if (parcel.readInt() != 0) OnBoardingData.CREATOR.createFromParcel(parcel) else null,
                    exploreConfig = if (parcel.readInt() != 0) {
                        // After the flag comes a size, then key and value pairs, so a map with two
                        // entries reads as 2, key, value, key, value.
                        val size = parcel.readInt()
                        val map = HashMap<String, ExploreConfig>(size)
                        repeat(size) {
                            val key = parcel.readString()
                            val value = parcel.readSerializable() as ExploreConfig
                            map[key!!] = value
                        }
                        map
                    } else null,
                    explore_settings = if (parcel.readInt() != 0) ExploreSetting.CREATOR.createFromParcel(parcel) else null,
                    activities = parcel.createStringArrayList(),
                    dm_is_support_channel = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                )
            }

            override fun newArray(size: Int): Array<ConfigOverrides?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // checkin_config and activities carry no presence flag, because the serializable and
        // string list Parcel calls write and read null themselves.
        parcel.writeSerializable(checkin_config)
        // let returns Unit, not null, after writing, so the elvis branch runs only when calConfig
        // is null.
        calConfig?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        questionnaire?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        exploreConfig?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { (key, value) ->
                parcel.writeString(key)
                parcel.writeSerializable(value)
            }
        } ?: parcel.writeInt(0)

        explore_settings?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        parcel.writeStringList(activities)

        // The Boolean is written as up to two ints: true as 1,1, false as 1,0 and null as a single
        // 0, matching the nested check on read.
        dm_is_support_channel?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }
}
