/*
 * Describes a body part rating read from Firestore, with min, max and default values and a title
 * with per-locale versions. It is Parcelable, so it can be passed in a Bundle. The feedback field
 * has no property-name annotation, and the top-level constants hold fixed numbers and one flag.
 */
package com.seltafen.repository.data

import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.seltafen.repository.extension.localized
import com.google.firebase.firestore.PropertyName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BodyPartFeedback(
    @get:PropertyName("default") @set:PropertyName("default") var default: Int? = null,
    @get:PropertyName("max") @set:PropertyName("max") var max: Int? = null,
    @get:PropertyName("min") @set:PropertyName("min") var min: Int? = null,
    @get:PropertyName("title") @set:PropertyName("title") var title: String? = null,
    @get:PropertyName("title_locales") @set:PropertyName("title_locales") var title_locales: Map<String, String>? = null,
    var feedback: Int? = null,
) : Model(), Parcelable {
    /**
     * Gives an empty string when title is null or when localized returns null.
     */
    fun getTitleLocalized(): String =
        title?.let { it.localized(title_locales) ?: "" } ?: ""

    /**
     * Falls back to min, then to 0. For example, a null default with min 2 gives 2.
     */
    fun getDefaultValue(): Int = default ?: min ?: 0
}

const val BODY_FEEDBACK_DEFAULT_RESET_AFTER = 3
const val BODY_FEEDBACK_DEFAULT_NUM_PARTS = 3
const val BODY_FEEDBACK_DEFAULT_PREFIX_LEVEL = true
const val BODY_FEEDBACK_DEFAULT_MAX_VALUE = 4
const val BODY_FEEDBACK_DEFAULT_MIN_VALUE = 0
const val BODY_FEEDBACK_DEFAULT_MAX_WEEKS_LAST = 6
const val BODY_FEEDBACK_DEFAULT_MIN_COUNT_LAST = 3
const val BODY_FEEDBACK_DEFAULT_THRESHOLD_MAX_BP = Int.MAX_VALUE
const val BODY_FEEDBACK_DEFAULT_THRESHOLD_MIN_BP = 1
const val BODY_FEEDBACK_DEFAULT_THRESHOLD_MAX_SET = Int.MAX_VALUE
const val BODY_FEEDBACK_DEFAULT_THRESHOLD_MIN_SET = 1
