/*
 * Packs a titled, dated set of compare photos, with measurements keyed by string, into a Parcel
 * and rebuilds it. The photo list and the map are each written as a count followed by their
 * entries, and createFromParcel reads them back in the same sequence.
 */
package com.seltafen.fitness.modules.checkin.models

import android.os.Parcel
import android.os.Parcelable

data class ComparePhotosModel(
    val title: String?,
    val date: String?,
    var imageList: List<PhotoModel>,
    var measurementMap: HashMap<String, MeasurementModel>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComparePhotosModel> =
            object : Parcelable.Creator<ComparePhotosModel> {
                // The suppression covers the final cast of the rebuilt map; generics are erased,
                // so nothing checks key nullability at runtime.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): ComparePhotosModel {
                    val title = parcel.readString()
                    val date = parcel.readString()

                    val imageListSize = parcel.readInt()
                    val imageList = mutableListOf<PhotoModel>()
                    for (i in 0 until imageListSize) {
                        imageList.add(PhotoModel.CREATOR.createFromParcel(parcel))
                    }

                    val measurementMapSize = parcel.readInt()
                    // readString returns String?, so the map is first built with nullable keys and
                    // sized to the stored count.
                    val measurementMap = HashMap<String?, MeasurementModel>(measurementMapSize)
                    for (i in 0 until measurementMapSize) {
                        val key = parcel.readString()
                        val value = MeasurementModel.CREATOR.createFromParcel(parcel)
                        // Entries are reinserted in the order they were written, which follows the
                        // source HashMap's iteration order. With one entry, the count 1 is
                        // followed by a key string and then that MeasurementModel's fields.
                        measurementMap[key] = value
                    }

                    return ComparePhotosModel(
                        title,
                        date,
                        imageList,
                        measurementMap as HashMap<String, MeasurementModel>
                    )
                }

                override fun newArray(size: Int): Array<ComparePhotosModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(date)

        dest.writeInt(imageList.size)
        imageList.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(measurementMap.size)
        measurementMap.entries.forEach {
            dest.writeString(it.key)
            it.value.writeToParcel(dest, flags)
        }
    }
}
