/*
 * Bottom sheet that shows a title and a scrollable body of text for the intro video's "read more"
 * content. The text arrives as a pair from introVideoReadMoreLD on the activity-shared
 * IntroViewModel. The observer is registered before introVideoReadMore() is called so that emitted
 * values are rendered. Card colour and corner radius come from the theme objects.
 */
package com.seltafen.fitness.intro.fragments

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.framents.BaseBottomSheetFragment
import com.seltafen.fitness.databinding.DialogIntroVideoReadMoreBinding
import com.seltafen.fitness.intro.IntroViewModel
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class IntroVideoReadMoreFragment : BaseBottomSheetFragment<DialogIntroVideoReadMoreBinding>() {

    val viewModel: IntroViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the custom bottom sheet theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): DialogIntroVideoReadMoreBinding {
        return DialogIntroVideoReadMoreBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = true
        _binding?.run {
            mcContainer.setCardBackgroundColor(Colors.bg.popup)
            // Shadows.large.corner is in dp and is converted to pixels because the card radius is
            // a pixel value.
            mcContainer.radius =  dpToPixels(Shadows.large.corner).toFloat()
            // Lets readMoreTv scroll its own text when the body is longer than the view's height.
            readMoreTv.movementMethod = ScrollingMovementMethod()
            // The pair's first value is the title and its second is the body. Each view is passed
            // to Visibility with whether its text is non-empty, then styled with the sheet
            // appearance.
            viewModel.introVideoReadMoreLD.observe(viewLifecycleOwner) {
                Visibility(it.first.isNotEmpty(), tvTitle)
                Visibility(it.second.isNotEmpty(), readMoreTv)
                tvTitle.setContent(TextContent(it.first, Appearance.sheet.title, color = Colors.fg.primary))
                readMoreTv.setContent(TextContent(it.second, Appearance.sheet.detailLarge, color = Colors.fg.primary))
            }
            viewModel.introVideoReadMore()
        }
    }
}
