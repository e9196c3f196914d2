// Stand-in backend: 1:1 video-call slots, bookings and room tokens on the trainer's Firestore bookings, and the MindBody calls (recorded).
package com.seltafen.backend

import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Slots follow the trainer's `business_hours` (`working_days` ["Mon", "Fri"], `working_hours`
 * ["09:00 AM", "05:00 PM"]; Monday to Friday 9 to 5 when absent), in this JVM's time zone, each of
 * the user's `vid_call.duration` minutes (30 when absent). A slot is "booked" when a booking in
 * companies/{cid}/bookings with status booked starts in it.
 */
internal object SessionService {
    /** MindBody calls received: (path, body). MindBody is not connected, so nothing else happens. */
    val mindBodyCalls = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()

    private val days = listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")

    val routes = listOf(
        post("rpc/videoCall/availability") { c, _ -> availability(c) },
        post("rpc/videoCall/book") { c, _ -> book(c) },
        post("rpc/videoCall/reschedule") { c, _ -> reschedule(c) },
        post("rpc/videoCall/cancel") { c, _ -> cancel(c) },
        post("rpc/videoCall/roomToken") { c, _ -> roomToken(c) },
        get("rpc/mindbody/{cid}/instances") { c, p ->
            mindBodyCalls += "instances" to (c.query + ("cid" to p.getValue("cid")))
            Reply.ok(mapOf("success" to true, "instances" to emptyList<Any>()))
        },
        post("rpc/mindbody/register") { c, _ -> mindBody("register", c) },
        post("rpc/mindbody/remove") { c, _ -> mindBody("remove", c) },
        post("rpc/mindbody/signin") { c, _ -> mindBody("signin", c) },
    )

    private fun mindBody(action: String, c: Call): Reply {
        mindBodyCalls += action to c.body
        return Reply.ok(emptyMap<String, Any?>())
    }

    private class Slot(val start: Date, val minutes: Int) {
        val end: Date get() = Date(start.time + minutes * 60_000L)
    }

    @Suppress("UNCHECKED_CAST")
    private fun slotMinutes(profile: Map<String, Any?>): Int = ((profile["vid_call"] as? Map<String, Any?>)?.get("duration") as? Number)?.toInt()?.takeIf { it > 0 } ?: 30

    /** The trainer's slots on the days from [from] to [to]. */
    @Suppress("UNCHECKED_CAST")
    private fun slots(cid: String, minutes: Int, from: Date, to: Date): List<Slot> {
        val hours = Store.doc("companies/$cid")?.get("business_hours") as? Map<String, Any?>
        fun values(key: String) = ((hours?.get(key) as? Map<String, Any?>)?.get("values") as? List<String>)
        val workDays = values("working_days")?.map { days.indexOf(it.take(3)) }?.takeIf { it.size == 2 && it.none { d -> d < 0 } } ?: listOf(1, 5)
        val clock = SimpleDateFormat("hh:mm a", Locale.US)
        val workHours = values("working_hours")?.mapNotNull { runCatching { clock.parse(it) }.getOrNull() }?.takeIf { it.size == 2 }
            ?.map { Calendar.getInstance().apply { time = it }.let { c -> c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) } }
            ?: listOf(9 * 60, 17 * 60)
        val out = ArrayList<Slot>()
        val day = Calendar.getInstance().apply { time = from; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        while (!day.time.after(to)) {
            val weekday = day.get(Calendar.DAY_OF_WEEK) - 1
            val open = if (workDays[0] <= workDays[1]) weekday in workDays[0]..workDays[1] else weekday >= workDays[0] || weekday <= workDays[1]
            if (open) {
                var m = workHours[0]
                while (m + minutes <= workHours[1]) {
                    val start = Date(day.timeInMillis + m * 60_000L)
                    if (!start.before(from) && !start.after(to)) out += Slot(start, minutes)
                    m += minutes
                }
            }
            day.add(Calendar.DAY_OF_YEAR, 1)
        }
        return out
    }

    /** Bookings of the trainer that hold a time, except [except]. */
    private fun booked(cid: String, except: String?): List<Pair<Long, Long>> = Store.docs("companies/$cid/bookings")
        .filter { (id, b) -> id != except && b["status"] == "booked" }
        .mapNotNull { (_, b) -> (b["time_start"] as? Number)?.toLong()?.let { s -> s to ((b["time_end"] as? Number)?.toLong() ?: s) } }

    private fun isFree(slot: Slot, taken: List<Pair<Long, Long>>) = taken.none { (s, e) -> s < slot.end.time && e > slot.start.time }

