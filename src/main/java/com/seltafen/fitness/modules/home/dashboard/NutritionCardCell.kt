/*
 * Holds the values for one nutrition card on the dashboard: calories, macronutrient grams and
 * percentages, profile-completion state and layout flags. It registers under the Nutrition section
 * type.
 */
package com.seltafen.fitness.modules.home.dashboard

import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType

/**
 * The intra-section value is the ordinal of DashboardSubSection.Nutrition.Nutrition, so reordering
 * that enum's entries changes what reaches DashboardCell.
 */
data class NutritionCardCell(
    val designType: DesignType,
    val sectionOrder: Int,
    val showIcon: Boolean,
    val aspect: Float,
    val minHeight: Int,
    val showProgress: Boolean,
    val id: String,
    val title: String,
    val showTitleTag: Boolean,
    val bgUrl: String?,
    val cals: Int,
    val calsTotal: Int?,
    val enableCompleteProfileCTA: Boolean,
    val completePercentage: Float,
    val proteinInGrams: Float,
    val fatInGrams: Float,
    val carbsInGrams: Float,
    val proteinPercent: Float,
    val fatPercent: Float,
    val carbsPercent: Float
) : DashboardCell(
    sectionType = SectionType.Nutrition.type,
    sectionOrder = sectionOrder,
    intraSectionOrder = DashboardSubSection.Nutrition.Nutrition.ordinal,
)
