/*
 * Pages through a fixed list of image URLs, inflating one ItemSimpleImageBinding per page. Each
 * URL is passed through ViewUtils.optimizedImageUrl before it is loaded into the page's image
 * view, with R.drawable.ic_placeholder_big handed to loadImagePlaceHolder. The list is set at
 * construction, and the adapter offers no way to replace it.
 */
package com.seltafen.fitness.nutrition.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemSimpleImageBinding
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.ui.extension.loadImagePlaceHolder

class MultiImagePagerAdapter(
    val items: List<String>
) :
    RecyclerView.Adapter<MultiImagePagerAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding =
            ItemSimpleImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The position always lies in 0 until items.size because getItemCount reports items.size.
        holder.bind(items.get(position))
    }

    class ImageViewHolder(val binding: ItemSimpleImageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(url: String) {
            binding.imageIv.loadImagePlaceHolder(
                ViewUtils.optimizedImageUrl(
                    url = url
                ), R.drawable.ic_placeholder_big
            )
        }

    }
}
