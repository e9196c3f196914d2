/*
 * Click callback that clears the search field held in the binding it was built with; the clicked
 * view is ignored.
 */
package com.seltafen.fitness.explore

import android.view.View

import com.seltafen.fitness.databinding.FragmentExploreSearchBinding

class ResourceSearchFragmentSetupListenerClosure1x2(private val binding: FragmentExploreSearchBinding) :
    (View) -> Unit {
    override fun invoke(it: View) = binding.etSearch.setText("")
}
