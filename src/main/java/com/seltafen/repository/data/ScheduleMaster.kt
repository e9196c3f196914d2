package com.seltafen.repository.data

/**
 * The masters (programs) a plan is made of, from the plan's workout master map (wom) and meal
 * master map (mlm): each master id with the day ranges it covers, as a list ordered by start day.
 */
class ScheduleMaster(wom: Map<String, List<Range>>, mlm: Map<String, List<Range>>) {

    val masters: List<MasterInfo> = toMasters(wom)

    val mealMasters: List<MasterInfo> = toMasters(mlm)

    private fun toMasters(map: Map<String, List<Range>>): List<MasterInfo> =
        map.flatMap { (id, ranges) ->
            ranges.map { range ->
                MasterInfo(id, range.s, range.d ?: 0, range.o ?: 0, range.restricted, range.hidden)
            }
        }.sortedBy { it.start }
}
