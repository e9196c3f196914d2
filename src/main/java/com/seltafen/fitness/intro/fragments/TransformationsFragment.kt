/*
 * Shows a vertical list of transformation-story cells from an activity-shared IntroViewModel under
 * a header with a back button, and opens a tapped story's Instagram handle. viewInitialization
 * styles the root, builds the header, then attaches a TransformationsAdapter that also receives
 * the activity. It observes transformationCells and sends each emitted list to the adapter, moving
 * the view model's selected transformation to the top first. Clicks come back through
 * OnCellClickListner because the fragment passes itself to the adapter.
 */
package com.seltafen.fitness.intro.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentTransformationsBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.intro.IntroViewModel
import com.seltafen.fitness.intro.TransformationItemCell
import com.seltafen.fitness.intro.adapters.TransformationsAdapter
import com.seltafen.fitness.intro.instaHandle
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.views.HeaderMediaModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TransformationsFragment : BaseFragment<IntroViewModel, FragmentTransformationsBinding>(), OnCellClickListner {

    companion object {

        fun instance(): TransformationsFragment {
            return TransformationsFragment()
        }
    }

    /**
     * Koin's sharedViewModel ties this to the host activity, so sibling fragments share the same
     * state, including the selected transformation.
     */
    override val viewModel by sharedViewModel<IntroViewModel>()

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTransformationsBinding {
        return FragmentTransformationsBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)

        // Returns early when the view binding is null, so the setup below never runs without
        // views.
        val binding = _binding ?: return

        binding.root.setBackgroundColor(Colors.bg.secondary)

        setupHeader(
            requireContext().keyToString(
                "transformationStories",
                R.string.transformationStories
            ), true
        )

        val adapter = TransformationsAdapter(this, requireActivity())

        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        // Each new list fully replaces the adapter contents, so the selected item is moved to the
        // front again on every emission.
        viewModel.transformationCells.observe(viewLifecycleOwner, {
            // The selected transformation is moved to the top of the list
            viewModel.selectedTransformationItem?.let { selectedItem ->
                val cells = it.toMutableList()
                // Only the first equal element is removed; if the selection is not in the list, it
                // is still added at the front.
                cells.remove(selectedItem)
                // Example: cells [A, B, C] with B selected become [A, C], then [B, A, C].
                cells.add(0, selectedItem)
                adapter.update(cells)
            } ?: kotlin.run { adapter.update(it) }
        })

        // The result is not used directly; cells reach the adapter through the observer registered
        // above.
        viewModel.transformationCells()
    }

    private fun setupHeader(title: String, canGoBack: Boolean) {

        val binding = _binding ?: return

        binding.fdHeader.setTopLevelViewRef(binding.recyclerView, requireActivity())
        binding.fdHeader.setHeaderModel(
            HeaderMediaModel.getHeaderModel(title),
            Colors.bg.secondary,
            Colors.bg.default
        )

        if (canGoBack) {
            // The back button delegates to the activity's back handling.
            binding.fdHeader.setLeftButton(R.drawable.ic_fd_back) {
                activity?.onBackPressed()
            }
        }
    }

    override fun onCellClick(cell: Cell) {
        if (cell is TransformationItemCell) {

            // The "_u/" form is sent only to the Instagram package set below; a null handle
            // becomes the literal text "null" in the URI.
            val uri = Uri.parse("http://instagram.com/_u/${cell.handle?.instaHandle()}")
            val insta = Intent(Intent.ACTION_VIEW, uri)
            insta.setPackage("com.instagram.android")
            // Throws ActivityNotFoundException when the package is not installed or cannot handle
            // this URI.
            try {
                startActivity(insta)
            } catch (e: ActivityNotFoundException) {
                // The retry has no package restriction and no "_u/" segment, so it resolves to any
                // handler of the plain web link.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://instagram.com/${cell.handle?.instaHandle()}")
                    )
                )
            }
        }
    }

    /**
     * Returns a color resource id rather than a resolved color integer.
     */
    override fun navigationBarColor(): Int {
        return R.color.white
    }

    override fun statusBarColor(): Int {
        return R.color.white
    }
}
