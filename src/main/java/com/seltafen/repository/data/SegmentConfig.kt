/*
 * Maps a Firestore segment configuration of prefix, type and a shows_tag flag, and checks type
 * against the Type enum's stored strings.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class SegmentConfig(

    @get:PropertyName("prefix")
    @set:PropertyName("prefix")
    var prefix: String? = null,

    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String? = null,

    @get:PropertyName("shows_tag")
    @set:PropertyName("shows_tag")
    var showsTag: Boolean? = null

) :Model(){
    /**
     * These are the stored strings for prefix, but prefix stays a raw String, so nothing here
     * checks it against them.
     */
    enum class Prefix(val v: String) {
        ONLY_TYPE("only_type"),
        ONLY_SELF("only_self"),
        BOTH("both")
    }

    enum class Type(val v: String) {
        SET("set"),
        ROUND("round")
    }

    /**
     * Returns false when type is null or any other string, including one that differs only in
     * case.
     */
    fun isSet(): Boolean {
        return type == Type.SET.v
    }

    fun isRound(): Boolean {
        return type == Type.ROUND.v
    }
}
