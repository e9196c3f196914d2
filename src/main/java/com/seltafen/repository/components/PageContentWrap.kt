/*
 * Pairs a PageContent with an id and remote path as a page wrap, so page-handling code can reach
 * its location and content through the shared wrap interface.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.PageContent
import org.json.JSONObject

class PageContentWrap(private val _id: String, private val _path: String, val pageContent : PageContent) : BasePageWrap() {
    override fun getId(): String {
        return _id
    }

    override fun getRemotePath(): String {
        return _path
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return pageContent
    }

}
