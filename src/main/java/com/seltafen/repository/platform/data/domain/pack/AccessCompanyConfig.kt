/*
 * Builds a company access config, which maps class keys to AccessClassConfig and pack keys to
 * AccessPackConfig. It can start from either an untyped map or a JSONObject. The map path converts
 * each entry through a Gson round trip, while the JSONObject path decodes the whole text with
 * Moshi.
 */
package com.seltafen.repository.platform.data.domain.pack

import com.google.gson.Gson
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import org.json.JSONObject
import java.io.IOException
import java.lang.reflect.Type

data class AccessCompanyConfig(@Json(name = "classes") val classes: MutableMap<String, AccessClassConfig>?,
                               @Json(name = "packs") val packs: MutableMap<String, AccessPackConfig>?) {
    companion object {
        fun parse(any: Any?): AccessCompanyConfig {
            // Missing or non-map sections become empty mutable maps, and a non-map input gives a
            // config with both maps empty. This overload therefore never leaves either field null.
            return (any as? Map<String, Any?>)?.let { map ->
                val classes = (map["classes"] as? Map<String, Any?>)?.mapValues {
                    // Writing the value to a JSON tree and reading it back lets Gson fill the data
                    // class from nested maps and lists, matching keys to property names.
                    Gson().fromJson<Any?>(Gson().toJsonTree(it.value), AccessClassConfig::class.java as Type) as AccessClassConfig
                }?.toMutableMap() ?: mutableMapOf()

                val pack = (map["packs"] as? Map<String, Any?>)?.mapValues {
                    Gson().fromJson<Any?>(Gson().toJsonTree(it.value), AccessPackConfig::class.java as Type) as AccessPackConfig
                }?.toMutableMap() ?: mutableMapOf()
                AccessCompanyConfig(classes, pack)
            } ?: AccessCompanyConfig(hashMapOf(), hashMapOf())
        }

        @Throws(IOException::class)
        fun parse(json: JSONObject): AccessCompanyConfig {
            val moshi = Moshi.Builder().build()
            val adapter = moshi.adapter(AccessCompanyConfig::class.java)
            // Unlike the map overload, this one has no empty fallback: decoding failures, or a
            // null result, throw to the caller.
            return adapter.fromJson(json.toString())!!
        }
    }
}
