/*
 * getPackDetails binds one pack's live data to a mediator. On each emission it either builds the
 * cell list through prepareDetail or posts a failure carrying the localized not-available title.
 * prepareDetail fixes the cell order (image, header info, purchase, includes, group classes and
 * calls, how it works) and uses planOptions and groupClassCell for the filtered parts. packSource
 * is the only shared state: it lets a new call replace the attached source instead of stacking
 * observers.
 */
package com.seltafen.fitness.modules.purchase.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.modules.purchase.cell.PlanBulletInfoCell
import com.seltafen.fitness.modules.purchase.cell.PlanGroupClassCell
import com.seltafen.fitness.modules.purchase.cell.PlanGroupClassItemCell
import com.seltafen.fitness.modules.purchase.cell.PlanHeaderImageCell
import com.seltafen.fitness.modules.purchase.cell.PlanHeaderInfoCell
import com.seltafen.fitness.modules.purchase.cell.PlanOptionsCell
import com.seltafen.fitness.modules.purchase.cell.PlanPurchaseCell
import com.seltafen.fitness.modules.purchase.cell.PlanVideoCallItemCell
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.PackWrap
import com.seltafen.repository.core.GCDetailRepository
import com.seltafen.repository.core.PackRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.PackType
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.pack.IAccessCompanyConfigRepo
import com.seltafen.repository.prefs.AppPreference

/**
 * The detail of one plan: its image, name and description, what it includes and how it works,
 * the group classes and calls it grants, and its price options.
 */
class PlanDetailViewModel(
    val app: Application,
    private val preference: AppPreference
) : BaseScopeViewModel(app) {

    private val _packDetailsCell = MediatorLiveData<DataState<List<Cell>>>()
    val packDetailsCell: LiveData<DataState<List<Cell>>> = _packDetailsCell

    /**
     * The next getPackDetails call detaches this source before attaching its own; otherwise an
     * earlier pack's emissions would keep overwriting the list.
     */
    private var packSource: LiveData<*>? = null

    /**
     * Loads the pack with the given id from the trainer's packs. A plan opened from a deep link may
     * be one the list does not show; it is still shown while it is active.
     */
    fun getPackDetails(packId: String, isFromDeepLink: Boolean) {
        val source = PackRepository.getPackLive(packId)
        // An unknown id fails at once, and no new source is attached.
        if (source == null) {
            _packDetailsCell.postValue(DataState.Failure(null, planNotAvailable(), emptyMap()))
            return
        }
        packSource?.let { _packDetailsCell.removeSource(it) }
        packSource = source
        _packDetailsCell.addSource(source) { resource ->
            val packWrap = resource.data()
            // A null active flag counts as inactive, so the plan shows only when active() is
            // exactly true.
            if (resource.isSuccessful() && packWrap != null && packWrap.pack.active() == true) {
                // The whole list is rebuilt on every emission; setValue fits here because the
                // mediator callback runs on the main thread.
                _packDetailsCell.value = DataState.Success(prepareDetail(packWrap, isFromDeepLink))
            } else {
                _packDetailsCell.value = DataState.Failure(null, planNotAvailable(), emptyMap())
            }
        }
    }

    private fun planNotAvailable() =
        app.keyToString("planNotAvailableTitle", com.seltafen.fitness.R.string.planNotAvailableTitle)

    private fun prepareDetail(packWrap: PackWrap, isFromDeepLink: Boolean): List<Cell> {
        val pack = packWrap.pack
        val cells = mutableListOf<Cell>()
        // A missing or empty image drops the header image, so the info cell comes first.
        pack.image?.takeIf { it.isNotEmpty() }?.let {
            cells.add(PlanHeaderImageCell(it, isFromDeepLink))
        }
        // Missing localized texts become empty strings rather than dropping the cell.
        cells.add(
            PlanHeaderInfoCell(
                pack.getTitleLocalized() ?: "",
                pack.getDescriptionLocalized() ?: ""
            )
        )
        // The purchase cell is always added, even when planOptions returns no options.
        cells.add(PlanPurchaseCell(packWrap, planOptions(packWrap)))

        // Blank lines are removed first; if none remain, the section is left out.
        pack.getPlanIncludesLocalized()?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }?.let {
            cells.add(
                PlanBulletInfoCell(
                    app.keyToString("planIncludesTitle", R.string.planIncludesTitle),
                    it,
                    isBullet = false
                )
            )
        }
        // Sits between the includes and the how-it-works sections; null adds nothing.
        groupClassCell(packWrap)?.let { cells.add(it) }
        pack.getHowItWorksLocalized()?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }?.let {
            cells.add(
                PlanBulletInfoCell(
                    app.keyToString("howItWorksTitle", R.string.howItWorksTitle),
                    it,
                    isBullet = true,
                    hasBottomSpace = true
                )
            )
        }
        return cells
    }

    /**
     * The pack's enabled options; as in the plan list, a pack that sells in the app store offers
     * only its store options.
     */
    private fun planOptions(packWrap: PackWrap): List<PlanOptionsCell> {
        // Example: A enabled and in-app, B enabled only, C disabled gives [A]; if A lacked the
        // in-app flag the result would be [A, B].
        var options = packWrap.pack.price_opts.filter { it.isEnabled() }
        if (options.any { it.isInAppPurchaseEnabled() }) {
            options = options.filter { it.isInAppPurchaseEnabled() }
        }
        return options.map { PlanOptionsCell(packWrap, it) }
    }

    /**
     * The group classes the pack grants (from the trainer's access settings) and its calls; null
     * when it grants neither.
     */
    private fun groupClassCell(packWrap: PackWrap): PlanGroupClassCell? {
        val items = mutableListOf<PlanGroupClassItemCell>()
        // Group classes count only when the trainer record exists and enables them; otherwise only
        // calls can fill the cell.
        if (TrainerRepository.getTrainer()?.isGroupClassEnabled() == true) {
            // Access settings are looked up by trainer id, then by pack id; no entry leaves the
            // class list empty.
            val access = (Repo.get() as IAccessCompanyConfigRepo)
                .getAccessCompanyConfig(preference.trainerId)?.state?.packs?.get(packWrap.id)
            val classes = access?.classes.orEmpty()
            // Falls back to the raw class id when the class detail is not stored locally.
            val className = { classId: String ->
                GCDetailRepository.getLocalGCDetailsById(classId)?.groupClass?.title ?: classId
            }
            // The "all" marker wins over any other ids in the list: one all-classes item, then
            // each excepted class with true as the second argument.
            if (classes.contains("all")) {
                items.add(
                    PlanGroupClassItemCell(
                        app.keyToString("allGroupClasses", R.string.allGroupClasses),
                        false
                    )
                )
                access?.except.orEmpty().forEach { items.add(PlanGroupClassItemCell(className(it), true)) }
            } else {
                classes.forEach { items.add(PlanGroupClassItemCell(className(it), false)) }
            }
        }
        // Calls count only when includesCalls is exactly true.
        val videoCall = packWrap.pack.videoCall?.takeIf { it.includesCalls == true }?.let {
            PlanVideoCallItemCell(it.duration, it.frequency, it.numSessions)
        }
        if (items.isEmpty() && videoCall == null) return null
        // Example: a pack with calls but no classes gets an empty title unless its type is the
        // add-on value.
        val title = if (items.isNotEmpty() || packWrap.pack.type == PackType.ADD_ON.value) {
            app.keyToString("groupClassesIncluded", R.string.groupClassesIncluded)
        } else ""
        // An empty class list is passed as null rather than as an empty list.
        return PlanGroupClassCell(title, items.ifEmpty { null }, videoCall)
    }
}
