// Stand-in for Firebase Auth (a sign-in service, not served): accounts in memory, plus those of the `fitness.stub.data` file.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.firestore.StubData
import org.json.JSONArray
import org.json.JSONObject
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Accounts come from the `"auth"` list of the JSON file named by the system property
 * `fitness.stub.data`: `[{"uid": "u1", "email": "a@b.c", "password": "secret", "claims": {"c1": ["u"]}}]`.
 * A custom token is the uid or the e-mail of a known account. An e-mail sign-in link is any link
 * with `mode=signIn` in it; signing in with one creates the account if the e-mail is new.
 * Calls complete at once; their listeners and auth state listeners run on the main looper.
 */
class FirebaseAuth private constructor() {
    internal class Account(val uid: String, val email: String?, var password: String?, val claims: Map<String, Any?>)

    private val accounts = LinkedHashMap<String, Account>()
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    var currentUser: FirebaseUser? = null
        private set

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val account = byEmail(email) ?: return failure("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.")
        if (account.password != password) return failure("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.")
        return signIn(account)
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        if (byEmail(email) != null) {
            return Tasks.forException(FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."))
        }
        return signIn(add(Account(newUid(), email, password, emptyMap())))
    }

    fun signInWithCustomToken(token: String): Task<AuthResult> {
        val account = synchronized(accounts) { accounts[token] } ?: byEmail(token)
            ?: return failure("ERROR_INVALID_CUSTOM_TOKEN", "The custom token format is incorrect.")
        return signIn(account)
    }

    fun isSignInWithEmailLink(link: String): Boolean = link.contains("mode=signIn")

    fun signInWithEmailLink(email: String, emailLink: String): Task<AuthResult> {
        if (!isSignInWithEmailLink(emailLink)) return failure("ERROR_INVALID_ACTION_CODE", "The action code is invalid.")
        return signIn(byEmail(email) ?: add(Account(newUid(), email, null, emptyMap())))
    }

    fun sendPasswordResetEmail(email: String): Task<Void> =
        if (byEmail(email) == null) failure("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier.")
        else Tasks.forResult(null)

    fun signOut() {
        setUser(null)
    }

    /** Signs in the account with this uid or e-mail without a password (for a run's launcher). */
    fun signInForRun(uidOrEmail: String) {
        val account = synchronized(accounts) { accounts[uidOrEmail] } ?: byEmail(uidOrEmail)
            ?: throw IllegalArgumentException("No stub account $uidOrEmail")
        signIn(account)
    }

    /** For the local backend (stubs/com/seltafen/backend): the account with this uid or e-mail, or null. */
    internal fun accountFor(uidOrEmail: String): Account? = synchronized(accounts) { accounts[uidOrEmail] } ?: byEmail(uidOrEmail)

    /** For the local backend: a new account with this e-mail and password. */
    internal fun addAccount(email: String, password: String?): Account = add(Account(newUid(), email.trim(), password, emptyMap()))

    /** Registration reports the current state at once, then on every sign-in and sign-out. */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        mainHandler.post { if (listener in listeners) listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    private fun signIn(account: Account): Task<AuthResult> {
        val user = FirebaseUser(account.uid, account.email, account.claims)
        setUser(user)
        return Tasks.forResult(AuthResult(user))
    }

    private fun setUser(user: FirebaseUser?) {
        currentUser = user
        listeners.forEach { l -> mainHandler.post { if (l in listeners) l.onAuthStateChanged(this) } }
    }

    private fun byEmail(email: String) = synchronized(accounts) { accounts.values.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) } }

    private fun add(account: Account) = account.also { synchronized(accounts) { accounts[it.uid] = it } }

    private fun newUid() = UUID.randomUUID().toString().replace("-", "").take(28)

    private fun <T> failure(code: String, message: String): Task<T> = Tasks.forException(FirebaseAuthException(code, message))

    private fun loadAccounts() {
        val list = StubData.load()?.optJSONArray("auth") ?: return
        for (i in 0 until list.length()) {
            val o = list.getJSONObject(i)
            add(Account(o.getString("uid"), o.optString("email").ifEmpty { null }, o.optString("password").ifEmpty { null }, toMap(o.optJSONObject("claims"))))
        }
    }

    companion object {
        private var instance: FirebaseAuth? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseAuth = instance ?: FirebaseAuth().also { it.loadAccounts(); instance = it }

        /** Signs out, drops listeners and accounts, and loads the accounts of the file again. */
        @JvmStatic
        fun resetForTests() = getInstance().run {
            listeners.clear()
            currentUser = null
            synchronized(accounts) { accounts.clear() }
            loadAccounts()
        }

        internal fun toMap(o: JSONObject?): Map<String, Any?> = LinkedHashMap<String, Any?>().also { m -> o?.keys()?.forEach { m[it] = fromJson(o.get(it)) } }

        private fun fromJson(v: Any?): Any? = when (v) {
            JSONObject.NULL -> null
            is JSONObject -> toMap(v)
            is JSONArray -> (0 until v.length()).map { fromJson(v.get(it)) }
            else -> v
        }
    }
}

class FirebaseUser internal constructor(val uid: String, val email: String?, private val customClaims: Map<String, Any?>) {
    /**
     * The token is JWT-shaped without a signature: its payload holds user_id, sub, email, iat, exp
     * and the account's claims, which [GetTokenResult.claims] also gives.
     */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val now = System.currentTimeMillis() / 1000
        val claims = LinkedHashMap<String, Any?>(customClaims).apply {
            put("user_id", uid)
            put("sub", uid)
            email?.let { put("email", it) }
            put("iat", now)
            put("exp", now + 3600)
        }
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val token = listOf("""{"alg":"none","typ":"JWT"}""", JSONObject(claims).toString()).joinToString(".") { encoder.encodeToString(it.toByteArray()) } + "."
        @Suppress("UNCHECKED_CAST")
        return Tasks.forResult(GetTokenResult(token, (claims as Map<String, Any>).toMutableMap()))
    }
}

class GetTokenResult internal constructor(val token: String?, val claims: MutableMap<String, Any>)

class AuthResult internal constructor(val user: FirebaseUser?)

open class FirebaseAuthException(val errorCode: String, detailMessage: String) : FirebaseException(detailMessage)

class FirebaseAuthUserCollisionException(errorCode: String, detailMessage: String) : FirebaseAuthException(errorCode, detailMessage)
