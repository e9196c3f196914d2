/*
 * Loads configuration documents from the Firestore config collection once, turns each recognised
 * document into a typed wrapper, and keeps the wrappers in the in-memory configs list. list()
 * registers a snapshot listener, and onCollectionSnapshot removes it after the first snapshot, so
 * later server changes are not picked up until list is called again. The lookup getters only
 * search configs, so they return null until a snapshot has been processed. Each document is
 * converted according to its id: unit documents into maps of Unit, unit-option documents into
 * lists of Option, and the app-config document into maps of generic Gson values.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.AppConfigWrap
import com.seltafen.repository.components.ConfigWrap
import com.seltafen.repository.components.UnitConfigWrap
import com.seltafen.repository.components.UnitOptionWrap
import com.seltafen.repository.data.config.Option
import com.seltafen.repository.data.config.Unit
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object ConfigRepository : BaseFireStoreRepository<ConfigWrap>() {
    /**
     * Filled only by onCollectionSnapshot; the getters return the first match in snapshot document
     * order.
     */
    private val configs = ArrayList<ConfigWrap>()
    private fun configsReference(): CollectionReference {
        return fireStore.collection("config")
    }

    override fun list(remotePath: String): LiveData<Resource<List<ConfigWrap>>> {
        collectionObserver = fireStore.collection(remotePath).addSnapshotListener(QueryEventListener(remotePath))
        return collectionLiveData
    }

    fun list(): LiveData<Resource<List<ConfigWrap>>> {
        val documentRef = configsReference()
        return list(documentRef.path)
    }

    fun isConfigEmpty(): Boolean {
        return configs.isEmpty()
    }

    fun getConfig(id: String): ConfigWrap? {
        // Scans the whole list; the result is null when no wrapper has that id or nothing has
        // loaded yet.
        return configs.filter { it.id == id }.getOrNull(0)
    }

    fun getUnitConfig(): UnitConfigWrap? {
        return configs.filter { it is UnitConfigWrap }.getOrNull(0) as? UnitConfigWrap
    }

    /**
     * getUnitConfig() and getAppConfig() read as properties.
     */
    val unitConfig: UnitConfigWrap?
        @JvmName("unitConfig") get() = getUnitConfig()

    fun getAppConfig(): AppConfigWrap? {
        return configs.filter { it is AppConfigWrap }.getOrNull(0) as? AppConfigWrap
    }

    val appConfig: AppConfigWrap?
        @JvmName("appConfig") get() = getAppConfig()

    fun getCustomOptionsUnitConfig(): UnitOptionWrap? {
        return configs.filter { it is UnitOptionWrap }.getOrNull(0) as? UnitOptionWrap
    }

    override fun onCollectionSnapshot(remotePath: String, snapshot: QuerySnapshot?, ld: MutableLiveData<Resource<List<ConfigWrap>>>) {
        if (snapshot != null && !snapshot.isEmpty) {
            // Cleared only for a non-empty snapshot, so an empty result republishes the previously
            // loaded configs.
            configs.clear()
            snapshot.documents.forEach {
                makeConfigWrap(it)
            }
        }
        collectionLiveData.value = Resource(configs)
        // Removing the listener here makes the load one-shot; a later list() call adds a new
        // listener.
        collectionObserver?.remove()
    }

    private fun makeConfigWrap(doc: DocumentSnapshot){
        val id = doc.id
        // Documents whose id matches none of the three CONFIG values are skipped and never reach
        // the getters.
        if(id == CONFIG.UNITS.value){
            val configMap = makeUnitConfigMap(doc)
            configs.add(UnitConfigWrap(id, doc.reference.path, configMap))
        }else if(id == CONFIG.UNIT_OPTIONS.value){
            val configMap = makeUnitOptions(doc)
            configs.add(UnitOptionWrap(id, doc.reference.path, configMap))
        }else if(id==CONFIG.APP_CONFIG.value){
            val configMap = makeAppConfigMap(doc)
            configs.add(AppConfigWrap(id, doc.reference.path, configMap))
        }
    }

    private fun makeAppConfigMap(doc: DocumentSnapshot): HashMap<String, HashMap<String, Any?>> {
        val map = doc.data as Map<String,Any>
        val configMap = HashMap<String, HashMap<String, Any?>>()
        map.forEach {
            // Only these top-level keys are kept, and each must hold a map because its value is
            // cast to one.
            if (it.key=="video" || it.key == "settings" || it.key == "fitnessTracker" || it.key == "progression" || it.key == "complianceMark" || it.key=="gradient" || it.key=="colors" || it.key=="wvc") {
                configMap[it.key] = HashMap()
                (it.value as Map<String, Any>).forEach { value ->
                    val el = Gson().toJsonTree(value.value)
                    configMap[it.key]!![value.key] = Gson().fromJson(el, Any::class.java) as Any
                }
            }
        }
        return configMap
    }

    private fun makeUnitConfigMap(doc: DocumentSnapshot):HashMap<String, HashMap<String, Unit>>{
        val map = doc.data as Map<String,Any>
        val configMap = HashMap<String, HashMap<String, Unit>>()
        map.forEach {
            // Every top-level field must be a map of names to unit definitions: a field a holding
            // {b: {...}} ends up as configMap[a][b] parsed as Unit.
            configMap[it.key] = HashMap()
            (it.value as Map<String,Any>).forEach { value->
                val el = Gson().toJsonTree(value.value)
                // Going through the JSON tree lets Gson fill Unit's fields by matching the stored
                // map's keys.
                configMap[it.key]!![value.key] = Gson().fromJson(el, Unit::class.java) as Unit
            }
        }
        return configMap
    }

    private fun makeUnitOptions(doc: DocumentSnapshot):HashMap<String, List<Option>>{
        val map = doc.data as Map<String,Any>
        val configMap = HashMap<String, List<Option>>()
        map.forEach {
            val el = Gson().toJsonTree(it.value)
            // The TypeToken keeps the generic element type, so Gson builds Option objects instead
            // of plain maps; each top-level value must be a JSON array.
            val type = object : TypeToken<ArrayList<Option?>?>() {}.type
            configMap[it.key] = Gson().fromJson(el, type)
        }
        return configMap
    }
}
