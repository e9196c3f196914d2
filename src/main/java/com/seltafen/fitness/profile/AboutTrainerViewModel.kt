/*
 * Loads the trainer's profile from one of two repository live sources and turns it into the cell
 * list for the about-trainer screen. getTrainerProfile picks the assigned-staff source or the
 * current-trainer source and registers it on the mediator. The matching observer stores the
 * profile, publishes it through trainerProfileLD, saves the name in shared preferences and calls
 * parseTrainerData. parseTrainerData builds header, social and footer models, and
 * generateDisplayList posts the finished cells as DataState.Success. The cell list therefore emits
 * only after a source reports success with a profile present.
 */
package com.seltafen.fitness.profile

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.seltafen.fitness.R
import com.seltafen.fitness.modules.profile.cell.UserProfileFooter
import com.seltafen.fitness.modules.profile.cell.aboutTrainerCell.SocialItemCell
import com.seltafen.fitness.modules.profile.models.ProfileFooter
import com.seltafen.fitness.modules.profile.models.TrainerProfileHeader
import com.seltafen.fitness.modules.profile.models.TrainerProfileSocialItem
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.StaffWrap
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.core.StaffRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.TrainerProfile
import com.seltafen.repository.prefs.AppPreference

class AboutTrainerViewModel(val app: Application, private val preferences: AppPreference) : BaseScopeViewModel(app) {
    /**
     * Set only inside the two observers, and parseTrainerData checks that it is initialized before
     * reading it.
     */
    private lateinit var trainerProfile: TrainerProfile
    /**
     * A MediatorLiveData observes its added sources only while it has active observers itself, so
     * nothing loads until the screen observes this list.
     */
    val trainerProfileCellList: MediatorLiveData<DataState<List<Cell>>> by lazy {
        MediatorLiveData()
    }

    val trainerProfileLD = MutableLiveData<TrainerProfile>()

    private val trainerObserver = Observer<Resource<TrainerWrap>> {
        if (it.isSuccessful()) {
            // Unsuccessful resources are ignored. Null data falls back to an instance built
            // reflectively through its no-argument constructor, and the block below then runs only
            // if that instance's profile is non-null.
            val trainerWrap = it.data() ?: TrainerWrap::class.java.newInstance()
            trainerWrap.trainer.profile?.run {
                trainerProfile = this
                trainerProfileLD.value = this
                preferences.sharedPrefs.edit().putString("trainer_name", this.name).apply()
                parseTrainerData()
            }
        }
    }

    private val staffObserver = Observer<Resource<StaffWrap>> {
        if (it.isSuccessful()) {
            val staffWrap = it.data() ?: StaffWrap::class.java.newInstance()
            // The profile is looked up in the staff meta map by the stored trainer id, and a
            // missing entry leaves everything unchanged.
            staffWrap.staff.meta?.get(preferences.trainerId)?.run {
                trainerProfile = this
                trainerProfileLD.value = this
                preferences.sharedPrefs.edit().putString("trainer_name", this.name).apply()
                parseTrainerData()
            }
        }
    }

    /**
     * A null live source from either repository adds nothing, so the cell list never emits for
     * that call.
     */
    fun getTrainerProfile(isAssignTrainer: Boolean) {
        if (isAssignTrainer) {
            StaffRepository.getAssignedStaffLive()?.let {
                trainerProfileCellList.addSource(it, staffObserver)
            }
        } else {
            TrainerRepository.getCurrent()?.let {
                trainerProfileCellList.addSource(it, trainerObserver)
            }
        }
    }

    private fun parseTrainerData() {
        if (!this::trainerProfile.isInitialized) return
        // Only non-null fields are copied, so missing ones keep the header's defaults; note that
        // about is stored as the title.
        val profileHeader = TrainerProfileHeader().apply {
            trainerProfile.let {
                it.description?.run {
                    description = this
                }
                it.image?.run {
                    image = this
                }
                it.image_data?.run {
                    imageData = this
                }
                it.name?.run {
                    name = this
                }
                it.about?.run {
                    title = this
                }
            }
        }

        val listSocial = mutableListOf<TrainerProfileSocialItem>()
        // Every social link is copied as is; entries with a blank name or link are dropped later
        // in generateDisplayList.
        trainerProfile.socialLinks?.forEach {
            listSocial.add(TrainerProfileSocialItem(it.link, it.name))
        }

        val footer = ProfileFooter().apply {
            // When isCommonApp is true both links come from preferences, otherwise from the
            // trainer profile. A label is set only for a non-blank link, so a blank link leaves
            // its label at the footer's default.
            leftLink = if (preferences.isCommonApp()) {
                preferences.termsAndConditions
            } else {
                trainerProfile.termConditions
            }
            rightLink = if (preferences.isCommonApp()) {
                preferences.privacyPolicy
            } else {
                trainerProfile.privacyPolicy
            }
            if (!leftLink.isNullOrBlank()) leftText = app.resources.getString(R.string.terms_and_conditions)
            if (!rightLink.isNullOrBlank()) rightText = app.resources.getString(R.string.privacy_policy)
        }
        generateDisplayList(profileHeader, listSocial, footer)
    }

    private fun generateDisplayList(
        header: TrainerProfileHeader,
        socialList: List<TrainerProfileSocialItem>,
        profileFooter: ProfileFooter
    ) {
        val list = mutableListOf<Cell>()
        // The name and header cells always come first and the footer always comes last, whatever
        // the social list holds.
        list.add(TrainerNameCell(header.name))
        list.add(TrainerHeaderCell(header.title, header.description))

        // The false flag goes only to the item at socialList.lastIndex, which is its position in
        // the input rather than among the added cells. With three items whose third has a blank
        // name, only two cells are added, and neither gets false.
        socialList.forEachIndexed { index, socialItem ->
            if (!socialItem.link.isNullOrBlank() && !socialItem.name.isNullOrBlank()) {
                if (index == socialList.lastIndex) {
                    list.add(SocialItemCell(socialItem.name!!, socialItem.link!!, false))
                } else {
                    list.add(SocialItemCell(socialItem.name!!, socialItem.link!!))
                }
            }
        }

        list.add(UserProfileFooter(profileFooter))

        // postValue may be called from any thread and is delivered on the main thread; several
        // posts made before delivery collapse into the last one.
        trainerProfileCellList.postValue(DataState.Success(list))
    }
}
