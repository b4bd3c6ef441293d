/*
 * Hosts a single CallMeFragment under a fixed action bar title in the shared wrapper layout, with
 * the same status bar color and back animations as the other wrapper screens. All setup happens in
 * onCreate. The up arrow and the back key both close the screen with the back animation.
 */
package com.albevex.mynatcom.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.WindowManager;

import com.albevex.mynatcom.R;

import unnamed.CallMeFragment;

@SuppressLint("ClickableViewAccessibility")
public class CallIShareMeActivity extends AppCompatActivity{

    @Override
    public void onBackPressed(){

        super.onBackPressed();
        // The transition override follows super.onBackPressed so it applies to the exit that call
        // starts.
        overridePendingTransition(R.anim.anim_in_back, R.anim.anim_out_back);

    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wrapper);

        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.services_title_call_ishare_me));

        // A plain constructor is used because this screen passes no arguments, unlike
        // InformationFragment, which takes a type.
        CallMeFragment contentFragment = new CallMeFragment();

        FragmentManager fm = getSupportFragmentManager();
        // Clears any restored back stack, so Back leaves the activity instead of stepping through
        // fragments.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // replace rather than add, so a fragment restored after recreation is not left under the
        // new one.
        fm.beginTransaction().replace(R.id.layout_content, contentFragment).commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home (the up arrow) is handled here and returns true. Any other item falls through to
        // the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.anim_in_back, R.anim.anim_out_back);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
