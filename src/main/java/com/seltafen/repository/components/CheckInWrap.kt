/*
 * Wraps a CheckIn together with the remote path where it is stored and a flag that says whether it
 * is being edited. When constructed, it turns the check-in's values and the current user's
 * measurement definitions into a list of MeasurementWrap objects. The flag selects which
 * measurements appear. Parcelling writes the path, the check-in and the flag in that order, and
 * the nested Creator reads them back in the same order to rebuild the wrapper.
 */
package com.seltafen.repository.components

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.CheckIn
import org.json.JSONObject
import java.util.UUID

class CheckInWrap(
    private val _path: String,
    val checkIn: CheckIn,
    val forEdit: Boolean = false
) : Wrap, Parcelable {
    override fun getId(): String =
        checkIn.documentId ?: ""
    override fun getRemotePath(): String =
        _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        return HashMap()
    }

    var identifier = "${UUID.randomUUID()}.jpg"

    var photos: List<PhotoDataWrap> = photos()

    /**
     * Built once in the initializer from the tag and user repositories as they are at that moment,
     * so later repository changes are not reflected until a new wrapper is made.
     */
    var measurements: List<MeasurementWrap> = measurements()

    init {
        if (photos.isNotEmpty()) {
            identifier = checkIn.photos?.identifier ?: ""
        }
    }

    /**
     * In view mode, it keeps only check-in entries whose key is in the measurements tag and that
     * the current user has a definition for, dropping the rest via filterNotNull. In edit mode, it
     * lists every user measurement with tracking set to true and fills in 0.0 where the check-in
     * has no value. For example, if the user tracks waist and hips and the check-in holds only
     * waist = 80, edit mode yields waist 80.0 and hips 0.0.
     */
    private fun measurements(): List<MeasurementWrap> {
        val measurementsTag = TagsRepository.getTagWrap(TAGS.MEASUREMENTS.value)
        if (!forEdit) {
            return checkIn.measurements.orEmpty().filter { entryItem ->
                measurementsTag?.contains(entryItem.key) ?: false
            }.map { (key, value) ->
                val measurement = UserRepository.getCurrentUser()?.user?.measurements?.get(key)
                    ?: return@map null
                MeasurementWrap(key, value as Double, measurementsTag, measurement.priority, measurement)
            }.filterNotNull()
        } else {
            val currentUser = UserRepository.getCurrentUser()
            val keys: Set<String> = currentUser?.user?.measurements?.keys ?: HashSet()
            return keys.filter { key ->
                currentUser?.user?.measurements?.get(key)?.tracking == true
            }.map { key ->
                val measurement = currentUser?.user?.measurements?.get(key)
                    ?: return@map null
                MeasurementWrap(
                    key, checkIn.measurements?.get(key)
                        ?: 0.0, measurementsTag,
                    measurement.priority, measurement
                )
            }.filterNotNull()
        }
    }

    private fun photos(): MutableList<PhotoDataWrap> {
        return mutableListOf()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckInWrap> = Creator()

        /**
         * Builds the path as the user's check-ins sub-collection followed by a slash and the
         * check-in's document id.
         */
        fun make(
            userWrap: UserWrap? = UserRepository.getCurrentUser(),
            checkIn: CheckIn,
            forEdit: Boolean = false
        ): CheckInWrap {
            return CheckInWrap(
                "${userWrap?.subCollection(UserWrap.SubCollections.CHECK_INS)}/${checkIn.documentId}",
                checkIn, forEdit
            )
        }
    }

    class Creator : Parcelable.Creator<CheckInWrap> {
        /**
         * Fields are read in the exact order writeToParcel wrote them, and any int other than zero
         * is taken as edit mode.
         */
        override fun createFromParcel(parcel: Parcel): CheckInWrap {
            return CheckInWrap(
                parcel.readString()!!,
                CheckIn.CREATOR.createFromParcel(parcel), parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CheckInWrap?> {
            return arrayOfNulls(size)
        }
    }

    override fun toDataObject(): Any {
        return checkIn
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here (path, check-in, then the flag as 1 or 0) must stay in step with
     * Creator.createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(_path)
        this.checkIn.writeToParcel(out, flags)
        out.writeInt(if (this.forEdit) 1 else 0)
    }
}
