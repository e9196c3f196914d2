/*
 * Builds dashboard content from a raw map, keeping input order. Banner items come from
 * data.banners and recommended items from data.foru, and each is parsed with
 * ExploreDataItemItems.parse. Input that is not a map gives two empty lists. Entries that are not
 * maps, lack a required field or cannot be resolved are dropped and do not fail the parse.
 */
package com.seltafen.repository.platform.data.domain.trainer

import com.seltafen.repository.data.ExploreDataItemItems
import com.seltafen.repository.platform.data.common.stringify

data class FDDashStuff(
    val banners: List<ExploreDataItemItems>,
    val forU: List<ExploreDataItemItems>
) {
    companion object {

        //"data" : { "foru" : [{"id":"programid", "type" : "program" }, ]}

        fun parse(any: Any?): FDDashStuff {
            val map = any as? Map<String, Any> ?: return FDDashStuff(listOf(), listOf())
            val data = map["data"] as? Map<String, Any>

            val banners =
                (data?.get("banners") as? ArrayList<Any>)?.mapIndexed { index, any ->
                    val pair = any as? Map<String, Any>
                    if (pair != null) {
                        // A banner without an id is keyed by its position, so the third entry
                        // becomes "2". The type, however, is required.
                        val key = pair["id"].stringify(null) ?: index.toString()
                        val type = pair["type"].stringify(null)
                        if (type != null) {
                            return@mapIndexed ExploreDataItemItems.parse(key, type, any)
                        }
                    }
                    return@mapIndexed null
                }?.filterNotNull() ?: listOf()


            // "foru" entries are resolved against the top-level "copy" map by id
            val recommended = (data?.get("foru") as? ArrayList<Any>)?.map { any ->
                val program = any as? Map<String, Any>
                if (program != null) {
                    val id = program["id"].stringify(null)
                    if (id != null) {
                        val type = program["type"].stringify(null)
                        if (type != null) {
                            // Unlike banners, the body parsed here is the entry for this id in the
                            // top-level copy map, not the foru entry itself. Ids absent from copy
                            // are dropped.
                            return@map (map["copy"] as? Map<String, Any>)?.get(id)
                                ?.let { map ->
                                    ExploreDataItemItems.parse(
                                        id, type, map)
                                }
                        }
                    }
                }
                return@map null
            }?.filterNotNull() ?: listOf()
            return FDDashStuff(banners, recommended)
        }
    }
}
