package com.seltafen.fitness.common

import android.app.Application
import com.seltafen.fitness.ui.core.BaseViewModel

/**
 * The ViewModel of TestFragment, shared with its activity; holds the string the fragment passes
 * as its Koin parameter.
 */
class TestViewModel(app: Application, val value: String) : BaseViewModel(app)
