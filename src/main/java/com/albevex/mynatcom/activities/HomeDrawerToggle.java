/*
 * Drawer toggle for the home screen that links the toolbar to the drawer layout; on both open and
 * close it resets the activity title to its stored title field, and on open it also hides the soft
 * keyboard.
 */
package com.albevex.mynatcom.activities;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.albevex.mynatcom.R;

final class HomeDrawerToggle extends ActionBarDrawerToggle {
    final HomeActivity activity;

    HomeDrawerToggle(final HomeActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // The two description-resource parameters are not used; the fixed drawer_open and
        // drawer_close strings are passed instead.
        super(hostActivity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(View view) {
        activity.setTitle(activity.title);
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and then there is no window token
        // to hide the keyboard from.
        if (focused != null) {
            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        activity.setTitle(activity.title);
    }
}
