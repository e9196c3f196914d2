/*
 * Builds the trainer profile screen as cells in one shared mutable list, profileCells.
 * getTrainerProfile rebuilds the list from the about-me template layout through makeCells, while
 * links inserts link cells from page settings into the same list. Both post the whole list to
 * trainerCellsLiveData through postData. They can finish in either order, because makeCells keeps
 * existing link cells and links removes its old ones before reinserting.
 */
package com.seltafen.fitness.profile

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.seltafen.fitness.R
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.intro.IntroType
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.PageSettingsWrap
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.core.PageRepository
import com.seltafen.repository.core.TemplatesRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.TemplateItem
import com.seltafen.repository.data.TemplateLayout
import com.seltafen.repository.prefs.AppPreference

class TrainerProfileViewModel(
    val app: Application,
    val appPreference: AppPreference,
) : BaseScopeViewModel(app) {
    private val trainerLiveData = MutableLiveData<Resource<TrainerWrap>>()
    private val trainerCellsLiveData = MutableLiveData<List<Cell>>()
    private val privacyPolicyLiveData = MutableLiveData<List<Cell>>()
    private val termsConditionsLiveData = MutableLiveData<List<Cell>>()
    private val settingsLiveData = MutableLiveData<List<Cell>>()
    /**
     * Set from the about-me layout's template items; an empty list when the layout has none.
     */
    val trainerPics = MutableLiveData<List<TemplateItem>>()

    /**
     * Mutated in place by makeCells and links; postData posts this same instance.
     */
    val profileCells = ArrayList<Cell>()

    init {
        getTrainer()
    }

    /**
     * Returns null when there is no current trainer; otherwise switchMap re-posts each repository
     * value into trainerLiveData while observed.
     */
    fun getTrainer(): LiveData<Resource<TrainerWrap>>? {
        return TrainerRepository.current?.switchMap {
            trainerLiveData.postValue(it)
            trainerLiveData
        }
    }

    fun getTrainerProfile(): LiveData<List<Cell>> {
        // Failed results, or templates without an about-me layout, leave the list untouched;
        // observers keep the last posted cells.
        return TemplatesRepository.getHomeTemplates().switchMap {
            if (it.isSuccessful()) {
                // Only the first template is searched, and only its first about-me layout is used.
                it.data()?.firstOrNull()?.template?.templateLayouts?.find { templateLayout -> templateLayout.type == IntroType.ABOUT_ME.vlue }?.let { aboutMeTemplateLayout ->
                    trainerPics.postValue(aboutMeTemplateLayout.templateItems.orEmpty())
                    makeCells(aboutMeTemplateLayout)
                    postData()
                }
            }
            trainerCellsLiveData
        }
    }

    fun links(): LiveData<List<Cell>> {
        return PageRepository.observeSettings().switchMap {
            if (it.isSuccessful()) {
                // Clearing earlier link cells keeps repeated settings updates from duplicating
                // them.
                profileCells.removeAll { cell -> cell is TrainerSocialLinksCell || cell is TrainerOtherLinkCell }
                val linksList = ArrayList<TrainerOtherLinkCell>()
                val pageSettingsWrap = it.data() as PageSettingsWrap
                val socialLinks = pageSettingsWrap.pageSettings.socialLinks?.filter { link ->
                    !link.name.isNullOrEmpty() && !link.url.isNullOrEmpty()
                }
                val linksCell = TrainerSocialLinksCell(socialLinks)

                // Social links go after the last category cell, or after the header when there are no categories
                if (!linksCell.list.isNullOrEmpty()) {
                    val position = when {
                        // For [Name, Header, Category, Category, TnC] the last category is at 3,
                        // so links go at 4, just before TnC.
                        profileCells.any { cell -> cell is TrainerCategoryCell } -> profileCells.indexOfLast { cell -> cell is TrainerCategoryCell } + 1
                        profileCells.any { cell -> cell is TrainerHeaderCell } -> profileCells.indexOfLast { cell -> cell is TrainerHeaderCell } + 1
                        else -> 0
                    }
                    profileCells.add(position, linksCell)
                }

                pageSettingsWrap.pageSettings.otherLinks?.filter { link -> !link.url.isNullOrEmpty() }?.forEach { link ->
                    linksList.add(TrainerOtherLinkCell(link.name, link.url))
                }

                // Only the final other-link cell is flagged, e.g. the third of three.
                linksList.lastOrNull()?.isLastItem = true

                if (linksList.isNotEmpty()) {
                    if (profileCells.isEmpty()) {
                        profileCells.addAll(0, linksList)
                    } else {
                        // Other links follow the social links cell when one was inserted;
                        // otherwise the category-then-header rule applies.
                        val position = if (profileCells.none { cell -> cell is TrainerSocialLinksCell }) {
                            when {
                                profileCells.any { cell -> cell is TrainerCategoryCell } -> profileCells.indexOfLast { cell -> cell is TrainerCategoryCell } + 1
                                profileCells.any { cell -> cell is TrainerHeaderCell } -> profileCells.indexOfLast { cell -> cell is TrainerHeaderCell } + 1
                                else -> 0
                            }
                        } else {
                            profileCells.indexOfLast { cell -> cell is TrainerSocialLinksCell } + 1
                        }

                        profileCells.addAll(position, linksList)
                    }
                }

                postData()
            }
            settingsLiveData
        }
    }

    private fun makeCells(item: TemplateLayout): List<Cell> {
        // Link cells from an earlier links call are saved before clearing, then re-added after the
        // categories, social links first, so a template rebuild keeps them.
        val socialLinksCell = profileCells.filterIsInstance<TrainerSocialLinksCell>().toMutableList<Cell>()
        socialLinksCell.addAll(profileCells.filterIsInstance<TrainerOtherLinkCell>())
        profileCells.clear()
        profileCells.add(TrainerNameCell(item.name))
        profileCells.add(TrainerHeaderCell(item.designation, item.description))

        // Categories show only when enabled, each needing a non-empty name or description.
        if (item.categories?.enabled == true) {
            item.categories?.items?.forEach { category ->
                if (!category.name.isNullOrEmpty() || !category.description.isNullOrEmpty()) {
                    profileCells.add(TrainerCategoryCell(category.name, category.description))
                }
            }
        }

        if (socialLinksCell.isNotEmpty()) profileCells.addAll(socialLinksCell)

        // Added only when a trainer is loaded; the common app requests both URLs with
        // "demotrainer", others with null.
        TrainerRepository.trainer?.let {
            profileCells.add(
                TrainerTnCCell(
                    app.keyToString("termsCondition", R.string.termsCondition),
                    it.getTnCUrl(if (appPreference.isCommonApp()) "demotrainer" else null),
                    app.keyToString("privacyPolicy", R.string.privacyPolicy),
                    it.getPrivacyPolicyUrl(if (appPreference.isCommonApp()) "demotrainer" else null)
                )
            )
        }

        return profileCells
    }

    private fun postData() {
        trainerCellsLiveData.postValue(profileCells)
    }
}
