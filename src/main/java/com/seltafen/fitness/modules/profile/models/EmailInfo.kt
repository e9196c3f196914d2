/*
 * Email fields, all nullable and null by default: address, list, subject, body.
 */
package com.seltafen.fitness.modules.profile.models

data class EmailInfo(
    val email: String? = null,
    val emailList: List<String>? = null,
    val subject: String? = null,
    val body: String? = null
)
