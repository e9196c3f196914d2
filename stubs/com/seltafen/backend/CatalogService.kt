// Stand-in backend: interstitials, the explore catalogue, program scheduling and catalogue search, from the trainer's Firestore documents.
package com.seltafen.backend

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Trainer documents read (under companies/{cid}): `interstitials/{id}`; `explore/{type}` with
 * `page_data` (the explore sections; a section may have an `id`, `packs` (pack ids that open it) and
 * `items` of `{id, type}` that are filled from the catalogue); the catalogue collections `workouts`,
 * `schedules`, `foodRecipes`, `resources`, `exercises`, `mealSchedules` and `meals` (meal plans).
 * Scheduling writes `plans/{new id}` with its `weeks` (each day's ids and their `copy`) and sets the profile's `aplan`.
 */
internal object CatalogService {
    private val collections = mapOf(
        "workout" to "workouts", "workouts" to "workouts", "schedule" to "schedules", "schedules" to "schedules",
        "program" to "schedules", "foodRecipe" to "foodRecipes", "foodRecipes" to "foodRecipes", "recipe" to "foodRecipes",
        "resource" to "resources", "resources" to "resources", "exercise" to "exercises", "exercises" to "exercises",
        "mealSchedule" to "mealSchedules", "mealSchedules" to "mealSchedules", "mealschedules" to "mealSchedules", "mealPlan" to "meals", "meal" to "meals", "meals" to "meals",
    )

    val routes = listOf(
        post("api/interstitials") { c, _ -> interstitials(c) },
        get("explore/{cid}/programs") { c, p -> programs(c, p.getValue("cid")) },
        get("explore/{cid}/schedules/{id}") { c, p -> schedule(p.getValue("cid"), p.getValue("id")) },
        get("explore/{cid}/mealSchedules/{id}") { _, p ->
            val doc = catalogDoc(p.getValue("cid"), "mealSchedules", p.getValue("id")) ?: return@get Reply.error(404, "No such meal schedule")
            Reply.ok("model.explorehome.ExploreMealScheduleResponse", mapOf("success" to true, "mealProgram" to doc + ("id" to p.getValue("id"))))
        },
        get("explore/{cid}/mealPlans/{id}") { _, p ->
            val doc = catalogDoc(p.getValue("cid"), "meals", p.getValue("id")) ?: return@get Reply.error(404, "No such meal plan")
            Reply.ok("model.explorehome.ExploreMealPlanResponse", mapOf("success" to true, "mealplan" to doc))
        },
        get("explore/{cid}/{type}") { c, p -> explorePage(c, p.getValue("cid"), p.getValue("type")) },
        get("explore/{cid}/{type}/collections/{collectionId}") { c, p -> collection(c, p.getValue("cid"), p.getValue("type"), p.getValue("collectionId")) },
        post("api/scheduleProgram") { c, _ -> scheduleProgram(c) },
        post("api/scheduleMealPlan") { c, _ -> scheduleMealPlan(c) },
        post("api/catalogByIds") { c, _ -> catalogByIds(c) },
        post("rpc/fetchCatalog") { c, _ -> fetchCatalog(c) },
    )

    @Suppress("UNCHECKED_CAST")
    private fun catalogDoc(cid: String, collection: String, id: String): Map<String, Any?>? =
        Store.doc("companies/$cid/$collection/$id")?.let { Store.toJson(it) as Map<String, Any?> + ("_id" to id) }

    @Suppress("UNCHECKED_CAST")
    private fun catalog(cid: String, collection: String): List<Map<String, Any?>> =
        Store.docs("companies/$cid/$collection").map { (id, d) -> Store.toJson(d) as Map<String, Any?> + ("_id" to id) }

    private fun interstitials(c: Call): Reply {
        if (c.uid == null) return Reply.error(401, "Not signed in")
        val list = catalog(c.string("cid").orEmpty(), "interstitials").filter { it["active"] != false }
        return Reply.ok("model.home.InterstitialResponse", mapOf("success" to true, "message" to "", "interstitials" to list))
    }

    // ---- explore ----

    /** The sections of the explore page the user may see, their items filled from the catalogue. */
    @Suppress("UNCHECKED_CAST")
    private fun sections(c: Call, cid: String, type: String): List<Map<String, Any?>>? {
        val page = Store.doc("companies/$cid/explore/$type") ?: return null
        val packId = c.query["packId"]
        return (Store.toJson(page["page_data"]) as? List<Map<String, Any?>> ?: emptyList()).mapNotNull { section ->
            val packs = section["packs"] as? List<*>
            val open = packs.isNullOrEmpty() || packId in packs
            if (!open && section["hidepaid"] == true) return@mapNotNull null
            section + mapOf("locked" to !open, "mergeable" to (section["mergeable"] ?: false), "items" to fill(cid, section["items"] as? List<Map<String, Any?>>))
        }
    }

    /** Items answer the type the app reads: their collection's name, a meal schedule's in lower case. */
    private fun fill(cid: String, items: List<Map<String, Any?>>?): List<Map<String, Any?>> = items.orEmpty().map { item ->
        val collection = collections[item["type"]] ?: return@map item
        val doc = (item["id"] as? String)?.let { catalogDoc(cid, collection, it) } ?: return@map item
        doc.filterKeys { it != "_id" } + item + ("type" to if (collection == "mealSchedules") "mealschedules" else collection)
    }

    private fun explorePage(c: Call, cid: String, type: String): Reply {
        val sections = sections(c, cid, type) ?: return Reply.error(404, "No explore page $type")
        return Reply.ok("model.explorehome.ExploreHomeResponse", mapOf("success" to true, "page_data" to sections))
    }

    private fun collection(c: Call, cid: String, type: String, collectionId: String): Reply {
        val sections = sections(c, cid, type) ?: return Reply.error(404, "No explore page $type")
        val section = sections.firstOrNull { it["id"] == collectionId } ?: sections.getOrNull(collectionId.toIntOrNull() ?: -1)
            ?: return Reply.error(404, "No collection $collectionId")
        return Reply.ok("model.explorehome.ExploreCollectionDetailsResponse", mapOf("success" to true, "data" to section))
    }

    /** The trainer's programs that are not hidden and that the user's pack opens, as one list section. */
    private fun programs(c: Call, cid: String): Reply {
        val packId = c.query["packId"]
        val items = catalog(cid, "schedules").filter { s ->
            val packs: List<*>? = s["packs"] as? List<*>
            val visible = !isPast(s["hidden"] as? String)
            visible && (packs.isNullOrEmpty() || packId in packs)
        }.map { it + mapOf("id" to it["_id"], "type" to "schedules") }
        val data = mapOf("title" to "Programs", "type" to "list", "mergeable" to false,
            "common_item_config" to mapOf("type" to "text_below_image"), "items" to items)
        return Reply.ok("model.explorehome.ExploreProgramListResponse", mapOf("success" to true, "data" to data))
    }

    /** A program with the workouts of its days filled from the trainer's workouts. */
    @Suppress("UNCHECKED_CAST")
    private fun schedule(cid: String, id: String): Reply {
        val doc = catalogDoc(cid, "schedules", id) ?: return Reply.error(404, "No such program")
        val data = (doc["data"] as? Map<String, Map<String, Map<String, Any?>>>).orEmpty().mapValues { (_, days) ->
            days.mapValues { (_, day) ->
                val main = day["main"] as? Map<String, Any?>
                val wid = main?.get("id") as? String
                if (wid == null) day else day + ("main" to ((catalogDoc(cid, "workouts", wid)?.filterKeys { it != "_id" } ?: emptyMap()) + main))
            }
        }
        return Reply.ok("model.explorehome.ExploreScheduleResponse", mapOf("success" to true, "program" to doc + ("data" to data)))
    }

    private fun isPast(date: String?): Boolean = date?.let { Store.parseIso(it) }?.let { it.time <= System.currentTimeMillis() } ?: false

    // ---- scheduling ----

    @Suppress("UNCHECKED_CAST")
    private fun scheduleProgram(c: Call): Reply {
        val cid = c.string("cid").orEmpty()
        val oid = c.string("oid").orEmpty()
        val profile = Store.profile(cid, c.uid) ?: return Reply.error(401, "Not signed in")
        val mealSchedule = c.string("type") == "mealSchedules"
        val doc = catalogDoc(cid, if (mealSchedule) "mealSchedules" else "schedules", oid) ?: return Reply.error(404, "No such program")
        val weeks = (doc["data"] as? Map<String, Map<String, Map<String, Any?>>>).orEmpty().entries
            .sortedBy { it.key.filter(Char::isDigit).toIntOrNull() ?: 0 }
            .map { (_, days) ->
                days.mapValues { (_, day) ->
                    val main = (day["main"] as? Map<String, Any?>)?.get("id") as? String
                    val ids = listOfNotNull(main) + if (mealSchedule) emptyList() else (day["other"] as? List<Map<String, Any?>>).orEmpty().mapNotNull { it["id"] as? String }
                    val copy = copies(cid, if (mealSchedule) "meals" else "workouts", ids)
                    if (mealSchedule) mapOf("ma" to mapOf("single" to main), "copy" to copy)
                    else mapOf("wa" to ids, "w_opt" to (day["w_opt"] == true), "copy" to copy)
                }
            }
        assignPlan(profile.first, cid, doc["title"] as? String, c.string("start").orEmpty(), weeks, oid, c.int("offset", 0))
        return Reply.ok(mapOf("success" to true))
    }

    /** A meal plan on every day, for as many weeks as the user's active plan has (one when none). */
    private fun scheduleMealPlan(c: Call): Reply {
        val cid = c.string("cid").orEmpty()
        val oid = c.string("oid").orEmpty()
        val profile = Store.profile(cid, c.uid) ?: return Reply.error(401, "Not signed in")
        val doc = catalogDoc(cid, "meals", oid) ?: return Reply.error(404, "No such meal plan")
        val activeWeeks = (profile.second["aplan"] as? String)?.let { Store.doc("plans/$it")?.get("weeks") as? List<*> }?.size ?: 1
        val week = (1..7).associate { "d$it" to mapOf("ma" to mapOf("single" to oid), "copy" to copies(cid, "meals", listOf(oid))) }
        assignPlan(profile.first, cid, doc["title"] as? String, c.string("start").orEmpty(), List(activeWeeks) { week }, oid)
        return Reply.ok(mapOf("success" to true))
    }

    /** A plan day's `copy`: the catalogue entries its ids name, as stored (references stay references), which the app reads the day's workouts and meals from. */
    private fun copies(cid: String, collection: String, ids: List<String>): Map<String, Any?> =
        ids.mapNotNull { id -> Store.doc("companies/$cid/$collection/$id")?.let { id to it } }.toMap()

    /** [offset]: the day of the program (0 = its first) the user starts with on [start]. */
    private fun assignPlan(profileId: String, cid: String, name: String?, start: String, weeks: List<Map<String, Any?>>, source: String, offset: Int = 0) {
        val startDate = Calendar.getInstance().apply {
            time = Store.parseIso(start) ?: time
            add(Calendar.DAY_OF_YEAR, -offset)
        }.time
        val day = SimpleDateFormat("yyyyMMdd", Locale.US)
        val planId = Store.newId("plans")
        val weekIds = weeks.mapIndexed { i, days ->
            val wid = "w${i + 1}"
            Store.put("plans/$planId/weeks/$wid", mapOf("data" to days))
            wid
        }
        val till = Calendar.getInstance().apply { time = startDate; add(Calendar.DAY_OF_YEAR, weeks.size * 7 - 1) }.time
        Store.put("plans/$planId", mapOf("name" to name, "cid" to cid, "startDate" to day.format(startDate), "duration" to weeks.size * 7,
            "durationType" to "weeks", "weeks" to weekIds, "plan_state" to "activated", "source" to source))
        Store.merge("user_profiles/$profileId", mapOf("aplan" to planId, "assigned_till" to day.format(till), "assigned_till_ml" to day.format(till)))
    }

    // ---- catalogue search ----

    private fun catalogByIds(c: Call): Reply {
        val cid = c.string("cid").orEmpty()
        fun byIds(key: String, collection: String) = c.list(key).mapNotNull { (it as? String)?.let { id -> catalogDoc(cid, collection, id) } }
        return Reply.ok("model.explorehome.ExploreCatalogByIdResponse", mapOf("success" to true,
            "workouts" to byIds("workouts", "workouts"), "schedules" to byIds("schedules", "schedules"), "foodrecipes" to byIds("foodrecipes", "foodRecipes")))
    }

    /** One page (`pg`, `n`) of a catalogue collection whose title or reference name holds `q`, optionally of the `dtype`s given. */
    private fun fetchCatalog(c: Call): Reply {
        val type = c.string("type").orEmpty()
        val model = when (type) {
            "workouts" -> "model.search.WorkoutSearchResponse"
            "foodRecipes" -> "model.search.RecipeSearchResponse"
            "resources" -> "model.search.ResourceSearchResponse"
            "exercises" -> "model.search.ExerciseSearchResponse"
            else -> return Reply.error(400, "Unknown catalogue type $type")
        }
        val dtypes = c.list("dtype").map { it.toString() }
        val n = c.int("n", 15)
        val page = catalog(c.string("cid").orEmpty(), type)
            .filter { Store.matches(it, c.string("q"), "title", "ref_name") && (dtypes.isEmpty() || it["dtype"] in dtypes) }
            .sortedBy { (it["title"] as? String)?.lowercase() ?: "" }
            .drop(c.int("pg", 0) * n).take(n)
        return Reply.ok(model, mapOf("success" to true, "message" to 0, "data" to page.map { mapOf("_id" to it["_id"], "data" to it) }))
    }
}
