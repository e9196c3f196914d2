// Stand-in for Google Play services' account chooser and consent screen: lists the device's Google accounts;
// the one tapped is granted the requested scopes (RESULT_OK), back leaves it (RESULT_CANCELED).
package com.google.android.gms.auth.api.signin

import android.accounts.AccountManager
import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

class GoogleSignInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        val scopes = intent.getStringArrayListExtra("scopes").orEmpty()
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        AccountManager.get(this).getAccountsByType("com.google").forEach { account ->
            list.addView(TextView(this).apply {
                text = account.name
                setPadding(48, 48, 48, 48)
                setOnClickListener {
                    GoogleSignIn.grant(this@GoogleSignInActivity, account.name, scopes)
                    setResult(RESULT_OK)
                    finish()
                }
            })
        }
        setContentView(list)
    }
}
