/*
 * Draws the profile footer row: a top divider and two boxes, left and right, each with optional
 * text and an arrow that appears when the box has a link. A tap on a box whose link is non-null
 * passes that box's text and link to the optional callback that the delegate hands each holder.
 * When every text and link is null or blank, the divider is hidden but keeps its space.
 */
package com.seltafen.fitness.profile.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.UserProfileFooter
import com.seltafen.fitness.modules.profile.models.ProfileFooter
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.UserProfileFooterBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * clickListener defaults to null, and then taps on either box do nothing.
 */
class UserProfileFooterDelegate(private val clickListener: ((String, String) -> Unit)? = null) :
    AbsListItemAdapterDelegate<UserProfileFooter, Cell, UserProfileFooterDelegate.UserProfileFooterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): UserProfileFooterViewHolder {
        val binding = UserProfileFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserProfileFooterViewHolder(
            binding,
            clickListener
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) =
        item is UserProfileFooter

    override fun onBindViewHolder(
        item: UserProfileFooter,
        holder: UserProfileFooterViewHolder,
        payloads: MutableList<Any>
    ) = holder.bind(item)

    class UserProfileFooterViewHolder(
        binding: UserProfileFooterBinding,
        private val clickListener: ((String, String) -> Unit)? = null
    ) :
        AppHolder<UserProfileFooterBinding, UserProfileFooter>(binding) {

        override fun UserProfileFooterBinding.compose(item: UserProfileFooter) {
            topBorder.divider.setBackgroundColor(Colors.strokes.regular)
            val footerData = item.footer

            // Null or blank text leaves the text view untouched rather than clearing it.
            if(!footerData.leftText.isNullOrBlank()){
                leftBox.tvItemText.setContent(
                    TextContent(
                        footerData.leftText,
                        Font.body.infoHeavySmall.font,
                        Colors.fg.gray
                    )
                )
            }
            if(!footerData.rightText.isNullOrBlank()){
                rightBox.tvItemText.setContent(
                    TextContent(
                        footerData.rightText,
                        Font.body.infoHeavySmall.font,
                        Colors.fg.gray
                    )
                )
            }
            // The arrow follows the link alone, not the text, so a box with a link but blank text
            // still shows it.
            if(!footerData.leftLink.isNullOrBlank()){
                leftBox.ivNext.visibility = View.VISIBLE
            } else {
                leftBox.ivNext.visibility = View.GONE
            }

            if(!footerData.rightLink.isNullOrBlank()){
                rightBox.ivNext.visibility = View.VISIBLE
            } else {
                rightBox.ivNext.visibility = View.GONE
            }
            leftBox.root.setOnClickListener {
                // This requires leftText to be non-null whenever leftLink is non-null, since the
                // text is unwrapped with !!.
                footerData.leftLink?.let { link ->
                    clickListener?.invoke(footerData.leftText!!, link)
                }
            }

            rightBox.root.setOnClickListener {
                // The same rule applies on the right: rightText must be non-null whenever
                // rightLink is non-null.
                footerData.rightLink?.let { link ->
                    clickListener?.invoke(footerData.rightText!!, link)
                }
            }

            if(isFooterDataEmpty(footerData)){
                // INVISIBLE rather than GONE keeps the divider's height in the layout, so the
                // footer does not shift.
                topBorder.root.visibility = View.INVISIBLE
            }
        }

        // Returns true only when all four fields are null or blank. A single non-blank field, for
        // example only rightLink, keeps the divider.
        private fun isFooterDataEmpty(footerData: ProfileFooter):Boolean {
            return (footerData.leftText.isNullOrBlank() && footerData.rightText.isNullOrBlank()
                    && footerData.leftLink.isNullOrBlank() && footerData.rightLink.isNullOrBlank())
        }
    }
}
