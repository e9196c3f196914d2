/*
 * Gathers eighteen per-domain data repositories behind one singleton that implements all of their
 * interfaces, so callers reach any domain through a single entry point. Each interface method
 * forwards its arguments unchanged to the matching private delegate and returns that delegate's
 * result, adding no caching, locking or conversion of its own. Most domains share one shape: a
 * suspend connect that yields a Flow of a nullable wrap, a disconnect taking the same key, a get
 * returning the current nullable value, and a kill for the whole domain. Any held state lives in
 * the delegates, so any rules about call order are theirs.
 */
package com.seltafen.repository.platform.data.common

import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateActivityRepo
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateActivityWrap
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateCheckInRepo
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateCheckInWrap
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateExerciseRepo
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateExerciseWrap
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateMeasurementsRepo
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateMeasurementsWrap
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateNutritionDay
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateNutritionRepo
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateNutritionWrap
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateODWorkoutRepo
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateODWorkoutWrap
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateWaterRepo
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateWaterWrap
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateWorkoutRepo
import com.seltafen.repository.platform.data.domain.aggregate.FDAggregateWorkoutWrap
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateActivityRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateCheckInRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateExerciseRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateMeasurementsRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateNutritionRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateODWorkoutRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateWaterRepo
import com.seltafen.repository.platform.data.domain.aggregate.IFDAggregateWorkoutRepo
import com.seltafen.repository.platform.data.domain.checkin.FDCheckInRepo
import com.seltafen.repository.platform.data.domain.checkin.FDCheckInWrap
import com.seltafen.repository.platform.data.domain.checkin.IFDCheckInRepo
import com.seltafen.repository.platform.data.domain.config.AppConfigRepo
import com.seltafen.repository.platform.data.domain.config.FDAppConfigWrap
import com.seltafen.repository.platform.data.domain.config.IAppConfigRepo
import com.seltafen.repository.platform.data.domain.homev2.FDHomeV2Repo
import com.seltafen.repository.platform.data.domain.homev2.FDHomeV2Wrap
import com.seltafen.repository.platform.data.domain.homev2.IFDHomeV2Repo
import com.seltafen.repository.platform.data.domain.pack.AccessCompanyConfigRepo
import com.seltafen.repository.platform.data.domain.pack.AccessCompanyConfigWrap
import com.seltafen.repository.platform.data.domain.pack.IAccessCompanyConfigRepo
import com.seltafen.repository.platform.data.domain.reminders.IReminderCompanyConfigRepo
import com.seltafen.repository.platform.data.domain.reminders.IReminderUserConfigRepo
import com.seltafen.repository.platform.data.domain.reminders.ReminderCompanyConfigRepo
import com.seltafen.repository.platform.data.domain.reminders.ReminderCompanyConfigWrap
import com.seltafen.repository.platform.data.domain.reminders.ReminderType
import com.seltafen.repository.platform.data.domain.reminders.ReminderUserConfigRepo
import com.seltafen.repository.platform.data.domain.reminders.ReminderUserConfigWrap
import com.seltafen.repository.platform.data.domain.reminders.RemindersStateConfig
import com.seltafen.repository.platform.data.domain.schedule.week.FDWeekRepo
import com.seltafen.repository.platform.data.domain.schedule.week.FDWeekWrap
import com.seltafen.repository.platform.data.domain.schedule.week.IFDWeekRepo
import com.seltafen.repository.platform.data.domain.trainer.FDDashStuffRepo
import com.seltafen.repository.platform.data.domain.trainer.FDDashStuffWrap
import com.seltafen.repository.platform.data.domain.trainer.FDTrainerRepo
import com.seltafen.repository.platform.data.domain.trainer.FDTrainerWrap
import com.seltafen.repository.platform.data.domain.trainer.IFDDashStuffRepo
import com.seltafen.repository.platform.data.domain.trainer.IFDTrainerRepo
import com.seltafen.repository.platform.data.domain.user.FDUserRepo
import com.seltafen.repository.platform.data.domain.user.FDUserWrap
import com.seltafen.repository.platform.data.domain.user.IFDUserRepo

