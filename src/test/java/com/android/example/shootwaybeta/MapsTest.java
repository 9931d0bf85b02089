/*
 * Drives the map activities and Intermediate, checking what each shows and which activity it
 * starts with which extras. start builds and resumes an activity and runs pending main-thread
 * work; shown reads its screen text; next takes the started intent and checks its class. The
 * DatePrefs preferences carry position and bearing between activities, so tests write them before
 * starting one that reads them.
 */
package com.android.example.shootwaybeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("DatePrefs", Context.MODE_PRIVATE);

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume; idling then runs work posted to the main thread
        // during them.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String shown(Activity activity) {
        return Start.screenText(activity.getWindow().getDecorView());
    }

    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity gives null when nothing was started, so this line then fails with
        // NullPointerException.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Centres the map on a point, as a user pans it, and long-presses there. */
    static void longPressAt(FragmentActivity activity, double latitude, double longitude) {
        SupportMapFragment map = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        map.getMapAsync(googleMap -> googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16)));
        // Idling runs the getMapAsync callback and the camera move before the press.
        shadowOf(Looper.getMainLooper()).idle();
        map.getView().performLongClick();
    }

    private void savePosition() {
        // Doubles are stored as raw long bits; commit writes at once, so the activity started next
        // reads them.
        prefs.edit().putLong("latitude", Double.doubleToRawLongBits(35.5))
                .putLong("longitude", Double.doubleToRawLongBits(139.25)).putInt("bearing", 40).commit();
    }

    /** A shot as MapsAdjust hands it to MapsActivity. */
    private static Intent shot(double dirA1) {
        // Intermediate reads these back as 125.5 - 90 = 35.5, 319.25 - 180 = 139.25, and dirA1 /
        // 10, so 437 gives 43.7.
        return new Intent().putExtra("timedate", "2024/07/31 12:34:56").putExtra("timezone", "+9:00")
                .putExtra("locA1", 125.5).putExtra("locA2", 319.25).putExtra("locA3", 0.0)
                .putExtra("dirA1", dirA1).putExtra("dirA2", 800.0).putExtra("dirA3", 450.0).putExtra("zoomA", 54.0);
    }

    private static void assertExtras(Intent expected, Intent actual, String... except) {
        // Only keys of expected are compared, so extras that only actual has pass unchecked.
        for (String key : expected.getExtras().keySet()) {
            if (!Arrays.asList(except).contains(key)) {
                assertEquals(key, expected.getExtras().get(key), actual.getExtras().get(key));
            }
        }
    }

    @Test
    public void launcherShowsTheSavedShotAndOpensAdjustAndProceed() {
        savePosition();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MapsActivity2.class.getName(), launch.getComponent().getClassName());
        MapsActivity2 map = start(MapsActivity2.class, launch);
        assertTrue(shown(map).contains("at lat/lng: (35.5,139.25), rotation 40.0"));
        map.findViewById(R.id.button2).performClick();
        next(map, MapsAdjust2.class);
        MapsActivity2 again = start(MapsActivity2.class, launch);
        again.findViewById(R.id.button1).performClick();
        next(again, Proceed.class);
    }

    @Test
    public void longPressOnAdjust2StoresThePointAndReturnsToTheMap() {
        savePosition();
        MapsAdjust2 adjust = start(MapsAdjust2.class, new Intent());
        assertEquals(context.getString(R.string.adjust_guide), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(adjust).startsWith("Map type: satellite"));
        longPressAt(adjust, 10.125, -20.5);
        next(adjust, MapsActivity2.class);
        // A new MapsActivity2 shows the pressed point with bearing 40 from savePosition, so
        // MapsAdjust2 stored the point in DatePrefs.
        assertTrue(shown(start(MapsActivity2.class, new Intent()))
                .contains("at lat/lng: (10.125,-20.5), rotation 40.0"));
    }

    @Test
    public void mapsActivityShowsTheHandedShotAndHandsItOn() {
        MapsActivity map = start(MapsActivity.class, shot(437));
        // The marker rotation is 43.0 for dirA1 437, the whole degrees of 43.7.
        assertTrue(shown(map).contains("snippet 2024/07/31 12:34:56 , at lat/lng: (35.5,139.25), rotation 43.0"));
        map.findViewById(R.id.button1).performClick();
        assertExtras(shot(437), next(map, Intermediate.class));
        map = start(MapsActivity.class, shot(437));
        map.findViewById(R.id.button2).performClick();
        assertExtras(shot(437), next(map, MapsAdjust.class));
    }

    @Test
    public void longPressOnAdjustSendsThePointWithTheDirectionWithin360() {
        MapsAdjust adjust = start(MapsAdjust.class, shot(3650));
        assertTrue(shown(adjust).startsWith("Map type: satellite"));
        // Back leaves MapsAdjust open.
        adjust.onBackPressed();
        assertFalse(adjust.isFinishing());
        longPressAt(adjust, 12.5, -45.25);
        Intent back = next(adjust, MapsActivity.class);
        // The point goes back offset: 12.5 + 90 = 102.5 and -45.25 + 180 = 134.75.
        assertEquals(102.5, back.getDoubleExtra("locA1", 0), 1e-9);
        assertEquals(134.75, back.getDoubleExtra("locA2", 0), 1e-9);
        // 3650 is 365 degrees, brought within 360 to 5 and sent in tenths as 50.
        assertEquals(50, back.getDoubleExtra("dirA1", 0), 1e-9);
        assertExtras(shot(3650), back, "locA1", "locA2", "dirA1");
    }

    @Test
    public void intermediateShowsTheShotItIsHanded() {
        String text = shown(start(Intermediate.class, shot(437)));
        // The three TextViews' texts come in order, each followed by a newline.
        assertEquals("2024/07/31 12:34:56 UTC+9:00\nlat:35.5 lon:139.25\ndir:43.7\n", text);
    }
}
