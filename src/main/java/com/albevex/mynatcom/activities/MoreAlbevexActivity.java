/*
 * Hosts an AppsFragment in the shared wrapper layout under the menu_more_app title. Both Back and
 * the toolbar up arrow leave with the reverse slide animation.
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

import unnamed.AppsFragment;

/*
* This activity use to show more apps
* */
@SuppressLint("ClickableViewAccessibility") 
public class MoreAlbevexActivity extends AppCompatActivity {
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super.onBackPressed, which finishes the activity, so the exit uses the reverse
		// animation rather than the default one.
		overridePendingTransition(R.anim.anim_in_back, R.anim.anim_out_back);
	}

    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrapper);
		//Change status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.menu_more_app));
		AppsFragment fragment = new AppsFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Clears every back stack entry inclusively before the replace, so Back always exits the
		// activity instead of stepping through fragments.
		fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fragmentManager.beginTransaction().replace(R.id.layout_content, fragment).commit();
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up finishes this activity instead of navigating to a declared parent, matching the
			// Back behaviour above.
			finish();
			overridePendingTransition(R.anim.anim_in_back, R.anim.anim_out_back);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
