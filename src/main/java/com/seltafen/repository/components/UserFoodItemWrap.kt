/*
 * Adapts a stored UserFoodItem to the Food and Wrap interfaces and makes it Parcelable. getServing
 * prefers the consumed serving recorded on the item and falls back to the base serving.
 * saveServing writes a chosen serving back into the item's consumed fields, so a later getServing
 * reflects it. The item is mutated in place, and the parcel write and read order must stay in
 * step.
 */
package com.seltafen.repository.components

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.data.ConsumptionType
import com.seltafen.repository.data.Document
import com.seltafen.repository.data.Ingredients
import com.seltafen.repository.data.IngredientsV2
import com.seltafen.repository.data.Macros
import com.seltafen.repository.data.Serving
import com.seltafen.repository.data.UserFoodItem
import com.seltafen.repository.data.times
import com.seltafen.repository.util.transformServingSize
import org.json.JSONObject

class UserFoodItemWrap(
    private val _id: String,
    private val _path: String,
    val foodItem: UserFoodItem,
    val tagValue: String?
) : com.seltafen.repository.data.Food, Wrap, Parcelable {

    /**
     * These four lists start as null and are only set from outside; the matching accessors return
     * them as they are.
     */
    var ingredients: List<Ingredients>? = null
    var ingredientsV2: List<IngredientsV2>? = null
    var steps: List<String>? = null
    var document: List<Document>? = null

    override fun getId(): String = _id
    override fun getRemotePath(): String =
        _path

    override fun toJSON(): JSONObject = TODO("Not yet implemented")

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return foodItem
    }

    /**
     * The food id is the remote path (_path), not _id.
     */
    override fun id(): String {
        return remotePath
    }

    override fun fdcId(): String {
        return foodItem.fdcId ?: ""
    }

    override fun getType(): String {
        return foodItem.type
    }

    override fun getName(): String {
        return foodItem.displayName
    }

    override fun getDescription(): String? {
        return null
    }

    override fun getCookingDuration(): Long {
        return 0L
    }

    override fun getPicUrl(): String? {
        return foodItem.thumbnail
    }

    /**
     * An empty servingType falls back to servingUnit.
     */
    override fun getServingUnit(): String = foodItem.servingType.ifEmpty {
        foodItem.servingUnit
    }

    override fun getServingType(): String? {
        return foodItem.servingType
    }

    /**
     * The serving argument is ignored: the item's unscaled macros, or an empty Macros, are
     * returned.
     */
    override fun getMacros(serving: Serving): Macros {
        return foodItem.macros ?: Macros()
    }

    override fun getServing(category: String?): Serving {
        return if (foodItem.consumedServing.isNotEmpty()) {
            // The multiplier is consumed size over base size, with a base size of 0 treated as 1;
            // for example, 250 consumed over a base of 100 gives 2.5, and the macros are scaled by
            // 2.5.
            val qty =
                foodItem.consumedServingSize / if (foodItem.servingSize == 0.0) 1.0 else foodItem.servingSize
            val macros = foodItem.macros ?: Macros()
            Serving(
                foodItem.consumedServingId,
                foodItem.consumedServing,
                foodItem.consumedServingSize,
                foodItem.consumedQty,
                macros.times(if (qty == 0.0) 1.0 else qty),
                foodItem.selectedType ?: ConsumptionType.SERVING.value
            )
        } else {
            // Nothing has been consumed yet, so the base serving is used.
            getBaseServing()
        }
    }

    override fun getBaseServing(category: String?): Serving {
        return Serving(
            foodItem.servingId,
            tagValue ?: foodItem.serving,
            foodItem.servingSize,
            foodItem.quantity,
            foodItem.macros ?: Macros(),
            foodItem.selectedType ?: ConsumptionType.SERVING.value
        )
    }

    override fun getServingOptions(): List<Serving>? {
        return null
    }

    override fun saveServing(serving: Serving, category: String?) {
        foodItem.consumedServing = serving.label ?: "serving"
        foodItem.consumedServingId = serving.id ?: ""
        // The stored size is the total, serving size times quantity; for example, 30 × 2 gives 60,
        // which getServing later divides by the base size. A null size counts as 0 and a null
        // quantity as 1.
        foodItem.consumedServingSize = (serving.servingSize ?: 0.0) * (serving.qty ?: 1.0)
        foodItem.consumedQty = serving.qty ?: 1.0
        foodItem.selectedType = serving.selectedType
    }

    override fun ingredients(): List<Ingredients>? {
        return ingredients
    }

    override fun ingredientsV2(): List<IngredientsV2>? {
        return ingredientsV2
    }

    override fun stepsToPrepare(): List<String>? {
        return steps
    }

    override fun getDocumentList(): List<Document>? {
        return document
    }

    override fun getTags(): List<String> {
        // Without systags, the interface's default tags are used.
        return foodItem.systags ?: super.getTags()
    }

    fun updateItem() {
        // Recomputes selectedType from the base serving's id and size, starting from the current
        // type or SERVING when none is set.
        foodItem.selectedType = transformServingSize(
            getBaseServing().id ?: "",
            getBaseServing().servingSize,
            foodItem.selectedType ?: ConsumptionType.SERVING.value
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(_id)
        out.writeString(_path)
        // The item writes its own fields between the strings, so createFromParcel must read id,
        // path, item and tagValue in exactly this order.
        foodItem.writeToParcel(out, flags)
        out.writeString(tagValue)
    }

    companion object CREATOR : Parcelable.Creator<UserFoodItemWrap> {
        override fun createFromParcel(source: Parcel): UserFoodItemWrap {
            return UserFoodItemWrap(
                source.readString()!!,
                source.readString()!!,
                UserFoodItem.CREATOR.createFromParcel(source),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<UserFoodItemWrap?> {
            return arrayOfNulls(size)
        }
    }
}
