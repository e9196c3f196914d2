/*
 * Maps each fixed string key to an icon id. find scans values() linearly and returns null for a
 * null or unknown key.
 */
package unnamed

enum class HomeIconId(val key: String) {
    HomeTabStart("tab-start"),
    HomeTabWorkout("tab-workout"),
    HomeTabExplore("tab-explore"),
    HomeTabNutrition("tab-nutrition"),
    HomeTabClass1("tab-class1"),
    HomeTabClass2("tab-class2");

    companion object {
        fun find(key: String?): HomeIconId? {
            if (key == null) return null
            for (e in values()) {
                if (e.key == key)
                    return e
            }
            return null
        }
    }
}
