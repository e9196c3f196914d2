/*
 * Wraps a DayActivity with its document id and remote path for storage. The companion factory
 * creates a fresh record for one date and fitness tracker under the current user's daywise
 * sub-collection. toDataObject flattens the record into a map, leaving out counters that are zero.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.DayActivityRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.DayActivity
import com.seltafen.repository.util.FitnessTracker
import org.json.JSONObject

class DayActivityWrap(
    private val _id: String,
    private val _path: String,
    val dayActivity: DayActivity
) : Wrap {
    override fun getId(): String =
        _id
    override fun getRemotePath(): String =
        _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    /**
     * Date, type, tracker and plan id are always written, with the tracker and plan id set to an
     * empty string when null. Each numeric field is added only when it is non-zero: counters are
     * stored as Int and distance as Double. For example, if steps is 0 and energy holds 250.7, the
     * map has no "steps" key and "energy" is 250.
     */
    override fun toDataObject(): Any {
        val map = HashMap<String, Any?>()
        map["date"] = dayActivity.date
        map["type"] = dayActivity.type
        map["source_tracker"] = dayActivity.source_tracker.orEmpty()
        map["plan_id"] = dayActivity.planId.orEmpty()
        dayActivity.energy?.takeIf { it.toInt() != 0 }?.let { map["energy"] = it.toInt() }
        dayActivity.steps?.takeIf { it.toInt() != 0 }?.let { map["steps"] = it.toInt() }
        dayActivity.move_minutes?.takeIf { it.toInt() != 0 }?.let { map["move_minutes"] = it.toInt() }
        dayActivity.flights?.takeIf { it.toInt() != 0 }?.let { map["flights"] = it.toInt() }
        dayActivity.distance_travelled?.takeIf { it.toDouble() != 0.0 }
            ?.let { map["distance_travelled"] = it.toDouble() }
        return map
    }

    companion object {
        /**
         * The document id comes from the repository's date mapping, and the plan id is copied from
         * the current user.
         */
        fun make(activityDate: String, sourceTracker: FitnessTracker): DayActivityWrap {
            val date = DayActivityRepository.getActivityDocumentIdByDate(activityDate)
            // When there is no current user, orEmpty makes the path an empty string.
            val collection = UserRepository.getCurrentUser()
                ?.documentOfCollection(UserWrap.SubCollections.DAYWISE, date).orEmpty()
            val dayActivity = DayActivity()
            dayActivity.planId = UserRepository.getCurrentUser()?.user?.aplan
            dayActivity.date = activityDate
            dayActivity.source_tracker = sourceTracker.value
            return DayActivityWrap(date, collection, dayActivity)
        }
    }
}
