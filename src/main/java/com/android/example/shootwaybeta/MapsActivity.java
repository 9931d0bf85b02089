/*
 * Shows a shot location as a rotated marker on a Google Map, using values passed in the starting
 * Intent. onCreate reads the time, zone, location, direction and zoom extras with defaults, wires
 * two buttons and asks the map fragment for the map. onMapReady, requested again on every resume,
 * converts the values and places the marker. Both buttons forward the received values unchanged,
 * to Intermediate or MapsAdjust, and finish this activity.
 */
package com.android.example.shootwaybeta;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.android.example.shootwaybeta.databinding.ActivityMapsBinding;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    private ActivityMapsBinding binding;
    SupportMapFragment mapFragment;
    SharedPreferences sharedPreferences;
    private double locationA1, locationA2, locationA3;
    private double directionA1, directionA2, directionA3;
    private Marker mMarker;
    private String timedate, timezone;
    BitmapDescriptor icon;
    private double locA1, locA2, locA3, dirA1, dirA2, dirA3, zoomA;
    private double zoomAngleA;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMapsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The listeners read the fields when clicked, so they send the values loaded below even
        // though they are registered first.
        binding.button1.setOnClickListener(view -> {
            //Send Data
            Intent intent = new Intent(MapsActivity.this, Intermediate.class);
            // timedate and timezone are null if the starting Intent lacked them, and are passed on
            // as they are.
            intent.putExtra("timedate", timedate);
            intent.putExtra("timezone", timezone);
            intent.putExtra("locA1", locA1);
            intent.putExtra("locA2", locA2);
            intent.putExtra("locA3", locA3);
            intent.putExtra("dirA1", dirA1);
            intent.putExtra("dirA2", dirA2);
            intent.putExtra("dirA3", dirA3);
            intent.putExtra("zoomA", zoomA);

            startActivity(intent);
            finish();
        });

        binding.button2.setOnClickListener(view -> {
            Intent intent = new Intent(MapsActivity.this, MapsAdjust.class);
            intent.putExtra("timedate", timedate);
            intent.putExtra("timezone", timezone);
            intent.putExtra("locA1", locA1);
            intent.putExtra("locA2", locA2);
            intent.putExtra("locA3", locA3);
            intent.putExtra("dirA1", dirA1);
            intent.putExtra("dirA2", dirA2);
            intent.putExtra("dirA3", dirA3);
            intent.putExtra("zoomA", zoomA);
            startActivity(intent);
            finish();
        });


        Intent itFile = getIntent();

        timedate  = itFile.getStringExtra("timedate");
        timezone  = itFile.getStringExtra("timezone");

        // Defaults apply only when an extra is missing; locA1 and locA2 hold values offset by 90
        // and 180, which onMapReady removes.
        locA1 = itFile.getDoubleExtra("locA1", -34);
        locA2 = itFile.getDoubleExtra("locA2", 151);
        locA3 = itFile.getDoubleExtra("locA3", 0);

        dirA1 = itFile.getDoubleExtra("dirA1", 40.0);
        dirA2 = itFile.getDoubleExtra("dirA2", 0.0);
        dirA3 = itFile.getDoubleExtra("dirA3", 0.0);

        zoomA = itFile.getDoubleExtra("zoomA", 54.0);


        //Map fragment
        mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);

        // Get a handle to the GoogleMap object and display marker.
        mapFragment.getMapAsync(this);

    }

    //Reload the map when the activity resumes
    @Override
    public void onResume() {
        super.onResume();
        // Each map callback adds one more marker; earlier markers are not removed here.
        mapFragment.getMapAsync(this);


    }





    //Load the Google Map
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Removes the offsets to get latitude and longitude: locA1 124 and locA2 331 give 34 and
        // 151.
        locationA1 = locA1 - 90.0;
        locationA2 = locA2 - 180.0;
        LatLng location1 = new LatLng(locationA1, locationA2);
        icon = BitmapDescriptorFactory
                .fromResource(R.drawable.icon1);

        MarkerOptions markerOptions = new MarkerOptions();
        // Marker rotation in degrees is dirA1 divided by ten and truncated: 47 gives 4.7 and then
        // 4.
        directionA1 = (dirA1 / 10.0);
        markerOptions.rotation((int) directionA1);
        markerOptions.position(location1);
        markerOptions.icon(icon);
        markerOptions.snippet(timedate + " " );
        // The title shows the coordinates as LatLng formats them, and the snippet shows the time
        // text.
        markerOptions.title(location1.toString());

        //Add Marker
        mMarker = mMap.addMarker(markerOptions);
        // Zoom is fixed at 18; zoomA is only forwarded by the buttons.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location1, 18.0f));

    }

}
