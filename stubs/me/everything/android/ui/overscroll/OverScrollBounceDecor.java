// Stand-in for overscroll-decor's bounce effect: dragging a list past its first or last item pulls it along with resistance, and it springs back on release.
package me.everything.android.ui.overscroll;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

class OverScrollBounceDecor implements IOverScrollDecor, View.OnTouchListener {

    /**
     * The drag follows the finger at a fixed half ratio, so a 40 px move shifts the list 20 px,
     * whereas the library uses separate, settable ratios for dragging away from the edge and back
     * toward it.
     */
    private static final float DRAG_RATIO = 0.5f;
    /**
     * Bounce-back here always lasts 200 ms on the animator's default curve, whereas the library
     * scales the duration with the over-scroll offset and decelerates it.
     */
    private static final long BOUNCE_BACK_MILLIS = 200L;

    private final RecyclerView view;
    private final boolean vertical;
    private IOverScrollStateListener stateListener;
    private int state = IOverScrollState.STATE_IDLE;
    private float lastPosition = Float.NaN;
    private float offset = 0f;

    OverScrollBounceDecor(RecyclerView view, boolean vertical) {
        this.view = view;
        this.vertical = vertical;
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(this);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setOverScrollStateListener(IOverScrollStateListener listener) {
        stateListener = listener;
    }

    @Override
    public int getCurrentState() {
        return state;
    }

    @Override
    public void detach() {
        view.setOnTouchListener(null);
        setTranslation(0f);
    }

    private boolean canScroll(int direction) {
        return vertical ? view.canScrollVertically(direction) : view.canScrollHorizontally(direction);
    }

    private float position(MotionEvent event) {
        return vertical ? event.getY() : event.getX();
    }

    private void setTranslation(float value) {
        if (vertical) {
            view.setTranslationY(value);
        } else {
            view.setTranslationX(value);
        }
    }

    private void changeState(int newState) {
        int oldState = state;
        state = newState;
        if (stateListener != null && oldState != newState) {
            stateListener.onOverScrollStateChange(this, oldState, newState);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPosition = position(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                return onMove(position(event));
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPosition = Float.NaN;
                if (state == IOverScrollState.STATE_DRAG_START_SIDE || state == IOverScrollState.STATE_DRAG_END_SIDE) {
                    bounceBack();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean onMove(float current) {
        if (Float.isNaN(lastPosition)) {
            lastPosition = current;
            return false;
        }
        float delta = current - lastPosition;
        lastPosition = current;
        if (state == IOverScrollState.STATE_IDLE || state == IOverScrollState.STATE_BOUNCE_BACK) {
            if (delta > 0 && !canScroll(-1)) {
                startDrag(IOverScrollState.STATE_DRAG_START_SIDE);
            } else if (delta < 0 && !canScroll(1)) {
                startDrag(IOverScrollState.STATE_DRAG_END_SIDE);
            } else {
                return false;
            }
        }
        offset += delta * DRAG_RATIO;
        boolean backPastEdge = state == IOverScrollState.STATE_DRAG_START_SIDE ? offset <= 0f : offset >= 0f;
        if (backPastEdge) {
            offset = 0f;
            setTranslation(0f);
            changeState(IOverScrollState.STATE_IDLE);
            return false;
        }
        setTranslation(offset);
        return true;
    }

    private void startDrag(int dragState) {
        ViewPropertyAnimator animator = view.animate();
        animator.cancel();
        offset = vertical ? view.getTranslationY() : view.getTranslationX();
        changeState(dragState);
    }

    private void bounceBack() {
        changeState(IOverScrollState.STATE_BOUNCE_BACK);
        ViewPropertyAnimator animator = view.animate().setDuration(BOUNCE_BACK_MILLIS);
        (vertical ? animator.translationY(0f) : animator.translationX(0f)).withEndAction(new Runnable() {
            @Override
            public void run() {
                offset = 0f;
                if (state == IOverScrollState.STATE_BOUNCE_BACK) {
                    changeState(IOverScrollState.STATE_IDLE);
                }
            }
        }).start();
    }
}
