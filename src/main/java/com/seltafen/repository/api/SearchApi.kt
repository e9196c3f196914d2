/*
 * Retrofit interface for catalog and food search. Four methods post to the same rpc/fetchCatalog
 * endpoint with a caller-built raw RequestBody. They differ only in the response type the
 * converter parses the reply into, so the caller must pick the method that matches the catalog
 * kind named in the body. Food search, food details, trainer food search and browsable recipes
 * each have their own endpoint. All of these calls send the token in the fb-token header and
 * return Deferred responses.
 */
package com.seltafen.repository.api

import com.seltafen.repository.model.search.ExerciseSearchResponse
import com.seltafen.repository.model.search.FoodDetailResponse
import com.seltafen.repository.model.search.FoodSearchResponse
import com.seltafen.repository.model.search.RecipeSearchResponse
import com.seltafen.repository.model.search.ResourceSearchResponse
import com.seltafen.repository.model.search.WorkoutSearchResponse
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SearchApi {

    /**
     * These paths have no leading slash, so Retrofit resolves them relative to the base URL's
     * path. The "/"-prefixed paths in the other API interfaces instead replace that path.
     */
    @POST("rpc/fetchCatalog")
    fun fetchCatalogWorkout(
            @Header("fb-token") accessToken: String,
            @Body workoutFetchRequestBody: RequestBody
    ): Deferred<Response<WorkoutSearchResponse>>

    @POST("rpc/fetchCatalog")
    fun fetchCatalogRecipe(
            @Header("fb-token") accessToken: String,
            @Body workoutFetchRequestBody: RequestBody
    ): Deferred<Response<RecipeSearchResponse>>

    @POST("rpc/fetchCatalog")
    fun fetchCatalogResource(
            @Header("fb-token") accessToken: String,
            @Body workoutFetchRequestBody: RequestBody
    ): Deferred<Response<ResourceSearchResponse>>

    @POST("rpc/fetchCatalog")
    fun fetchCatalogExercise(
            @Header("fb-token") accessToken: String,
            @Body workoutFetchRequestBody: RequestBody
    ): Deferred<Response<ExerciseSearchResponse>>

    @POST("rpc/foodSearch")
    fun queryAsync(
            @Header("fb-token") accessToken: String,
            @Body foodQueryRequest: RequestBody
    ): Deferred<Response<FoodSearchResponse>>

    @POST("rpc/foodDetails")
    fun foodDetail(
            @Header("fb-token") accessToken: String,
            @Body foodDetailRequest: RequestBody
    ): Deferred<Response<FoodDetailResponse>>

    @POST("rpc/trainerFoodSearch")
    fun queryAsyncTrainerFood(
            @Header("fb-token") accessToken: String,
            @Body foodQueryRequest: RequestBody
    ): Deferred<Response<FoodSearchResponse>>

    @POST("rpc/browsableRecipes")
    fun queryRecipes(
            @Header("fb-token") accessToken: String,
            @Body foodQueryRequest: RequestBody
    ): Deferred<Response<JSONObject?>>


}
