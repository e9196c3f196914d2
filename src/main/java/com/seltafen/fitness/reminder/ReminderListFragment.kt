/*
 * Runs the reminder list screen, driven by three LiveData streams from a ReminderViewModel that
 * Koin scopes to the host activity. viewInitialization attaches the observers. An inactive-state
 * cell replaces the list with an error placeholder. The header cell sets the title, back button
 * and permission banner. The list stream feeds ReminderListAdapter. The fragment is both the
 * select listener and the update listener for that adapter, so reminder taps and cell edits flow
 * back into the shared view model. onResume requests a refresh every time the screen comes back.
 */
package com.seltafen.fitness.reminder

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.base.BaseFitbudFragment
import com.seltafen.fitness.databinding.FragmentReminderListBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.reminder.AddMoreListReminderCell
import com.seltafen.fitness.modules.reminder.ReminderTypeCell
import com.seltafen.fitness.modules.reminder.ReminderViewModel
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.views.FBError
import com.seltafen.fitness.views.HeaderMediaModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ReminderListFragment : BaseFitbudFragment<ReminderViewModel, FragmentReminderListBinding>(),
    OnCellSelectListener, OnCellUpdateListener {
    /**
     * Activity-scoped, so the reminder chosen in onCellSelected stays in the same instance after
     * the detail fragment is added on top.
     */
    override val viewModel: ReminderViewModel by sharedViewModel()

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentReminderListBinding {
        return FragmentReminderListBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        // Exits if the view binding is already gone; every observer below captures this local
        // binding rather than re-reading it.
        val binding = _binding ?: return
        binding.root.setBackgroundColor(Colors.bg.secondary)

        // Permission banner
        binding.permissionBanner.setBackgroundColor(Colors.bgTint)
        binding.tvEnable.setBackgroundColor(Colors.bg.translucent)
        binding.tvEnable.imageTintList = ColorStateList.valueOf(Colors.iconTintProminent)
        // An inactive-state cell hides the recycler view and fills the shared error layout with
        // the default error image and tint plus the cell's own title and description.
        viewModel.reminderInActiveLD.observe(viewLifecycleOwner) { cell ->
            Visibility(false, binding.recyclerView)
            Visibility(true, binding.layoutError.root)
            binding.layoutError.ivError.setImageResource(FBError.image(FBError.PlaceHolderImage.DEFAULT_ERROR))
            binding.layoutError.ivError.imageTintList =
                FBError.tintColor(FBError.PlaceHolderImage.DEFAULT_ERROR)?.let {
                    ColorStateList.valueOf(it)
                }
            binding.layoutError.tvTitle.setContent(
                TextContent(cell.title,
                    Font.title.h17,
                    Colors.fg.primary))
            binding.layoutError.tvSubtitle.setContent(TextContent(
                cell.desc,
                Font.body.regular,
                Colors.fg.gray))
        }

        // Header
        viewModel.reminderListHeaderLD.observe(viewLifecycleOwner) { cell ->
            setupHeader(cell.headerText, cell.canGoBack)

            // Permission banner visibility + text
            val needsBanner =
                cell.showPermissionBanner && (!cell.alarmPermission || !cell.notificationPermission)
            // Example: showPermissionBanner true, alarms granted, notifications denied gives
            // needsBanner true; if both are granted, the banner is hidden whatever the flag says.
            Visibility(needsBanner, binding.permissionBanner)
            // Alarm permission is checked first, so when both are denied only the alarm message
            // shows, matching the order of the click handler. The empty string only appears when
            // the banner is hidden, and keyToString yields null if the fragment has no context.
            val permissionDesc = when {
                !cell.alarmPermission -> context?.keyToString(
                    "alarmsDenied",
                    R.string.alarmsDenied
                )

                !cell.notificationPermission -> context?.keyToString(
                    "notificationDenied",
                    R.string.notificationDenied
                )

                else -> ""
            }
            binding.tvPermissionDesc.setContent(TextContent(permissionDesc,
                Font.body.info,
                Colors.fg.primary))
        }

        // Reminder list
        val adapter = ReminderListAdapter(this, this)
        binding.recyclerView.adapter = adapter
        viewModel.reminderListLD.observe(viewLifecycleOwner) { cells ->
            adapter.update(cells)
        }

        // Open settings on permission banner click
        binding.permissionBanner.setOnClickListener {
            // Reads the header value at click time; a missing value compares unequal to true, so
            // it counts as denied and the alarm branch is taken.
            val alarmPermission = viewModel.reminderListHeaderLD.value?.alarmPermission == true
            val notificationPermission =
                viewModel.reminderListHeaderLD.value?.notificationPermission == true
            if (!alarmPermission) {
                // Open exact alarm settings
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    startActivity(
                        Intent(
                            Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                            Uri.parse("package:${requireContext().packageName}")
                        )
                    )
                }
            } else if (!notificationPermission) {
                // Open notification permission settings
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:${requireContext().packageName}")
                        )
                    )
                }
            }
        }
    }


    private fun setupHeader(title: String?, canGoBack: Boolean) {
        val binding = _binding ?: return
        // Called on every header emission, so the header model and background are set again each
        // time the header cell changes.
        binding.fdHeader.setTopLevelViewRef(binding.recyclerView, requireActivity())
        binding.fdHeader.setHeaderModel(HeaderMediaModel.getHeaderModel(title ?: ""), Colors.bg.secondary, 0, 0, false)

        // The back button is only added when canGoBack is true; a null title becomes an empty
        // header title.
        if (canGoBack) {
            binding.fdHeader.setLeftButton(R.drawable.ic_fd_back) {
                activity?.onBackPressed()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a settings screen opened by the banner.
        viewModel.requestRefresh()
    }

    override fun onCellSelected(cell: Cell) {
        if (cell is ReminderTypeCell) {
            // The selection is stored in the shared view model before the detail fragment is
            // created.
            viewModel.selectReminder(cell.reminderType)
            openReminderDetailFragment()
        } else if (cell is AddMoreListReminderCell) {
        }
    }

    private fun openReminderDetailFragment() {
        // Adds the detail screen over R.id.mainContent and puts it on the back stack, so back
        // returns to this list.
        addFragments(
            requireActivity() as BaseActivity<*, *>,
            ReminderDetailFragment.instance(),
            R.id.mainContent,
            addToBackStack = true,
            animation = true,
            addFragment = true
        )
    }


    override fun onCellUpdated(cell: Cell) {
        // Every cell change reported by the adapter is passed to the view model unchanged.
        viewModel.onCellUpdate(cell)
    }

    companion object {
        /**
         * Each call builds a new fragment with no arguments.
         */
        fun instance(): ReminderListFragment = ReminderListFragment()

    }


}
