/*
 * Screen reached from the splash screen that offers login and registration; each button gets its
 * own click listener built with this activity, and the context field is what those listeners can
 * use.
 */
package com.albevex.mynatcom.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.albevex.mynatcom.R;

public class WelcomeActivity extends Activity{

    private Button loginButton;
    private Button registerButton;
    Context context;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);
        context = this;

        // The layout must contain btn_login and btn_register; otherwise findViewById returns null
        // and setting a listener throws.
        loginButton = (Button) findViewById(R.id.btn_login);
        registerButton = (Button) findViewById(R.id.btn_register);

        loginButton.setOnClickListener(new OpenLoginClickListener(this));
        registerButton.setOnClickListener(new OpenRegisterClickListener(this));

    }

}
