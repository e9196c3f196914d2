// Stand-in for Firebase Functions (not served): the group-class callables run on the Firestore stand-in's documents.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class FirebaseFunctions private constructor(private val firestore: FirebaseFirestore) {
    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(firestore, name)

    companion object {
        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseFunctions = FirebaseFunctions(FirebaseFirestore.getInstance(app))
    }
}

class HttpsCallableResult internal constructor(val data: Any?)

/** Runs at once; an unknown name gives a failed Task. */
class HttpsCallableReference internal constructor(private val firestore: FirebaseFirestore, private val name: String) {
    /**
     * Unlike Firebase Functions, which sends the call over HTTPS to a deployed function and
     * completes later, this stub runs the matching code in-process against Firestore and returns
     * an already finished Task; data that is not a map is read as an empty map.
     */
    fun call(data: Any?): Task<HttpsCallableResult> = try {
        val args = data as? Map<*, *> ?: emptyMap<String, Any?>()
        val groupClasses = GroupClassFunctions(firestore, args)
        val result = when (name) {
            "groupClassRegisterUser" -> groupClasses.register()
            "groupClassRemoveUser" -> groupClasses.remove()
            "groupClassMarkAttendance" -> groupClasses.markAttendance()
            else -> throw FirebaseException("NOT_FOUND: no function named $name")
        }
        Tasks.forResult(HttpsCallableResult(result))
    } catch (e: Exception) {
        // Any exception fails the Task as it is, including the plain FirebaseException for an
        // unknown name, while the library reports callable failures as a
        // FirebaseFunctionsException with a code such as NOT_FOUND.
        Tasks.forException(e)
    }
}

/**
 * A booking of group-class instance `companies/{cid}/gcInstances/{instanceId}`: the user is in the
 * instance's `users` map ({mode, src, status}) and takes one of `slots_{mode}` (empty spots; below
 * zero, the `buffer_{mode}` waitlist spots), and a doc in `companies/{cid}/bookings` (provider
 * "group-classes") carries uid, instanceId, class (the class id), mode, status (booked / waiting / cancelled),
 * time, duration, trainer_id and title; attendance sets its `clientTs`. Answers
 * {success: true} or {success: false, code: <GCFirebaseFunctionError value>}.
 */
private class GroupClassFunctions(private val db: FirebaseFirestore, args: Map<*, *>) {
    private val cid = args["cid"] as? String ?: ""
    private val instanceId = args["instanceId"] as? String ?: ""
    private val uid = args["uid"] as? String ?: ""
    private val mode = args["mode"] as? String ?: ""
    private val userStatus = args["status"] as? String ?: "active"
    private val packId = args["packId"] as? String

    private val instance: DocumentReference? = if (cid.isEmpty() || instanceId.isEmpty()) null else db.document("companies/$cid/gcInstances/$instanceId")

    fun register(): HashMap<String, Any?> {
        val ref = instance ?: return fail("validation.failed")
        if (uid.isEmpty() || mode.isEmpty()) return fail("validation.failed")
        val inst = read(ref) ?: return fail("class.not_found")
        if (inst["active"] == false || inst["class_status"] != "active") return fail("class.cancelled")
        if ((inst["time"] as? String ?: "") <= utc(Date())) return fail("class.past_event")
        val user = users(inst)[uid] as? Map<*, *>
        if (user?.get("status") == "kicked") return fail("user.kicked")
        if (user != null) return fail("user.already_registered")
        if (!hasAccess(inst["class"] as? String)) return fail("purchase.required")
        val slots = (inst["slots_$mode"] as? Number)?.toLong() ?: 0
        val buffer = (inst["buffer_$mode"] as? Number)?.toLong() ?: 0
        if (slots + buffer <= 0) return fail("class.no_vacancy")
        val waiting = slots <= 0
        val booking = mapOf(
            "uid" to uid, "cid" to cid, "instanceId" to instanceId, "class" to inst["class"], "provider" to "group-classes",
            "mode" to mode, "status" to if (waiting) "waiting" else "booked", "time" to time(inst["time"] as String),
            "duration" to inst["duration"], "trainer_id" to inst["trainer_id"], "title" to inst["title"], "packId" to packId,
        ).filterValues { it != null }
        db.runTransaction { t ->
            t.update(ref, mapOf("users.$uid" to mapOf("mode" to mode, "src" to "app", "status" to if (waiting) "waiting" else userStatus), "slots_$mode" to slots - 1))
            t.set(findBooking() ?: db.collection("companies/$cid/bookings").document(), booking, SetOptions.merge())
        }.exceptionOrResult()
        return hashMapOf("success" to true, "status" to booking["status"])
    }

    fun remove(): HashMap<String, Any?> {
        val ref = instance ?: return fail("validation.failed")
        val inst = read(ref) ?: return fail("class.not_found")
        val user = users(inst)[uid] as? Map<*, *> ?: return fail("user.unregistered")
        val userMode = user["mode"] as? String ?: mode
        val slots = (inst["slots_$userMode"] as? Number)?.toLong() ?: 0
        val booking = findBooking()
        db.runTransaction { t ->
            t.update(ref, mapOf("users.$uid" to FieldValue.delete(), "slots_$userMode" to slots + 1))
            booking?.let { t.set(it, mapOf("status" to "cancelled"), SetOptions.merge()) }
        }.exceptionOrResult()
        return hashMapOf("success" to true)
    }

    fun markAttendance(): HashMap<String, Any?> {
        val ref = instance ?: return fail("validation.failed")
        val inst = read(ref) ?: return fail("class.not_found")
        if (users(inst)[uid] == null) return fail("user.unregistered")
        val booking = findBooking() ?: return fail("booking.missing")
        db.runTransaction { t ->
            t.update(ref, mapOf("users.$uid.attended" to true))
            t.set(booking, mapOf("clientTs" to Timestamp.now()), SetOptions.merge())
        }.exceptionOrResult()
        return hashMapOf("success" to true)
    }

    /** `companies/{cid}/misc/access` → classes.{classId} = {packs, except}: a listed class needs one of its packs. */
    private fun hasAccess(classId: String?): Boolean {
        val access = read(db.document("companies/$cid/misc/access"))?.get("classes") as? Map<*, *> ?: return true
        val config = access[classId] as? Map<*, *> ?: return true
        val packs = config["packs"] as? List<*>
        val except = config["except"] as? List<*>
        return (packs.isNullOrEmpty() || packId in packs) && (except == null || packId !in except)
    }

    private fun findBooking(): DocumentReference? =
        db.collection("companies/$cid/bookings").whereEqualTo("uid", uid).whereEqualTo("instanceId", instanceId)
            .get().exceptionOrResult().documents.firstOrNull()?.reference

    private fun read(ref: DocumentReference): Map<String, Any>? = ref.get().exceptionOrResult().data

    private fun users(inst: Map<String, Any>) = inst["users"] as? Map<*, *> ?: emptyMap<String, Any?>()

    private fun fail(code: String): HashMap<String, Any?> = hashMapOf("success" to false, "code" to code)

    /** Stand-in tasks are complete when returned. */
    private fun <T> Task<T>.exceptionOrResult(): T = exception?.let { throw it } ?: result

    private fun utc(date: Date): String = format().format(date)

    private fun time(yyyyMMddHHmm: String): Timestamp = Timestamp(format().parse(yyyyMMddHHmm)!!)

    private fun format() = SimpleDateFormat("yyyyMMddHHmm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
}
