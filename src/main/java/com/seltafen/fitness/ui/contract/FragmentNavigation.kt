/*
 * Provides default helpers that build and commit FragmentManager transactions, either on an
 * activity's supportFragmentManager or on a fragment's childFragmentManager. Each call begins its
 * own transaction, stages operations in a fixed order (animations, then fragment operations, then
 * back stack), and commits. No state is kept between calls; continuity comes from the manager
 * itself, since fragments are found again by the tag from fragmentTag(). The helpers cover plain
 * add or replace, tab-style hide and show, dialogs and bottom sheets, and child navigation.
 */
package com.seltafen.fitness.ui.contract

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.seltafen.fitness.support.utils.dumpError
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseBottomSheetDialogFragment
import com.seltafen.fitness.ui.core.BaseDialogFragment
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.core.PlainFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

interface FragmentNavigation {

    /**
     * The flags are checked independently. Replace is staged before add, and when neither is set
     * no fragment operation is staged.
     */
    fun addFragments(
        activity: BaseActivity<*, *>,
        newFragment: BaseFragment<*, *>,
        contentId: Int,
        addToBackStack: Boolean = false,
        addFragment: Boolean = false,
        replaceFragment: Boolean = false,
        animation: Boolean = false,
        image: View? = null,
        sharedElement: Boolean = false,
    ) {
        val fManager = activity.supportFragmentManager
        val transaction = fManager.beginTransaction()
        if (animation) {
            // The first pair runs on forward navigation, and the second pair runs when the back
            // stack is popped.
            transaction.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right
            )
        }
        if (replaceFragment) {
            transaction.replace(contentId, newFragment)
        }
        if (addFragment) {
            transaction.add(contentId, newFragment)
        }
        if (addToBackStack) transaction.addToBackStack(null)
        // The shared element is added only when the view already has a transition name; otherwise
        // it is skipped.
        if (sharedElement && image != null) {
            val transitionName = ViewCompat.getTransitionName(image)
            if (transitionName != null) transaction.addSharedElement(image, transitionName)
        }
        transaction.commit()
    }

    fun isFragmentVisible(activity: BaseActivity<*, *>, tag: String): Boolean {
        // Returns false both when no fragment has the tag and when the tagged fragment exists but
        // is not visible.
        return activity.supportFragmentManager.findFragmentByTag(tag)?.isVisible ?: false
    }

    fun popCurrentFragment(activity: BaseActivity<*, *>) {
        activity.supportFragmentManager.popBackStackImmediate()
    }

    fun resetFragmentNavigation(activity: BaseActivity<*, *>) {
        val fragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Every fragment the manager holds is detached and removed in a single commit.
        activity.supportFragmentManager.fragments.forEach {
            transaction.detach(it)
            transaction.remove(it)
        }
        transaction.commit()
    }

    fun showBottomSheetDialog(activity: BaseActivity<*, *>, newFragment: BaseBottomSheetDialogFragment<*, *>) {
        newFragment.show(activity.supportFragmentManager, newFragment.fragmentTag())
    }

    fun showDialog(activity: BaseActivity<*, *>, newFragment: BaseDialogFragment<*, *>) {
        newFragment.show(activity.supportFragmentManager, newFragment.fragmentTag())
    }

    /**
     * Keeps fragment instances alive by hiding and showing rather than replacing. For example,
     * with fragmentsToHide [home, profile] and tag profile, both are hidden and profile is then
     * shown. Operations run in order, so profile ends visible.
     */
    fun showSingleFragment(
        activity: BaseActivity<*, *>,
        contentId: Int,
        fragmentsToHide: List<String>,
        fragmentTagToShow: String,
        createInstance: () -> BaseFragment<*, *>
    ) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        fragmentsToHide.forEach { name ->
            activity.supportFragmentManager.findFragmentByTag(name)?.let {
                transaction.hide(it)
                dumpError("Hidding $it", "FragmentHideShow")
            }
        }

        // An existing fragment with the tag is reused. Otherwise createInstance runs and the
        // result is added under that tag so the next call finds it. If creation throws either
        // caught exception, the method returns without committing, which also drops the staged
        // hides.
        val fragment =
            activity.supportFragmentManager.findFragmentByTag(fragmentTagToShow) ?: try {
                dumpError("Creating new $fragmentTagToShow", "FragmentHideShow")
                createInstance()
            } catch (e: IllegalAccessException) {
                dumpError("Error creating fragment $e", "FragmentHideShow")
                return
            } catch (e: InstantiationException) {
                dumpError("Error creating fragment $e", "FragmentHideShow")
                return
            }.also { transaction.add(contentId, it, fragmentTagToShow) }
                .also { dumpError("Created and added $fragmentTagToShow", "FragmentHideShow") }

        transaction.show(fragment)
        transaction.commit()
    }

    /**
     * A child that already has the new fragment's tag receives the new arguments and is
     * reattached. When there is no such child, the container is replaced with newFragment.
     */
    fun startChildFragmentNavigation(
        fragment: Fragment,
        contentId: Int,
        newFragment: BaseFragment<*, *>
    ) {
        val currentFragment = fragment.childFragmentManager.findFragmentByTag(
            newFragment.fragmentTag()
        )

        currentFragment?.apply {
            arguments = newFragment.arguments
        }

        val transaction = fragment.childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            android.R.animator.fade_in, android.R.animator.fade_out,
        )

        // This detaches every child, including the one about to be reattached. The attach is
        // staged afterwards, so it ends attached.
        fragment.childFragmentManager.fragments.forEach {
            transaction.detach(it)
        }
        currentFragment?.let { transaction.attach(it) } ?: run {
            transaction.replace(contentId, newFragment, newFragment.fragmentTag())
        }

        transaction.commit()
    }

    fun startChildFragmentNavigationWithBackStack(
        fragment: BottomSheetDialogFragment,
        contentId: Int,
        newFragment: BaseFragment<*, *>
    ) {
        val transaction = fragment.childFragmentManager.beginTransaction()
        transaction.replace(contentId, newFragment, newFragment.fragmentTag())
        // The back stack entry is named with the fragment's tag.
        transaction.addToBackStack(newFragment.fragmentTag())
        transaction.commit()
    }

    /**
     * By default the transaction goes on the back stack with fade in and fade out. Pop animations
     * of 0 mean none.
     */
    fun startFragment(
        activity: BaseActivity<*, *>,
        contentId: Int,
        newFragment: PlainFragment,
        addToBackStack: Boolean = true,
        withAnimation: Boolean = true,
        isAddFragment: Boolean = false,
        enterAnimation: Int = android.R.animator.fade_in,
        exitAnimation: Int = android.R.animator.fade_out,
        popEnter: Int = 0,
        popExit: Int = 0,
        sharedElement: Pair<View, String>? = null,
    ) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        if (withAnimation) {
            transaction.setCustomAnimations(
                enterAnimation, exitAnimation,
                popEnter, popExit,
            )
        }

        sharedElement?.let {
            transaction.addSharedElement(it.first, it.second)
        }

        // Add leaves earlier fragments in the container; replace removes them.
        if (isAddFragment) transaction.add(contentId, newFragment, newFragment.fragmentTag())
        else transaction.replace(contentId, newFragment, newFragment.fragmentTag())

        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    fun startWithClearBackStack(
        activity: BaseActivity<*, *>,
        contentId: Int,
        newFragment: BaseFragment<*, *>
    ) {
        // Any existing fragment with the same tag gets the new arguments before the container is
        // replaced with newFragment.
        val currentFragment = activity.supportFragmentManager.findFragmentByTag(newFragment.fragmentTag())

        currentFragment?.apply {
            arguments = newFragment.arguments
        }
        val supportTransaction = activity.supportFragmentManager.beginTransaction()
        supportTransaction.replace(contentId, newFragment, newFragment.fragmentTag())
        supportTransaction.commit()
    }
}
