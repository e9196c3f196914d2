/*
 * Represents a home tab cell whose identity is its type plus subType only. Two tabs that differ
 * just in title or iconId are therefore equal and hash the same.
 */
package unnamed

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType

class HomeTab(
    val type: HomeTabType,
    val title: String,
    val iconId: HomeIconId?,
    val subType: String?
) : Cell {
    override fun equals(other: Any?): Boolean {
        if (other is HomeTab) {
            // A null subType equals only another null subType.
            return other.type == type && other.subType == subType
        }
        return false
    }
    // Uses only the fields compared in equals
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (subType?.hashCode() ?: 0)
        return result
    }
}
