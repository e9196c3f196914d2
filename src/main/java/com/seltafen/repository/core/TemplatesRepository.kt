/*
 * Serves template documents from Firestore as LiveData of Resource-wrapped TemplatesWrap values,
 * found under the home template path of the trainer cached in TrainerRepository. Collection
 * snapshots become Template objects, and each layout then gets image URLs read by hand from the
 * raw "layout" field. Results go to LiveData held by the base repository, so callers observe the
 * returned object rather than receiving values directly.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.TemplatesWrap
import com.seltafen.repository.data.Template
import com.seltafen.repository.data.TemplateMedia
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.toObject

object TemplatesRepository : BaseFireStoreRepository<TemplatesWrap>() {
    override fun list(remotePath: String): LiveData<Resource<List<TemplatesWrap>>> {
        TODO("Not yet implemented")
    }

    /**
     * A listener is attached only when TrainerRepository already holds a trainer with a home
     * template path; otherwise the shared collectionLiveData is returned unchanged.
     */
    fun getHomeTemplates(): LiveData<Resource<List<TemplatesWrap>>> {
        val trainerWrap = TrainerRepository.getTrainer()
        trainerWrap?.let { trainer ->
            trainer.getHomeTemplatePath()?.let {
                // Only documents whose isHome field equals true are matched, and the registration
                // overwrites the previous collectionObserver reference.
                collectionObserver = fireStore.collection(it).whereEqualTo("isHome", true).addSnapshotListener(QueryEventListener(it))
            }
        }
        return collectionLiveData
    }

    @Deprecated("Use getHomeTemplates")
    fun getHomeTemplate(): LiveData<Resource<TemplatesWrap>>? {
        val trainerWrap = TrainerRepository.getTrainer()
        trainerWrap?.let { trainer ->
            trainer.getHomeTemplatePath()?.let {
                // Reads the single document named current under the home template path, so a path
                // P becomes P/current.
                return get(it + "/current")
            }
        }
        return null
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        snapshot?.let {
            // A snapshot that cannot become a Template posts nothing, and the value reaches only a
            // LiveData already registered in docsLiveData for this path.
            val item = it.toObject<Template>()?.withId<Template>(it.id) ?: return@let
            (docsLiveData[remotePath] as MutableLiveData<Resource<TemplatesWrap>>?)?.value =
                Resource(TemplatesWrap(it.id, it.reference.path, (item as Template)))
        }
    }

    override fun onCollectionSnapshot(
        remotePath: String, snapshot: QuerySnapshot?,
        ld: MutableLiveData<Resource<List<TemplatesWrap>>>
    ) {
        val queryEvent = mutableListOf<TemplatesWrap>()

        snapshot?.documents?.let {
            // An empty or null snapshot skips the loop, so an empty list is still posted below.
            if (snapshot.isEmpty) return@let
            for (documentSnapshot in it) {
                val item = documentSnapshot.toObject<Template>()?.withId<Template>(documentSnapshot.id)

                // image_url may be a list of maps or a single map, and each map's url becomes a
                // TemplateMedia; e.g. [{image_url:[{url:a},{url:b}]},{image_url:{url:c}}] gives
                // layout 0 two media and layout 1 one.
                val imageUrls = documentSnapshot.data?.get("layout")
                if (imageUrls is ArrayList<*>) {
                    imageUrls.forEachIndexed { index, image ->
                        val imageList = arrayListOf<TemplateMedia>()
                        // A non-map entry still assigns an empty list to its layout, and a missing
                        // or non-string url yields a TemplateMedia with a null url.
                        if (image is HashMap<*, *>) {
                            val imageInnerUrl = image["image_url"]
                            if (imageInnerUrl is ArrayList<*>) {
                                imageInnerUrl.forEach { imageInner ->
                                    if (imageInner is HashMap<*, *>) {
                                        val imageUrl = imageInner["url"] as? String
                                        imageList.add(TemplateMedia(url = imageUrl))
                                    }
                                }
                            } else if (imageInnerUrl is HashMap<*, *>) {
                                val imageUrl = imageInnerUrl["url"] as? String
                                imageList.add(TemplateMedia(url = imageUrl))
                            }
                        }
                        (item as Template).templateLayouts?.getOrNull(index)?.imageUrls = imageList
                    }
                }
                queryEvent.add(TemplatesWrap(documentSnapshot.id, documentSnapshot.reference.path, (item as Template)))
            }
        }

        collectionLiveData.value = Resource(queryEvent)
    }

}
