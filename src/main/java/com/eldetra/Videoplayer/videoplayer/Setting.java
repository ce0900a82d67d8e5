/*
 * Shows the settings layout; its back button and the back key take one path that starts a new
 * Start and finishes this screen.
 */
package com.eldetra.Videoplayer.videoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/** The settings screen: its title and a back button; both backs reopen Start. */
public class Setting extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A new Start is launched because Start finishes itself when it opens settings, as
        // LaunchTest checks.
        startActivity(new Intent(this, Start.class));
        finish();
    }
}
