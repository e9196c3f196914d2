/*
 * Firestore repository singleton for workout plans in the top-level plans collection. list streams
 * the plans that match the current trainer and user into collectionLiveData, while activePlan
 * listens to the document named by the user's aplan field. Each document snapshot also caches its
 * PlanWrap in activePlanWrap, which getActivePlan and the deprecated duration helper read
 * synchronously; removeAllObservers clears that cache, and so does activePlan when the user has no
 * active plan.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.PlanWrap
import com.seltafen.repository.data.Plan
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot

object PlanRepository : BaseFireStoreRepository<PlanWrap>() {
    var activePlanWrap: PlanWrap? = null

    private fun planCollectionReference() = fireStore.collection("plans")

    override fun list(remotePath: String): LiveData<Resource<List<PlanWrap>>> {
        // Only plans whose cid equals the stored trainer id and whose userProfileId equals the
        // current user's id are returned.
        val colRef = fireStore
            .collection(remotePath)
            .whereEqualTo("cid", preference.trainerId)
            .whereEqualTo("userProfileId", UserRepository.getCurrentUser()?.id)
        val eventListener = colRef.addSnapshotListener(QueryEventListener(remotePath))
        collectionObserver = eventListener
        return collectionLiveData
    }

    override fun removeAllObservers() {
        super.removeAllObservers()
        activePlanWrap = null
    }

    fun getPlanList(): LiveData<Resource<List<PlanWrap>>> {
        return list(planCollectionReference().path)
    }

    fun activePlan(): LiveData<Resource<PlanWrap>>? {
        // Listens only when UserRepository is initialized and the user has a non-empty aplan; for
        // example, aplan p7 gives the path plans/p7.
        return if (UserRepository.isInitialized() && UserRepository.getCurrentUser()?.user?.aplan.isNullOrEmpty().not()) {
            val docRef =
                planCollectionReference().document(UserRepository.getCurrentUser()?.user?.aplan.orEmpty())
            get("${docRef.path}")
        } else {
            activePlanWrap = null
            null
        }
    }


    override fun onCollectionSnapshot(remotePath: String, snapshot: QuerySnapshot?, ld: MutableLiveData<Resource<List<PlanWrap>>>) {
        val planList = ArrayList<PlanWrap>()
        if(!snapshot?.isEmpty!!) {
            for (doc in snapshot.documents){
                val plan = doc.toObject(Plan::class.java)?.withId(doc.id) as Plan
                planList.add(PlanWrap(doc.id, doc.reference.path, plan))
            }
        }
        else {
            collectionLiveData.value = Resource(planList)
        }
        collectionLiveData.value = Resource(planList)
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        val plan = snapshot?.toObject(Plan::class.java) as Plan
        // The cache is set before publishing, so observers that read getActivePlan see the same
        // plan.
        activePlanWrap = PlanWrap(snapshot.id, remotePath, plan)
        docsLiveData[remotePath]?.value = Resource(activePlanWrap)
    }

    fun getActivePlan(): PlanWrap? {
        return activePlanWrap
    }

    /**
     * The active plan as getActivePlan() gives it, for callers that read it as a property.
     */
    val activePlan: PlanWrap?
        @JvmName("activePlanWrapValue") get() = getActivePlan()

    @Deprecated("Use Plan.preferredPlanDuration()", ReplaceWith("Plan.preferredPlanDuration()"))
    fun getPreferredPlanDuration(): Int? {
        // subs_duration wins when it is set; if it is null and planDuration is 12, the result is
        // 12, and it is null when there is no active plan.
        return activePlanWrap?.plan?.subs_duration ?: activePlanWrap?.plan?.planDuration
    }
}
