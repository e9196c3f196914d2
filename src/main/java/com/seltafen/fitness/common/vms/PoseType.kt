/*
 * Fifteen pose kinds, each with a type string equal to its constant name in lower case, such as
 * FrontLatSpread giving frontlatspread.
 */
package com.seltafen.fitness.common.vms

enum class PoseType(val type: String) {
    AbsAndThigh("absandthigh"),
    BackDoubleBicep("backdoublebicep"),
    BackLatSpread("backlatspread"),
    Front("front"),
    FrontDoubleBicep("frontdoublebicep"),
    FrontLatSpread("frontlatspread"),
    Muscular("muscular"),
    Side("side"),
    SideChest("sidechest"),
    SideTricep("sidetricep"),
    Back("back"),
    FaceFront("facefront"),
    FaceLeft("faceleft"),
    FaceRight("faceright"),
    Glutes("glutes");
}
