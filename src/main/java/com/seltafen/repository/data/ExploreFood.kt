/*
 * Wraps a read-only explore catalog entry as a Food, resolving localized names and descriptions,
 * building Serving values from the stored serving fields, and converting itself to a UserFoodItem
 * for logging. It also implements Parcelable by hand: writeToParcel emits fields in a fixed order,
 * with an int 0/1 flag before each nullable map, list or object, and CREATOR.createFromParcel
 * reads them back in exactly that order. Any field that is added, removed or reordered must be
 * changed in both methods together, or every later field is read from the wrong bytes.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.mapFoodTypes
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.core.UserRepository
import java.util.Locale

/**
 * Every property is mutable and has a default, so an instance can be created empty and filled in
 * later; ingredients and ingredientsV2 are non-null lists, while document, steps, meta and systags
 * may be null.
 */
class ExploreFood(
    var id: String? = null,
    var ref_name: String? = null,
    var dtype: String? = null,
    var eDescription: String? = null,
    var descriptionLocales: Map<String, String>? = null,
    var displayName: String? = null,
    var displayNameLocales: Map<String, String>? = null,
    var duration: Long? = null,
    var ingredients: MutableList<Ingredients> = mutableListOf(),
    var ingredientsV2: MutableList<IngredientsV2> = mutableListOf(),
    var document: MutableList<Document>? = mutableListOf(),
    var macro: Macros? = null,
    var quantity: Double? = null,
    var serving: String = "",
    var servingSize: Double = 0.0,
    var eServingUnit: String = "",
    var eServingType: String = "",
    var eSelectedType: String = "",
    var steps: MutableList<String>? = null,
    var thumbnail: String? = "",
    var steps_locales: Map<String, List<String>>? = null,
    var meta: MutableMap<String, MealMeta>? = null,
    var serves: Double? = null,
    var systags: MutableList<String>? = null
) : Food {

    override fun id(): String = id ?: ""
    /**
     * A null dtype is treated as a recipe.
     */
    override fun getType(): String = dtype ?: FoodType.RECIPE.value

    /**
     * Uses only the device language code, so a default locale of fr_FR tries the key "fr" in
     * displayNameLocales first, then displayName, then an empty string; the result is never null.
     */
    override fun getName(): String {
        val lang = Locale.getDefault().language
        return displayNameLocales?.get(lang) ?: displayName ?: ""
    }

    /**
     * Uses the same locale lookup as getName but falls back to eDescription with no final default,
     * so the result can be null.
     */
    override fun getDescription(): String? {
        val lang = Locale.getDefault().language
        return descriptionLocales?.get(lang) ?: eDescription
    }

    override fun getCookingDuration(): Long? = duration
    override fun getPicUrl(): String? = thumbnail
    /**
     * The second Serving argument is the label that the SERVING tag group gives for the raw
     * serving key, or the key itself when the tag group or that mapping is missing. A null
     * quantity becomes 1.0 and a null macro becomes an empty Macros.
     */
    override fun getServing(category: String?): Serving =
        Serving(
            serving,
            TagsRepository.getTagWrap(TAGS.SERVING.value)?.valueOf(serving) ?: serving,
            servingSize,
            quantity ?: 1.0,
            macro ?: Macros(),
            eSelectedType
        )

    /**
     * Unlike getServing, quantity is fixed at 1.0 and the type is ConsumptionType.SERVING rather
     * than eSelectedType, so the result describes one unit of the stored serving whatever was
     * selected.
     */
    override fun getBaseServing(category: String?): Serving {
        return Serving(
            serving,
            TagsRepository.getTagWrap(TAGS.SERVING.value)?.valueOf(serving) ?: serving,
            servingSize,
            1.0,
            macro ?: Macros(),
            ConsumptionType.SERVING.value
        )
    }

    override fun saveServing(serving: Serving, category: String?) {
    }

    override fun getServingUnit(): String = eServingUnit
    override fun getServingType(): String = eServingType
    /**
     * The serving argument is ignored, and the stored macro is returned as is, not scaled by
     * quantity.
     */
    override fun getMacros(serving: Serving): Macros = macro ?: Macros()

    override fun ingredients(): List<Ingredients>? = ingredients
    override fun ingredientsV2(): List<IngredientsV2>? = ingredientsV2
    override fun stepsToPrepare(): List<String>? = steps
    override fun getDocumentList(): List<Document>? = document
    /**
     * Falls back to the interface's default tags when systags is null.
     */
    override fun getTags(): List<String> = systags ?: super.getTags()
    override fun meta(): MutableMap<String, MealMeta>? = meta
    override fun serves(): Double? = serves

    /**
     * Yields null when there is no current user, so callers receive a nullable Boolean.
     */
    fun isLock() = UserRepository.getCurrentUser()?.isExploreLocked()
    override fun fdcId(): String = ""
    override fun getServingOptions(): List<Serving>? = null
    override fun isViewOnlyFood(): Boolean = true

    /**
     * Builds an entry with quantity 1.0 from both the base serving and the current serving, and
     * each getter call builds a fresh Serving and repeats the tag lookup. A null base serving id
     * becomes the literal "serving" in the serving field, while servingId keeps the null.
     * selectedType comes from the serving unit through mapFoodTypes, not from eSelectedType.
     */
    fun toUserFoodObject(): UserFoodItem {
        return UserFoodItem(
            displayName = getName(),
            refName = ref_name ?: "",
            serving = getBaseServing().id ?: "serving",
            servingId = getBaseServing().id,
            servingUnit = getServingUnit(),
            macros = getMacros(),
            type = getType(),
            thumbnail = getPicUrl() ?: "",
            quantity = 1.0,
            consumedServing = getServing().label ?: "",
            consumedServingId = getServing().id ?: "",
            selectedType = mapFoodTypes(getServingUnit())
        ).also {
            // Serving sizes are assigned after construction, and a null size becomes 0.0.
            it.servingSize = getBaseServing().servingSize ?: 0.0
            it.consumedServingSize = getServing().servingSize ?: 0.0
        }
    }

    override fun describeContents(): Int = 0

    /**
     * A nullable scalar such as duration, quantity or serves gets a 0/1 flag, and its value
     * follows only when it is present. The maps and document write a size after the flag and then
     * each entry.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.ref_name)
        dest.writeString(this.dtype)
        dest.writeString(this.eDescription)
        if (this.descriptionLocales == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.descriptionLocales!!.size)
            for ((key, value) in this.descriptionLocales!!) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        dest.writeString(this.displayName)
        if (this.displayNameLocales == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.displayNameLocales!!.size)
            for ((key, value) in this.displayNameLocales!!) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        if (this.duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.duration!!)
        }
        // ingredients and ingredientsV2 are never null, so only a size is written, with no
        // presence flag.
        dest.writeInt(this.ingredients.size)
        for (item in this.ingredients) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(this.ingredientsV2.size)
        for (item in this.ingredientsV2) {
            item.writeToParcel(dest, flags)
        }
        if (this.document == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.document!!.size)
            for (item in this.document!!) {
                item.writeToParcel(dest, flags)
            }
        }
        if (this.macro == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.macro!!.writeToParcel(dest, flags)
        }
        if (this.quantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.quantity!!)
        }
        // serving and the unit and type strings are non-null properties, which the reader's !!
        // depends on.
        dest.writeString(this.serving)
        dest.writeDouble(this.servingSize)
        dest.writeString(this.eServingUnit)
        dest.writeString(this.eServingType)
        dest.writeString(this.eSelectedType)
        // writeStringList handles null itself by writing a negative length, which
        // createStringArrayList turns back into null, so steps and systags need no flag.
        dest.writeStringList(this.steps)
        dest.writeString(this.thumbnail)
        if (this.steps_locales == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.steps_locales!!.size)
            for ((key, value) in this.steps_locales!!) {
                dest.writeString(key)
                // Each locale key carries its own step list, written with writeStringList so that
                // the reader can use createStringArrayList.
                dest.writeStringList(value)
            }
        }
        if (this.meta == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.meta!!.size)
            for ((key, value) in this.meta!!) {
                dest.writeString(key)
                // MealMeta writes its own fields here, so MealMeta.CREATOR must read back exactly
                // what this writes.
                value.writeToParcel(dest, flags)
            }
        }
        if (this.serves == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.serves!!)
        }
        dest.writeStringList(this.systags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreFood> = object : Parcelable.Creator<ExploreFood> {
            // Reads the fields in the same order writeToParcel writes them
            override fun createFromParcel(parcel: Parcel): ExploreFood {
                // Kotlin evaluates call arguments left to right, so these named arguments consume
                // the parcel in the order listed, which mirrors writeToParcel.
                return ExploreFood(
                    id = parcel.readString(),
                    ref_name = parcel.readString(),
                    dtype = parcel.readString(),
                    eDescription = parcel.readString(),
                    descriptionLocales = if (parcel.readInt() == 0) null else {
                        // After a flag of 1, the entry count is read and then each key and value
                        // pair; LinkedHashMap keeps the entries in the order they were written.
                        val n = parcel.readInt()
                        val map = LinkedHashMap<String?, String?>(n)
                        for (i in 0 until n) {
                            val key = parcel.readString()
                            val value = parcel.readString()
                            map[key] = value
                        }
                        map as Map<String, String>
                    },
                    displayName = parcel.readString(),
                    displayNameLocales = if (parcel.readInt() == 0) null else {
                        val n = parcel.readInt()
                        val map = LinkedHashMap<String?, String?>(n)
                        for (i in 0 until n) {
                            val key = parcel.readString()
                            val value = parcel.readString()
                            map[key] = value
                        }
                        map as Map<String, String>
                    },
                    duration = if (parcel.readInt() == 0) null else parcel.readLong(),
                    ingredients = MutableList(parcel.readInt()) { Ingredients.CREATOR.createFromParcel(parcel) },
                    ingredientsV2 = MutableList(parcel.readInt()) { IngredientsV2.CREATOR.createFromParcel(parcel) },
                    document = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { Document.CREATOR.createFromParcel(parcel) },
                    macro = if (parcel.readInt() == 0) null else Macros.CREATOR.createFromParcel(parcel),
                    quantity = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    serving = parcel.readString()!!,
                    servingSize = parcel.readDouble(),
                    eServingUnit = parcel.readString()!!,
                    eServingType = parcel.readString()!!,
                    eSelectedType = parcel.readString()!!,
                    steps = parcel.createStringArrayList(),
                    thumbnail = parcel.readString(),
                    steps_locales = if (parcel.readInt() == 0) null else {
                        val n = parcel.readInt()
                        val map = LinkedHashMap<String?, List<String>?>(n)
                        for (i in 0 until n) {
                            val key = parcel.readString()
                            val value = parcel.createStringArrayList()
                            map[key] = value
                        }
                        map as Map<String, List<String>>
                    },
                    meta = if (parcel.readInt() == 0) null else {
                        val n = parcel.readInt()
                        val map = LinkedHashMap<String?, MealMeta>(n)
                        for (i in 0 until n) {
                            val key = parcel.readString()
                            val value = MealMeta.CREATOR.createFromParcel(parcel)
                            map[key] = value
                        }
                        map as MutableMap<String, MealMeta>
                    },
                    serves = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    systags = parcel.createStringArrayList()
                )
            }

            // Supplies a null-filled array for the framework's typed Parcelable arrays.
            override fun newArray(size: Int): Array<ExploreFood?> {
                return Array(size){null}
            }
        }
    }
}
