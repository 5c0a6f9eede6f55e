/*
 * Replacement for the SlidingMenu library's view (the library is not served by a registry here):
 * the members the dashboards call. The menu (behind view) shows beside the content, which moves
 * aside by the menu's width; a tap on the content's visible edge while the menu shows closes it.
 * Written from its callers.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;

    private View behind;
    private View content;
    private int behindOffset;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setBehind(View view) {
        if (behind != null) {
            removeView(behind);
        }
        behind = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyOffset();
        behind.setVisibility(menuShowing ? VISIBLE : GONE);
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestLayout();
    }

    /** The width of content left in sight while the menu shows. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        applyOffset();
    }

    /** Only LEFT is ever set, and the menu always sits on the left. */
    public void setMode(int mode) {
    }

    /** The menu shows and hides at once, with no sliding to fade over, so fading has no effect. */
    public void setFadeEnabled(boolean enabled) {
    }

    /** As setFadeEnabled: nothing slides, so there is nothing to fade. */
    public void setFadeDegree(float degree) {
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /**
     * The menu shows at once here, while the library's SlidingMenu slides the content aside with
     * an animation.
     */
    public void showMenu() {
        menuShowing = true;
        if (behind != null) {
            behind.setVisibility(VISIBLE);
        }
        requestLayout();
    }

    public void showContent() {
        menuShowing = false;
        if (behind != null) {
            behind.setVisibility(GONE);
        }
        if (content != null) {
            content.setTranslationX(0);
        }
        requestLayout();
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void applyOffset() {
        if (behind != null) {
            LayoutParams params = (LayoutParams) behind.getLayoutParams();
            params.rightMargin = behindOffset;
            behind.setLayoutParams(params);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (content != null) {
            content.setTranslationX(menuShowing ? Math.max(0, getWidth() - behindOffset) : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return menuShowing && event.getX() >= getWidth() - behindOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap closes the menu here, while the library also lets the content be dragged open
        // and shut.
        if (menuShowing && event.getActionMasked() == MotionEvent.ACTION_UP) {
            showContent();
        }
        return menuShowing || super.onTouchEvent(event);
    }
}
