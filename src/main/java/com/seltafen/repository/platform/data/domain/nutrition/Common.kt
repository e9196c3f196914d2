/*
 * Extension helpers for doing arithmetic on FDMacros and reading proportions from it. Scaling,
 * adding and dividing return new copies with all four fields changed together. The percentage
 * helpers give each macro's share of the stored calories.
 */
package com.seltafen.repository.platform.data.domain.nutrition

fun FDMacros.times(times: Double): FDMacros {
    return copy(
            calories = calories.times(times),
            carbs = carbs.times(times),
            fat = fat.times(times),
            protein = protein.times(times)

    )
}

fun FDMacros.add(macros: FDMacros): FDMacros {
    return copy(
            calories = calories.plus(macros.calories),
            carbs = carbs.plus(macros.carbs),
            fat = fat.plus(macros.fat),
            protein = protein.plus(macros.protein)

    )
}

fun FDMacros.divide(times: Double): FDMacros {
    return copy(
            calories = calories.div(times),
            carbs = carbs.div(times),
            fat = fat.div(times),
            protein = protein.div(times)

    )
}

fun FDMacros.computeCalories(): Double {
    // Ignores the stored calories field and uses 4 kcal per gram for carbs and protein and 9 for
    // fat. For example, 10 g carbs, 5 g protein and 2 g fat give 40 + 20 + 18 = 78.
    return 4 * carbs + 4 * protein + 9 * fat
}

fun FDMacros.proteinPercentage(): Double {
    // The zero-calorie check avoids dividing by zero. For example, 25 g protein with 500 calories
    // gives 100 / 500 * 100 = 20.
    return if (calories == 0.0 || protein == 0.0) 0.0 else protein * 4 / calories * 100
}

fun FDMacros.fatPercentage(): Double {
    return if (calories == 0.0 || fat == 0.0) 0.0 else fat * 9 / calories * 100
}

fun FDMacros.carbsPercentage(): Double {
    return if (calories == 0.0 || carbs == 0.0) 0.0 else carbs * 4 / calories * 100
}

fun FDMacros.isAnyNonZero(): Boolean {
    return calories > 0 || protein > 0 || fat > 0 || carbs > 0
}