import kotlinx.coroutines.flow.Flow

import org.json.JSONException
import org.koin.core.Koin

@PublishedApi
internal object RepoMaster :
    IFDWeekRepo,
    IFDAggregateActivityRepo,
    IFDAggregateCheckInRepo,
    IFDAggregateExerciseRepo,
    IFDAggregateMeasurementsRepo,
    IFDAggregateNutritionRepo,
    IFDAggregateODWorkoutRepo,
    IFDAggregateWaterRepo,
    IFDAggregateWorkoutRepo,
    IFDHomeV2Repo,
    IFDDashStuffRepo,
    IFDCheckInRepo,
    IReminderCompanyConfigRepo,
    IReminderUserConfigRepo,
    IAppConfigRepo,
    IFDTrainerRepo,
    IAccessCompanyConfigRepo,
    IFDUserRepo {

    /**
     * Looks up a repository by interface type. Because this object implements every repository
     * interface listed above, the safe cast succeeds for any of them and returns RepoMaster
     * itself. For example, get<IFDWeekRepo>() yields this object, whose week methods forward to
     * weekRepo. get<FDWeekRepo>() fails, because every supertype listed here is an interface and
     * the concrete delegate class is not among them. reified makes the cast check the real T at
     * each call site instead of an erased type.
     */
    inline fun <reified T> get(): T {
        // When T is not a type this object has, as? gives null and the elvis turns that into
        // IllegalStateException, so a non-nullable T never comes back as null.
        return this as? T ?: throw IllegalStateException("Undefined Repo")
    }

    /**
     * Each delegate is created exactly once, with no arguments, during object initialization.
     * These are private vals that are never reassigned, so later connect calls keep using the same
     * instances whatever the kill calls have done inside them.
     */
    private val weekRepo = FDWeekRepo()

    private val aggregateActivityRepo = FDAggregateActivityRepo()

    private val aggregateCheckInRepo = FDAggregateCheckInRepo()

    private val aggregateExerciseRepo = FDAggregateExerciseRepo()

    private val aggregateMeasurementsRepo = FDAggregateMeasurementsRepo()

    /**
     * Backs both the nutrition stream methods and saveNutrition, so nutrition reads and writes go
     * through one instance.
     */
    private val aggregateNutritionRepo = FDAggregateNutritionRepo()

    private val aggregateODWorkoutRepo = FDAggregateODWorkoutRepo()

    private val aggregateWaterRepo = FDAggregateWaterRepo()

    private val aggregateWorkoutRepo = FDAggregateWorkoutRepo()

    private val homeV2Repo = FDHomeV2Repo()

    private val dashStuffRepo = FDDashStuffRepo()

    private val checkInRepo = FDCheckInRepo()

    private val reminderCompanyConfigRepo = ReminderCompanyConfigRepo()

    /**
     * Serves the reminder user config stream and also the write calls saveLastCheckInDate,
     * saveReminderState and the three exclude methods.
     */
    private val reminderUserConfigRepo = ReminderUserConfigRepo()

    private val appConfigRepo = AppConfigRepo()

    private val trainerRepo = FDTrainerRepo()

    private val accessCompanyConfigRepo = AccessCompanyConfigRepo()

    /**
     * Also supplies the Koin instance and both reminder timestamp setters, not only the user
     * stream.
     */
    private val userRepo = FDUserRepo()

    /**
     * Week data is keyed by a pair of plan id and week id. disconnectWeekWrap and getWeekWrap take
     * the same pair, so a caller must keep both ids to address the stream it opened.
     */
    override suspend fun connectWeekWrap(planId: String, weekId: String): Flow<FDWeekWrap?> {
        return weekRepo.connectWeekWrap(planId, weekId)
    }

    /**
     * The pair passed here is the only thing telling the delegate which week to stop, so it has to
     * match the pair given to connect.
     */
    override suspend fun disconnectWeekWrap(planId: String, weekId: String) {
        weekRepo.disconnectWeekWrap(planId, weekId)
    }

    /**
     * Unlike connect, get is not suspending, so it can be called outside a coroutine. Its nullable
     * result comes straight from the delegate.
     */
    override fun getWeekWrap(planId: String, weekId: String): FDWeekWrap? {
        return weekRepo.getWeekWrap(planId, weekId)
    }

    /**
     * Ends the whole week domain rather than one plan and week pair. This object has no call that
     * kills every domain at once, so each kill has to be invoked on its own.
     */
    override suspend fun killWeekRepo() {
        weekRepo.killWeekRepo()
    }

    /**
     * The eight aggregate domains that follow all take a single userId key and repeat the connect,
     * disconnect, get and kill shape, each on its own delegate. When editing, keep each method
     * pointed at the delegate whose name matches it.
     */
    override suspend fun connectAggregateActivityWrap(userId: String): Flow<FDAggregateActivityWrap?> {
        return aggregateActivityRepo.connectAggregateActivityWrap(userId)
    }

    override suspend fun disconnectAggregateActivityWrap(userId: String) {
        aggregateActivityRepo.disconnectAggregateActivityWrap(userId)
    }

    override fun getAggregateActivityWrap(userId: String): FDAggregateActivityWrap? {
        return aggregateActivityRepo.getAggregateActivityWrap(userId)
    }

    override suspend fun killAggregateActivityRepo() {
        aggregateActivityRepo.killAggregateActivityRepo()
    }

    override suspend fun connectAggregateCheckInWrap(userId: String): Flow<FDAggregateCheckInWrap?> {
        return aggregateCheckInRepo.connectAggregateCheckInWrap(userId)
    }

    override suspend fun disconnectAggregateCheckInWrap(userId: String) {
        aggregateCheckInRepo.disconnectAggregateCheckInWrap(userId)
    }

    override fun getAggregateCheckInWrap(userId: String): FDAggregateCheckInWrap? {
        return aggregateCheckInRepo.getAggregateCheckInWrap(userId)
    }

    override suspend fun killAggregateCheckInRepo() {
        aggregateCheckInRepo.killAggregateCheckInRepo()
    }

    override suspend fun connectAggregateExerciseWrap(userId: String): Flow<FDAggregateExerciseWrap?> {
        return aggregateExerciseRepo.connectAggregateExerciseWrap(userId)
    }

    override suspend fun disconnectAggregateExerciseWrap(userId: String) {
        aggregateExerciseRepo.disconnectAggregateExerciseWrap(userId)
    }

    override fun getAggregateExerciseWrap(userId: String): FDAggregateExerciseWrap? {
        return aggregateExerciseRepo.getAggregateExerciseWrap(userId)
    }

    override suspend fun killAggregateExerciseRepo() {
        aggregateExerciseRepo.killAggregateExerciseRepo()
    }

    override suspend fun connectAggregateMeasurementsWrap(userId: String): Flow<FDAggregateMeasurementsWrap?> {
        return aggregateMeasurementsRepo.connectAggregateMeasurementsWrap(userId)
    }

    override suspend fun disconnectAggregateMeasurementsWrap(userId: String) {
        aggregateMeasurementsRepo.disconnectAggregateMeasurementsWrap(userId)
    }

    override fun getAggregateMeasurementsWrap(userId: String): FDAggregateMeasurementsWrap? {
        return aggregateMeasurementsRepo.getAggregateMeasurementsWrap(userId)
    }

    override suspend fun killAggregateMeasurementsRepo() {
        aggregateMeasurementsRepo.killAggregateMeasurementsRepo()
    }

    override suspend fun connectAggregateNutritionWrap(userId: String): Flow<FDAggregateNutritionWrap?> {
        return aggregateNutritionRepo.connectAggregateNutritionWrap(userId)
    }

    override suspend fun disconnectAggregateNutritionWrap(userId: String) {
        aggregateNutritionRepo.disconnectAggregateNutritionWrap(userId)
    }

    override fun getAggregateNutritionWrap(userId: String): FDAggregateNutritionWrap? {
        return aggregateNutritionRepo.getAggregateNutritionWrap(userId)
    }

    override suspend fun killAggregateNutritionRepo() {
        aggregateNutritionRepo.killAggregateNutritionRepo()
    }

    override suspend fun connectAggregateODWorkoutWrap(userId: String): Flow<FDAggregateODWorkoutWrap?> {
        return aggregateODWorkoutRepo.connectAggregateODWorkoutWrap(userId)
    }

    override suspend fun disconnectAggregateODWorkoutWrap(userId: String) {
        aggregateODWorkoutRepo.disconnectAggregateODWorkoutWrap(userId)
    }

    override fun getAggregateODWorkoutWrap(userId: String): FDAggregateODWorkoutWrap? {
        return aggregateODWorkoutRepo.getAggregateODWorkoutWrap(userId)
    }

    override suspend fun killAggregateODWorkoutRepo() {
        aggregateODWorkoutRepo.killAggregateODWorkoutRepo()
    }

    override suspend fun connectAggregateWaterWrap(userId: String): Flow<FDAggregateWaterWrap?> {
        return aggregateWaterRepo.connectAggregateWaterWrap(userId)
    }

    override suspend fun disconnectAggregateWaterWrap(userId: String) {
        aggregateWaterRepo.disconnectAggregateWaterWrap(userId)
    }

    override fun getAggregateWaterWrap(userId: String): FDAggregateWaterWrap? {
        return aggregateWaterRepo.getAggregateWaterWrap(userId)
    }

    override suspend fun killAggregateWaterRepo() {
        aggregateWaterRepo.killAggregateWaterRepo()
    }

    override suspend fun connectAggregateWorkoutWrap(userId: String): Flow<FDAggregateWorkoutWrap?> {
        return aggregateWorkoutRepo.connectAggregateWorkoutWrap(userId)
    }

    override suspend fun disconnectAggregateWorkoutWrap(userId: String) {
        aggregateWorkoutRepo.disconnectAggregateWorkoutWrap(userId)
    }

    override fun getAggregateWorkoutWrap(userId: String): FDAggregateWorkoutWrap? {
        return aggregateWorkoutRepo.getAggregateWorkoutWrap(userId)
    }

    override suspend fun killAggregateWorkoutRepo() {
        aggregateWorkoutRepo.killAggregateWorkoutRepo()
    }

    /**
     * Passes the map through unchanged. Its keys are Strings and its values
     * FDAggregateNutritionDay, and aggregateNutritionRepo alone decides what the keys mean and how
     * they combine with stored data.
     */
    override suspend fun saveNutrition(userId: String, map: Map<String, FDAggregateNutritionDay>) {
        aggregateNutritionRepo.saveNutrition(userId, map)
    }

    /**
     * Home data is keyed by company id rather than by user id.
     */
    override suspend fun connectHomeV2Wrap(companyId: String): Flow<FDHomeV2Wrap?> {
        return homeV2Repo.connectHomeV2Wrap(companyId)
    }

    override suspend fun disconnectHomeV2Wrap(companyId: String) {
        homeV2Repo.disconnectHomeV2Wrap(companyId)
    }

    /**
     * This is the only getter declared suspend, so unlike the others it needs a coroutine to call.
     */
    override suspend fun getHomeV2Wrap(companyId: String): FDHomeV2Wrap? {
        return homeV2Repo.getHomeV2Wrap(companyId)
    }

    override suspend fun killHomeV2Repo() {
        homeV2Repo.killHomeV2Repo()
    }

    /**
     * Dash data uses a cid key, the same parameter the trainer, reminder company config and access
     * config calls take.
     */
    override suspend fun connectDashStuff(cid: String): Flow<FDDashStuffWrap?> {
        return dashStuffRepo.connectDashStuff(cid)
    }

    override suspend fun disconnectDashStuff(cid: String) {
        dashStuffRepo.disconnectDashStuff(cid)
    }

    override fun getDashStuff(cid: String): FDDashStuffWrap? {
        return dashStuffRepo.getDashStuff(cid)
    }

    override suspend fun killDashStuffRepo() {
        dashStuffRepo.killDashStuffRepo()
    }

    /**
     * The stream carries a nullable list of nullable wraps, so consumers must handle a null list
     * and null entries separately.
     */
    override suspend fun connectAllCheckIns(userId: String): Flow<List<FDCheckInWrap?>?> {
        return checkInRepo.connectAllCheckIns(userId)
    }

    /**
     * Takes no userId, unlike connectAllCheckIns, so it cannot name one user's stream; checkInRepo
     * decides which open streams it closes.
     */
    override suspend fun disconnectAllCheckIns() {
        checkInRepo.disconnectAllCheckIns()
    }

    /**
     * A single check-in is keyed by user id and check-in id, separately from the all-check-ins
     * stream above.
     */
    override suspend fun connectCheckIn(userId: String, checkInId: String): Flow<FDCheckInWrap?> {
        return checkInRepo.connectCheckIn(userId, checkInId)
    }

    override suspend fun disconnectCheckIn(userId: String, checkInId: String) {
        checkInRepo.disconnectCheckIn(userId, checkInId)
    }

    override fun getAllCheckIns(userId: String): List<FDCheckInWrap?>? {
        return checkInRepo.getAllCheckIns(userId)
    }

    override fun getCheckInWrap(userId: String, checkInId: String): FDCheckInWrap? {
        return checkInRepo.getCheckInWrap(userId, checkInId)
    }

    /**
     * No ids are passed alongside the wrap, so whatever identifies the record to update must come
     * from the wrap itself.
     */
    override suspend fun updateCheckIn(wrap: FDCheckInWrap) {
        checkInRepo.updateCheckIn(wrap)
    }

    override suspend fun killCheckInRepo() {
        checkInRepo.killCheckInRepo()
    }

    /**
     * Although it names check-ins, this call and the reminder and exclude calls below go to
     * reminderUserConfigRepo, not checkInRepo. The date string is forwarded as given.
     */
    override suspend fun saveLastCheckInDate(userId: String, date: String) {
        reminderUserConfigRepo.saveLastCheckInDate(userId, date)
    }

    /**
     * isEnabled and reminderType are nullable and are forwarded as they are, null included. Only
     * stateConfig is required.
     */
    override suspend fun saveReminderState(
        userId: String,
        isEnabled: Boolean?,
        stateConfig: RemindersStateConfig,
        reminderType: ReminderType?
    ) {
        reminderUserConfigRepo.saveReminderState(userId, isEnabled, stateConfig, reminderType)
    }

    override suspend fun excludeMeasurement(userId: String, dayIds: List<String>) {
        reminderUserConfigRepo.excludeMeasurement(userId, dayIds)
    }

    /**
     * Unlike the measurement and workout variants, which take a flat list of day ids, this one
     * takes a map from a string key to a list of strings.
     */
    override suspend fun excludeNutrition(
        userId: String,
        dayToCategoryMap: Map<String, List<String>>
    ) {
        reminderUserConfigRepo.excludeNutrition(userId, dayToCategoryMap)
    }

    override suspend fun excludeWorkout(userId: String, dayIds: List<String>) {
        reminderUserConfigRepo.excludeWorkout(userId, dayIds)
    }

    /**
     * Company reminder config is keyed by cid, while the user reminder config below is keyed by
     * userId.
     */
    override suspend fun connectReminderCompanyConfigWrap(cid: String): Flow<ReminderCompanyConfigWrap?> {
        return reminderCompanyConfigRepo.connectReminderCompanyConfigWrap(cid)
    }

    override suspend fun disconnectReminderCompanyConfigWrap(cid: String) {
        reminderCompanyConfigRepo.disconnectReminderCompanyConfigWrap(cid)
    }

    override fun getReminderCompanyConfig(cid: String): ReminderCompanyConfigWrap? {
        return reminderCompanyConfigRepo.getReminderCompanyConfig(cid)
    }

    override suspend fun killReminderCompanyConfigRepo() {
        reminderCompanyConfigRepo.killReminderCompanyConfigRepo()
    }

    /**
     * Uses the same delegate that receives the save and exclude writes above, so those writes and
     * this stream share one instance.
     */
    override suspend fun connectReminderUserConfigWrap(userId: String): Flow<ReminderUserConfigWrap?> {
        return reminderUserConfigRepo.connectReminderUserConfigWrap(userId)
    }

    override suspend fun disconnectReminderUserConfigWrap(userId: String) {
        reminderUserConfigRepo.disconnectReminderUserConfigWrap(userId)
    }

    override fun getReminderUserConfig(userId: String): ReminderUserConfigWrap? {
        return reminderUserConfigRepo.getReminderUserConfig(userId)
    }

    override suspend fun killReminderUserConfigRepo() {
        reminderUserConfigRepo.killReminderUserConfigRepo()
    }

    /**
     * App config takes no key, so every caller addresses it the same way.
     */
    override suspend fun connectAppConfig(): Flow<FDAppConfigWrap?> {
        return appConfigRepo.connectAppConfig()
    }

    override suspend fun disconnectAppConfig() {
        appConfigRepo.disconnectAppConfig()
    }

    override fun getAppConfig(): FDAppConfigWrap? {
        return appConfigRepo.getAppConfig()
    }

    override suspend fun killAppConfigRepo() {
        appConfigRepo.killAppConfigRepo()
    }

    override suspend fun connectTrainer(cid: String): Flow<FDTrainerWrap?> {
        return trainerRepo.connectTrainer(cid)
    }

    override suspend fun disconnectTrainer(cid: String) {
        trainerRepo.disconnectTrainer(cid)
    }

    override fun getTrainer(cid: String): FDTrainerWrap? {
        return trainerRepo.getTrainer(cid)
    }

    override suspend fun killTrainerRepo() {
        trainerRepo.killTrainerRepo()
    }

    override suspend fun connectAccessCompanyConfigWrap(cid: String): Flow<AccessCompanyConfigWrap?> {
        return accessCompanyConfigRepo.connectAccessCompanyConfigWrap(cid)
    }

    override suspend fun disconnectAccessCompanyConfigWrap(cid: String) {
        accessCompanyConfigRepo.disconnectAccessCompanyConfigWrap(cid)
    }

    override fun getAccessCompanyConfig(cid: String): AccessCompanyConfigWrap? {
        return accessCompanyConfigRepo.getAccessCompanyConfig(cid)
    }

    override suspend fun killAccessCompanyConfigRepo() {
        accessCompanyConfigRepo.killAccessCompanyConfigRepo()
    }

    /**
     * RepoMaster forwards no plain getter for users; the user value is exposed here only through
     * the Flow from connectUser.
     */
    override suspend fun connectUser(userId: String): Flow<FDUserWrap?> {
        return userRepo.connectUser(userId)
    }

    override suspend fun disconnectUser(userId: String) {
        userRepo.disconnectUser(userId)
    }

    /**
     * Returns whatever Koin instance the user repo reports, so Koin lookups made through
     * RepoMaster use that container.
     */
    override fun getKoin(): Koin = userRepo.getKoin()

    override suspend fun killUserRepo() {
        userRepo.killUserRepo()
    }

    /**
     * Both timestamp setters pass the uid and ts strings unchanged and return the delegate's
     * Boolean result as is.
     */
    override suspend fun setReminderTimestamp(uid: String, ts: String): Boolean {
        return userRepo.setReminderTimestamp(uid, ts)
    }

    @Throws(JSONException::class)
    override suspend fun setReminderTimestampApi(uid: String, ts: String): Boolean {
        return userRepo.setReminderTimestampApi(uid, ts)
    }
}
