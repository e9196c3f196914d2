/*
 * Maps a Firestore food-entry record onto Kotlin properties, binding each one to a snake_case
 * field name through matching getter and setter PropertyName annotations. servingObj turns the
 * stored totals into a Serving built from per-unit values.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName

/**
 * Every parameter has a default, so the class has the no-argument constructor that Firestore's
 * mapper needs before it fills the vars through their setters.
 */
data class DayFoodItem(

    @get:PropertyName("macros")
    @set:PropertyName("macros")
    var macro: Macros? = null,

    @get:PropertyName("quantity")
    @set:PropertyName("quantity")
    var quantity: Double = 0.0,

    @get:PropertyName("ref")
    @set:PropertyName("ref")
    var ref: DocumentReference? = null,

    @get:PropertyName("serving")
    @set:PropertyName("serving")
    var serving: String = "",

    @get:PropertyName("serving_id")
    @set:PropertyName("serving_id")
    var servingId: String = "",

    @get:PropertyName("serving_size")
    @set:PropertyName("serving_size")
    var servingSize: Double = 0.0,

    @get:PropertyName("serving_unit")
    @set:PropertyName("serving_unit")
    var servingUnit: String = "",

    @get:PropertyName("selected_type")
    @set:PropertyName("selected_type")
    var selectedType: String = "",

    @get:PropertyName("serving_type")
    @set:PropertyName("serving_type")
    var servingType: String = ""
) {
    /**
     * Exclude on the getter keeps this derived value out of Firestore mapping.
     */
    @get:Exclude
    val servingObj: Serving
        get() {
            // A missing macros becomes a default Macros(), and a zero quantity becomes 1.0, so the
            // divide call never receives zero.
            val macros = (macro ?: Macros()).divide(
                (if (quantity == 0.0) 1.0 else quantity)
            )

            // Size per unit is servingSize divided by quantity, e.g. 200.0 / 2.0 gives 100.0; a
            // zero quantity is treated as one, as for the macros.
            return Serving(
                servingId,
                serving,
                servingSize / (if (quantity == 0.0) 1.0 else quantity),
                quantity,
                macros,
                selectedType
            )
        }
}
