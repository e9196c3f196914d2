/*
 * Builds the intro page as one list of mixed cells. Each delegate registered in init claims the
 * cells of its own kind and is wired to the listener it needs, so the screen passes every row
 * type's callbacks in through the constructor. The fragment feeds the page through update, which
 * copies the list and redraws all rows. The nested interfaces are the callbacks that the video,
 * programs, banner and connect rows raise.
 */
package com.seltafen.fitness.intro.adapters

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.seltafen.fitness.home.common.AppointmentsCardDelegate
import com.seltafen.fitness.intro.IntroHeaderCell
import com.seltafen.fitness.intro.IntroProgramsCell
import com.seltafen.fitness.intro.IntroProgramsItemCell
import com.seltafen.fitness.intro.IntroVideoCell
import com.seltafen.fitness.intro.delegates.IntroAboutMeDelegate
import com.seltafen.fitness.intro.delegates.IntroConnectDelegate
import com.seltafen.fitness.intro.delegates.IntroHeaderDelegate
import com.seltafen.fitness.intro.delegates.IntroItemDelegate
import com.seltafen.fitness.intro.delegates.IntroPacksDelegate
import com.seltafen.fitness.intro.delegates.IntroProgramsDelegate
import com.seltafen.fitness.intro.delegates.IntroTestimonialDelegate
import com.seltafen.fitness.intro.delegates.IntroTitleDelegate
import com.seltafen.fitness.intro.delegates.IntroTransformationsDelegate
import com.seltafen.fitness.intro.delegates.IntroVideoDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.home.cardView.adapter.HomeCardAdapter
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.ui.planpurchase.adapter.PlanPurchaseAdapter
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The intro (upsell) page: header banner, video, section titles, plan packs, programs, the
 * connect card or today's appointments, transformation and testimonial rails and the item rows.
 */
class IntroAdapter(
    lifecycleOwner: LifecycleOwner,
    fragmentActivity: FragmentActivity,
    onCellClickListener: OnCellClickListner,
    onIntroVideoListener: OnIntroVideoListener,
    val cellListener: HomeCardAdapter.CellListener,
    packPurchaseInteractionListener: PlanPurchaseAdapter.PackPurchaseInteractionListener,
    onIntroProgramsListener: OnIntroProgramsListener,
    onIntroBannerListener: OnIntroBannerListener,
    onIntroConnectListener: OnIntroConnectListener,
    onCellSelectListener: OnCellSelectListener
) : ListDelegationAdapter<List<Cell>>() {

    init {
        // The delegates manager asks the delegates in the order they were added whether they
        // handle a cell, so a cell type that two of them accept goes to the one added first.
        delegatesManager
            .addDelegate(IntroHeaderDelegate(onIntroBannerListener, fragmentActivity))
            .addDelegate(IntroVideoDelegate(lifecycleOwner, onIntroVideoListener))
            .addDelegate(IntroTitleDelegate(onCellClickListener))
            .addDelegate(IntroAboutMeDelegate(onCellClickListener))
            .addDelegate(IntroItemDelegate(onCellClickListener))
            .addDelegate(IntroPacksDelegate(packPurchaseInteractionListener))
            .addDelegate(IntroProgramsDelegate(onIntroProgramsListener))
            .addDelegate(IntroConnectDelegate(onIntroConnectListener))
            .addDelegate(IntroTransformationsDelegate(onCellClickListener))
            .addDelegate(IntroTestimonialDelegate(onCellClickListener))
            .addDelegate(AppointmentsCardDelegate(onCellSelectListener))
        // The page starts with no rows until the first update.
        items = listOf()
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun update(list: List<Cell>) {
        // toList copies the list, so later changes to the caller's mutable list cannot reach the
        // adapter's items behind notifyDataSetChanged.
        items = list.toList()
        notifyDataSetChanged()
    }

    /**
     * Callbacks of the video row: the read-more link and a tap on the video itself, each given
     * that row's cell.
     */
    interface OnIntroVideoListener {
        fun onReadMoreClicked(item: IntroVideoCell)
        fun onVideoClicked(item: IntroVideoCell)
    }

    /**
     * Callbacks of the programs section: the explore and purchase buttons receive the section
     * cell, and a tap on one program in the rail receives that program's cell.
     * IntroProgramsAdapter passes this same listener to its items.
     */
    interface OnIntroProgramsListener {
        fun onExploreFreeWorkouts(item: IntroProgramsCell)
        fun onPurchaseNowClicked(item: IntroProgramsCell)
        fun onProgramSelected(item: IntroProgramsItemCell)
    }

    /**
     * Raised by the header banner's button with the header cell.
     */
    interface OnIntroBannerListener {
        fun onBannerButtonClicked(item: IntroHeaderCell)
    }

    /**
     * Raised by the connect card's two buttons; they carry no cell.
     */
    interface OnIntroConnectListener {
        fun onBookVideoCallClicked()
        fun onMessageClicked()
    }
}
