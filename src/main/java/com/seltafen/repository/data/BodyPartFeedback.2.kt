package com.seltafen.repository.data

/**
 * Defaults used when the configuration leaves a field unset.
 */
const val BODY_FEEDBACK_DEFAULT_RESET_AFTER = 3
const val BODY_FEEDBACK_DEFAULT_NUM_PARTS = 3
const val BODY_FEEDBACK_DEFAULT_PREFIX_LEVEL = true
const val BODY_FEEDBACK_DEFAULT_MAX_VALUE = 4
const val BODY_FEEDBACK_DEFAULT_MIN_VALUE = 0
const val BODY_FEEDBACK_DEFAULT_MAX_WEEKS_LAST = 6
const val BODY_FEEDBACK_DEFAULT_MIN_COUNT_LAST = 3
/**
 * An unset maximum becomes Int.MAX_VALUE, so in effect there is no upper limit.
 */
const val BODY_FEEDBACK_DEFAULT_THRESHOLD_MAX_BP = Int.MAX_VALUE
const val BODY_FEEDBACK_DEFAULT_THRESHOLD_MIN_BP = 1
const val BODY_FEEDBACK_DEFAULT_THRESHOLD_MAX_SET = Int.MAX_VALUE
const val BODY_FEEDBACK_DEFAULT_THRESHOLD_MIN_SET = 1
