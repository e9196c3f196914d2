/*
 * Exposes the signed-in user's orders in Firestore as LiveData. list attaches a snapshot listener
 * to a collection path and turns each query snapshot into a list of OrderWrap in
 * collectionLiveData. Single orders go through the base get and are converted in
 * onDocumentSnapshot. removeAllObservers also detaches the collection listener.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.OrderWrap
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.data.Order
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot

object OrderRepository : BaseFireStoreRepository<OrderWrap>() {


    /**
     * Every call attaches a new listener and keeps only the latest registration in
     * collectionObserver; all calls share the one collectionLiveData.
     */
    override fun list(remotePath: String): LiveData<Resource<List<OrderWrap>>> {
        val reference: CollectionReference = fireStore.collection(remotePath)
        val listener: ListenerRegistration =
            reference.addSnapshotListener(QueryEventListener(remotePath))
        collectionObserver = listener
        return collectionLiveData
    }

    fun getOrderList(): LiveData<Resource<List<OrderWrap>>>? {
        return UserRepository.currentUser?.let {
            list(it.subCollection(UserWrap.SubCollections.ORDERS))
        }
    }

    /**
     * The path is the orders subcollection plus "/" and the order id; the result is null when no
     * user is signed in.
     */
    fun getOrdersLive(orderId: String): LiveData<Resource<OrderWrap>>? {
        return UserRepository.currentUser?.let {
            val orderUrl: String = it.subCollection(UserWrap.SubCollections.ORDERS) + "/" + orderId
            return get(orderUrl)
        }
    }

    override fun onCollectionSnapshot(
        remotePath: String,
        snapshot: QuerySnapshot?,
        ld: MutableLiveData<Resource<List<OrderWrap>>>
    ) {

        val orderList: MutableList<OrderWrap> = ArrayList<OrderWrap>()

        // An empty snapshot publishes an empty list. Otherwise each document is mapped to an Order
        // carrying its id and wrapped with its full reference path.
        if (snapshot?.isEmpty!!) {
            collectionLiveData.value = Resource(orderList)
        } else {
            for (snap in snapshot?.documents!!) {
                val order: Order = snap.toObject(Order::class.java)?.withId(snap.id) as Order
                orderList.add(OrderWrap(snap.id, snap.reference.path, order))
            }
        }

        collectionLiveData.value = Resource(orderList)
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        // Expects the document to exist: toObject gives null for a missing document, and the cast
        // then throws.
        val order: Order = snapshot?.toObject(Order::class.java) as Order
        (docsLiveData[remotePath] as MutableLiveData<Resource<OrderWrap>>?)?.value =
            OrderWrap(snapshot!!.id, remotePath, order).run {
                Resource(this)
            }
    }

    override fun removeAllObservers() {
        super.removeAllObservers()
        super.removeListObserver()
    }
}
