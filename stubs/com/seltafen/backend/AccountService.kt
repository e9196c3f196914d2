// Stand-in backend: login, password, account, reminder, HubSpot and payment endpoints, over the Auth and Firestore stand-ins.
package com.seltafen.backend

import com.google.firebase.auth.FirebaseAuth
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

internal object AccountService {
    /** Set-password codes issued (by mailLoginLink to a new user and mailResetLink), by code: the e-mail. */
    private val codes = HashMap<String, String>()

    /** E-mails the backend would have sent, newest last: (address, link). */
    val mails = CopyOnWriteArrayList<Pair<String, String>>()

    /** HubSpot events received: (uid, events). */
    val hubSpotEvents = CopyOnWriteArrayList<Pair<String?, Map<String, Any?>>>()

    private val auth get() = FirebaseAuth.getInstance()

    fun reset() {
        synchronized(codes) { codes.clear() }
        mails.clear()
        hubSpotEvents.clear()
    }

    val routes = listOf(
        post("api/mailLoginLink") { c, _ -> mailLoginLink(c) },
        get("api/userInfo") { c, _ -> userInfo(c) },
        post("api/login") { c, _ -> login(c) },
        post("api/mailResetLink") { c, _ -> mailResetLink(c) },
        post("api/setPassword") { c, _ -> setPassword(c) },
        post("api/changePassword") { c, _ -> changePassword(c) },
        post("api/deleteAccount") { c, _ -> deleteAccount(c) },
        post("api/restorePlaySub") { _, _ -> Reply.ok(mapOf("success" to false, "message" to "No subscription to restore")) },
        post("api/profilesByIds") { c, _ -> profilesByIds(c) },
        post("api/setReminderTimestamp") { c, _ -> setReminderTimestamp(c) },
        post("api/hubspot/event") { c, _ ->
            @Suppress("UNCHECKED_CAST")
            hubSpotEvents += c.uid to ((c.body["events"] as? Map<String, Any?>) ?: emptyMap())
            Reply.ok(emptyMap<String, Any?>())
        },
        post("rpc/payment/preCheck") { c, _ -> preCheck(c, c.string("pack_id")) },
        post("rpc/payment/instancePreCheck") { c, _ -> preCheck(c, null) },
        get("checkout/{cid}/{pack}/{pricing}") { _, p -> checkout(p.getValue("cid"), p.getValue("pack"), p.getValue("pricing")) },
        post("checkout/{cid}/{pack}/{pricing}/pay") { _, p -> pay(p.getValue("cid")) },
    )

    /** 2001: a sign-in link was sent (account without password); 2002: the account has a password; 2003: new user, with a set-password code. */
    private fun mailLoginLink(c: Call): Reply {
        val email = c.string("email")?.trim().orEmpty()
        val cid = c.string("cid").orEmpty()
        if (email.isEmpty()) return Reply.error(400, "E-mail is required")
        val account = auth.accountFor(email)
        return when {
            account == null -> Reply.ok(mapOf("statusCode" to 2003, "message" to "New user", "ftbdcode" to issueCode(email, cid)))
            account.password != null -> Reply.ok(mapOf("statusCode" to 2002, "message" to "Enter your password"))
            else -> {
                mails += email to "https://$cid.fitness-app.example/login?mode=signIn&email=$email"
                Reply.ok(mapOf("statusCode" to 2001, "message" to "We sent a sign-in link to $email"))
            }
        }
    }

    /** The user's profile id on this trainer; a first sign-in creates the profile document. */
    private fun userInfo(c: Call): Reply {
        val uid = c.uid ?: return Reply.error(401, "Not signed in")
        val cid = c.query["cid"].orEmpty()
        val existing = Store.profile(cid, uid)
        if (existing != null) return Reply.ok(mapOf("success" to true, "uuid" to existing.first))
        val id = Store.newId("user_profiles")
        val email = c.claims["email"] as? String
        Store.put("user_profiles/$id", mapOf("uid" to uid, "cid" to cid, "email" to email, "name" to (email?.substringBefore('@') ?: "")))
        return Reply.ok(mapOf("success" to true, "uuid" to id, "message" to "Profile created"))
    }