    private fun availability(c: Call): Reply {
        val cid = c.string("cid").orEmpty()
        val profile = Store.profile(cid, c.uid) ?: return Reply.error(401, "Not signed in")
        val from = Store.parseIso(c.string("start_date").orEmpty()) ?: return Reply.error(400, "start_date is required")
        val to = Store.parseIso(c.string("end_date").orEmpty()) ?: return Reply.error(400, "end_date is required")
        val taken = booked(cid, c.string("book_id"))
        val data = slots(cid, slotMinutes(profile.second), from, to).map { s ->
            mapOf("time" to Store.iso(s.start), "end_time" to Store.iso(s.end), "slot_duration" to s.minutes,
                "status" to if (isFree(s, taken) && s.start.after(Date())) "available" else "booked")
        }
        return Reply.ok(mapOf("success" to true, "data" to data))
    }

    /** The slot starting at [time] if it is a future, free slot of the trainer. */
    private fun freeSlot(cid: String, minutes: Int, time: String?, except: String?): Slot? {
        val start = time?.let { Store.parseIso(it) } ?: return null
        val slot = slots(cid, minutes, start, start).firstOrNull { it.start == start } ?: return null
        return slot.takeIf { it.start.after(Date()) && isFree(it, booked(cid, except)) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun book(c: Call): Reply {
        val cid = c.string("cid").orEmpty()
        val (profileId, profile) = Store.profile(cid, c.uid) ?: return Reply.error(401, "Not signed in")
        val vidCall = profile["vid_call"] as? Map<String, Any?>
        if (vidCall?.get("includes_calls") != true) return Reply.ok(mapOf("success" to false, "status_code" to 403, "message" to "Your plan does not include video calls"))
        val allowed = (vidCall["num_sessions"] as? Number)?.toInt() ?: 0
        val used = Store.docs("companies/$cid/bookings").count { (_, b) -> b["uid"] == profileId && b["provider"] == null && b["status"] in listOf("booked", "Completed") }
        if (allowed in 1..used) return Reply.ok(mapOf("success" to false, "status_code" to 400, "message" to "You have used all your sessions"))
        val slot = freeSlot(cid, slotMinutes(profile), c.string("time"), null)
            ?: return Reply.ok(mapOf("success" to false, "status_code" to 409, "message" to "This slot is no longer available"))
        val id = Store.newId("companies/$cid/bookings")
        Store.put("companies/$cid/bookings/$id", mapOf("uid" to profileId, "trainer_id" to cid, "time" to Timestamp(slot.start),
            "time_start" to slot.start.time, "time_end" to slot.end.time, "duration" to slot.minutes, "status" to "booked", "mode" to "online", "booked_by" to "client"))
        return Reply.ok(mapOf("success" to true, "status_code" to 200, "message" to "Your session is booked"))
    }

    /** The booking [id] of the signed-in user, or null. */
    private fun ownBooking(c: Call, cid: String, id: String?): Map<String, Any?>? {
        val profileId = Store.profile(cid, c.uid)?.first ?: return null
        return id?.let { Store.doc("companies/$cid/bookings/$it") }?.takeIf { it["uid"] == profileId }
    }

    private fun reschedule(c: Call): Reply {
        val cid = c.string("cid").orEmpty()
        val id = c.string("book_id")
        val booking = ownBooking(c, cid, id)?.takeIf { it["status"] == "booked" } ?: return Reply.ok(mapOf("success" to false, "message" to "No such booking"))
        val minutes = (booking["duration"] as? Number)?.toInt() ?: 30
        val slot = freeSlot(cid, minutes, c.string("newSlot"), id) ?: return Reply.ok(mapOf("success" to false, "message" to "This slot is no longer available"))
        Store.merge("companies/$cid/bookings/$id", mapOf("time" to Timestamp(slot.start), "time_start" to slot.start.time, "time_end" to slot.end.time))
        return Reply.ok(mapOf("success" to true, "message" to "Your session is rescheduled"))
    }

    private fun cancel(c: Call): Reply {
        val cid = c.string("cid").orEmpty()
        val id = c.string("book_id")
        ownBooking(c, cid, id)?.takeIf { it["status"] == "booked" } ?: return Reply.ok(mapOf("success" to false, "message" to "No such booking"))
        Store.merge("companies/$cid/bookings/$id", mapOf("status" to "cancelled"))
        return Reply.ok(mapOf("success" to true, "message" to "Your session is cancelled"))
    }

    /** A plain token naming the booking's room (the video service is a stand-in). */
    private fun roomToken(c: Call): Reply {
        val cid = c.string("cid").orEmpty()
        val id = c.string("bookingId")
        ownBooking(c, cid, id) ?: return Reply.error(404, "No such booking")
        return Reply.ok(mapOf("success" to true, "data" to mapOf("token" to "room-$id-${UUID.randomUUID()}", "roomName" to id)))
    }
}
