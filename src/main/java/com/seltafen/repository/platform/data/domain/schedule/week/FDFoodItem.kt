/*
 * Holds one scheduled food entry with its quantity, reference, serving unit and a list of
 * alternatives, filled by Firestore through the annotated names or by parse from a raw map. parse
 * hands each alternatives element to FDFoodAlternative.parse, so the two classes must agree on
 * their field keys.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.stringify
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.PropertyName

data class FDFoodItem(
    @get:PropertyName("alternatives")
    @set:PropertyName("alternatives")
    var alternatives: List<FDFoodAlternative>? = null,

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
        fun parse(any: Any?): FDFoodItem? {
            val map = any as? Map<String, Any?> ?: return null
            return FDFoodItem(
                (map["alternatives"] as? List<*>)?.mapNotNull { FDFoodAlternative.parse(it) },
                map["quantity"].doublify(null),
                map["ref"] as? DocumentReference,
                map["serving_unit"].stringify(null),
                map["serving_unit_quantity"].doublify(null)
            )
        }
    }
}
