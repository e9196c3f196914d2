// Stand-in for Google Fit's ConfigClient: disableFit withdraws the app's Fit access (the Google sign-in's grant).
package com.google.android.gms.fitness

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ConfigClient internal constructor(private val context: Context) {

    fun disableFit(): Task<Void> {
        RecordingClient.subscriptions.clear()
        GoogleSignIn.revokeAccess(context)
        return Tasks.forResult(null)
    }
}
