package com.seltafen.fitness.modules.workout.viewmodel

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.home.cell.homeActivity.ProgramMeta
import com.seltafen.fitness.modules.workout.WorkoutUtils
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.BaseAppInfoWrap
import com.seltafen.repository.components.FavoriteInfoWrap
import com.seltafen.repository.components.deepCopy
import com.seltafen.repository.core.AppInfoRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.core.VimeoRepository
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.ExploreTabType
import com.seltafen.repository.data.MediaModel
import com.seltafen.repository.data.Workout
import com.seltafen.repository.db.entities.DwWorkoutWithDwExercise
import com.seltafen.repository.prefs.AppPreference

class WorkoutDetailViewModel constructor( ) : BaseScopeViewModel() {

    private var workoutData: Workout? = null
    private var programMeta: ProgramMeta? = null

    lateinit var mFavoriteInfoWrap: FavoriteInfoWrap
    val mFavoriteLive = MutableLiveData<Event<Boolean>>()
    val mVimeoUrlParsedLive = MediatorLiveData<Event<String>>()
    val mWorkoutDownloadInfoLive = MutableLiveData<Event<DwWorkoutWithDwExercise?>>()
    var mWorkoutDownloadInfo: DwWorkoutWithDwExercise? = null
    private lateinit var appPreference: AppPreference
    var loading: MutableLiveData<Event<Boolean>> = MutableLiveData()
        private set


    fun getVimeoVideo(exploreId: String) {

        loading.postValue(Event(true))

        val uri = Uri.parse(exploreId)

        uri?.lastPathSegment?.let { videoId ->

            val value = VimeoRepository.getCachedLink(videoId)
            // A cached link is posted at once and skips the config request.
            if (value != null) {
                loading.postValue(Event(false))
                mVimeoUrlParsedLive.postValue(Event(value))
                return
            }

            val getVimeoConfigLiveData = VimeoRepository.getVimeoConfig(videoId)
            // A new source is added on every call that misses the cache, and each source posts its
            // own result and clears loading when it emits.
            mVimeoUrlParsedLive.addSource(getVimeoConfigLiveData) { result ->
                loading.postValue(Event(false))
                if (result.isSuccessful()) {
                    val config = result.data()
                    // An empty string is posted both for a failed fetch and for a config without a
                    // playable link, so observers see one value for both cases.
                    val playableLink = config?.playableLink ?: ""
                    mVimeoUrlParsedLive.postValue(Event(playableLink))
                } else {
                    mVimeoUrlParsedLive.postValue(Event(""))
                }
            }
        }

    }


    fun isWorkoutFavorite(): Boolean {

        // A workout with a null id is looked up as an empty string. A missing list for the type
        // means the workout is not a favorite.
        return mFavoriteInfoWrap.data[ExploreEntryType.WORKOUTS.value]?.toMutableList()
            ?.contains(getWorkout().id ?: "") ?: false
    }

    fun isIntroWorkout(): Boolean {

        return workoutData?.intro ?: false
    }

    private fun isBookmarkEnabled(): Boolean {
        UserRepository.getCurrentUser()?.let { user ->
            val programBlock = programMeta?.isRestricted ?: false
            val exploreEntryConfig = user.isExploreBookmarkEnabled(ExploreTabType.WORKOUT.value) ?: false
            // The explore lock must be explicitly false, so a user whose lock value is null cannot
            // bookmark. Restricted programs and intro workouts never allow bookmarks.
            return exploreEntryConfig && UserRepository.getCurrentUser()?.isExploreLocked == false && !programBlock && !isIntroWorkout()
        }
        return false
    }

    fun onFavoritesObserved(fav: Resource<BaseAppInfoWrap>?) {
        if (fav != null && fav.isSuccessful()) {
            val data = fav.data()
            if (data is FavoriteInfoWrap)
                // Bookmark toggles edit this copy, and the whole copy is then written back through
                // AppInfoRepository.update.
                mFavoriteInfoWrap = deepCopy(data)
            mFavoriteLive.postValue(Event(true))
        }
    }

