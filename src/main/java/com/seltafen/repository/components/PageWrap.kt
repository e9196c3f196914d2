/*
 * Wraps an untyped page map with its remote path and builds paths to the page's subcollections and
 * their documents by appending path segments. The enums hold the allowed subcollection and fixed
 * document names.
 */
package com.seltafen.repository.components

import org.json.JSONObject

class PageWrap(private val _id: String, private val _path: String, val page: HashMap<Any,Any>): BasePageWrap() {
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
        return page
    }

    /**
     * Each value is the path segment appended by subCollection.
     */
    enum class SubCollections(val value: String) {
        TEMPLATES("templates"),
        HOME("home")
    }

    /**
     * Names of fixed page documents; SETTINGS maps to "setting", not "settings".
     */
    enum class StaticDocument(val value: String) {
        FOOTER("footer"),
        HEADER("header"),
        LAYOUT("layout"),
        SETTINGS("setting"),
        TERMS_CONDITIONS("term_condition"),
        PRIVACY_POLICY("privacy_policy")
    }

    /**
     * For a remote path "pages/p1", TEMPLATES gives "pages/p1/templates".
     */
    fun subCollection(sc: PageWrap.SubCollections) = "${getRemotePath()}/${sc.value}"

    /**
     * With the path above and id "t9" this gives "pages/p1/templates/t9".
     */
    fun documentOfCollection(sc: PageWrap.SubCollections, id: String) = "${subCollection(sc)}/$id"

}
