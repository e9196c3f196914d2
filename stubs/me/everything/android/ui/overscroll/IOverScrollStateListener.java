// Stand-in for overscroll-decor's IOverScrollStateListener: told each over-scroll state change.
package me.everything.android.ui.overscroll;

public interface IOverScrollStateListener {

    void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState);
}
