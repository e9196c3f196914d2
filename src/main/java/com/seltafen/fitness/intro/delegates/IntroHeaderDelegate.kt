/*
 * Renders the intro list's header banner. Each bind sets the title and subtitle in dark-style
 * colours. It then shows either an image ViewPager with a tab indicator or a single fallback
 * image, plus an optional button that reports the cell to OnIntroBannerListener. When a cell has
 * more than one image, a Handler-posted runnable turns the page every 4000 ms. An attach-state
 * listener registered in the holder's init restarts that runnable on attach and removes it on
 * detach. The page index lives in currentItem on the delegate, not the holder.
 */
package com.seltafen.fitness.intro.delegates

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemIntroHeaderBinding
import com.seltafen.fitness.intro.IntroHeaderCell
import com.seltafen.fitness.intro.adapters.BannerPagerAdapter
import com.seltafen.fitness.intro.adapters.IntroAdapter
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.google.android.material.tabs.TabLayoutMediator
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * fragmentActivity is needed only to build BannerPagerAdapter for the pager.
 */
class IntroHeaderDelegate(
    val onIntroBannerListener: IntroAdapter.OnIntroBannerListener,
    val fragmentActivity: FragmentActivity
) : AbsListItemAdapterDelegate<IntroHeaderCell, Cell, IntroHeaderDelegate.IntroHeaderViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is IntroHeaderCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): IntroHeaderViewHolder {
        return IntroHeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_intro_header, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: IntroHeaderCell,
        holder: IntroHeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * -1 means auto-advance has not started. Because this field sits on the delegate, every holder
     * shares it, and once it leaves -1 no later bind starts another runnable.
     */
    private var currentItem = -1

    inner class IntroHeaderViewHolder(
        itemView: View,
        private val itemIntroHeaderBinding: ItemIntroHeaderBinding = ItemIntroHeaderBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The no-argument Handler uses the looper of the thread that creates the holder, which is
         * where the runnables then run.
         */
        private val handler = Handler()
        /**
         * Stays null until auto-advance starts; while it is null, the attach listener does
         * nothing.
         */
        private var autoAdvance: Runnable? = null
        /**
         * Kept so a rebind can detach the previous mediator before a new one is attached to the
         * same tabLayout and viewPager.
         */
        private var tabLayoutMediator: TabLayoutMediator? = null

        init {
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    autoAdvance?.let {
                        // Removing before posting ensures that only one copy of the runnable is
                        // ever queued, even if attach fires while a post is still pending.
                        handler.removeCallbacks(it)
                        handler.postDelayed(it, 4000)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    autoAdvance?.let { handler.removeCallbacks(it) }
                }
            })
        }

        fun bind(item: IntroHeaderCell) {
            itemIntroHeaderBinding.run {
                // A null or empty title hides tvTitle, but setContent below still receives the
                // value.
                Visibility(item.title?.isNotEmpty() ?: false, tvTitle)
                Visibility(item.subtitle?.isNotEmpty() ?: false, tvSubtitle)
                tvTitle.setContent(
                    TextContent(
                        item.title,
                        Appearance.explore.itemTitleLarge,
                        color = Colors.fg.primary(Theme.Style.Dark),
                    )
                )
                tvSubtitle.setContent(
                    TextContent(
                        item.subtitle,
                        Appearance.explore.itemDescription,
                        color = Colors.fg.primaryOpacity2(Theme.Style.Dark),
                    )
                )

                // Only a null list falls back to imageIv; an empty non-null list still takes the
                // pager branch.
                item.images?.let {
                    tabLayout.visibility = View.VISIBLE
                    imageIv.visibility = View.GONE
                    val bannerPagerAdapter = BannerPagerAdapter(fragmentActivity, it)
                    viewPager.adapter = bannerPagerAdapter
                    // This overrides the VISIBLE set above, so a single image shows no indicator.
                    Visibility(item.images.size > 1, tabLayout)
                    tabLayoutMediator?.detach()
                    // The tab-configuration lambda is empty, so tabs get neither text nor icon.
                    tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { _, _ ->
                    }.also { it.attach() }

                    // Advances the banner pager every 4 seconds, wrapping back to the first page
                    // The runnable re-posts itself every 4000 ms. It is paused while the row is
                    // detached from the window and resumed when it is attached again.
                    val writer = object : Runnable {
                        override fun run() {
                            // Wraps at the image count. For example, with 3 images, currentItem
                            // goes 0 to 1 to 2, then 2+1 equals 3 so it goes back to 0.
                            currentItem = if (currentItem + 1 == item.images.size) 0 else currentItem + 1
                            viewPager?.setCurrentItem(currentItem, true)
                            // The runnable reposts itself with this, which is the same object
                            // stored in autoAdvance, so removeCallbacks in the detach listener can
                            // cancel it.
                            handler.postDelayed(this, 4000)
                        }
                    }
                    // Requires both conditions: auto-advance not yet started and more than one
                    // image. The first post is delayed, so page 0 shows for 4000 ms.
                    if (currentItem == -1 && item.images.size > 1) {
                        currentItem = 0
                        autoAdvance = writer
                        handler.postDelayed(writer, 4000)
                    }
                } ?: run {
                    imageIv.visibility = View.VISIBLE
                    tabLayout.visibility = View.GONE
                }
                // A null buttonText hides headerBtn; any non-null text, even an empty one, shows
                // it.
                item.buttonText?.let {
                    Visibility(true, headerBtn)
                    headerBtn.setTitle(it)
                } ?: run {
                    Visibility(false, headerBtn)
                }

                // The whole bound cell is passed back, so the listener can read any of its fields;
                // each bind replaces the previous click listener.
                headerBtn.setOnClickListener {
                    onIntroBannerListener.onBannerButtonClicked(item)
                }
            }
        }
    }
}
