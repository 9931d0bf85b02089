package com.android.example.shootwaybeta;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Hosts MapsFragment, which shows the shot of a link that siteURL makes. */
public class MainActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapsFragment reads the link from "params" once its map is ready.
        Uri link = getIntent().getData();
        // With no link, the link stored earlier under "params" stays and is shown again.
        if (link != null) {
            getSharedPreferences("DatePrefs", MODE_PRIVATE).edit()
                    .putString("params", link.toString()).apply();
        }
        // The link is stored before the layout creates MapsFragment, so the fragment finds the new
        // one.
        setContentView(R.layout.activity_main2);
    }
}
