/*
 * Renders the profile questionnaire as a list of cells, each drawn by whichever registered
 * delegate accepts its type. Question rows call back through CellClickListener with a question
 * type and index, and also receive isEditable. The header forwards to the optional
 * complete-profile listener. The list comes from the constructor and can later be replaced
 * wholesale through updateDataSet.
 */
package com.seltafen.fitness.ui.userprofile.adapter

import com.seltafen.fitness.common.adapterDelegates.SeparatorDelegate
import com.seltafen.fitness.profile.ProfileQuestionnaireItemDelegate
import com.seltafen.fitness.profile.delegates.DeleteAccountDelegate
import com.seltafen.fitness.profile.delegates.OnCompleteProfileClickListener
import com.seltafen.fitness.profile.delegates.ProfilePicDelegate
import com.seltafen.fitness.profile.delegates.QuestionnaireHeaderItemDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class ProfileQuestionnaireAdapter(
    modelList: List<Cell>,
    clickListener: CellClickListener,
    isEditable: Boolean = true,
    oncCellClickListner: OnCellClickListner? = null,
    onCompleteProfileClickListener: OnCompleteProfileClickListener? = null
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager
            .addDelegate(
                ProfileQuestionnaireItemDelegate(clickListener::onProfileQuestionnaireClick,isEditable)
            )
            .addDelegate(ProfilePicDelegate())
            .addDelegate(QuestionnaireHeaderItemDelegate(onCompleteProfileClickListener))
            .addDelegate(SeparatorDelegate())

        // The delete-account delegate is registered only when a listener is given. A caller
        // passing null must therefore leave out cells that only this delegate can render, because
        // the manager would find no delegate for them.
        oncCellClickListner?.let { listener ->
            delegatesManager
                .addDelegate(
                    DeleteAccountDelegate(listener)
                )
        }

        items = modelList
    }

    /**
     * Swaps the backing list and redraws every row. Nothing is diffed, so there are no per-item
     * animations, and scroll-dependent state is rebound.
     */
    fun updateDataSet(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }

    interface CellClickListener {
        fun onProfileQuestionnaireClick(
            questionType: String,
            questionIndex: Int
        )
    }
}
