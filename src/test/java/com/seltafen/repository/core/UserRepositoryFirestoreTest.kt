package com.seltafen.repository.core

import android.app.Application
import android.os.Looper
import com.seltafen.fitness.startTestKoin
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.BaseAppInfoWrap
import com.seltafen.repository.components.UserWrap
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * UserRepository reads the signed-in user's document and writes to it, through the Firestore stand-in. The
 * cases run by name, so the one with no user signed in runs before the one that signs the user in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class UserRepositoryFirestoreTest {

    private val firestore = FirebaseFirestore.getInstance()

    @Before
    fun setUp() {
        startTestKoin()
        firestore.document("user_profiles/u1").set(
            hashMapOf("profile" to hashMapOf("name" to "Ann Lee", "email" to "ann@example.com"), "unit_system" to "metric")
        )
        idle()
    }

    @After
    fun tearDown() {
        UserRepository.removeAllObservers()
        stopKoin()
        FirebaseFirestore.resetForTests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun field(name: String): Any? {
        var value: Any? = null
        firestore.document("user_profiles/u1").get().addOnSuccessListener { value = it.get(name) }
        idle()
        return value
    }

    @Test
    fun appInfoIsObservedWithNoUserSignedIn() {
        // before the user's document has loaded, the exercise and favourites info yield nothing
        var received: Resource<BaseAppInfoWrap>? = null
        AppInfoRepository.observeExerciseInfo().observeForever { received = it }
        AppInfoRepository.observeFavoritesInfo().observeForever { received = it }
        idle()
        assertNull(received)
    }

    @Test
    fun readsTheUserDocumentAndWritesBackToIt() {
        var received: Resource<UserWrap>? = null
        UserRepository.getCurrent().observeForever { received = it }
        idle()

        val user = received?.data()
        assertNotNull(user)
        assertEquals("u1", user!!.id)
        assertEquals("Ann Lee", user.user.profile?.name)
        assertEquals("Ann", UserRepository.currentUser?.getFirstName())

        UserRepository.updateUserUnitSystem("imperial")
        idle()
        assertEquals("imperial", field("unit_system"))
        // the listener delivered the write back to the cached user
        assertEquals("imperial", UserRepository.currentUser?.user?.unitSystem)
        // the first load also stamped the app info and the feature set on the document
        assertNotNull(field("app_info_android"))
    }
}
