/*
 * Keys for stored reminder entries: user config, prefs, last check-in date, excludes.
 */
package com.seltafen.repository.platform.data.domain.reminders

const val KEY_USER_CONFIG = "user_config"
const val KEY_USER_PREFS = "user_prefs"
const val KEY_LAST_CHECKIN_DATE = "last_checkin_date"
const val KEY_USER_EXCLUDES = "excludes"
