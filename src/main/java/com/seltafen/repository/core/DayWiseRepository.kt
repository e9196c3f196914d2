/*
 * Singleton repository for nutrition day-wise documents in the current user's DAYWISE
 * sub-collection. Collection and document snapshots are mapped to NutritionDayWise, wrapped as
 * DayWiseWrap and run through transformDayWise before being published to LiveData. Each add or
 * update writes through the base repository, then builds that day's nutrition aggregate. The
 * aggregate is saved on an IO coroutine through the IFDAggregateNutritionRepo from Repo.
 * getNutritionByDay derives the document ID from the date and the active plan and returns the base
 * get LiveData for it.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.DayWiseWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.data.NutritionDayWise
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateNutritionDay
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateNutritionRepo
import com.seltafen.repository.platform.data.domain.nutrition.FDMacros
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DayWiseRepository : BaseFireStoreRepository<DayWiseWrap>() {
    var dayWiseLocalCopy: DayWiseWrap? = null

    /**
     * Only resolves the path against the shared fireStore instance and does no read.
     */
    fun stringToDocRef(path: String): DocumentReference {
        return fireStore.document(path)
    }

    override fun list(remotePath: String): LiveData<Resource<List<DayWiseWrap>>> {
        TODO()
    }

    override fun onCollectionSnapshot(
        remotePath: String,
        snapshot: QuerySnapshot?,
        ld: MutableLiveData<Resource<List<DayWiseWrap>>>
    ) {
        // An empty snapshot leaves this list empty, so an empty list is published.
        val data = ArrayList<DayWiseWrap>()

        if (!snapshot?.isEmpty!!) {
            for (doc in snapshot!!.documents) {
                val dayWise = doc.toObject(NutritionDayWise::class.java)?.withId(doc.id) as NutritionDayWise
                val wrap = DayWiseWrap(doc.id, doc.reference.path, dayWise)
                // Each wrap is transformed before it is added, as in the single-document handler.
                wrap.transformDayWise()
                data.add(wrap)
            }
        }

        collectionLiveData.value = Resource(data)
    }

    /**
     * The base handler runs first. A missing or unmappable document publishes "Doc not found", and
     * paths with no MutableLiveData are skipped through the as? cast.
     */
    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        super.onDocumentSnapshot(remotePath, snapshot)
        snapshot?.apply {
            (toObject(NutritionDayWise::class.java)?.withId(snapshot.id) as? NutritionDayWise)?.apply {
                val data = DayWiseWrap(snapshot.id, reference.path, this)
                data.transformDayWise()
                (docsLiveData[remotePath] as? MutableLiveData<Resource<DayWiseWrap>>)?.value =
                    Resource(data)
            } ?: run {
                (docsLiveData[remotePath] as? MutableLiveData<Resource<DayWiseWrap>>)?.value =
                    Resource(Exception("Doc not found"))
            }
        } ?: run{
            (docsLiveData[remotePath] as? MutableLiveData<Resource<DayWiseWrap>>)?.value =
                Resource(Exception("Doc not found"))

        }
    }

    fun addDayWise(wrap: DayWiseWrap){
        super.add(wrap)
        updateAggregate(wrap)
    }

    fun updateDayWise(wrap: DayWiseWrap){
        super.update(wrap)
        updateAggregate(wrap)
    }

    /**
     * A null wrap or a null dayWise inside it makes this a no-op.
     */
    private fun updateAggregate(dayWise: DayWiseWrap?) {
        dayWise?.dayWise?.apply {
            val nutritiondaymap = HashMap<String, FDAggregateNutritionDay>()
            // Missing macro fields count as 0.0. Groups become a type-to-calories map in which a
            // repeated type keeps its last calories, and null groups give a null map.
            val nutrition = FDAggregateNutritionDay(
                FDMacros(
                    this.macro?.calories ?: 0.0,
                    this.macro?.carbs ?: 0.0,
                    this.macro?.fat ?: 0.0,
                    this.macro?.protein ?: 0.0
                ), this.groups?.associate { Pair(it.type, it.calories) }
            )
            // The map holds only this day, keyed by its date.
            nutritiondaymap[this.date] = nutrition

            // A fresh scope is launched on each call and never awaited, so the caller returns
            // before the save runs and sees no outcome.
            CoroutineScope(Dispatchers.IO).launch {
                // A null or blank user id skips the save entirely.
                preference.userId?.takeIf { it.isNotBlank() }?.apply {
                    (Repo.get() as IFDAggregateNutritionRepo).saveNutrition(
                        this,
                        nutritiondaymap
                    )
                }
            }
        }
    }

    fun getNutritionByDay(date: String): LiveData<Resource<DayWiseWrap>> {
        var planDocId = ""
        PlanRepository.getActivePlan()?.apply {
            planDocId = id
        }
        // Date "D" with plan "P" gives "D:nutrition:P". With no active plan, the trailing segment
        // is empty.
        val nutritionDocId = "$date:nutrition:$planDocId"
        // With no current user, or no document reference, execution falls through to an empty
        // MutableLiveData that never receives a value.
        UserRepository.getCurrentUser()?.documentOfCollection(
            UserWrap.SubCollections.DAYWISE,
            nutritionDocId
        )?.apply {
           return get(this)
        }

        return MutableLiveData()
    }
}
