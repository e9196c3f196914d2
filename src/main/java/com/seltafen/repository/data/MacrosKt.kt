/*
 * Arithmetic and share-of-energy helpers on Macros; the arithmetic ones return a copy and leave
 * the receiver unchanged.
 */
@file:JvmName("MacrosKt")

package com.seltafen.repository.data

operator fun Macros.times(times: Double): Macros {
    return copy(
        calories = calories * times,
        carbs = carbs * times,
        fat = fat * times,
        protein = protein * times
    )
}

fun Macros.add(macros: Macros): Macros {
    return copy(
        calories = calories + macros.calories,
        carbs = carbs + macros.carbs,
        fat = fat + macros.fat,
        protein = protein + macros.protein
    )
}

fun Macros.divide(times: Double): Macros {
    return copy(
        calories = calories / times,
        carbs = carbs / times,
        fat = fat / times,
        protein = protein / times
    )
}

fun Macros.computeCalories(): Double {
    // Weights carbs and protein by 4 and fat by 9, ignoring the stored calories field; 10 carbs,
    // 10 protein and 5 fat give 125.
    return carbs * 4 + protein * 4 + fat * 9
}

fun Macros.proteinPercentage(): Double {
    return if (calories == 0.0 || protein == 0.0) {
        0.0
    } else (protein * 4 / computeCalories()) * 100.0
}

/**
 * Fat is the remainder after protein and carbs, so the three shares sum to 100; the 125 example
 * gives protein 32, carbs 32, fat 36.
 */
fun Macros.fatPercentage(): Double {
    return if (calories == 0.0 || fat == 0.0) {
        0.0
    } else 100 - proteinPercentage() - carbsPercentage()
}

fun Macros.carbsPercentage(): Double {
    return if (calories == 0.0 || carbs == 0.0) {
        0.0
    } else (carbs * 4 / computeCalories()) * 100.0
}

fun Macros.isAnyNonZero() = calories > 0 || protein > 0 || fat > 0 || carbs > 0
