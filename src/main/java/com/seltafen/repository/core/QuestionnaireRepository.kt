/*
 * Firestore repository singleton that loads the checkin and sample documents from the current
 * trainer's questionnaire subcollection and publishes them as QuestionnaireWrap through the
 * per-path LiveData returned by get.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.QuestionnaireWrap
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.data.Questionnaire
import com.google.firebase.firestore.DocumentSnapshot

object QuestionnaireRepository : BaseFireStoreRepository<QuestionnaireWrap>() {

    fun getCheckInQuestions(): LiveData<Resource<QuestionnaireWrap>> {
        val trainer = TrainerRepository.getTrainer()
        // Without a trainer it still calls get, with an empty path, so the return is non-null,
        // unlike getOnBoardingQuestions, which returns null.
        return trainer?.subCollection(TrainerWrap.SubCollections.QUESTIONNAIRE)?.let {
            get("$it/checkin")
        } ?: get("")
    }

    fun getOnBoardingQuestions(): LiveData<Resource<QuestionnaireWrap>>? {
        return TrainerRepository.getTrainer()?.subCollection(TrainerWrap.SubCollections.QUESTIONNAIRE)?.let {
            get("$it/sample")
        }
    }

    override fun list(remotePath: String): LiveData<Resource<List<QuestionnaireWrap>>> {
        TODO("Not yet implemented")
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        // postValue lets this run off the main thread; a null snapshot publishes an error Resource
        // instead of data.
        snapshot?.let {
            (it.toObject(Questionnaire::class.java) as Questionnaire).let { questionnaire ->
                docsLiveData[remotePath]?.postValue(
                    Resource(QuestionnaireWrap(snapshot.id, remotePath, questionnaire))
                )
            }
        } ?: run {
            docsLiveData[remotePath]?.postValue(
                Resource(Exception("Week could not be parsed"))
            )
        }
    }
}
