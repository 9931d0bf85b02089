/*
 * Drives Proceed: enters values into its fields, picks a zone on the spinner, presses validate,
 * and checks the QR string, the QR image, the JPEG saved through MediaStore, the refusals, the
 * copy button and back. setUp saves the position and bearing Proceed encodes and catches the first
 * saved image in jpeg. The static helpers open, enter, selectZone, validate and decode are also
 * used by ReceiverTest, which needs Proceed to make a real code.
 */
package com.android.example.shootwaybeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProceedTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("DatePrefs", Context.MODE_PRIVATE);
    /**
     * The shadow records each insert, so tests read the ContentValues of the saved image.
     */
    private final ShadowContentResolver resolver = shadowOf(context.getContentResolver());
    private final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();

    /** The position and bearing as MapsActivity2 saves them, and where the QR JPEG is written. */
    @Before
    public void setUp() {
        prefs.edit().putLong("latitude", Double.doubleToRawLongBits(35.5))
                .putLong("longitude", Double.doubleToRawLongBits(139.25)).putInt("bearing", 123).commit();
        // The first insert into the shadow resolver returns this URI with id 1, so the bytes
        // written to it land in jpeg.
        resolver.registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), jpeg);
    }

    static Proceed open() {
        // A null intent gives Proceed no extras; position and bearing come from DatePrefs.
        return MapsTest.start(Proceed.class, null);
    }

    /** Year, month, day, hour, minute, second, elevation, twist and file name. */
    private static final int[] FIELDS = {R.id.year_et, R.id.month_et, R.id.day_et, R.id.hour_et,
            R.id.minute_et, R.id.second_et, R.id.elevation_et, R.id.twist_et, R.id.fileName};

    /**
     * Fills fields in FIELDS order; with fewer values the rest are left as they were, so three
     * values set only year, month and day.
     */
    static void enter(Proceed proceed, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) proceed.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    static void selectZone(Proceed proceed, int position) {
        ((Spinner) proceed.findViewById(R.id.spinner)).setSelection(position);
        // Idling delivers the spinner's selection callback, which is posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * tv1 holds the QR string after a successful validate and stays empty on a refusal.
     */
    static String validate(Proceed proceed) {
        proceed.findViewById(R.id.validate_button).performClick();
        return ((TextView) proceed.findViewById(R.id.tv1)).getText().toString();
    }

    /**
     * Copies the ARGB pixels into a luminance source and decodes them; decode throws if no code is
     * found.
     */
    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void validateWritesTheQrStringShowsAndSavesItsCode() throws Exception {
        Proceed proceed = open();
        enter(proceed, "2024", "7", "31", "12", "34", "56", "-10", "45", "shot01");
        // Position 13 is the zone whose letter, n, appears in the expected string.
        selectZone(proceed, 13);
        String qr = validate(proceed);

        // 2024 = 33,44; 731 = 12,11; 12:34:56; zone +9:00; 125.5 and 319.25 in base 60 (lat + 90,
        // lon + 180); altitude 0; bearing 1230 = 20,30; elevation 800 = 13,20; twist 450 = 7,30; 540.
        assertEquals(context.getString(R.string.siteURL)
                + "IR" + "m7" + "m5X" + "NN" + "n" + "M2oNNNN" + "2xONNNN" + "NNNNNNN"
                + "ho" + "jh" + "6o" + "nN", qr);
        ImageView code = proceed.findViewById(R.id.qr_code);
        // The shown image decodes to the same string, so it holds the whole text.
        assertEquals(qr, decode(((BitmapDrawable) code.getDrawable()).getBitmap()));
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals("shot01", insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Pictures/SW_QR_Folder/", insert.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/jpeg", insert.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // Bytes 0xFF 0xD8 open a JPEG file, so what was written through MediaStore is a JPEG.
        assertEquals((byte) 0xFF, jpeg.toByteArray()[0]);
        assertEquals((byte) 0xD8, jpeg.toByteArray()[1]);
        assertTrue(proceed.findViewById(R.id.floatingActionButton1).isShown());
    }

    @Test
    public void unnamedCodeIsSavedAsTemp01() {
        Proceed proceed = open();
        enter(proceed, "2024", "7", "31", "0", "0", "0", "0", "0", "");
        validate(proceed);
        assertEquals("temp01", resolver.getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void eachCheckRefusesWithItsMessageAndWritesNoQr() {
        // Nine field values, then the message; the 2023/2/30 row passes every range check yet is
        // no real date.
        String[][] cases = {
                {"2024", "", "31", "0", "0", "0", "0", "0", "", "Please enter year/month/day."},
                {"0", "7", "31", "0", "0", "0", "0", "0", "", "Year must be between 1 and 3000"},
                {"3001", "7", "31", "0", "0", "0", "0", "0", "", "Year must be between 1 and 3000"},
                {"2024", "13", "31", "0", "0", "0", "0", "0", "", "Month must be between 1 and 12"},
                {"2024", "7", "32", "0", "0", "0", "0", "0", "", "Day must be between 1 and 31"},
                {"2024", "7", "31", "24", "0", "0", "0", "0", "", "Hour must be between 0 and 23"},
                {"2024", "7", "31", "0", "60", "0", "0", "0", "", "Minute must be between 0 and 59"},
                {"2024", "7", "31", "0", "0", "60", "0", "0", "", "Second must be between 0 and 59"},
                {"2024", "7", "31", "0", "0", "0", "90", "0", "", "Elevation must be between -89 and 89"},
                {"2024", "7", "31", "0", "0", "0", "-90", "0", "", "Elevation must be between -89 and 89"},
                {"2024", "7", "31", "0", "0", "0", "0", "360", "", "Twist must be between 0 and 359"},
                {"2023", "2", "30", "0", "0", "0", "0", "0", "", "Invalid date"},
                {"2024", "7", "31", "0", "0", "0", "0", "0", "abcdefghijklmnopqrstuvwxyz",
                        "File Name must be no longer than 25 characters."},
        };
        for (String[] values : cases) {
            Proceed proceed = open();
            // copyOf to 9 drops the message, leaving the field values.
            enter(proceed, Arrays.copyOf(values, 9));
            // Clearing toasts keeps one from an earlier case from matching.
            ShadowToast.reset();
            assertEquals("", validate(proceed));
            String message = values[9];
            // Only the missing-date message comes as a toast; each other refusal is set as a
            // field's error, which errorShown finds.
            String shown = message.startsWith("Please") ? ShadowToast.getTextOfLatestToast() : errorShown(proceed);
            assertEquals(message, shown);
        }
        // No refusal may save an image.
        assertTrue(resolver.getInsertStatements().isEmpty());
    }

    private static String errorShown(Proceed proceed) {
        // Returns the first field error in FIELDS order, or null when no field has one.
        for (int id : FIELDS) {
            CharSequence error = ((EditText) proceed.findViewById(id)).getError();
            if (error != null) {
                return error.toString();
            }
        }
        return null;
    }

    @Test
    public void copyButtonPutsTheQrStringOnTheClipboard() {
        Proceed proceed = open();
        // Whatever validate leaves in tv1 is what the copy button must put on the clipboard.
        String qr = validate(proceed);
        proceed.findViewById(R.id.floatingActionButton1).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(qr, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void backSavesTheEnteredValuesMakesNoQrAndOpensTheMap() {
        Proceed proceed = open();
        // Eight values; the file name stays empty.
        enter(proceed, "2025", "1", "2", "3", "4", "5", "6", "7");
        proceed.findViewById(R.id.back_button).performClick();
        assertEquals(MapsActivity2.class.getName(),
                shadowOf(proceed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(proceed.isFinishing());
        assertTrue(resolver.getInsertStatements().isEmpty());
        // A new Proceed shows the entered year and twist again, so back saved them before
        // finishing.
        assertEquals("2025", ((EditText) open().findViewById(R.id.year_et)).getText().toString());
        assertEquals("7", ((EditText) open().findViewById(R.id.twist_et)).getText().toString());

        Proceed invalid = open();
        // Only the calendar check fails here: back still opens the map but does not save month 2,
        // leaving 1 from before.
        enter(invalid, "2025", "2", "30");
        invalid.findViewById(R.id.back_button).performClick();
        assertEquals(MapsActivity2.class.getName(),
                shadowOf(invalid).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, prefs.getInt("month", 0));
    }

    /** Issue 4: the code carries the zone selected when validating, not the one saved at opening. */
    @Test
    public void validateUsesTheZoneSelectedNow() {
        // Saved zone 0 differs from the zone selected next, so a zone read only at opening would
        // show in the code.
        prefs.edit().putInt("selected_item", 0).commit();
        Proceed proceed = open();
        selectZone(proceed, 13);
        String qr = validate(proceed);
        // The zone letter sits nine characters after siteURL, after IR, m7, m5X and NN in the
        // earlier expected string; n is position 13.
        assertEquals('n', qr.charAt(context.getString(R.string.siteURL).length() + 9));
        // Opening the string as a link in MainActivity2 shows UTC+9:00, so the letter decodes back
        // to the selected zone.
        assertTrue(MapsTest.shown(MapsTest.start(MainActivity2.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(qr)))).contains("UTC+9:00"));
    }
}
