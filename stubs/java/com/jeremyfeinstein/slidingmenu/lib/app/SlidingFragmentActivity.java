/*
 * Replacement for the SlidingMenu library's activity base (the library is not served by a
 * registry here): an AppCompat activity whose window holds a SlidingMenu with the layout set by
 * setContentView in front and the one set by setBehindContentView behind. Written from its callers.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends AppCompatActivity {
    private SlidingMenu slidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    /**
     * Unlike the library, nothing throws here when this is never called.
     */
    public void setBehindContentView(int layoutResID) {
        slidingMenu.setBehind(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void showMenu() {
        slidingMenu.showMenu();
    }
}
