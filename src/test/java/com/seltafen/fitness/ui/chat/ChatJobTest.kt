package com.seltafen.fitness.modules.chat.legacy.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import com.seltafen.fitness.modules.chat.legacy.local.MessageType
import com.seltafen.fitness.modules.chat.legacy.local.TextMessage
import com.seltafen.repository.core.ChatRepository
import com.seltafen.repository.core.GroupChatsRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 46: the chat with the coach through ChatPagedFragmentViewModel, on the Firestore stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatPagedFragmentViewModelTest {

    private val firestore = FirebaseFirestore.getInstance()
    private lateinit var prefs: SharedPreferences
    private lateinit var uid: String

    @Before
    fun setUp() {
        FirebaseFirestore.resetForTests()
        FirebaseAuth.resetForTests()
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)
        prefs.edit().clear().commit()
        startKoin {
            modules(module {
                single<SharedPreferences> { prefs }
                single { AppPreference(get()) }
                single { firestore }
            })
        }
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1")
        idle()
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        AppPreference(prefs).apply { userId = uid; trainerId = "coach1" }
        firestore.document("user_profiles/$uid").set(
            hashMapOf("trainer_id" to "coach1", "enable_chat" to true, "total_messages" to 2L)
        )
        firestore.document("user_profiles/$uid/messages/m1").set(
            hashMapOf("authorId" to "coach1", "body" to "Welcome!", "type" to "text", "timestamp" to Timestamp(Date(1_000_000L)))
        )
        firestore.document("user_profiles/$uid/messages/m2").set(
            hashMapOf("authorId" to uid, "body" to "Thanks", "type" to "text", "timestamp" to Timestamp(Date(2_000_000L)))
        )
        idle()
        UserRepository.getCurrent().observeForever { }
        idle()
    }

    @After
    fun tearDown() {
        ChatRepository.clear()
        GroupChatsRepository.clear()
        UserRepository.removeAllObservers()
        stopKoin()
        FirebaseFirestore.resetForTests()
        FirebaseAuth.resetForTests()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loadsInOrderSendsTextAndClearsUnread() {
        val vm = ChatPagedFragmentViewModel(RuntimeEnvironment.getApplication(), AppPreference(prefs), prefs)
        vm.observeChatMessages().observeForever { }
        vm.initChat()
        idle()

        assertEquals(listOf("Welcome!", "Thanks"), vm.chatListLiveData.value?.map { it.body })
        assertEquals(2, ChatRepository.calculateUnreadCount("coach1"))

        vm.add(TextMessage(Date(), Date(), "See you at 6", vm.userId, MessageType.TEXT.value))
        idle()
        assertEquals(listOf("Welcome!", "Thanks", "See you at 6"), vm.chatListLiveData.value?.map { it.body })
        var stored = 0
        firestore.collection("user_profiles/$uid/messages").get().addOnSuccessListener { stored = it.documents.size }
        idle()
        assertEquals(3, stored)

        // Sending marks the direct channel read up to its total (in the background).
        var readCount: Any? = null
        val deadline = System.currentTimeMillis() + 30_000
        while (readCount == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            firestore.document("user_profiles/$uid").get().addOnSuccessListener { readCount = (it.get(uid) as? Map<*, *>)?.get("read_count") }
            idle()
        }
        assertEquals(2L, (readCount as Number).toLong())
    }
}
