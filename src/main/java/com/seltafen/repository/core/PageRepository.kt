/*
 * Firestore repository singleton for the trainer's static pages: terms and conditions, privacy
 * policy and settings. Each observe method takes the page path from the current trainer and passes
 * it to get. The document listener then decodes the snapshot by its id, as PageContent for the two
 * text pages and as PageSettings for settings, and publishes either the wrapped result or an error
 * to the LiveData stored for that path.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.BasePageWrap
import com.seltafen.repository.components.PageContentWrap
import com.seltafen.repository.components.PageSettingsWrap
import com.seltafen.repository.components.PageWrap
import com.seltafen.repository.data.PageContent
import com.seltafen.repository.data.PageSettings
import com.google.firebase.firestore.DocumentSnapshot

object PageRepository: BaseFireStoreRepository<BasePageWrap>() {
    fun observeTermsConditions(): LiveData<Resource<BasePageWrap>> {
        // orEmpty keeps the path non-null when no trainer is loaded, so these methods always
        // return a LiveData rather than null.
        val pagePath = TrainerRepository.getTrainer()?.termsAndConditionsPath().orEmpty()
        return get(pagePath)
    }


    fun observePrivacyPolicy(): LiveData<Resource<BasePageWrap>> {
        val pagePath = TrainerRepository.getTrainer()?.privacyPolicy().orEmpty()
        return get(pagePath)
    }

    fun observeSettings(): LiveData<Resource<BasePageWrap>> {
        val pagePath = TrainerRepository.getTrainer()?.settings().orEmpty()
        return get(pagePath)
    }

    override fun list(remotePath: String): LiveData<Resource<List<BasePageWrap>>> {
        TODO("Not yet implemented")
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        super.onDocumentSnapshot(remotePath, snapshot)
        // Ids outside the three StaticDocument values match no branch, so for them nothing is
        // published beyond what the super call does.
        when (snapshot?.id) {
            PageWrap.StaticDocument.TERMS_CONDITIONS.value, PageWrap.StaticDocument.PRIVACY_POLICY.value -> {
                // If the document cannot be mapped, apply is skipped and the elvis branch
                // publishes an error Resource instead.
                snapshot.toObject(PageContent::class.java)?.apply {
                    docsLiveData[remotePath]?.value = Resource(PageContentWrap(
                        snapshot.id,
                        remotePath,
                        this
                    ))
                } ?: run { docsLiveData[remotePath]?.value = Resource(java.lang.Exception("Page Content NULL")) }
            }

            PageWrap.StaticDocument.SETTINGS.value -> {
                snapshot.toObject(PageSettings::class.java)?.apply {
                    docsLiveData[remotePath]?.value = Resource(PageSettingsWrap(
                        snapshot.id,
                        remotePath,
                        this
                    ))
                } ?: run { docsLiveData[remotePath]?.value = Resource(java.lang.Exception("Page Settings NULL")) }
            }
        }
    }
}
