// Stand-in for play-services-auth's GoogleSignIn: that library hands the sign-in to Google Play services on the
// device, which this host lacks. Here the sign-in grants the account the member picks in GoogleSignInActivity
// (the device's Google accounts) the requested scopes; the grant is kept in the app's preferences until revoked.
package com.google.android.gms.auth.api.signin

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.Scope

object GoogleSignIn {

    private const val PREFS = "gms.signin.standin"

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val email = prefs.getString("email", null) ?: return null
        val scopes = prefs.getStringSet("scopes", emptySet())!!.map { Scope(it) }
        return GoogleSignInAccount.fromAccount(Account(email, "com.google")).requestExtraScopes(*scopes.toTypedArray())
    }

    @JvmStatic
    fun getAccountForExtension(context: Context, extension: GoogleSignInOptionsExtension): GoogleSignInAccount =
        getLastSignedInAccount(context) ?: GoogleSignInAccount.createDefault()

    @JvmStatic
    fun hasPermissions(account: GoogleSignInAccount?, extension: GoogleSignInOptionsExtension): Boolean =
        account != null && account.requestedScopes.containsAll(extension.impliedScopes.orEmpty())

    @JvmStatic
    fun requestPermissions(activity: Activity, requestCode: Int, account: GoogleSignInAccount, extension: GoogleSignInOptionsExtension) =
        activity.startActivityForResult(signInIntent(activity, extension), requestCode)

    @JvmStatic
    fun requestPermissions(fragment: Fragment, requestCode: Int, account: GoogleSignInAccount, extension: GoogleSignInOptionsExtension) =
        fragment.startActivityForResult(signInIntent(fragment.requireContext(), extension), requestCode)

    private fun signInIntent(context: Context, extension: GoogleSignInOptionsExtension) =
        Intent(context, GoogleSignInActivity::class.java)
            .putStringArrayListExtra("scopes", ArrayList(extension.impliedScopes.orEmpty().map { it.scopeUri }))

    /** The picked account is granted the scopes (the consent screen's "allow"). */
    internal fun grant(context: Context, email: String, scopes: Collection<String>) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val granted = if (prefs.getString("email", null) == email) prefs.getStringSet("scopes", emptySet())!! + scopes else scopes.toSet()
        prefs.edit().putString("email", email).putStringSet("scopes", granted).apply()
    }

    /** Access withdrawn: no account is signed in any more. */
    @JvmStatic
    fun revokeAccess(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply()
    }
}
