/*
 * Renders a profile row of up to six social link icons from a TrainerSocialLinksCell, inside a
 * list adapter built from adapter delegates. The adapter calls isForViewType to pick this
 * delegate, onCreateViewHolder to inflate the row once per holder, and onBindViewHolder to hand
 * each cell to the holder's bind. bind styles the header and separator, then fills the icon slots
 * by list index. A tap on an icon goes back through the OnLinkClickListener given to the
 * constructor, carrying that link's url.
 */
package com.seltafen.fitness.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemSocialLinksBinding
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Every holder this delegate creates shares this listener, because the holders are inner classes
 * that read it from here.
 */
class TrainerSocialLinksDelegate(val onLinkClickListener: OnLinkClickListener) : AbsListItemAdapterDelegate<TrainerSocialLinksCell, Cell, TrainerSocialLinksDelegate.TrainerSocialLinksViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is TrainerSocialLinksCell
    }

    /**
     * Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
     * parent's layout params still apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup) = TrainerSocialLinksViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_social_links, parent, false)
    )

    /**
     * Payloads are ignored, so every bind redraws the whole row, even a partial one.
     */
    override fun onBindViewHolder(item: TrainerSocialLinksCell, holder: TrainerSocialLinksViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class TrainerSocialLinksViewHolder(
        itemView: View,
        private val itemSocialLinksBinding: ItemSocialLinksBinding = ItemSocialLinksBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The slots map to list indexes 0 through 5, so a list of eight links shows the first six
         * and drops the rest. The return value comes from the sixth slot: it is null when the list
         * is null, when it has fewer than six items, or when the sixth url is null.
         */
        fun bind(item: TrainerSocialLinksCell): Unit? {
            val binding = itemSocialLinksBinding

            binding.tvStayConnected.setContent(
                TextContent(
                    text = binding.root.context.getString(R.string.socialTitle),
                    font = Appearance.detail.sectionTitle,
                    color = Colors.fg.primary
                )
            )
            binding.separator.setBackgroundColor(Colors.strokes.regular)

            val linksList = item.list

            // Each icon's flag is true only when its index exists and holds a non-null link; a
            // null list gives false for all six.
            Visibility(linksList?.getOrNull(0) != null, binding.oneIv)
            Visibility(linksList?.getOrNull(1) != null, binding.twoIv)
            Visibility(linksList?.getOrNull(2) != null, binding.threeIv)
            Visibility(linksList?.getOrNull(3) != null, binding.fourIv)
            Visibility(linksList?.getOrNull(4) != null, binding.fiveIv)
            Visibility(linksList?.getOrNull(5) != null, binding.sixIv)

            // A null name or url skips the matching call, so a recycled icon keeps the image or
            // click listener set by an earlier bind.
            linksList?.getOrNull(0)?.let { link ->
                link.name?.let { binding.oneIv.setImageResource(it.toLinkImage().resId) }
                link.url?.let { url ->
                    binding.oneIv.setOnClickListener { onLinkClickListener.onLinkClicked(url) }
                }
            }

            linksList?.getOrNull(1)?.let { link ->
                link.name?.let { binding.twoIv.setImageResource(it.toLinkImage().resId) }
                link.url?.let { url ->
                    binding.twoIv.setOnClickListener { onLinkClickListener.onLinkClicked(url) }
                }
            }

            linksList?.getOrNull(2)?.let { link ->
                link.name?.let { binding.threeIv.setImageResource(it.toLinkImage().resId) }
                link.url?.let { url ->
                    binding.threeIv.setOnClickListener { onLinkClickListener.onLinkClicked(url) }
                }
            }

            linksList?.getOrNull(3)?.let { link ->
                link.name?.let { binding.fourIv.setImageResource(it.toLinkImage().resId) }
                link.url?.let { url ->
                    binding.fourIv.setOnClickListener { onLinkClickListener.onLinkClicked(url) }
                }
            }

            linksList?.getOrNull(4)?.let { link ->
                link.name?.let { binding.fiveIv.setImageResource(it.toLinkImage().resId) }
                link.url?.let { url ->
                    binding.fiveIv.setOnClickListener { onLinkClickListener.onLinkClicked(url) }
                }
            }

            return linksList?.getOrNull(5)?.let { link ->
                link.name?.let { binding.sixIv.setImageResource(it.toLinkImage().resId) }
                link.url?.let { url ->
                    binding.sixIv.setOnClickListener { onLinkClickListener.onLinkClicked(url) }
                }
            }
        }
    }
}
