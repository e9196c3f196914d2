/*
 * Holds a company's reminder setup and builds it either from a loosely typed map or from a
 * JSONObject. The map path reads each field on its own and falls back to defaults. It keeps only
 * entries whose keys match a ReminderType id, and hands per-type values to FDReminderConfig.parse
 * and FDReminderPreference.parse. The JSONObject path passes the whole text to a Moshi adapter,
 * which matches fields by their @Json names.
 */
package com.seltafen.repository.platform.data.domain.reminders

import com.seltafen.fitness.support.extension.ifNull
import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.intify
import com.seltafen.repository.platform.data.common.stringify
import com.seltafen.repository.platform.data.domain.ReminderStringConfigMode
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import java.io.IOException
import org.json.JSONObject

data class FDReminderCompanyConfig(
    @Json(name = "details_edit_mode") val isConfigEditable: Boolean = true,
    @Json(name = "enabled") val enabled: Boolean = true,
    @Json(name = "feature_enabled") val featureEnabled: Boolean = false,
    @Json(name = "fitness_mode") val fitnessMode: String = "none",
    @Json(name = "max_meta_weeks") val maxMetaWeeks: Int = 2,
    @Json(name = "company_config") val companyConfig: Map<String, FDReminderConfig>,
    @Json(name = "company_prefs") val companyPrefs: Map<String, FDReminderPreference>,
    @Json(name = "strings_config") val stringConfig: Map<String, FDReminderStrings>,
) {
    companion object {
        /**
         * Any input that is not a Map, null included, yields empty maps, two meta weeks, the
         * FitnessNone mode and the other constructor defaults.
         */
        fun parse(any: Any?): FDReminderCompanyConfig {
            return (any as? Map<*, *>)?.let { map ->
                FDReminderCompanyConfig(
                    featureEnabled = map["feature_enabled"].boolify(false) ?: false,
                    isConfigEditable = (map["company_prefs"] as? Map<*, *>)?.get("details_edit_mode").boolify(true) ?: true,
                    enabled = (map["company_prefs"] as? Map<*, *>)?.get("enabled").boolify(true) ?: true,
                    fitnessMode = ReminderStringConfigMode.fromMode(map["fitness_mode"].stringify(null) ?: "none").mode,
                    maxMetaWeeks = map["max_meta_weeks"].intify(2) ?: 2,
                    stringConfig = (map["strings_config"] as? Map<*, *>)?.entries?.filter {
                        // Keeps an entry only when its key equals some ReminderType id and its
                        // value is itself a map.
                        ReminderType.values().map { it.id }.contains(it.key) && it.value is Map<*, *>
                    }?.associate {
                        it.key as String to it.value.let {
                            FDReminderStrings(
                                title = (it as? Map<*, *>)?.get("title").stringify("").ifNull { "" },
                                description = (it as? Map<*, *>)?.get("description").stringify("").ifNull { "" }
                            )
                        }
                    }?.toMutableMap() ?: mutableMapOf(),
                    companyPrefs = (map["company_prefs"] as? Map<*, *>)?.entries?.filter {
                        // Unlike strings_config, these values are not type-checked, and each
                        // matching raw value goes straight to FDReminderPreference.parse.
                        ReminderType.values().map { it.id }.contains(it.key)
                    }?.associate { it.key as String to FDReminderPreference.parse(it.value) }?.toMutableMap() ?: mutableMapOf(),
                    companyConfig = (map["company_config"] as? Map<*, *>)?.entries?.filter {
                        ReminderType.values().map { it.id }.contains(it.key)
                    }?.associate { it.key as String to FDReminderConfig.parse(it.value) }?.toMutableMap() ?: mutableMapOf(),
                )
            } ?: FDReminderCompanyConfig(
                companyPrefs = hashMapOf(),
                stringConfig = hashMapOf(),
                companyConfig = hashMapOf(),
                maxMetaWeeks = 2,
                fitnessMode = ReminderStringConfigMode.FitnessNone.mode,
            )
        }

        /**
         * Unlike the map path, this reads details_edit_mode and enabled from the top level and
         * does not filter nested keys by ReminderType. A null json is turned into the text null,
         * so fromJson returns null and the !! throws.
         */
        @Throws(IOException::class)
        fun parse(json: JSONObject?): FDReminderCompanyConfig {
            val moshi = Moshi.Builder().build()
            val adapter = moshi.adapter(FDReminderCompanyConfig::class.java)
            return adapter.fromJson(json.toString())!!
        }
    }
}
