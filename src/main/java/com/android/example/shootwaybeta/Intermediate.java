package com.android.example.shootwaybeta;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the shot that MapsActivity hands on: date and time, zone, position and direction, read as
 * MapsActivity reads them (coordinates offset by 90 and 180, direction times ten).
 */
public class Intermediate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intermediate);

        Intent itFile = getIntent();
        // The extras carry latitude plus 90 and longitude plus 180, so 125.5 shows as 35.5 and
        // 319.25 as 139.25; a missing extra defaults to 0 and shows -90 or -180.
        double latitude = itFile.getDoubleExtra("locA1", 0) - 90.0;
        double longitude = itFile.getDoubleExtra("locA2", 0) - 180.0;
        // Direction arrives in tenths of a degree: 437 shows as 43.7.
        double direction = itFile.getDoubleExtra("dirA1", 0) / 10.0;

        ((TextView) findViewById(R.id.textView)).setText(
                itFile.getStringExtra("timedate") + " UTC" + itFile.getStringExtra("timezone"));
        ((TextView) findViewById(R.id.textView2)).setText("lat:" + latitude + " lon:" + longitude);
        ((TextView) findViewById(R.id.textView3)).setText("dir:" + direction);
    }
}