    /** The token is a custom token for the Auth stand-in (the account's uid). */
    private fun login(c: Call): Reply {
        val account = auth.accountFor(c.string("email")?.trim().orEmpty()) ?: return Reply.error(404, "There is no account with this e-mail")
        if (account.password == null || account.password != c.string("password")) return Reply.error(401, "The password is incorrect")
        return Reply.ok(mapOf("token" to account.uid, "isFirstLogin" to (Store.profile(c.string("cid"), account.uid) == null)))
    }

    private fun mailResetLink(c: Call): Reply {
        val email = c.string("email")?.trim().orEmpty()
        auth.accountFor(email) ?: return Reply.error(404, "There is no account with this e-mail")
        val cid = c.string("cid").orEmpty()
        mails += email to "https://$cid.fitness-app.example/set-password?ftbdcode=${issueCode(email, cid)}"
        return Reply.ok(mapOf("message" to "We sent a link to reset your password to $email"))
    }

    /** Sets the password of the code's e-mail (creating the account if new) and answers a custom token. */
    private fun setPassword(c: Call): Reply {
        val email = synchronized(codes) { codes[c.string("ftbdcode").orEmpty()] }
        if (email == null || !email.equals(c.string("email")?.trim(), ignoreCase = true)) return Reply.error(400, "The link is invalid or has expired")
        val password = c.string("password").orEmpty()
        if (password.length < 6) return Reply.error(400, "The password must have at least 6 characters")
        val account = auth.accountFor(email)?.also { it.password = password } ?: auth.addAccount(email, password)
        synchronized(codes) { codes.remove(c.string("ftbdcode")) }
        return Reply.ok(mapOf("token" to account.uid, "isFirstLogin" to (Store.profile(c.string("cid"), account.uid) == null)))
    }

    private fun changePassword(c: Call): Reply {
        val account = c.uid?.let { auth.accountFor(it) } ?: return Reply.error(401, "Not signed in")
        if (account.password != c.string("oldPassword")) return Reply.error(400, "The current password is incorrect")
        val newPassword = c.string("newPassword").orEmpty()
        if (newPassword.length < 6) return Reply.error(400, "The password must have at least 6 characters")
        account.password = newPassword
        return Reply.ok(mapOf("success" to true, "message" to "Password changed"))
    }

    /** Checks the password (when the account has one) and deletes the user's profile on this trainer. */
    private fun deleteAccount(c: Call): Reply {
        val account = c.uid?.let { auth.accountFor(it) } ?: return Reply.error(401, "Not signed in")
        if (account.password != null && account.password != c.string("pwd")) return Reply.error(403, "The password is incorrect")
        val profile = Store.profile(c.string("cid"), account.uid) ?: return Reply.error(404, "No profile to delete")
        Store.delete("user_profiles/${profile.first}")
        return Reply.ok(mapOf("success" to true, "message" to "Account deleted"))
    }

    private fun profilesByIds(c: Call): Reply {
        val profiles = c.list("ids").mapNotNull { id ->
            Store.profile(c.string("cid"), id?.toString())?.let { (pid, doc) -> Store.toJson(doc) as Map<*, *> + ("_id" to pid) + ("name" to ((doc["profile"] as? Map<*, *>)?.get("name") ?: doc["name"])) }
        }
        return Reply.ok("model.account.UserProfileByIdResponse", mapOf("success" to true, "data" to profiles))
    }

    private fun setReminderTimestamp(c: Call): Reply {
        val id = c.string("profileId") ?: return Reply.error(400, "profileId is required")
        Store.doc("user_profiles/$id") ?: return Reply.error(404, "No such profile")
        Store.merge("user_profiles/$id", mapOf("reminders_scheduled_till_android" to c.string("ts")))
        return Reply.ok(mapOf("success" to true))
    }

