// Stand-in for overscroll-decor's OverScrollDecoratorHelper: attaches the bounce over-scroll effect to a RecyclerView.
package me.everything.android.ui.overscroll;

import androidx.recyclerview.widget.RecyclerView;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    public static IOverScrollDecor setUpOverScroll(RecyclerView recyclerView, int orientation) {
        return new OverScrollBounceDecor(recyclerView, orientation == ORIENTATION_VERTICAL);
    }
}
