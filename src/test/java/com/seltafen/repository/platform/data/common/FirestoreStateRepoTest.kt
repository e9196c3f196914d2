/*
 * Subclasses FirestoreStateRepo with a minimal wrap and parser, then feeds its document and query
 * listeners an UNAVAILABLE error directly, with no snapshot, as Firestore does when a listen
 * fails. Afterwards only the values the repository held before the errors are checked.
 */
package com.seltafen.repository.platform.data.common

import android.app.Application
import com.google.firebase.firestore.FirebaseFirestoreException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A listener's error (here the network being unavailable) is reported, not thrown out of Firestore's callback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirestoreStateRepoTest {

    private class Wrap(override val id: String, override val path: String, override val state: String) : StateWrap<String>

    /**
     * parse is the one member the subclass must supply; the two helpers reach the inner listeners
     * so the test can inject errors.
     */
    private class Repo : FirestoreStateRepo<Wrap>() {
        private val unavailable = FirebaseFirestoreException("offline", FirebaseFirestoreException.Code.UNAVAILABLE)
        /**
         * The state is the map's text form, but it is never read, since no snapshot arrives.
         */
        override fun parse(id: String, path: String, map: Map<String, Any>?) = Wrap(id, path, map.toString())
        fun documentFails(path: String) = DocumentEventListener(path).onEvent(null, unavailable)
        fun queryFails(path: String) = QueryEventListener(path).onEvent(null, unavailable)
    }

    @Test
    fun listenerErrorsLeaveTheConnectedFlowsAsTheyWere() = runBlocking {
        val repo = Repo()
        // Creates the entry for this path, which stateMap is read from below.
        repo.connectFlow("companies/c1")
        repo.documentFails("companies/c1")
        repo.queryFails("companies/c1/checkins")
        // getValue throws if connectFlow made no entry, and the entry's value stays null after the
        // error.
        assertNull(repo.stateMap.getValue("companies/c1").value)
        assertNull(repo.stateList.value)
    }
}
