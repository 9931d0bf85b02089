/*
 * Shares images to Receiver as another app's SEND would, and checks where it sends the QR code it
 * reads: plain text to ShowString, a link to an ACTION_VIEW intent, and only a toast when there is
 * no code. share registers the bytes under a content URI that Receiver reads through the content
 * resolver; image draws a code onto a white square. The last test has Proceed make and save a
 * code, shares that JPEG back and follows the link to the map.
 */
package com.android.example.shootwaybeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Shares an image to Receiver, as another app's SEND does. */
    private Receiver share(byte[] image) {
        // The shadow resolver serves whatever stream is registered for this URI.
        Uri uri = Uri.parse("content://media/external/images/media/42");
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
        // setup runs create through resume, so Receiver has read the image and started its next
        // activity before share returns.
        return Robolectric.buildActivity(Receiver.class, send).setup().get();
    }

    /** A white square image of the given size with a 300 px QR code of the text at (left, top). */
    private static byte[] image(String text, int size, int left, int top) throws Exception {
        Bitmap image = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // White fill leaves the code's modules as the only dark pixels; null text gives an image
        // with no code.
        canvas.drawColor(Color.WHITE);
        if (text != null) {
            canvas.drawBitmap(new BarcodeEncoder().createBitmap(
                    new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)), left, top, null);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so the modules reach Receiver exactly.
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void textCodeIsShownByShowString() throws Exception {
        Receiver receiver = share(image("Shot at the old bridge", 400, 50, 50));
        Intent show = MapsTest.next(receiver, ShowString.class);
        assertEquals("Shot at the old bridge", show.getStringExtra("string"));
        assertTrue(receiver.isFinishing());
        // ShowString shows the text followed by a newline.
        assertEquals("Shot at the old bridge\n", MapsTest.shown(MapsTest.start(ShowString.class, show)));
    }

    @Test
    public void linkCodeIsOpened() throws Exception {
        Receiver receiver = share(image("https://example.org/page", 400, 50, 50));
        Intent view = shadowOf(receiver).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link is opened as given, with no change.
        assertEquals(Uri.parse("https://example.org/page"), view.getData());
    }

    @Test
    public void codeOutsideTheTopLeftSquareIsFound() throws Exception {
        // The code covers 650 to 950 on both axes, far from the top-left corner, so finding it
        // shows the search reaches the far corner of the image.
        Receiver receiver = share(image("far corner", 1000, 650, 650));
        assertEquals("far corner", MapsTest.next(receiver, ShowString.class).getStringExtra("string"));
    }

    @Test
    public void imageWithoutCodeSaysSoAndStays() throws Exception {
        Receiver receiver = share(image(null, 400, 0, 0));
        assertEquals("No QR found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(receiver).getNextStartedActivity());
        assertFalse(receiver.isFinishing());
    }

    /** Issue 3: a code that Proceed saved, shared back, opens MainActivity2 on the shot. */
    @Test
    public void codeMadeByProceedOpensItsShotOnTheMap() throws Exception {
        // Seven decimals check that the position survives Proceed's base-60 encoding to within
        // 1e-6.
        context.getSharedPreferences("DatePrefs", Context.MODE_PRIVATE).edit()
                .putLong("latitude", Double.doubleToRawLongBits(-33.8567844))
                .putLong("longitude", Double.doubleToRawLongBits(151.2152967)).putInt("bearing", 123).commit();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The JPEG that Proceed saves through MediaStore lands in this stream.
        shadowOf(context.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), jpeg);
        Proceed proceed = ProceedTest.open();
        ProceedTest.enter(proceed, "2024", "12", "5", "9", "8", "7", "0", "0", "bridge");
        // Position 28 is the zone that the marker title must show as UTC-5:00.
        ProceedTest.selectZone(proceed, 28);
        ProceedTest.validate(proceed);

        // The saved JPEG is lossy, so this also checks the code still decodes after compression.
        Intent view = shadowOf(share(jpeg.toByteArray())).getNextStartedActivity();
        // Resolving the intent shows that the link Proceed writes is handled by MainActivity2.
        assertEquals(MainActivity2.class.getName(),
                context.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        String shown = MapsTest.shown(MapsTest.start(MainActivity2.class, view));
        // Groups 1 to 4 hold the title, latitude, longitude and rotation.
        Matcher marker = Pattern.compile("Marker: title (.*), snippet .*, at lat/lng: \\((.*),(.*)\\), rotation (.*)")
                .matcher(shown);
        assertTrue(shown, marker.find());
        // Day 5 and 9:08:07 come back padded to two digits, with milliseconds .000 added.
        assertEquals("2024/12/05 09:08:07.000 UTC-5:00", marker.group(1));
        assertEquals(-33.8567844, Double.parseDouble(marker.group(2)), 1e-6);
        assertEquals(151.2152967, Double.parseDouble(marker.group(3)), 1e-6);
        assertEquals(123, Double.parseDouble(marker.group(4)), 0);
    }
}
