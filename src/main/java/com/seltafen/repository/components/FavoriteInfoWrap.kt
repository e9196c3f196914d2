/*
 * Wraps the favorites record, a string-keyed HashMap of string lists, under the fixed FAVORITES id
 * and the app-info path built from that id. It defines value equality over id, path and data, so a
 * separate copy with the same contents compares equal to the original.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.AppInfoRepository
import org.json.JSONObject

/**
 * Favorite item stored as object as this[obj(docId: [String], data: HashMap<String, List<String>>)]
 */
class FavoriteInfoWrap(
    val _id: String,
    val _path: String,
    var data: HashMap<String, List<String>>
) : BaseAppInfoWrap() {

    override fun getId(): String {
        return _id
    }

    override fun getRemotePath(): String {
        return _path
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return data
    }

    companion object {
        fun makeWrap(map: HashMap<String, List<String>>): FavoriteInfoWrap {
            return FavoriteInfoWrap(
                BaseAppInfoWrap.FAVORITES,
                AppInfoRepository.appInfoPath(BaseAppInfoWrap.FAVORITES),
                map
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of any subclass never equals a
        // FavoriteInfoWrap.
        if (javaClass != other?.javaClass) return false

        other as FavoriteInfoWrap

        if (_id != other._id) return false
        if (_path != other._path) return false
        // HashMap equality compares entries, and the List values compare element by element in
        // order.
        if (data != other.data) return false

        return true
    }

    /**
     * Hashes the same three fields that equals compares, so equal wraps get equal hashes; data is
     * a var, so reassigning it changes the hash.
     */
    override fun hashCode(): Int {
        var result = _id.hashCode()
        result = 31 * result + _path.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }
}
