/*
 * Holds one check-in's week and date labels, photos, measurements, connector flags, an optional
 * FDCheckInWrap and an edit flag, and flattens them into a Parcel and back. writeToParcel and
 * createFromParcel must handle the fields in the same order: two strings, a counted photo list, a
 * counted measurement list, two flag ints, the nullable parcelable, then the edit flag.
 */
package com.seltafen.fitness.modules.checkin.models

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.platform.data.domain.checkin.FDCheckInWrap

data class CheckInDetailModel(
    val week: String?,
    val date: String?,
    val photos: List<PhotoModel>,
    val measurementValues: List<MeasurementModel>,
    var showBottomConnector: Boolean = false,
    val showTopConnector: Boolean,
    val fdCheckInWrap: FDCheckInWrap? = null,
    val canEdit: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckInDetailModel> =
            object : Parcelable.Creator<CheckInDetailModel> {
                override fun createFromParcel(parcel: Parcel): CheckInDetailModel {
                    val week = parcel.readString()
                    val date = parcel.readString()

                    // Each list is prefixed by its size. For two photos the writer emits 2, and
                    // this loop then calls PhotoModel's creator twice, so a count that is out of
                    // step with the element data shifts every later read.
                    val photosSize = parcel.readInt()
                    val photos = mutableListOf<PhotoModel>()
                    for (i in 0 until photosSize) {
                        photos.add(PhotoModel.CREATOR.createFromParcel(parcel))
                    }

                    val measurementValuesSize = parcel.readInt()
                    val measurementValues = mutableListOf<MeasurementModel>()
                    for (i in 0 until measurementValuesSize) {
                        measurementValues.add(MeasurementModel.CREATOR.createFromParcel(parcel))
                    }

                    // Flags travel as ints, 1 for true and 0 for false, and any nonzero value
                    // reads back as true.
                    val showBottomConnector = parcel.readInt() != 0
                    val showTopConnector = parcel.readInt() != 0
                    // A null fdCheckInWrap written by writeParcelable comes back as null here.
                    val fdCheckInWrap = parcel.readParcelable<FDCheckInWrap>(
                        CheckInDetailModel::class.java.classLoader
                    )
                    val canEdit = parcel.readInt() != 0
                    return CheckInDetailModel(
                        week,
                        date,
                        photos,
                        measurementValues,
                        showBottomConnector,
                        showTopConnector,
                        fdCheckInWrap,
                        canEdit
                    )
                }

                override fun newArray(size: Int): Array<CheckInDetailModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This is the mirror of createFromParcel, so adding or reordering a field needs the same
     * change on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(week)
        dest.writeString(date)

        dest.writeInt(photos.size)
        for (photo in photos) {
            photo.writeToParcel(dest, flags)
        }

        dest.writeInt(measurementValues.size)
        for (measurementValue in measurementValues) {
            measurementValue.writeToParcel(dest, flags)
        }

        dest.writeInt(if (showBottomConnector) 1 else 0)
        dest.writeInt(if (showTopConnector) 1 else 0)
        dest.writeParcelable(fdCheckInWrap, flags)
        dest.writeInt(if (canEdit) 1 else 0)
    }
}
