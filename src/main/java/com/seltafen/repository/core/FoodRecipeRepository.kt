package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.TAGS
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.data.Recipe
import com.google.firebase.firestore.DocumentSnapshot

/**
 * The trainer's recipes and foods (companies/{cid}/foodRecipes/{id}), cached by document path.
 */
object FoodRecipeRepository : BaseFireStoreRepository<FoodRecipeWrap>() {

    override fun list(remotePath: String): LiveData<Resource<List<FoodRecipeWrap>>> {
        TODO("Not yet implemented")
    }

    /**
     * True for a path in a foodRecipes collection; other food paths are the user's own food items.
     */
    fun isFoodRecipe(path: String): Boolean {
        val segments = path.split("/")
        return segments.size >= 2 && segments[segments.size - 2] == TrainerWrap.SubCollections.FOODRECIPES.value
    }

    /**
     * Forgets the servings chosen per meal category on the cached recipes, so the next screen
     * starts from each recipe's own serving.
     */
    fun clearCategoryMapping() {
        docsLiveData.values.forEach { it.value?.data()?.categoryQtyMap?.clear() }
    }

    override fun onDocumentSnapshot(remotePath: String, snapshot: DocumentSnapshot?) {
        val recipe = snapshot?.toObject(Recipe::class.java)
        if (snapshot == null || recipe == null) {
            docsLiveData[remotePath]?.value = Resource(Exception("Doc Not Found"))
            return
        }
        recipe.setDocId(snapshot.id)
        // The serving label comes from the serving tag, like for the user's food items.
        val servingTag = TagsRepository.getTagWrap(TAGS.SERVING.value)?.valueOf(recipe.serving)
        // Servings already chosen per category survive a new snapshot of the same recipe.
        val categoryQtyMap = getCachedData(remotePath)?.categoryQtyMap ?: HashMap()
        docsLiveData[remotePath]?.value =
            Resource(FoodRecipeWrap(snapshot.id, remotePath, recipe, servingTag, categoryQtyMap))
    }
}
