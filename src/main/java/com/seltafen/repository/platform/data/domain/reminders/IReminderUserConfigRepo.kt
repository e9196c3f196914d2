/*
 * Contract for a user's reminder config looked up by userId. connect yields a Flow of possibly
 * null wraps, and get returns one without suspending. The other suspending calls save state,
 * exclusions and the last check-in date.
 */
package com.seltafen.repository.platform.data.domain.reminders

import kotlinx.coroutines.flow.Flow

interface IReminderUserConfigRepo {
    suspend fun connectReminderUserConfigWrap (userId: String): Flow<ReminderUserConfigWrap?>

    suspend fun disconnectReminderUserConfigWrap(userId: String)

    fun getReminderUserConfig(userId: String): ReminderUserConfigWrap?

	suspend fun saveReminderState(
		userId: String,
		isEnabled: Boolean?,
		stateConfig: RemindersStateConfig,
		reminderType: ReminderType?,
	)

	/**
	 * Workout and measurement exclusions take day ids, while nutrition maps each day to its list
	 * of categories.
	 */
	suspend fun excludeWorkout(userId: String, dayIds: List<String>)
	suspend fun excludeNutrition(userId: String, dayToCategoryMap: Map<String, List<String>>)
	suspend fun excludeMeasurement(userId: String, dayIds: List<String>)
suspend fun saveLastCheckInDate(userId: String, date: String)
    suspend fun killReminderUserConfigRepo()
}
