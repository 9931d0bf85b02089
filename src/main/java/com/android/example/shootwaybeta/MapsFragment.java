/*
 * Shows one map marker whose position, heading and title all come from a compact base-60 code kept
 * in shared preferences. onCreateView inflates the layout, and onViewCreated finds the child
 * SupportMapFragment and asks for the map. When the map is ready, the callback reads the saved
 * "params" string and cuts out the value after "?p=". It slices that value into fixed-width fields
 * and decodes them with sxg2, sxgTable, locNS and tzTable. The decoded date and time become the
 * marker title, and the coordinates become its position and snippet, where the camera then
 * centres.
 */
package com.android.example.shootwaybeta;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsFragment extends Fragment {

    /**
     * Assigned inside the map callback and only read there.
     */
    SharedPreferences sharedPreferences ;
    /**
     * Marker image, loaded again from the drawable resource each time the map becomes ready.
     */
    BitmapDescriptor icon ;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_maps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map is a child fragment inside fragment_maps; if it is not found, no callback is
        // registered and nothing is drawn.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(callback);
        }
    }

    private OnMapReadyCallback callback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {

            // If the "params" key is missing, the empty default flows on and leaves params2 empty.
            sharedPreferences = getActivity().getSharedPreferences("DatePrefs", Context.MODE_PRIVATE);
            String params = sharedPreferences.getString("params", "");
            String mark = "?p=";
            String params2 = "";

            // Keeps only the value after "?p=", up to the next "&" or the end, so "...?p=ABC&x=1"
            // gives "ABC"; without "?p=" params2 stays empty.
            int i = params.indexOf(mark);
            if(i!=-1){
                params2 = params.substring(i + mark.length());
                int i2 = params2.indexOf("&");
                if(i2!=-1){
                    params2 =  params2.substring(0, i2);
                }
            }

            // The value must be at least 39 characters, or the substrings below throw
            // StringIndexOutOfBoundsException. Its layout is 2 chars year, 2 month-day, 1 each for
            // hour, minute and second, 2 sub-second and 1 time zone. Then come three 7-char
            // coordinates, three 2-char directions and 2 zoom.
            String yyx = params2.substring(0, 2);
            String MMddx = params2.substring(2, 4);

            String hhx = params2.substring(4, 5);
            String mmx = params2.substring(5, 6);
            String ssx = params2.substring(6, 7);
            String sssMnx = params2.substring(7, 9);
            String tzx = params2.substring(9, 10);

            String locA1x = params2.substring(10, 17);
            String locA2x = params2.substring(17, 24);
            String locA3x = params2.substring(24, 31);
            String dirA1x = params2.substring(31, 33);
            String dirA2x = params2.substring(33, 35);
            String dirA3x = params2.substring(35, 37);
            String zoomAx = params2.substring(37, 39);

            // Two-character fields decode through sxg2 to 0–3599; single characters decode through
            // sxgTable to 0–59.
            Integer yy = sxg2(yyx);
            Integer MMdd = sxg2(MMddx);
            Integer hh = sxgTable(hhx);
            Integer mm = sxgTable(mmx);
            Integer ss = sxgTable(ssx);
            Integer sssMn = sxg2(sssMnx);
            String timezone = tzTable(tzx);
            Double locA1 = locNS(locA1x);
            Double locA2 = locNS(locA2x);
            Double locA3 = locNS(locA3x);
            Integer dirA1 = sxg2(dirA1x);
            Integer dirA2 = sxg2(dirA2x);
            Integer dirA3 = sxg2(dirA3x);
            Integer zoomA = sxg2(zoomAx);

            // MMdd is padded to four digits and split, so 1225 gives month "12" and day "25", and
            // 305 gives "03" and "05". The sub-second value is padded to three digits, but a value
            // above 999 keeps all its digits. An unknown zone letter leaves the title ending in
            // just " UTC".
            String timedate = zeroPad(yy, 4) +  "/" + zeroPad(MMdd, 4).substring(0,2) +
                    "/" + zeroPad(MMdd, 4).substring(2,4) + " " +
                    zeroPad(hh, 2) +  ":" + zeroPad(mm, 2) + ":" + zeroPad(ss, 2) + "."+
                    zeroPad(sssMn, 3) + " UTC" + timezone ;


            // Coordinates are stored with an offset so they are never negative: latitude plus 90
            // and longitude plus 180. A decoded 60.0 becomes latitude -30.0, and 120.0 becomes
            // longitude -60.0.
            Double location_lat = locA1 - 90 ;
            Double location_lon = locA2 - 180 ;

            LatLng location_latlon = new LatLng(location_lat, location_lon);
            icon = BitmapDescriptorFactory.fromResource(R.drawable.icon1);

            MarkerOptions markerOptions = new MarkerOptions();
            // dirA1 / 10 is integer division done before the float rotation, so 1234 turns the
            // icon 123 degrees and the tenths are dropped.
            markerOptions.rotation(dirA1 / 10).position(location_latlon).icon(icon)
                    .snippet("lat:"+String.format("%.7f", location_lat) + " " +
                            "lon:"+String.format("%.7f", location_lon) )
                    .title(timedate);

            googleMap.addMarker(markerOptions);
            // The camera is centred on the marker at a fixed zoom level of 18.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location_latlon, 18));
            googleMap.getUiSettings().setRotateGesturesEnabled(false);
        }
    };

    /**
     * Reads two base-60 digits, high digit first: "WM" gives 60*1 + 2 = 62, and results range from
     * 0 to 3599. Input shorter than two characters throws.
     */
    public Integer sxg2(String sxg2Number){
        Integer sxg2Dec = 60 * sxgTable(sxg2Number.substring(0,1)) + sxgTable(sxg2Number.substring(1,2));
        return sxg2Dec;
    }
    /**
     * Maps each of 60 characters, in a fixed non-alphabetical order, to a digit value from 0 to
     * 59. Every test runs, but no character matches two of them, so the result is that single
     * match. Any unlisted character or multi-character string returns 0, the same as "N".
     */
    public Integer sxgTable(String sxgNumber){
        Integer decNumber = 0;
        if (sxgNumber.equals("N")){ decNumber = 0; }
        if (sxgNumber.equals("W")){ decNumber = 1; }
        if (sxgNumber.equals("M")){ decNumber = 2; }
        if (sxgNumber.equals("C")){ decNumber = 3; }
        if (sxgNumber.equals("1")){ decNumber = 4; }
        if (sxgNumber.equals("2")){ decNumber = 5; }
        if (sxgNumber.equals("P")){ decNumber = 6; }
        if (sxgNumber.equals("6")){ decNumber = 7; }
        if (sxgNumber.equals("A")){ decNumber = 8; }
        if (sxgNumber.equals("n")){ decNumber = 9; }
        if (sxgNumber.equals("a")){ decNumber = 10; }
        if (sxgNumber.equals("7")){ decNumber = 11; }
        if (sxgNumber.equals("m")){ decNumber = 12; }
        if (sxgNumber.equals("j")){ decNumber = 13; }
        if (sxgNumber.equals("z")){ decNumber = 14; }
        if (sxgNumber.equals("O")){ decNumber = 15; }
        if (sxgNumber.equals("t")){ decNumber = 16; }
        if (sxgNumber.equals("Q")){ decNumber = 17; }
        if (sxgNumber.equals("D")){ decNumber = 18; }
        if (sxgNumber.equals("x")){ decNumber = 19; }
        if (sxgNumber.equals("h")){ decNumber = 20; }
        if (sxgNumber.equals("B")){ decNumber = 21; }
        if (sxgNumber.equals("c")){ decNumber = 22; }
        if (sxgNumber.equals("V")){ decNumber = 23; }
        if (sxgNumber.equals("H")){ decNumber = 24; }
        if (sxgNumber.equals("u")){ decNumber = 25; }
        if (sxgNumber.equals("T")){ decNumber = 26; }
        if (sxgNumber.equals("w")){ decNumber = 27; }
        if (sxgNumber.equals("g")){ decNumber = 28; }
        if (sxgNumber.equals("J")){ decNumber = 29; }
        if (sxgNumber.equals("o")){ decNumber = 30; }
        if (sxgNumber.equals("s")){ decNumber = 31; }
        if (sxgNumber.equals("K")){ decNumber = 32; }
        if (sxgNumber.equals("I")){ decNumber = 33; }
        if (sxgNumber.equals("5")){ decNumber = 34; }
        if (sxgNumber.equals("l")){ decNumber = 35; }
        if (sxgNumber.equals("Z")){ decNumber = 36; }
        if (sxgNumber.equals("L")){ decNumber = 37; }
        if (sxgNumber.equals("Y")){ decNumber = 38; }
        if (sxgNumber.equals("3")){ decNumber = 39; }
        if (sxgNumber.equals("F")){ decNumber = 40; }
        if (sxgNumber.equals("d")){ decNumber = 41; }
        if (sxgNumber.equals("p")){ decNumber = 42; }
        if (sxgNumber.equals("k")){ decNumber = 43; }
        if (sxgNumber.equals("R")){ decNumber = 44; }
        if (sxgNumber.equals("E")){ decNumber = 45; }
        if (sxgNumber.equals("U")){ decNumber = 46; }
        if (sxgNumber.equals("f")){ decNumber = 47; }
        if (sxgNumber.equals("r")){ decNumber = 48; }
        if (sxgNumber.equals("i")){ decNumber = 49; }
        if (sxgNumber.equals("q")){ decNumber = 50; }
        if (sxgNumber.equals("b")){ decNumber = 51; }
        if (sxgNumber.equals("e")){ decNumber = 52; }
        if (sxgNumber.equals("y")){ decNumber = 53; }
        if (sxgNumber.equals("G")){ decNumber = 54; }
        if (sxgNumber.equals("S")){ decNumber = 55; }
        if (sxgNumber.equals("X")){ decNumber = 56; }
        if (sxgNumber.equals("4")){ decNumber = 57; }
        if (sxgNumber.equals("8")){ decNumber = 58; }
        if (sxgNumber.equals("v")){ decNumber = 59; }


        return decNumber;
    }

    /**
     * Left-pads with '0' until len is reached; longer values come back unchanged, so zeroPad(7, 3)
     * is "007" and zeroPad(1234, 3) stays "1234".
     */
    public String zeroPad(Integer value, int len) {
        String padded = value.toString();
        while (padded.length() < len) {
            padded = "0" + padded;
        }
        return padded;
    }

    /**
     * Maps a single letter to a UTC offset suffix, covering whole-hour, half-hour and 45-minute
     * offsets; an unmatched letter returns the empty string.
     */
    public String tzTable(String tzNumber){
        String tzString = "";
        if (tzNumber.equals("a")){ tzString = "+0:00"; }
        if (tzNumber.equals("b")){ tzString = "+1:00"; }
        if (tzNumber.equals("c")){ tzString = "+2:00"; }
        if (tzNumber.equals("d")){ tzString = "+3:00"; }
        if (tzNumber.equals("e")){ tzString = "+3:30"; }
        if (tzNumber.equals("f")){ tzString = "+4:00"; }
        if (tzNumber.equals("g")){ tzString = "+4:30"; }
        if (tzNumber.equals("h")){ tzString = "+5:00"; }
        if (tzNumber.equals("i")){ tzString = "+5:30"; }
        if (tzNumber.equals("j")){ tzString = "+6:00"; }
        if (tzNumber.equals("k")){ tzString = "+6:30"; }
        if (tzNumber.equals("l")){ tzString = "+7:00"; }
        if (tzNumber.equals("m")){ tzString = "+8:00"; }
        if (tzNumber.equals("n")){ tzString = "+9:00"; }
        if (tzNumber.equals("o")){ tzString = "+9:30"; }
        if (tzNumber.equals("p")){ tzString = "+10:00"; }
        if (tzNumber.equals("q")){ tzString = "+10:30"; }
        if (tzNumber.equals("r")){ tzString = "+11:00"; }
        if (tzNumber.equals("s")){ tzString = "+11:30"; }
        if (tzNumber.equals("t")){ tzString = "+12:00"; }
        if (tzNumber.equals("u")){ tzString = "+13:00"; }
        if (tzNumber.equals("v")){ tzString = "+14:00"; }
        if (tzNumber.equals("w")){ tzString = "-1:00"; }
        if (tzNumber.equals("x")){ tzString = "-2:00"; }
        if (tzNumber.equals("y")){ tzString = "-3:00"; }
        if (tzNumber.equals("z")){ tzString = "-3:30"; }
        if (tzNumber.equals("A")){ tzString = "-4:00"; }
        if (tzNumber.equals("B")){ tzString = "-4:30"; }
        if (tzNumber.equals("C")){ tzString = "-5:00"; }
        if (tzNumber.equals("D")){ tzString = "-6:00"; }
        if (tzNumber.equals("E")){ tzString = "-7:00"; }
        if (tzNumber.equals("F")){ tzString = "-8:00"; }
        if (tzNumber.equals("G")){ tzString = "-9:00"; }
        if (tzNumber.equals("H")){ tzString = "-9:30"; }
        if (tzNumber.equals("I")){ tzString = "-10:00"; }
        if (tzNumber.equals("J")){ tzString = "-11:00"; }
        if (tzNumber.equals("K")){ tzString = "-12:00"; }
        if (tzNumber.equals("L")){ tzString = "+12:45"; }
        if (tzNumber.equals("M")){ tzString = "+8:45"; }
        if (tzNumber.equals("N")){ tzString = "+5:45"; }
        return tzString;
    }

    /**
     * Decodes seven base-60 digits as two integer digits and five fractional ones: 60*d0 + d1 +
     * d2/60 + d3/60^2 + d4/60^3 + d5/60^4 + d6/60^5. The result is just under 3600 at most. For
     * example, "WNWNNNN" is 60 + 0 + 1/60 ≈ 60.0167.
     */
    public double locNS(String locNSsxg) {
        double locNSDec = 60 * sxgTable(locNSsxg.substring(0,1))
                + sxgTable(locNSsxg.substring(1,2))
                + (double) sxgTable(locNSsxg.substring(2,3)) / 60
                + (double) sxgTable(locNSsxg.substring(3,4)) / 60/ 60
                + (double) sxgTable(locNSsxg.substring(4,5)) / 60/ 60/ 60
                + (double) sxgTable(locNSsxg.substring(5,6)) / 60/ 60/ 60/ 60
                + (double) sxgTable(locNSsxg.substring(6,7)) / 60/ 60/ 60/ 60/ 60
                ;
        return locNSDec;
    }
}
