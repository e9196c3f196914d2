/*
 * Shows a vertical list of testimonial cells from an activity-shared IntroViewModel under a header
 * with a back button, and opens a tapped testimonial's Instagram handle. viewInitialization styles
 * the root, builds the header, then attaches the adapter. It observes testimonialCells and pushes
 * each emitted list to the adapter, moving the view model's selected item to the top first. Cell
 * clicks arrive through OnCellClickListner because the fragment passes itself to the adapter.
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
import com.seltafen.fitness.databinding.FragmentTestimonialBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.intro.IntroViewModel
import com.seltafen.fitness.intro.TestimonialItemCell
import com.seltafen.fitness.intro.adapters.TestimonialAdapter
import com.seltafen.fitness.intro.instaHandle
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.seltafen.fitness.views.HeaderMediaModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TestimonialFragment : BaseFragment<IntroViewModel, FragmentTestimonialBinding>(),
    OnCellClickListner {

    companion object {

        fun instance(): TestimonialFragment {
            return TestimonialFragment()
        }
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * see the same instance and selection.
     */
    override val viewModel by sharedViewModel<IntroViewModel>()

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTestimonialBinding {
        return FragmentTestimonialBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)

        // Stops if the view binding is already gone, so nothing below touches a missing view.
        val binding = _binding ?: return

        binding.root.setBackgroundColor(Colors.bg.secondary)

        setupHeader(requireContext().keyToString("testimonials", R.string.testimonials), true)

        val adapter = TestimonialAdapter(this)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter

        // Each emission rebuilds the adapter contents, so the reordering is applied again on every
        // update.
        viewModel.testimonialCells.observe(viewLifecycleOwner, {
            // The selected testimonial is moved to the top of the list
            viewModel.selectedTestimonialItem?.let { selectedItem ->
                val cells = it.toMutableList()
                // remove drops only the first equal element; if the selected item is absent,
                // nothing is removed and it is still inserted at index 0.
                cells.remove(selectedItem)
                // Example: cells [A, B, C] with C selected become [A, B], then [C, A, B].
                cells.add(0, selectedItem)
                adapter.update(cells)
            } ?: kotlin.run { adapter.update(it) }
        })

        // The return value is unused here; results reach the adapter only through the observer
        // above.
        viewModel.testimonialCells()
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
            // The back icon only forwards to the activity's back handling.
            binding.fdHeader.setLeftButton(R.drawable.ic_fd_back) {
                activity?.onBackPressed()
            }
        }
    }

    override fun onCellClick(cell: Cell) {
        if (cell is TestimonialItemCell) {

            // The "_u/" path is used only with the Instagram package set below; a null handle
            // interpolates as the text "null".
            val uri = Uri.parse("http://instagram.com/_u/${cell.handle?.instaHandle()}")
            val insta = Intent(Intent.ACTION_VIEW, uri)
            insta.setPackage("com.instagram.android")
            // startActivity throws ActivityNotFoundException when no app in that package can
            // handle the intent.
            try {
                startActivity(insta)
            } catch (e: ActivityNotFoundException) {
                // The fallback has no package set and drops "_u/", so any app that handles the web
                // link can open it.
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
     * Returns a color resource id, not a resolved color value.
     */
    override fun navigationBarColor(): Int {
        return R.color.white
    }

    override fun statusBarColor(): Int {
        return R.color.white
    }

}