    fun toggleBookmark(
        id: String = getWorkout().id ?: "",
        type: String = ExploreEntryType.WORKOUTS.value,
    ) {
        // An existing id is removed and a new one is added. A type with no list yet gets a new
        // list holding only this id.
        if (mFavoriteInfoWrap.data[type] != null) {
            if (mFavoriteInfoWrap.data[type]?.contains(id) == true) {
                (mFavoriteInfoWrap.data[type] as MutableList<String>).remove(id)
            } else {
                (mFavoriteInfoWrap.data[type] as MutableList<String>).add(id)
            }
        } else {
            mFavoriteInfoWrap.data[type] = mutableListOf(id)
        }

        AppInfoRepository.update(mFavoriteInfoWrap)
        mFavoriteLive.postValue(Event(true))
    }

    fun shouldShowWearableDialog(): Boolean {
        val showWearableDialogTrainer =
            TrainerRepository.getTrainer()?.showWearableConnectPopup() == true
        val showWearableDialogUser = UserRepository.getCurrentUser()?.showWearableConnectPopup()
        // Both trainer and user must explicitly enable the popup. A missing trainer or user hides
        // it.
        return showWearableDialogTrainer && showWearableDialogUser == true
    }

    fun shouldShowWearableConnectDialog(): Boolean {
        val threshold =
            TrainerRepository.getTrainer()?.getWearableConnectPopupThreshold() ?: 3
        return TrainerRepository.getTrainer()?.showWearableConnectPopup() == true
                && appPreference.woWearableDialogCounter < threshold
    }

    fun isDownloadAllowed(): Boolean {
        val configDownloadAllowed = isConfigDownloadAllowed()
        if (configDownloadAllowed.not()) {
            return false
        }

        val downloadableMediaEnum = WorkoutUtils.downloadableMediaEnum
        getWorkout().let { workout ->
            return if (workout.wOGroups.isNullOrEmpty().not()) {
                var allExerciseSupported = true
                var hasDownloadableExercises = false

                // Entries without media are not counted. Thumbnail media counts only when the
                // trainer shows exercise thumbnails during progress.
                getExerciseDownloadMap().values.filter { detail ->
                    detail.exerciseMedia?.let { media ->
                        if (media.isThumb) {
                            TrainerRepository.getTrainer()?.shouldShowExerciseThumbnailWoProgress() == true
                        } else {
                            true
                        }
                    } ?: false
                }.forEach { detail ->
                    hasDownloadableExercises = true
                    if (detail.exerciseMedia != null && downloadableMediaEnum.contains(detail.exerciseMedia?.type)
                            .not()
                    ) {
                        allExerciseSupported = false
                    }
                }
                // At least one exercise must be counted, and every counted one must have a
                // downloadable type. With no trainer, structured download defaults to allowed.
                allExerciseSupported && hasDownloadableExercises && (TrainerRepository.getTrainer()?.isStructWorkoutDownloadEnable ?: true)
            } else {
                // A workout with no groups that is not a single video can never be downloaded.
                if (workout.isSingleVideo != true) {
                    return false
                }
                // A single video needs a downloadable first media type, a URL on that item, and
                // the trainer flag explicitly true.
                getWorkout().media?.getOrNull(0)?.type?.let { type ->
                    return (downloadableMediaEnum.contains(type) && TrainerRepository.getTrainer()?.isSingleWorkoutDownloadEnable == true && getWorkout().media?.getOrNull(
                        0
                    )?.url != null)
                }
                // No media type on the first item: fall back to the structured-workout setting
                TrainerRepository.getTrainer()?.isStructWorkoutDownloadEnable ?: true
            }
        }
    }

    fun isMediaDownloadEligible(mediaModel: MediaModel): Boolean {
        // Thumbnails are gated by the trainer setting, not by their media type.
        return if (mediaModel.isThumb) {
            TrainerRepository.getTrainer()?.shouldShowExerciseThumbnailWoProgress() == true
        } else {
            WorkoutUtils.downloadableMediaEnum.contains(mediaModel.type)
        }
    }

    /**
     * With no trainer, structured workouts default to allowed but single videos default to not
     * allowed.
     */
    fun isConfigDownloadAllowed(): Boolean {
        return getWorkout().let { workout ->
            if (workout.wOGroups.isNullOrEmpty().not()) {
                TrainerRepository.getTrainer()?.isStructWorkoutDownloadEnable ?: true
            } else {
                if (workout.isSingleVideo == true) {
                    TrainerRepository.getTrainer()?.isSingleWorkoutDownloadEnable ?: false
                } else {
                    false
                }
            }
        }
    }

}
