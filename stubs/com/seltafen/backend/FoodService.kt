// Stand-in backend: food search and detail over the small food table foods.json beside this file, and the trainer's own foods.
package com.seltafen.backend

import java.io.File

/**
 * The food table is read from the file named by the system property `fitness.backend.foods`, else
 * from stubs/com/seltafen/backend/foods.json under the working directory (the project's folder in
 * a Maven run). Pages are [PAGE] foods; the `next` cursor is `{"offset": n}`.
 */
internal object FoodService {
    private const val PAGE = 20
    private const val RESPONSE = "model.search.FoodSearchResponse"

    private val foods: List<Map<String, Any?>> by lazy {
        val file = File(System.getProperty("fitness.backend.foods") ?: "stubs/com/seltafen/backend/foods.json")
        @Suppress("UNCHECKED_CAST")
        ((LocalBackend.parse(file.readText()) as Map<String, Any?>)["foods"] as List<Map<String, Any?>>)
    }

    val routes = listOf(
        post("rpc/foodSearch") { c, _ -> search(c, foods) },
        post("rpc/trainerFoodSearch") { c, _ -> trainerSearch(c) },
        post("rpc/foodDetails") { c, _ -> detail(c) },
    )

    /** By `upc` (a barcode: exact match) or by `q`: every word of it in the title. */
    private fun search(c: Call, table: List<Map<String, Any?>>): Reply {
        if (c.uid == null) return Reply.error(401, "Not signed in")
        val upc = c.string("upc")
        val words = c.string("q")?.lowercase()?.split(Regex("\\W+"))?.filter { it.isNotEmpty() }.orEmpty()
        val found = if (upc != null) table.filter { it["upc"] == upc }
        else table.filter { f -> val title = (f["title"] as? String)?.lowercase().orEmpty(); words.all { it in title } }
        if (upc != null && found.isEmpty()) return Reply.error(404, "No food with this barcode")
        @Suppress("UNCHECKED_CAST")
        val offset = ((c.body["next"] as? Map<String, Any?>)?.get("offset") as? Number)?.toInt() ?: 0
        val page = found.drop(offset).take(PAGE)
        val next = if (offset + PAGE < found.size) mapOf("offset" to offset + PAGE) else null
        return Reply.ok(RESPONSE, mapOf("success" to true, "message" to 0, "next" to next, "data" to page))
    }

    /** The trainer's foods and recipes (companies/{cid}/foodRecipes), of `foodType` when given. */
    @Suppress("UNCHECKED_CAST")
    private fun trainerSearch(c: Call): Reply {
        val cid = c.string("cid").orEmpty()
        val foodType = c.string("foodType")
        val table = Store.docs("companies/$cid/foodRecipes").map { (id, d) -> Store.toJson(d) as Map<String, Any?> + ("id" to id) }
            .filter { foodType.isNullOrEmpty() || it["dtype"] == foodType || it["type"] == foodType }
        return search(c, table)
    }

    private fun detail(c: Call): Reply {
        val id = c.string("id") ?: c.string("fdcId")
        // A trainer's food (isTrainerFood) is its document in companies/{cid}/foodRecipes, as trainerSearch reads them.
        @Suppress("UNCHECKED_CAST")
        val trainers = if (c.body["isTrainerFood"] == true) Store.doc("companies/${c.string("cid")}/foodRecipes/$id")?.let { Store.toJson(it) as Map<String, Any?> + ("id" to id) } else null
        val food = trainers ?: foods.firstOrNull { it["id"] == id || it["fdcId"] == id } ?: return Reply.error(404, "No such food")
        return Reply.ok("model.search.FoodDetailResponse", mapOf("success" to true, "message" to 0, "data" to food))
    }
}
