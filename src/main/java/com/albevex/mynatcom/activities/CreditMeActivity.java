/*
 * Hosts the credit-me screen: onCreate fills the wrapper layout's content container with a new
 * CreditMeFragment, under an action bar with the screen's title and an up arrow. Both ways out,
 * the up arrow and the system back key, close the activity with the same pair of back animations.
 */
package com.albevex.mynatcom.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.albevex.mynatcom.R;

import unnamed.CreditMeFragment;

@SuppressLint("ClickableViewAccessibility")
public class CreditMeActivity extends AppCompatActivity {

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrapper);

        // Colouring the status bar needs API 21, so older devices keep the theme's default bar.
        // The system-bar-backgrounds flag must be set for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.menu_credit_me));

        // Every onCreate, a recreation included, installs a fresh fragment, and replace swaps out
        // whatever the container held, such as a fragment restored by super.onCreate.
        final CreditMeFragment fragment = new CreditMeFragment();
        final android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops every back-stack entry, including the first, before the replace. The container then
        // holds only this one CreditMeFragment.
        fragmentManager.popBackStack(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The transaction is not added to the back stack, so a back press finishes the activity
        // instead of removing the fragment.
        fragmentManager.beginTransaction()
                .replace(R.id.layout_content, fragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            //Top back button
            case android.R.id.home:
                finish();
                // Called right after finish, so the closing uses the back animations instead of
                // the system default.
                overridePendingTransition(R.anim.anim_in_back, R.anim.anim_out_back);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_in_back, R.anim.anim_out_back);
    }
}