    /**
     * The server's check before payment, from the member's membership purchases (`purchases` on the
     * profile): an active subscription answers "subscription" (a cancelled one "ok" with its
     * warning and end date), an active one-time purchase "extend" for the same pack and "conflict"
     * for another; otherwise "ok". "ok" and "extend" carry the link of the checkout served here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun preCheck(c: Call, packId: String?): Reply {
        val cid = c.string("cid").orEmpty()
        if (c.uid == null) return Reply.error(401, "Not signed in")
        if (packId != null && Store.doc("companies/$cid/packs/$packId") == null) return Reply.error(404, "No such pack")
        val instanceId = c.string("instanceId")
        if (packId == null && Store.doc("companies/$cid/gcInstances/${instanceId.orEmpty()}") == null) return Reply.error(404, "No such class")
        val link = "${System.getProperty(LocalBackend.URL_PROPERTY).orEmpty()}checkout/$cid/${packId ?: instanceId}/${c.string("pricing_id") ?: "dropin"}"
        val purchases = (Store.toJson(Store.profile(cid, c.uid)?.second?.get("purchases")) as? Map<String, Map<String, Any?>>).orEmpty().values
            .filter { it["accessType"] == "membership" && it["status"] != "expired" }
        val subscription = purchases.firstOrNull { (it["mode"] ?: (it["pack"] as? Map<*, *>)?.get("mode")) == "subscription" }
        val oneTime = purchases.firstOrNull { it != subscription && it["status"] == "active" && (it["dateExpiry"] as? String)?.let { d -> isPast(d) } != true }
        val packOf = { p: Map<String, Any?> -> (p["pack"] as? Map<*, *>)?.get("pack_id") }
        return Reply.ok(when {
            subscription?.get("status") == "cancelled" -> mapOf("success" to true, "code" to "ok", "pack_id" to packId, "link" to link,
                "warning" to mapOf("code" to "subscription.cancelled", "endsOn" to (subscription["dateExpiry"] ?: "")))
            subscription != null -> mapOf("success" to true, "code" to "subscription", "pack_id" to packId)
            oneTime != null && packOf(oneTime) == packId -> mapOf("success" to true, "code" to "extend", "pack_id" to packId, "link" to link)
            oneTime != null -> mapOf("success" to true, "code" to "conflict", "pack_id" to packId)
            else -> mapOf("success" to true, "code" to "ok", "pack_id" to packId, "link" to link)
        })
    }

    private fun isPast(iso: String): Boolean = Store.parseIso(iso)?.let { it.time < System.currentTimeMillis() } ?: false

    /** The web checkout's page: the pack (or class) and its price, and a Pay button that posts to [pay]. */
    private fun checkout(cid: String, packId: String, pricingId: String): Reply {
        @Suppress("UNCHECKED_CAST")
        val pack = (Store.doc("companies/$cid/packs/$packId") ?: Store.doc("companies/$cid/gcInstances/$packId"))
            ?.let { Store.toJson(it) as Map<String, Any?> } ?: return Reply.error(404, "No such pack")
        val option = (pack["price_opts"] as? List<*>)?.filterIsInstance<Map<*, *>>()?.firstOrNull { it["id"] == pricingId }
        val price = option?.let { "${it["price"]} ${it["currency"] ?: ""}" }.orEmpty()
        return Reply.html("<html><body><h1>${pack["title"] ?: ""}</h1><p>$price</p>" +
            "<form method=\"post\" action=\"$pricingId/pay\"><button type=\"submit\">Pay</button></form></body></html>")
    }

    /** Payment is never taken here: Pay returns to the app's error return link, as a declined payment does. */
    private fun pay(cid: String): Reply =
        Reply.redirect("https://$cid.trainly.example/packs?error=Payment%20was%20not%20completed")

    /** An unsigned JWT-shaped code holding the e-mail, as SplashActivity reads it from a set-password link. */
    private fun issueCode(email: String, cid: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val payload = """{"email":"${email.replace("\"", "")}","cid":"${cid.replace("\"", "")}","iat":${System.currentTimeMillis() / 1000}}"""
        val code = enc.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + enc.encodeToString(payload.toByteArray()) + "."
        synchronized(codes) { codes[code] = email }
        return code
    }
}
