/*
 * Holds one food or recipe entry, with Moshi @Json names for its JSON form, and exposes it through
 * the Food interface. Text accessors prefer the entry for the device language and fall back to
 * plain fields and defaults. Serving data flows from the tServing fields through getBaseServing,
 * which getServing, toUserFoodObject and updateItem all reuse. rectify and resetQuantity change
 * the shared quantity, tServingSize and tMacros fields, so the order of those calls matters. The
 * object also round-trips through an Android Parcel: writeToParcel and CREATOR keep one field
 * order that both sides must follow.
 */
package com.seltafen.repository.model.search

import android.os.Parcel
import android.os.Parcelable

import com.seltafen.repository.components.mapFoodTypes
import com.seltafen.repository.core.TagsRepository
import com.seltafen.repository.data.ConsumptionType
import com.seltafen.repository.data.Document
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.FoodType
import com.seltafen.repository.data.Ingredients
import com.seltafen.repository.data.IngredientsV2
import com.seltafen.repository.data.Macros
import com.seltafen.repository.data.divide
import com.seltafen.repository.data.MealMeta
import com.seltafen.repository.data.Media
import com.seltafen.repository.data.Serving
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.data.UserFoodItem
import com.seltafen.repository.util.transformServingSize
import com.squareup.moshi.Json

import java.util.Locale

/**
 * Most fields are var so that rectify, resetQuantity and updateItem can adjust them in place. The
 * defaults apply only when a constructor call leaves those arguments out, for example tServingSize
 * 0.0 and selectedType set to the SERVING consumption value.
 */
