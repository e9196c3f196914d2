/*
 * Singleton repository for day-activity documents. It turns Firestore document snapshots into
 * DayActivityWrap values and publishes them on the LiveData held for each remote path in
 * docsLiveData. Every add or update first goes through the base write, then pushes a one-day
 * activity aggregate to AggregateRepository. Document IDs combine the date, a fixed activity
 * segment and the active plan's id.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.ActivityAggregateWrap
import com.seltafen.repository.components.BaseAggregateWrap
import com.seltafen.repository.components.DayActivityWrap
import com.seltafen.repository.data.DayActivity
import com.google.firebase.firestore.DocumentSnapshot

object DayActivityRepository : BaseFireStoreRepository<DayActivityWrap>() {

    override fun list(remotePath: String): LiveData<Resource<List<DayActivityWrap>>> {
        TODO()
    }

    /**
     * The base handler runs first. A null snapshot, or one that does not map to DayActivity,
     * publishes a "Doc not found" error. Because of the as? cast, a path with no MutableLiveData
     * registered is skipped quietly.
     */
    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        super.onDocumentSnapshot(remotePath, snapshot)

        snapshot?.apply {
            (toObject(DayActivity::class.java)?.withId(snapshot.id) as? DayActivity)?.apply {
                val data = DayActivityWrap(snapshot.id, reference.path, this)
                (docsLiveData[remotePath] as? MutableLiveData<Resource<DayActivityWrap>>)?.value =
                    Resource(data)
            } ?: run {
                (docsLiveData[remotePath] as? MutableLiveData<Resource<DayActivityWrap>>)?.value =
                    Resource(Exception("Doc not found"))
            }
        } ?: run {
            (docsLiveData[remotePath] as? MutableLiveData<Resource<DayActivityWrap>>)?.value =
                Resource(Exception("Doc not found"))
        }
    }

    fun addDayActivity(wrap: DayActivityWrap) {
        super.add(wrap)
        // The LiveData returned by the aggregate update is dropped here, so callers get no result
        // for it.
        updateActivityAggregate(wrap)
    }

    fun updateDayActivity(wrap: DayActivityWrap) {
        super.update(wrap)
        updateActivityAggregate(wrap)
    }

    /**
     * Only this wrap's day goes into the map, keyed by its date. The aggregate update therefore
     * carries a single entry.
     */
    fun updateActivityAggregate(wrap: DayActivityWrap): LiveData<Resource<BaseAggregateWrap>> {
        val activityMap = HashMap<String, DayActivity>()
        activityMap[wrap.dayActivity.date] = wrap.dayActivity

        val activityAggregate = ActivityAggregateWrap.makeWrap(activityMap)
        return AggregateRepository.update(activityAggregate)
    }

    /**
     * For date "D" with active plan id "P" this gives "D:activity:P". With no active plan, the
     * last segment stays empty.
     */
    fun getActivityDocumentIdByDate(date: String): String {
        var planDocId = ""

        PlanRepository.getActivePlan()?.apply {
            planDocId = id
        }

        return "$date:activity:$planDocId"
    }
}
