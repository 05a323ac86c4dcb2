/*
 * Lets a vertical scroll view pass mostly horizontal drags on to its children instead of taking
 * them over.
 */
package com.welnoTec.gamesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that does not intercept mainly horizontal drags.
 */
public class ScrollViewExtend extends ScrollView {

    /**
     * These hold the total travel on each axis since the last ACTION_DOWN, and the last touch
     * point used to measure each step.
     */
    private float xDistance, yDistance, xLast, yLast;

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Once horizontal travel exceeds vertical travel, the event is not intercepted and
                // the child keeps it. For example, moves of (10,3) then (2,8) give 12 against 11.
                if(xDistance > yDistance) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
