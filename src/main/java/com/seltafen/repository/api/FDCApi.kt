package com.seltafen.repository.api

/**
 * USDA FoodData Central (https://api.nal.usda.gov/). Registered and injected, but nothing in the
 * app calls it, so it declares no request.
 */
interface FDCApi
