// Stand-in for LoopView's OnItemSelectedListener: told the index the user scrolled or tapped the wheel to.
package com.weigan.loopview;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
