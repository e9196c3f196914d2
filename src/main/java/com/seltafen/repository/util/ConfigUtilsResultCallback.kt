/*
 * Handles the result of a config collection fetch by publishing it on the ConfigUtils live data.
 * On success, it also stores the documents and their unit sections in the shared ConfigUtils
 * fields before rebuilding the unit maps. A failure or a null payload posts a generic error
 * resource instead and leaves the stored fields unchanged.
 */
package com.seltafen.repository.util

import com.seltafen.fitness.support.common.Resource
import com.google.firebase.firestore.DocumentSnapshot

internal object ConfigUtilsResultCallback : (Resource<HashMap<String, DocumentSnapshot>>) -> Unit {
    override fun invoke(configFetchQuery: Resource<HashMap<String, DocumentSnapshot>>) {
        if (configFetchQuery.isSuccessful() && configFetchQuery.data() != null) {
            // Publish fetched config
            ConfigUtils.configMutableLiveData.postValue(Resource(configFetchQuery.data()))
            // Update local map
            ConfigUtils.configDataMap = configFetchQuery.data()!!
            // Extract unit data
            ConfigUtils.unitsData =
                ConfigUtils.configDataMap["units"]?.data as? HashMap<String, HashMap<String, Any?>>
            ConfigUtils.customUnitsData =
                ConfigUtils.configDataMap["unit_options_custom"]?.data as? HashMap<String, HashMap<String, Any?>>
            ConfigUtils.updateUnitMap()
            ConfigUtils.createImperialMap()
        } else {
            ConfigUtils.configMutableLiveData.postValue(
                Resource(
                    error = Exception(
                        "Config collection error"
                    )
                )
            )
        }
    }
}
