/*
 * Acts as the Koin definition for ReminderViewModel, resolving the application and preferences
 * from the requesting scope and passing them on in order.
 */
package com.seltafen.fitness.di

import android.app.Application
import com.seltafen.fitness.modules.reminder.ReminderViewModel
import com.seltafen.repository.prefs.AppPreference
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ModulesViewModelModulesClosure1x91 :
    Function2<Scope, DefinitionParameters, ReminderViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReminderViewModel {
        // If either type has no definition in the scope, construction fails.
        return ReminderViewModel(
            scope.get<Application>(),
            scope.get<AppPreference>()
        )
    }
}
