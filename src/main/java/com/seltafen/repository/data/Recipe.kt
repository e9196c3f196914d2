/*
 * Defines a recipe model that Firestore maps by the snake_case names in its PropertyName
 * annotations, and that Android passes between components as a Parcelable. Reading and writing the
 * parcel depend on position: the parcel constructor reads values in exactly the order
 * writeToParcel writes them. A nullable value is preceded by a 1/0 presence flag, and a list or
 * map by its element count. The two localized getters look up the device language in a locale map
 * and fall back to the plain field. The Exclude fields hold consumption state that Firestore skips
 * but the parcel still carries.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import java.util.Locale

data class Recipe(
    @get: PropertyName("description_locales")
    @set: PropertyName("description_locales")
    var descriptionLocales: HashMap<String, String>? = null,
    @get: PropertyName("description")
    @set: PropertyName("description")
    var description: String? = null,
    @get: PropertyName("duration")
    @set: PropertyName("duration")
    var duration: Long? = null,
    @get: PropertyName("fdcId")
    @set: PropertyName("fdcId")
    var fdcId: String = "",
    @get: PropertyName("title_locales")
    @set: PropertyName("title_locales")
    var displayNameLocales: HashMap<String, String>? = null,
    @get: PropertyName("title")
    @set: PropertyName("title")
    var displayName: String? = null,
    @get: PropertyName("ingredients")
    @set: PropertyName("ingredients")
    var ingredients: List<Ingredients> = listOf(),
    @get: PropertyName("ingredientsv2")
    @set: PropertyName("ingredientsv2")
    var ingredientsv2: List<IngredientsV2> = listOf(),
    @get: PropertyName("document")
    val document: List<Document>? = listOf(),
    @get: PropertyName("macros")
    @set: PropertyName("macros")
    var macro: Macros? = null,
    @get: PropertyName("media")
    @set: PropertyName("media")
    var media: ArrayList<RecipesMedia> = arrayListOf(),
    @get: PropertyName("name")
    @set: PropertyName("name")
    var name: String = "",
    @get: PropertyName("serving")
    @set: PropertyName("serving")
    var serving: String = "",
    @get: PropertyName("serving_size")
    @set: PropertyName("serving_size")
    var servingSize: Double = 0.0,
    @get: PropertyName("serving_unit")
    @set: PropertyName("serving_unit")
    var servingUnit: String = "",
    @get: PropertyName("serving_type")
    @set: PropertyName("serving_type")
    var servingType: String = "",
    @get: PropertyName("steps")
    @set: PropertyName("steps")
    var steps: ArrayList<String> = arrayListOf(),
    @get: PropertyName("type")
    @set: PropertyName("type")
    var type: String = "",
    @get: PropertyName("thumbnail")
    @set: PropertyName("thumbnail")
    var thumbnail: String? = "",
    @get: PropertyName("tags")
    @set: PropertyName("tags")
    var tags: List<String>? = null,
    @get: PropertyName("systags")
    @set: PropertyName("systags")
    var systags: List<String>? = null,
    @get: PropertyName("link")
    @set: PropertyName("link")
    var link: String = "",
    @get: PropertyName("serving_options")
    @set: PropertyName("serving_options")
    var serving_options: List<RecipeServingOption> = listOf(),
    @get: PropertyName("meta")
    @set: PropertyName("meta")
    var meta: Map<String, MealMeta> = mapOf(),
    @get: PropertyName("serves")
    @set: PropertyName("serves")
    var serves: Double? = null,

    @field:Exclude val isTrainerMeal: Boolean = false,
    @field:Exclude var consumedServing: String = "",
    @field:Exclude var consumedServingId: String = "",
    @field:Exclude var consumedServingSize: Double = 0.0,
    @field:Exclude var consumedQty: Double = 1.0,
    @field:Exclude var selectedType: String? = null,
) : Parcelable, Model() {
    // The getter never reads its backing field; it looks up the device language, so "de" returns
    // displayNameLocales["de"], and a null map or missing key returns displayName.
    var displayNameLocalized: String? = ""
        get() {
            val defaultLanguage = Locale.getDefault().language
            return displayNameLocales?.get(defaultLanguage) ?: displayName
        }
    // This works the same way as displayNameLocalized, but uses descriptionLocales with
    // description as the fallback.
    var descriptionLocalized: String? = ""
        get() {
            val defaultLanguage = Locale.getDefault().language
            return descriptionLocales?.get(defaultLanguage) ?: description
        }

    // Map keys and values are kept as read, including nulls
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else {
            // A flag of 0 means writeToParcel saw a null map; otherwise the entry count follows
            // the flag.
            val readInt = parcel.readInt()
            val m = HashMap<String?, String?>(readInt)
            for (index in 0 until readInt) {
                // The key is read before its value, which matches the key-then-value order in
                // writeToParcel.
                m[parcel.readString()] =
                    parcel.readString()
            }
            // The unchecked cast keeps any null keys or values read from the parcel.
            m as HashMap<String, String>
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else {
            // displayNameLocales uses the same flag, count and key/value layout as
            // descriptionLocales.
            val readInt = parcel.readInt()
            val m = HashMap<String?, String?>(readInt)
            for (index in 0 until readInt) {
                m[parcel.readString()] =
                    parcel.readString()
            }
            m as HashMap<String, String>
        },
        parcel.readString(),
        mutableListOf<Ingredients>().apply {
            // Non-null lists carry no presence flag, only a count followed by each element's own
            // parcel form; a count of 0 yields an empty list.
            val readInt = parcel.readInt()
            (0 until readInt).forEach { _ ->
                add(Ingredients.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<IngredientsV2>().apply {
            val readInt = parcel.readInt()
            (0 until readInt).forEach { _ ->
                add(IngredientsV2.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else mutableListOf<Document>().apply {
            // Unlike the other lists, document is nullable, so its presence flag is read before
            // the count.
            val readInt = parcel.readInt()
            repeat(readInt) {
                add(Document.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else Macros.CREATOR.createFromParcel(parcel),
        arrayListOf<RecipesMedia>().apply {
            // media is read back as a count followed by RecipesMedia entries.
            val readInt = parcel.readInt()
            (0 until readInt).forEach { _ ->
                add(RecipesMedia.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.readString()!!,
        mutableListOf<RecipeServingOption>().apply {
            // Each serving option is rebuilt by its own CREATOR, in the order it was written.
            val readInt = parcel.readInt()
            (0 until readInt).forEach { _ ->
                add(RecipeServingOption.CREATOR.createFromParcel(parcel))
            }
        },
        mutableMapOf<String?, MealMeta>().apply {
            // Each meta entry is a key string followed by a MealMeta, matching the per-entry write
            // order.
            val readInt = parcel.readInt()
            (0 until readInt).forEach { _ ->
                put(
                    parcel.readString(),
                    MealMeta.CREATOR.createFromParcel(parcel)
                )
            }
        } as Map<String, MealMeta>,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()
    )

    // Every write here must keep its position in step with the parcel constructor, so a new field
    // has to be added at the same place in both.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The let block evaluates to a non-null Unit, so the elvis branch writes the 0 flag only
        // when the map itself is null. For example, {"en":"Soup"} is written as 1, 1, "en",
        // "Soup".
        descriptionLocales?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { entry ->
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(description)
        // A present duration is written as flag 1 followed by the long, and a null duration as a
        // single 0.
        duration?.let {
            parcel.writeInt(1)
            parcel.writeLong(duration ?: 0)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(fdcId)
        displayNameLocales?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { entry ->
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(displayName)
        // The count written here must precede the elements, because the reader loops exactly that
        // many times.
        parcel.writeInt(ingredients.size)
        ingredients.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(ingredientsv2.size)
        ingredientsv2.forEach { it.writeToParcel(parcel, flags) }
        // The 1 flag lets the reader tell a null document list apart from an empty one.
        document?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { it ->
                it.writeToParcel(parcel, flags)
            }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        macro?.let {
            parcel.writeInt(1)
            // Macros writes its own fields immediately after the flag, and Macros.CREATOR reads
            // them back.
            macro?.writeToParcel(parcel, flags)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeInt(media.size)
        media.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeString(serving)
        parcel.writeDouble(servingSize)
        parcel.writeString(servingUnit)
        parcel.writeString(servingType)
        // writeStringList writes a count followed by the strings, which createStringArrayList
        // reads back.
        parcel.writeStringList(steps)
        parcel.writeString(type)
        parcel.writeString(thumbnail)
        // A null tags or systags list is written as count -1, which createStringArrayList turns
        // back into null, so no separate flag is needed.
        parcel.writeStringList(tags)
        parcel.writeStringList(systags)
        parcel.writeString(link)
        parcel.writeInt(serving_options.size)
        serving_options.forEach {
            it.writeToParcel(parcel, flags)
        }
        // Entries go out in the map's iteration order, and each key is followed by its MealMeta.
        parcel.writeInt(meta.size)
        meta.forEach {
            parcel.writeString(it.key)
            it.value.writeToParcel(parcel, flags)
        }
        // serves uses a presence flag so that a null value survives the round trip instead of
        // becoming 0.0.
        serves?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run {
            parcel.writeInt(0)
        }
        // The Boolean is stored as an int, and the constructor treats any nonzero value as true.
        parcel.writeInt(if (isTrainerMeal) 1 else 0)
        parcel.writeString(consumedServing)
        parcel.writeString(consumedServingId)
        parcel.writeDouble(consumedServingSize)
        parcel.writeDouble(consumedQty)
        // selectedType is nullable; readString returns null for it without the !! used on the
        // other strings.
        parcel.writeString(selectedType)
    }

    // Returning 0 declares that no special contents, such as file descriptors, are in the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
    // rebuild Recipe instances.
    companion object CREATOR : Parcelable.Creator<Recipe> {
        override fun createFromParcel(parcel: Parcel): Recipe {
            return Recipe(parcel)
        }

        /**
         * newArray returns an array of the requested size filled with nulls, which the framework
         * then populates.
         */
        override fun newArray(size: Int): Array<Recipe?> {
            return arrayOfNulls(size)
        }
    }
}
