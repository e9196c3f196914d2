/*
 * Wraps a Macros value as the misc BMR record and is marked deprecated in favour of MicsBmrWrap.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.MISC_COLLECTION
import com.seltafen.repository.core.MiscRepository
import com.seltafen.repository.data.Macros
import org.json.JSONObject
import java.util.HashMap

@Deprecated("Use #MicsBmrWrap instead")
class MacrosWrap(
    private val _id: String,
    private val _path: String,
    val macros: Macros
) : BaseMiscWrap() {

    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return macros
    }

    companion object {
        /**
         * Uses the same BMR collection key and active path as MicsBmrWrap.makeWrap, so both
         * address one record; the !! throws when activeMiscOf returns null.
         */
        fun makeWrap(macros: Macros): MacrosWrap {
            return MacrosWrap(MISC_COLLECTION.BMR.value,  MiscRepository.activeMiscOf(MISC_COLLECTION.BMR.value)!!, macros)
        }
    }
}
