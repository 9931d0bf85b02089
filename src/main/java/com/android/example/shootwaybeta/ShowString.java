package com.android.example.shootwaybeta;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the text of a QR code that Receiver read and that is not a link. */
public class ShowString extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the text view can be looked up.
        setContentView(R.layout.activity_show_string);
        ((TextView) findViewById(R.id.textView)).setText(getIntent().getStringExtra("string"));
    }
}
