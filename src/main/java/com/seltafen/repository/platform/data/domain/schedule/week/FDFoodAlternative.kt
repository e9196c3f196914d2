/*
 * Holds one food alternative read from Firestore, filled either by Firestore through the annotated
 * field names or by hand through parse from a raw field map. Both routes use the same keys, so
 * renaming a field means changing the annotation and the map key together.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.stringify
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.PropertyName

data class FDFoodAlternative(
    @get:PropertyName("quantity")
    @set:PropertyName("quantity")
    var quantity: Double? = null,

    @get:PropertyName("ref")
    @set:PropertyName("ref")
    var ref: DocumentReference? = null,

    @get:PropertyName("serving_unit")
    @set:PropertyName("serving_unit")
    var serving_unit: String? = null,

    @get:PropertyName("serving_unit_quantity")
    @set:PropertyName("serving_unit_quantity")
    var serving_unit_quantity: Double? = null
) {
    companion object {
        fun parse(any: Any?): FDFoodAlternative? {
            // Any input that is not a map, null included, yields null rather than an alternative
            // with every field empty.
            val map = any as? Map<String, Any?> ?: return null
            return FDFoodAlternative(
                map["quantity"].doublify(null),
                map["ref"] as? DocumentReference,
                map["serving_unit"].stringify(null),
                map["serving_unit_quantity"].doublify(null)
            )
        }
    }
}
