/*
 * Decides what a paged chat preview fragment shows once its view exists. A non-empty "file_type"
 * argument selects a resource preview by attachment type; otherwise the pending image in the
 * shared view model is shown by its compressed file path. Subclasses supply both display methods.
 */
package com.seltafen.fitness.modules.chat.legacy.view

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.chat.legacy.utils.ChatAttachmentType
import com.seltafen.fitness.modules.chat.legacy.utils.ChatUtils
import com.seltafen.fitness.modules.chat.legacy.viewmodel.ChatPagedFragmentViewModel
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.core.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class AbstractImagePreviewPagedFragment<VB : ViewBinding> :
        BaseFragment<BaseViewModel, VB>() {
    override val viewModel: ChatPagedFragmentViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkArgumentAndSetPreview()
    }

    private fun checkArgumentAndSetPreview() {
        val fileType = arguments?.getString("file_type", "")
        // Arguments are cleared right after reading, so a later call on this instance takes the
        // image branch.
        arguments?.clear()

        if (fileType.isNullOrEmpty().not()) {
            showResourcePreview(getExtensionType(fileType!!))
        } else {
            viewModel.imagePreview?.let {
                showImagePreview(ChatUtils.getChatImagePath(it.compressedFileName))
            }
        }
    }

    abstract fun showResourcePreview(type: ChatAttachmentType)

    abstract fun showImagePreview(destinationPath: String)

    /**
     * Every dot is stripped and the match ignores case, so ".PDF" matches a type whose extension
     * is "pdf". The first match in declaration order wins, and no match falls back to DOC.
     */
    private fun getExtensionType(extension: String): ChatAttachmentType {
        var chatAttachmentType = ChatAttachmentType.DOC
        for (types in ChatAttachmentType.values()) {
            if (types.extension.equals(extension.replace(".", ""), true)) {
                chatAttachmentType = types
                break
            }
        }
        return chatAttachmentType
    }
}
