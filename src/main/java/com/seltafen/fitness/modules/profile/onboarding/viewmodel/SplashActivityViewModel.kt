package com.seltafen.fitness.modules.profile.onboarding.viewmodel

/**
 * Private constant visible only within SplashActivityViewModel.kt.
 */
private const val DATA_SOURCE_COUNT = 4
