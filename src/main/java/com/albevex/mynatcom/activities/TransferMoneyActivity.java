/*
 * Screen that hosts TransferMoneyFragment in the shared activity_wrapper layout, showing an up
 * button and the transfer-money title. Leaving by either the back key or the up button plays the
 * anim_in_back/anim_out_back pair, matching the transition used to open it.
 */
package com.albevex.mynatcom.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.albevex.mynatcom.R;

import unnamed.TransferMoneyFragment;

@SuppressLint("ClickableViewAccessibility")
public class TransferMoneyActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super, so this reverse slide is used in place of the default close
        // animation.
        overridePendingTransition(R.anim.anim_in_back, R.anim.anim_out_back);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrapper);

        //change status bar color in lollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // The bar-background flag must be set for setStatusBarColor to have any effect; the
            // block is limited to Lollipop and later.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.menu_magic_transfer_money));

        Fragment fragment = new TransferMoneyFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops all back stack entries first, so the transfer form is the only fragment in
        // layout_content.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_content, fragment).commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button closes this activity directly rather than going to a parent, with the
            // same back animation.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.anim_in_back, R.anim.anim_out_back);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
