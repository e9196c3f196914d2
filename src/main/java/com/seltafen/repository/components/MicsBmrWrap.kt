/*
 * Wraps a MiscBMR value as the misc BMR record; the factory sets the id to the BMR collection
 * value and the path to that collection's active misc location.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.MISC_COLLECTION
import com.seltafen.repository.core.MiscRepository
import com.seltafen.repository.data.MiscBMR
import org.json.JSONObject
import java.util.HashMap

class MicsBmrWrap(
    private val _id: String,
    private val _path: String,
    val bmr: MiscBMR
) : BaseMiscWrap() {

    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    /**
     * Gives back the same MiscBMR instance passed in.
     */
    override fun toDataObject(): Any {
        return bmr
    }

    companion object {
        /**
         * Throws a NullPointerException via !! if MiscRepository has no active entry for the BMR
         * collection, so that entry must exist before the wrap is built.
         */
        fun makeWrap(bmr: MiscBMR): MicsBmrWrap {
            return MicsBmrWrap(
                MISC_COLLECTION.BMR.value,
                MiscRepository.activeMiscOf(MISC_COLLECTION.BMR.value)!!,
                bmr
            )
        }
    }
}
