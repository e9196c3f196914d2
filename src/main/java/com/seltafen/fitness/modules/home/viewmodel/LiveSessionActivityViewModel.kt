/*
 * Adds only a public app property to BaseScopeViewModel, passing the Application up.
 */
package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application

import com.seltafen.fitness.ui.core.BaseScopeViewModel

class LiveSessionActivityViewModel(val app: Application) : BaseScopeViewModel(app)