data class SearchFoodItem(
    @Json(name = "type") var sourceType: String?,
    @Json(name = "dtype") var dtype: String?,
    @Json(name = "media") val media: List<Media>?,
    @Json(name = "title") var title: String?,
    @Json(name = "title_locales") var title_locales: Map<String, String>?,
    @Json(name = "description") var desc: String?,
    @Json(name = "description_locales") var description_locales: Map<String, String>?,
    @Json(name = "duration") var duration: Long?,
    @Json(name = "ref_name") val refName: String?,
    @Json(name = "thumbnail") val thumbnail: String?,
    @Json(name = "serving") var tServing: String?,
    @Json(name = "serving_type") var tServingType: String?,
    @Json(name = "serving_unit") var tServingUnit: String?,
    @Json(name = "serving_size") var tServingSize: Double? = 0.0,
    @Json(name = "serving_options") val servingOption: List<ServingOption>?,
    @Json(name = "fdcId") val fdcId: String?,
    @Json(name = "id") var id: String?,
    @Json(name = "macros") var tMacros: Macros?,
    @Json(name = "calPercBreakDown") var tMacrosPercent: Macros?,
    @Json(name = "imgLowRes") val imgLowRes: Boolean?,
    @Json(name = "ingredients") var ingredients: List<Ingredients>?,
    @Json(name = "ingredientsv2") var ingredientsv2: List<IngredientsV2>?,
    @Json(name = "steps") var steps: List<String>?,
    @Json(name = "steps_locales") var steps_locales: Map<String, List<String>>?,
    @Json(name = "quantity") var quantity: Double? = null,
    @Json(name = "systags") var tTags: List<String>?,
    @Json(name = "document") var document: List<Document>?,
    @Json(name = "meta") var meta: Map<String, MealMeta>?,
    @Json(name = "serves") var serves: Double? = null,
    @Json(name = "selected_type") var selectedType: String? = ConsumptionType.SERVING.value
) : Food, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFoodItem> = object :
            Parcelable.Creator<SearchFoodItem> {
            // Reads values in exactly the order writeToParcel writes them, one constructor
            // argument at a time. A change to either side must be mirrored on the other, or every
            // later field is misread. Each nullable value is preceded by an int flag, where 0
            // means null and anything else means present; collections then carry their size.
            override fun createFromParcel(`in`: Parcel): SearchFoodItem {
                return SearchFoodItem(
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) {
                        null
                    } else {
                        // Media list: after the presence flag comes the size, then that many Media
                        // records read by Media.CREATOR.
                        mutableListOf<Media>().apply {
                            val size = `in`.readInt()
                            repeat(size) {
                                add(Media.CREATOR.createFromParcel(`in`))
                            }
                        }
                    },
                    `in`.readString(),
                    if (`in`.readInt() == 0) {
                        null
                    } else {
                        mutableMapOf<String, String>().apply {
                            val size = `in`.readInt()
                            repeat(size) {
                                // Keys and values are asserted non-null because writeToParcel
                                // writes them from a Map<String, String> whose entries are
                                // non-null.
                                put(`in`.readString()!!, `in`.readString()!!)
                            }
                        }
                    },
                    `in`.readString(),
                    if (`in`.readInt() == 0) {
                        null
                    } else {
                        mutableMapOf<String, String>().apply {
                            val size = `in`.readInt()
                            repeat(size) {
                                put(`in`.readString()!!, `in`.readString()!!)
                            }
                        }
                    },
                    if (`in`.readInt() != 0) {
                        // duration tests for a non-zero flag rather than zero, but it follows the
                        // same convention: a flag, then the long.
                        `in`.readLong()
                    } else {
                        null
                    },
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) {
                        // The five plain strings just read are refName, thumbnail, tServing,
                        // tServingType and tServingUnit; this flag guards tServingSize.
                        `in`.readDouble()
                    } else {
                        null
                    },
                    if (`in`.readInt() == 0) {
                        null
                    } else {
                        // Serving options use the same flag-then-size layout, with each element
                        // read by ServingOption.CREATOR.
                        mutableListOf<ServingOption>().apply {
                            val size = `in`.readInt()
                            repeat(size) {
                                add(ServingOption.CREATOR.createFromParcel(`in`))
                            }
                        }
                    },
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) {
                        // Two flagged Macros follow in order: tMacros first, then tMacrosPercent.
                        Macros.CREATOR.createFromParcel(`in`)
                    } else {
                        null
                    },
                    if (`in`.readInt() != 0) {
                        Macros.CREATOR.createFromParcel(`in`)
                    } else {
                        null
                    },
                    if (`in`.readInt() != 0) {
                        (`in`.readInt() != 0)
                    } else {
                        // imgLowRes takes two ints: the presence flag, then 1 for true or 0 for
                        // false. This branch is the absent case.
                        null
                    },
                    if (`in`.readInt() == 0) {
                        null
                    } else {
                        mutableListOf<Ingredients>().apply {
                            val size = `in`.readInt()
                            repeat(size) {
                                add(Ingredients.CREATOR.createFromParcel(`in`))
                            }
                        }
                    },
                    if (`in`.readInt() == 0) {
                        null
                    } else {
                        mutableListOf<IngredientsV2>().apply {
                            val size = `in`.readInt()
                            repeat(size) {
                                add(IngredientsV2.CREATOR.createFromParcel(`in`))
                            }
                        }
                    },
                    `in`.createStringArrayList(),
                    if (`in`.readInt() == 0) {
                        // steps, read just above with createStringArrayList, restores the
                        // null-or-list that writeStringList wrote, without a separate flag.
                        // steps_locales then stores each language key with its own string list.
                        null
                    } else {
                        mutableMapOf<String, List<String>>().apply {
                            val size = `in`.readInt()
                            repeat(size) {
                                put(`in`.readString()!!, `in`.createStringArrayList()!!)
                            }
                        }
                    },
                    if (`in`.readInt() != 0) {
                        `in`.readDouble()
                    } else {
                        null
                    },
                    `in`.createStringArrayList(),
                    if (`in`.readInt() == 0) {
                        // tTags, read just above, also uses the string-list encoding; document
                        // follows with the usual flag and size.
                        null
                    } else {
                        mutableListOf<Document>().apply {
                            val size = `in`.readInt()
                            repeat(size) {
                                add(Document.CREATOR.createFromParcel(`in`))
                            }
                        }
                    },
                    if (`in`.readInt() == 0) {
                        null
                    } else {
                        mutableMapOf<String, MealMeta>().apply {
                            val size = `in`.readInt()
                            repeat(size) {
                                // Each meta entry is a key string followed by a MealMeta record,
                                // so the key must be read first.
                                put(`in`.readString()!!, MealMeta.CREATOR.createFromParcel(`in`))
                            }
                        }
                    },
                    if (`in`.readInt() != 0) {
                        // serves is the last flagged value; selectedType follows as the final
                        // plain string.
                        `in`.readDouble()
                    } else {
                        null
                    },
                    `in`.readString()
                )
            }

            // Required by Parcelable.Creator for typed arrays; every slot starts as null.
            override fun newArray(size: Int): Array<SearchFoodItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Maps "gm" and a missing type to "g" and passes any other type through unchanged, so "ml"
    // stays "ml".
    private fun serving(): String {
        return if (tServingType == "gm") "g" else tServingType ?: "g"
    }

    // Prefers id, then fdcId, then an empty string. An item with a null id and fdcId "123"
    // therefore reports "123".
    override fun id(): String {
        return id ?: fdcId ?: ""
    }

    override fun fdcId(): String {
        return fdcId ?: ""
    }

    // Source type wins over dtype; when both are null the item counts as a LIBRARY food.
    override fun getType(): String {
        return sourceType ?: dtype ?: FoodType.LIBRARY.value
    }

    // Looks up the title under the device language code from Locale.getDefault, such as "fr". A
    // missing map or missing key falls back to title, then to an empty string.
    override fun getName(): String {
        return title_locales?.get(Locale.getDefault().language) ?: title ?: ""
    }

    // Same language lookup as getName, but the fallback is desc, which may itself be null.
    override fun getDescription(): String? {
        return description_locales?.get(Locale.getDefault().language) ?: desc
    }

    override fun getCookingDuration(): Long? {
        return duration
    }

    override fun getPicUrl(): String? {
        return thumbnail
    }

    // Delegates to getBaseServing, so getServing and getBaseServing build equal servings whatever
    // category is passed.
    override fun getServing(category: String?): Serving {
        return getBaseServing()
    }

    // Builds a fresh Serving on each call. The id comes from tServing or a fixed fallback tag id,
    // and the label comes from the serving tag lookup. quantity defaults to 1.0 and macros to an
    // empty Macros.
    override fun getBaseServing(category: String?): Serving {
        // fallback serving tag id when the item has none
        val id = tServing ?: "ebba5d00-2e36-4c70-b294-6369d1c9eb0a"
        // If the serving tag wrap is missing or has no entry for this id, the id itself becomes
        // the label.
        val label =
            TagsRepository.getTagWrap(TAGS.SERVING.value)?.valueOf(id) ?: id
        return Serving(
            id, label, tServingSize,
            quantity ?: 1.0, tMacros ?: Macros(),
            selectedType
        )
    }

    override fun getServingUnit(): String {
        return serving()
    }

    // Converts each ServingOption into a Serving with only its id, label and size. A null list
    // gives an empty list rather than null.
    override fun getServingOptions(): List<Serving> {
        return servingOption?.map {
            Serving(it.id, it.label, it.servingSize)
        }?.toMutableList() ?: mutableListOf()
    }

    // Falls back to mapFoodTypes of the unit. serving() returns "g" whenever tServingType is null,
    // so a null type always maps from "g".
    override fun getServingType(): String {
        return tServingType ?: mapFoodTypes(getServingUnit())
    }

    override fun getMacros(serving: Serving): Macros {
        return tMacros ?: Macros()
    }

    override fun saveServing(serving: Serving, category: String?) {

    }

    // Copies this item into a UserFoodItem. getBaseServing and getServing rebuild the same serving
    // on each call, so the ids, the label and both sizes set below all come from tServing and
    // tServingSize. The tag list is copied into a new mutable list.
    fun toUserFoodObject(): UserFoodItem {
        return UserFoodItem(
            getName(),
            refName ?: "",
            getBaseServing().id ?: "serving",
            getBaseServing().id ?: "serving",
            getServingUnit(),
            getMacros(),
            getType(),
            0.0,
            getPicUrl() ?: "",
            1.0,
            getServing().label ?: "",
            getServing().id ?: "",
            null,
            null,
            mapFoodTypes(getServingUnit()),
            "",
            null,
            getTags().toMutableList()
        ).apply {
            this.fdcId = this@SearchFoodItem.fdcId ?: ""
            // Assigned after construction; a null tServingSize becomes 0.0 for both servingSize
            // and consumedServingSize.
            this.servingSize = this@SearchFoodItem.getBaseServing().servingSize ?: 0.0
            this.consumedServingSize = this@SearchFoodItem.getServing().servingSize ?: 0.0
        }
    }

    override fun ingredients(): List<Ingredients>? {
        return ingredients
    }

    override fun ingredientsV2(): List<IngredientsV2>? {
        return ingredientsv2
    }

    // Steps follow the same rule as the title: first the device-language list, then the plain
    // steps list.
    override fun stepsToPrepare(): List<String>? {
        return steps_locales?.get(Locale.getDefault().language) ?: steps
    }

    // Divides size and macros by quantity. With tServingSize 200 and quantity 2, the size becomes
    // 100 and the macros are divided by 2; a null quantity divides by 1. An item with a null or
    // empty serving type ends with size 0.0, whatever the division gave. quantity stays unchanged,
    // so a second call divides again unless resetQuantity runs first.
    fun rectify() {
        tServingSize = (tServingSize ?: 0.0).div(quantity ?: 1.0)
        tMacros = tMacros?.divide(quantity ?: 1.0)
        if (tServingType.isNullOrEmpty()) {
            tServingSize = 0.0
        }
    }

    // 0 declares that the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Sets the quantity that rectify divides by and that getBaseServing reports, defaulting to
    // 1.0.
    fun resetQuantity(qty: Double = 1.0) {
        quantity = qty
    }

    // Writes fields in constructor order, matching CREATOR.createFromParcel. Every nullable value
    // gets a 0 or 1 flag first; collections and maps then write their size, followed by their
    // entries.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sourceType)
        dest.writeString(dtype)
        if (media == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(media.size)
            for (i in media.indices) {
                media[i]?.writeToParcel(dest, flags)
            }
        }
        dest.writeString(title)
        if (title_locales == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(title_locales!!.size)
            for ((key, value) in title_locales!!) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        dest.writeString(desc)
        if (description_locales == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(description_locales!!.size)
            for ((key, value) in description_locales!!) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(duration!!)
        }
        dest.writeString(refName)
        dest.writeString(thumbnail)
        dest.writeString(tServing)
        dest.writeString(tServingType)
        dest.writeString(tServingUnit)
        if (tServingSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(tServingSize!!)
        }
        if (servingOption == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(servingOption.size)
            for (i in servingOption.indices) {
                servingOption[i]?.writeToParcel(dest, flags)
            }
        }
        dest.writeString(fdcId)
        dest.writeString(id)
        if (tMacros == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tMacros?.writeToParcel(dest, flags)
        }
        if (tMacrosPercent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tMacrosPercent!!.writeToParcel(dest, flags)
        }
        if (imgLowRes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Two ints for imgLowRes: the presence flag, then the boolean as 1 or 0.
            dest.writeInt(if (imgLowRes) 1 else 0)
        }
        if (ingredients == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ingredients!!.size)
            for (i in ingredients!!.indices) {
                ingredients!![i]?.writeToParcel(dest, flags)
            }
        }
        if (ingredientsv2 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ingredientsv2!!.size)
            for (i in ingredientsv2!!.indices) {
                ingredientsv2!![i]?.writeToParcel(dest, flags)
            }
        }
        // writeStringList encodes null itself, so steps and tTags need no separate flag.
        dest.writeStringList(steps)
        if (steps_locales == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(steps_locales!!.size)
            for ((key, value) in steps_locales!!) {
                dest.writeString(key)
                dest.writeStringList(value)
            }
        }
        if (quantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(quantity!!)
        }
        dest.writeStringList(tTags)
        if (document == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(document!!.size)
            for (i in document!!.indices) {
                document!![i]?.writeToParcel(dest, flags)
            }
        }
        if (meta == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(meta!!.size)
            for ((key, value) in meta!!) {
                dest.writeString(key)
                // Map values here are non-null, so each MealMeta is written directly after its
                // key.
                value.writeToParcel(dest, flags)
            }
        }
        if (serves == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(serves!!)
        }
        dest.writeString(selectedType)
    }

    override fun getDocumentList(): List<Document>? {
        return document
    }

    // A null tag list is reported as an empty list, which toUserFoodObject relies on when copying
    // tags.
    override fun getTags(): List<String> {
        return tTags ?: listOf()
    }

    override fun meta(): Map<String, MealMeta>? {
        return meta
    }

    override fun serves(): Double? {
        return serves
    }

    // Recomputes selectedType from the serving id, the serving size and the current selectedType,
    // using SERVING when that is null. When tServing is null, the id comes from getBaseServing,
    // which supplies the fixed fallback tag id. When tServingSize is null, the base serving's size
    // is also null.
    fun updateItem() {
        val id = tServing ?: getBaseServing().id ?: ""
        val serving = tServingSize ?: getBaseServing().servingSize
        selectedType = transformServingSize(
            id,
            serving,
            selectedType ?: ConsumptionType.SERVING.value
        )
    }
}
