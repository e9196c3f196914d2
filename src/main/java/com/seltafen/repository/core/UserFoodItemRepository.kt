/*
 * Provides live-updating lists of the current user's food items from Firestore, turning each
 * document into a wrapper with normalized serving fields and a resolved serving tag. list and
 * limitedList attach snapshot listeners, ordered by title, whose results reach
 * onCollectionSnapshot. That method builds wraps through makeUserFoodItemWrap, re-sorts them by
 * display name, refreshes the cache and posts the list to the target LiveData.
 * quickAccessFoodItems chooses between the two from the user's food-items subcollection path. Both
 * listeners are stored in the one collectionObserver field, so each registration replaces the
 * reference to the one before it.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.UserFoodItemWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.data.UserFoodItem
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

object UserFoodItemRepository : BaseFireStoreRepository<UserFoodItemWrap>(false) {

    /**
     * Kept apart from the inherited collectionLiveData and handed to QueryEventListener as its
     * target, so limited and full lists are held separately.
     */
    private var limitedCollectionLiveData: MutableLiveData<Resource<List<UserFoodItemWrap>>> =
        MutableLiveData()

    override fun list(remotePath: String): LiveData<Resource<List<UserFoodItemWrap>>> {
        var query: Query? = null

        // An empty path attaches no listener and returns the LiveData with whatever value it
        // already holds. This happens when quickAccessFoodItems finds no current user.
        if (remotePath.isEmpty()) {
            return collectionLiveData
        } else {
            query = fireStore.collection(remotePath).orderBy("title")
        }
        collectionObserver = query.addSnapshotListener(QueryEventListener(remotePath))
        return collectionLiveData
    }

    fun limitedList(remotePath: String, limit: Long): LiveData<Resource<List<UserFoodItemWrap>>> {
        var query: Query? = null

        if (remotePath.isEmpty()) {
            return limitedCollectionLiveData
        } else {
            query = fireStore.collection(remotePath).orderBy("title").limit(limit)
        }
        collectionObserver = query.addSnapshotListener(
            QueryEventListener(
                remotePath,
                limitedCollectionLiveData
            )
        )
        return limitedCollectionLiveData
    }


    fun quickAccessFoodItems(limit: Long? = null): LiveData<Resource<List<UserFoodItemWrap>>> {
        return when {
            // For example, limit 5 gives a five-item limited list and null gives the full list. A
            // limit of 0 or -1 returns limitedCollectionLiveData without running a query.
            limit != null && limit > 0 -> limitedList(
                UserRepository.currentUser?.subCollection(UserWrap.SubCollections.FOOD_ITEMS) ?: "",
                limit
            )
            limit == null -> list(
                UserRepository.currentUser?.subCollection(UserWrap.SubCollections.FOOD_ITEMS) ?: ""
            )
            else -> limitedCollectionLiveData
        }
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        if (snapshot == null) {
            docsLiveData[remotePath]?.value = Resource(Exception("Doc Not Found"))
        } else {
            docsLiveData[remotePath]?.value = Resource(makeUserFoodItemWrap(snapshot))
        }
    }

    override fun onCollectionSnapshot(
        remotePath: String,
        snapshot: QuerySnapshot?,
        ld: MutableLiveData<Resource<List<UserFoodItemWrap>>>
    ) {

        val list = mutableListOf<UserFoodItemWrap>()
        // An empty snapshot still posts an empty list, which replaces the earlier results.
        if (!snapshot?.isEmpty!!) {
            snapshot.documents.forEach { document ->
                try {
                    list.add(UserFoodItemRepository.makeUserFoodItemWrap(document))
                } catch (e: Exception) {}

            }
        }

        // The sort ignores case, so "apple" comes before "Banana" even though the query ordered by
        // title.
        if (list.size > 1)
            list.sortBy { it.foodItem.displayName.toLowerCase() }

        updateCache(list)
        // postValue is used so the update can be posted from any thread.
        ld.postValue(Resource(list))

    }

    private fun makeUserFoodItemWrap(docSnapshot: DocumentSnapshot): UserFoodItemWrap {
        val userFoodItem = docSnapshot.toObject(UserFoodItem::class.java) as UserFoodItem

        // Serving sizes may be strings or numbers: "" becomes 0.0, "2.5" becomes 2.5, 3 becomes
        // 3.0 and a missing field becomes 0.0. The consumed size is then divided by consumedQty,
        // so 300 with qty 2 gives 150, and a qty of 0 is treated as 1.
        val servingSize = docSnapshot["serving_size"]
        val consumedServingSize = docSnapshot["consumed_serving_size"]
        val fdcId = docSnapshot["fdcId"]

        // A numeric fdcId such as 123 is stored as "123", and any other type clears it.
        when (fdcId) {
            is Long -> userFoodItem.fdcId = fdcId.toString()
            is String -> userFoodItem.fdcId = fdcId
            else -> userFoodItem.fdcId = null
        }

        // servingSize may be stored either as a string or as a number
        userFoodItem.servingSize = when (servingSize) {
            is String -> if (servingSize.isEmpty()) 0.0 else servingSize.toDouble()
            else -> servingSize?.toString()?.toDouble() ?: 0.0
        }

        // consumedServingSize may be stored either as a string or as a number
        userFoodItem.consumedServingSize = when (consumedServingSize) {
            is String -> if (consumedServingSize.isEmpty()) 0.0 else consumedServingSize.toDouble()
            else -> consumedServingSize?.toString()?.toDouble() ?: 0.0
        }

        // resolve the serving tag from servingId, falling back to serving
        val servingTags = TagsRepository.getTagWrap(TAGS.SERVING.value)?.valueOf(

            if (userFoodItem.servingId.isNullOrEmpty()) userFoodItem.serving else userFoodItem.servingId!!
        )

        // convert the total consumed serving size into a per-quantity size
        userFoodItem.consumedServingSize = userFoodItem.consumedServingSize / if (userFoodItem.consumedQty == 0.0) 1.0 else userFoodItem.consumedQty

        // servingTags is null when TagsRepository has no serving tag wrap.
        return UserFoodItemWrap(docSnapshot.id, docSnapshot.reference.path, userFoodItem,servingTags)

    }

}
