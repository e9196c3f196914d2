/*
 * Wraps a Report with the id and remote path it is stored under; toDataObject returns the Report
 * itself.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.ReportRepository
import com.seltafen.repository.data.Report

import java.util.HashMap

import org.json.JSONObject

class ReportWrap(
    private val _id: String,
    private val _path: String,
    val report: Report
) : Wrap {
    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return report
    }

    companion object {
        /**
         * The id joins both ids with a colon, e.g. "g1" and "m7" give "g1:m7"; the path is that of
         * ReportRepository's document for this id.
         */
        fun makeWrap(groupId: String, messageId: String, report: Report): ReportWrap {
            val id = "$groupId:$messageId"
            return ReportWrap(id, ReportRepository.reportDoc(id).path, report)
        }
    }
}
