package com.valrera.latest.valrera_latest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher. Opens LangActivity and stays beneath it, so that Home1Activity's double-back exit
 * (CLEAR_TOP with "EXIT" true) comes back here and finishes the app.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }
        startActivity(new Intent(this, LangActivity.class));
    }
}
