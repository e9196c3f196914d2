/*
 * Loads recipe search results page by page from the catalog search API and turns each recipe into
 * an explore cell with a title, a subtitle and a thumbnail. A call to searchData resets paging and
 * starts page 0. Later fetchData calls load the next page until an empty page marks the end. Each
 * fetch first gets a Firebase ID token, then sends a JSON query in a coroutine. Raw results go
 * into mResponse and cells go into mCellList, and both are cleared on page 0. The requestId and
 * loading fields make sure that only one fetch per search runs at a time and that replies from a
 * replaced search are ignored.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.seltafen.fitness.R
import com.seltafen.fitness.explore.cell.ExploreFavoriteCell
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.toCommaReadableValue
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.SearchApi
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.FetchCatalogStoreType
import com.seltafen.repository.data.FetchCatalogType
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.FoodType
import com.seltafen.repository.model.search.RecipeSearchData
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.auth.FirebaseAuth

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * View model for the recipe search: fetches paged recipe results
 * and turns them into explore cells for display.
 *
 * @param app Application
 */
class RecipeSearchViewModel(app: Application, val appPreference: AppPreference,
                            val searchApi: SearchApi) : BaseScopeViewModel(app) {

	/**
	 * Posts true when page 0 starts loading, and false when the current request ends.
	 */
	val loader = MutableLiveData<Event<Boolean>>()
	val app = app
	/**
	 * Raw results kept across all loaded pages, so getSelectedFood can look up an item by id.
	 */
	var mResponse: MutableList<RecipeSearchData>? = arrayListOf()
	var mCellList: MutableList<ExploreFavoriteCell> = ArrayList()
	val mCellListLive = MutableLiveData<Event<List<ExploreFavoriteCell>>>()
	var mExploreType: String? = null
	private var searchQuery = ""
	// Page to request next; -1 means no further pages are available
	internal var nextPage = 0
	/**
	 * Bumped by every new search. Replies tagged with an older value are dropped.
	 */
	private var requestId = 0
	/**
	 * Blocks overlapping page fetches until finishRequest clears it.
	 */
	private var loading = false


	fun setExploreData(type: String) {
		mExploreType = type
		searchData("")
	}


	/**
	 * Clears loading so a fetch still running for an old query cannot block the new one. The
	 * bumped requestId makes that old reply get ignored.
	 */
	fun searchData(query: String) {
		searchQuery = query
		nextPage = 0
		requestId++
		loading = false
		fetchData()
	}


	fun fetchData(
		query: String = searchQuery
	) {
		if (nextPage == -1 || loading) {
			return
		}
		loading = true
		// Captured so the callbacks below can tell whether this search is still the current one.
		val request = requestId

		if (nextPage == 0) {
			loader.postValue(Event(true))
		}

		val firebaseAuth = FirebaseAuth.getInstance()
		val tokenTask = firebaseAuth.currentUser?.getIdToken(false)
		if (tokenTask == null) {
			finishRequest(request)
			return
		}
		tokenTask.addOnSuccessListener { result ->
			val token = result.token
			if (token != null) {
				// Coroutine runs only after the token callback fires; with no signed-in user or a
				// null token no request is sent and the loader is hidden.
				launch {
					val catalogQuery = JSONObject()
					catalogQuery.put("cid", appPreference.trainerId)
					catalogQuery.put("type", FetchCatalogType.FOODRECIPES.value)
					catalogQuery.put("storeKey", FetchCatalogStoreType.FOODRECIPES.value)
					val dataTypes = JSONArray()
					dataTypes.put("recipe")
					catalogQuery.put("dtype", dataTypes)
					catalogQuery.put("pg", nextPage)
					// Asks for 15 items per page, and pg is the page index.
					catalogQuery.put("n", 15)
					catalogQuery.put("q", query)

					val body = RequestBody.create(
							MediaType.parse("application/json; charset=utf-8"),
							catalogQuery.toString())

					when (val result = safeApiCall { searchApi.fetchCatalogRecipe(token, body) }) {
						is Result.Success -> {
							// A reply from a replaced search is dropped here. It leaves loading
							// and the loader alone, since they now belong to the newer search.
							if (request != requestId) return@launch
							finishRequest(request)
							result.body?.let { response ->
								if (nextPage == 0) {
									mResponse?.clear()
									mResponse?.addAll(response.data)
								} else {
									mResponse?.addAll(response.data)
								}

								// Runs before nextPage changes, so createCells still sees 0 for
								// the first page and clears the old cells.
								createCells(response.data)
								// Example: pages 0 and 1 return data and page 2 is empty, so
								// nextPage becomes -1 and later fetchData calls return at once.
								if (response.data.isEmpty()) {
									nextPage = -1
								} else {
									nextPage++
								}
							}
						}

						is Result.Failure -> {
							finishRequest(request)
						}
					}
				}
			} else {
				finishRequest(request)
			}
		}.addOnFailureListener {
			finishRequest(request)
		}
	}

	/**
	 * Only the current request may reset loading or hide the loader, so a late failure from an old
	 * search cannot affect a newer one.
	 */
	private fun finishRequest(request: Int) {
		if (request == requestId) {
			loading = false
			loader.postValue(Event(false))
		}
	}

	internal fun createCells(data: List<RecipeSearchData>) {
		if (nextPage == 0) {
			mCellList.clear()
		}

		data.forEach { item ->
			var subtitle = ""

			// Calories that are null or not positive leave out the calorie text.
			if (item.recipe.tMacros?.calories ?: 0.0 > 0.0) {
				val cal = app.getString(R.string.nutrition_avg_cals_no_goal, item.recipe.tMacros?.calories?.roundToInt()?.toCommaReadableValue() ?: "")
				subtitle = cal
			}
			val baseServing = item.recipe.getBaseServing()
			val unit = baseServing.label
			// A blank or null label leaves out the serving part. Otherwise the subtitle becomes
			// "qty label ", followed by the bullet and the calorie text if there is any.
			if (unit?.isNotBlank() == true) {
				val servingAppendStr = StringBuilder()
				servingAppendStr.append(baseServing.qty?.format(1))
						.append(" ")
						.append(baseServing.label)
						.append(" ")
				val appString = if (subtitle.isEmpty()) "" else "${app.getString(R.string.bullet)} $subtitle"
				subtitle = servingAppendStr.append(appString)
						.toString()
			}

			// A null id becomes an empty string.
			val cell = ExploreFavoriteCell(item.id ?: "", ExploreEntryType.FOOD_RECIPES.value)
			cell.title = item.recipe.title
			cell.subTitle = subtitle
			cell.imageUrl = item.recipe.thumbnail
			mCellList.add(cell)
		}

		// Posts the whole list built up so far, not just this page.
		mCellListLive.postValue(Event(mCellList))
	}

	/**
	 * Writes the item's id and the recipe source type onto the stored recipe, then returns it.
	 * Returns null if no item matches.
	 */
	fun getSelectedFood(exploreId: String): Food? {
		mResponse?.find { model -> model.id == exploreId }?.apply {
			recipe.id = this.id
			recipe.sourceType = FoodType.RECIPE.value
		}.let {
			it?.recipe?.let { food ->
				return food

			} ?: return null
		}
	}

}
