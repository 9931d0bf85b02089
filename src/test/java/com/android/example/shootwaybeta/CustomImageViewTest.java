/*
 * Checks how CustomImageView turns touch gestures into its image matrix: pinches scale it,
 * one-finger drags translate it, and setSCALE_MIN resets it. Each test builds gestures with pinch
 * or drag, which send events through touch into onTouchEvent, then reads the matrix back with
 * value.
 */
package com.android.example.shootwaybeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomImageViewTest {
    private CustomImageView view;
    /**
     * Set at the start of each gesture; touch moves it on by 10 ms per event, so event times rise
     * through a gesture.
     */
    private long downTime;

    /** A 1000 x 1000 view showing a 1000 x 1000 image. */
    @Before
    public void setUp() {
        view = new CustomImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)));
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
    }

    /**
     * Makes one pointer per x, y pair in xy, with ids 0, 1 and so on, and calls onTouchEvent
     * directly.
     */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Arguments are evaluated left to right, so the down time is the old downTime and the
        // event time is 10 ms later.
        view.onTouchEvent(MotionEvent.obtain(downTime, downTime += 10, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers on a horizontal line through (500, 500), their span going from 'from' to 'to'. */
    private void pinch(float from, float to) {
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 500 - from / 2, 500);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                500 - from / 2, 500, 500 + from / 2, 500);
        for (int step = 1; step <= 10; step++) {
            // The span grows evenly over ten moves; from 300 to 600, step 4 gives 300 + 300 * 4 /
            // 10 = 420.
            float span = from + (to - from) * step / 10;
            touch(MotionEvent.ACTION_MOVE, 500 - span / 2, 500, 500 + span / 2, 500);
        }
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                500 - to / 2, 500, 500 + to / 2, 500);
        touch(MotionEvent.ACTION_UP, 500 - to / 2, 500);
    }

    private void drag(float dx, float dy) {
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 500, 500);
        for (int step = 1; step <= 10; step++) {
            touch(MotionEvent.ACTION_MOVE, 500 + dx * step / 10, 500 + dy * step / 10);
        }
        touch(MotionEvent.ACTION_UP, 500 + dx, 500 + dy);
    }

    private float value(int index) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[index];
    }

    @Test
    public void pinchZoomsWithinItsLimits() {
        pinch(300, 600);
        assertTrue(value(Matrix.MSCALE_X) > 1.5 && value(Matrix.MSCALE_X) <= 2);
        for (int i = 0; i < 3; i++) {
            pinch(200, 900);
        }
        // Each 200-to-900 pinch is a factor of 4.5, so three would go far past 5; the bound checks
        // an upper cap.
        assertTrue(value(Matrix.MSCALE_X) > 4 && value(Matrix.MSCALE_X) <= 5);
        for (int i = 0; i < 3; i++) {
            pinch(900, 200);
        }
        assertTrue(value(Matrix.MSCALE_X) >= 1 && value(Matrix.MSCALE_X) < 1.5);
    }

    @Test
    public void dragPansTheZoomedImageWithoutGapsAtItsEdges() {
        pinch(300, 600);
        float scale = value(Matrix.MSCALE_X);
        float left = value(Matrix.MTRANS_X);
        drag(-100, 0);
        assertEquals(left - 100, value(Matrix.MTRANS_X), 1);
        drag(5000, 5000);
        // A huge drag toward positive x and y must stop with the image's top-left corner on the
        // view's, leaving no gap.
        assertEquals(0, value(Matrix.MTRANS_X), 0.01);
        assertEquals(0, value(Matrix.MTRANS_Y), 0.01);
        drag(-5000, -5000);
        // The opposite drag stops with the right and bottom edges on the view's: 1000 - 1000 *
        // scale, so -1000 at scale 2.
        assertEquals(1000 - 1000 * scale, value(Matrix.MTRANS_X), 0.01);
        assertEquals(1000 - 1000 * scale, value(Matrix.MTRANS_Y), 0.01);
    }

    @Test
    public void setScaleMinResetsTheZoomToTheNewMinimum() {
        pinch(300, 600);
        drag(-100, -100);
        // Raising the minimum resets the matrix: scale exactly 1.5 and the earlier drag's
        // translation back to 0.
        view.setSCALE_MIN(1.5f);
        assertEquals(1.5, value(Matrix.MSCALE_X), 1e-6);
        assertEquals(0, value(Matrix.MTRANS_X), 1e-6);
        pinch(900, 200);
        assertTrue(value(Matrix.MSCALE_X) >= 1.5);
    }
}
