/*
 * Serves as a callback for a Firebase ID-token result. It reads the roles list stored under the
 * key cid in the token claims and sets the owner and tester flags in the view model's app
 * preferences.
 */
package com.seltafen.fitness.modules.profile.onboarding.viewmodel

import com.google.firebase.auth.GetTokenResult

// Reads the user's roles for the trainer account from the token claims
internal class GettingStartedViewModelSetTrainerIsOwnerClosure(
    private val cid: String,
    private val viewModel: GettingStartedViewModel
) : (GetTokenResult) -> Unit {

    override fun invoke(result: GetTokenResult) {
        val claims = result.claims
        val userRolesInTrainerAccount = claims[cid] as? List<*>
        // Both "u" and "o" are needed for owner. For example, ["u","o","_"] sets both flags. A
        // missing or non-list claim sets neither, and neither flag is ever reset to false.
        if (userRolesInTrainerAccount?.containsAll(listOf("u", "o")) == true) {
            viewModel.appPreference.isTrainerOwner = true
        }
        if (userRolesInTrainerAccount?.contains("_") == true) {
            viewModel.appPreference.isTesterAccount = true
        }
    }
}
