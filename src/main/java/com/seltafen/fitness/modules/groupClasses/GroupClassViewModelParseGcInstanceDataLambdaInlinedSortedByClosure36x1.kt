package com.seltafen.fitness.modules.groupClasses

// Orders the slots of a day by their start time (yyyyMMddHHmm strings sort as times)
class GroupClassViewModelParseGcInstanceDataLambdaInlinedSortedByClosure36x1 : Comparator<GroupClassSlotCell> {

    override fun compare(o1: GroupClassSlotCell, o2: GroupClassSlotCell): Int {
        return compareValues(o1.time, o2.time)
    }
}
