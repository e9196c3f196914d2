/*
 * Watches search-field edits and passes the close-search view to Visibility after each change. The
 * condition depends on the latest edit. The before- and after-change callbacks are left empty.
 */
package com.seltafen.fitness.explore

import android.text.Editable
import android.text.TextWatcher

import com.seltafen.fitness.databinding.FragmentExploreSearchBinding
import com.seltafen.fitness.support.utils.Visibility

class ResourceSearchFragmentSetupListenerLambdaInlinedDoOnTextChangedClosure2x1(private val binding: FragmentExploreSearchBinding) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // count is how many characters this edit inserted, not the field's total length. Typing
        // "a" gives count 1 and passes true; a deletion gives count 0 and passes false.
        Visibility(count > 0, binding.closeSearch)
    }
}
