/*
 * Deep-copies a FavoriteInfoWrap by round-tripping it through Gson JSON serialisation.
 */
@file:JvmName("FavoriteInfoWrapKt")

package com.seltafen.repository.components

import com.google.gson.Gson

fun FavoriteInfoWrap.deepCopy(): FavoriteInfoWrap {
    val json = Gson().toJson(this)
    return Gson().fromJson(json, FavoriteInfoWrap::class.java)
}
