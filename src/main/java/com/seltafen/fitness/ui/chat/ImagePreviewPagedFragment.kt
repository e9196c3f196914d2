/*
 * Preview screen for an attachment before it is sent in chat. It supplies the two display hooks of
 * AbstractImagePreviewPagedFragment: an image path shown with its aspect kept, or a fixed icon per
 * document type. Send asks the view model to send the preview and pops this fragment. Close clears
 * the preview state and goes back.
 */
package com.seltafen.fitness.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentImagePreviewBinding
import com.seltafen.fitness.modules.chat.legacy.utils.ChatAttachmentType
import com.seltafen.fitness.modules.chat.legacy.view.AbstractImagePreviewPagedFragment
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.extension.loadImageWithAspect

class ImagePreviewPagedFragment : AbstractImagePreviewPagedFragment<FragmentImagePreviewBinding>() {

    companion object {
        fun newInstance(fileExtension: String) =
            ImagePreviewPagedFragment().apply {
                arguments = Bundle().apply {
                    // The extension travels in the arguments under the key "file_type".
                    putString("file_type", fileExtension)
                }
            }
    }

    override fun statusBarColor() = R.color.black
    override fun navigationBarColor() = R.color.black

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): FragmentImagePreviewBinding {
        return FragmentImagePreviewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = get_binding() ?: return
        binding.run {
            ivSend.setOnClickListener {
                // The send request is made before popping, while this fragment and its view model
                // are still at hand.
                viewModel.sendPreviewMessage()
                parentFragmentManager.popBackStack()
            }
            ivClose.setOnClickListener {
                // Both preview fields are cleared before leaving, so the view model keeps no
                // pending attachment after a dismissal.
                viewModel.imagePreview = null
                viewModel.attachmentPreview = null
                activity?.onBackPressed()
            }
        }
    }

    override fun showImagePreview(destinationPath: String) {
        get_binding()?.ivImagePreview?.loadImageWithAspect(destinationPath)
    }

    override fun showResourcePreview(type: ChatAttachmentType) {
        get_binding()?.ivImagePreview?.apply {
            setImageResource(
                when (type) {
                    ChatAttachmentType.PDF -> R.drawable.ic_attachment_pdf
                    ChatAttachmentType.PPT, ChatAttachmentType.PPTX -> R.drawable.ic_attachment_ppt
                    ChatAttachmentType.XLS, ChatAttachmentType.XLSX -> R.drawable.ic_attachment_xls
                    else -> R.drawable.ic_attachment_doc
                }
            )
        }
    }
}
