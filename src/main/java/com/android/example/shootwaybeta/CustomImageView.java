/*
 * Displays a drawable that the user can pinch to zoom and drag to pan, keeping all placement in
 * one Matrix that both gesture listeners edit and the view draws with ScaleType.MATRIX.
 * onTouchEvent sends one-finger events to a GestureDetector whose onScroll shifts the image, and
 * multi-finger events to a ScaleGestureDetector whose onScale rescales it. Both then nudge the
 * image back toward the view edges and call invalidate. Each constructor calls init, which creates
 * the detectors and so must run before any touch.
 */
package com.android.example.shootwaybeta;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

//this is the extention of AppCompatImageView Underneath
public class CustomImageView extends androidx.appcompat.widget.AppCompatImageView {
    //Declare the Global Variable
    private Matrix matrix = new Matrix();
    private final float SCALE_MAX = 5;
    private float SCALE_MIN = 1;
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;
    float scale;
    private ScaleGestureDetector.SimpleOnScaleGestureListener simpleOnScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener()
    {
        // Scale factor seen at the previous onScale of the current gesture; onScaleBegin resets it
        // to 1.
        float previousScaleFactor = 1;
        float focusX;
        float focusY;
        //What happens when scale
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Both axes are always scaled by the same factor here, so the Y scale stands for the
            // current zoom.
            float mMatrixValueScale = getMatrixValue(Matrix.MSCALE_Y);
            float scaleFactor = detector.getScaleFactor();

            // Turns the reported factor into a step from the last event: factors 1.2 then 1.5 give
            // a step of 1.5 / 1.2 = 1.25 for the second event.
            float scaleFactorTransform = scaleFactor / previousScaleFactor;
            previousScaleFactor = scaleFactor;
            float changedValue = scaleFactorTransform * mMatrixValueScale;
            scale = changedValue;
            // A step that would leave the range is dropped without touching the matrix, though
            // previousScaleFactor has already moved on. With zoom 4.5 and step 1.25, the result
            // 5.625 exceeds 5, so nothing changes.
            if (changedValue < SCALE_MIN) {
                return false;
            } else if (changedValue > SCALE_MAX) {
                return false;
            }
            // Scales about the focus saved at gesture start, so that point stays fixed for the
            // whole gesture.
            matrix.postScale(scaleFactorTransform, scaleFactorTransform, focusX, focusY);

            //get attribute of translation
            float translationX = 0f, translationY = 0f;
            float viewWidth = getWidth();
            float viewHeight = getHeight();
            float imageWidth = getImageWidth();
            float imageHeight = getImageHeight();
            float leftSideX = getMatrixValue(Matrix.MTRANS_X);
            float rightSideX = leftSideX + imageWidth;
            float topY = getMatrixValue(Matrix.MTRANS_Y);
            float bottomY = topY + imageHeight;
            // A gap on the left is closed by moving the image left. If a gap shows on the right
            // instead, the smaller shift is used: with view width 1000, left -50 and right 900,
            // -left is 50 and the right gap is 100, so the image moves 50 right.
            if(leftSideX > 0) {
                translationX = -leftSideX;
            } else if (rightSideX < viewWidth) {
                if (-leftSideX < viewWidth - rightSideX) {
                    translationX = -leftSideX;
                } else {
                    translationX = viewWidth - rightSideX;
                }
            }
            if(topY > 0) {
                translationY = -topY;
            } else if (bottomY < viewHeight) {
                if (-topY < viewHeight - bottomY) {
                    translationY = -topY;
                } else {
                    translationY = viewHeight - bottomY;
                }
            }

            matrix.postTranslate(translationX, translationY);

            invalidate();

            return super.onScale(detector);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            previousScaleFactor = 1;
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    };
    private final GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float viewWidth = getWidth();
            float viewHeight = getHeight();
            float imageWidth = getImageWidth();
            float imageHeight = getImageHeight();
            float leftSideX = getMatrixValue(Matrix.MTRANS_X);
            float rightSideX = leftSideX + imageWidth;
            float topY = getMatrixValue(Matrix.MTRANS_Y);
            float bottomY = topY + imageHeight;
            if(viewWidth >= imageWidth && viewHeight >= imageHeight) {
                return false;
            }
            // distanceX and distanceY are the previous minus the current touch position, so they
            // are negated. Each axis is then limited so no edge moves inside the view: left -30
            // and distanceX -50 give 50, but 50 + (-30) > 0, so the shift becomes 30 and the left
            // edge lands on 0.
            float translationX = -distanceX;
            float translationY = -distanceY;
            if(viewWidth > imageWidth) {
                translationX = 0;
            } else if(translationX + leftSideX > 0) {
                translationX = -leftSideX;
            } else if(translationX + rightSideX < viewWidth) {
                translationX = viewWidth - rightSideX;
            }
            if(viewHeight > imageHeight) {
                translationY = 0;
            } else if(translationY + topY > 0) {
                translationY = -topY;
            } else if(translationY + bottomY < viewHeight) {
                translationY = viewHeight - bottomY;
            }
            matrix.postTranslate(translationX, translationY);
            invalidate();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    };

    public CustomImageView(Context context) {
        super(context);
        init(context);
    }
    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        matrix.postScale(SCALE_MIN, SCALE_MIN, 0, 0);
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
        scaleGestureDetector = new ScaleGestureDetector(context, simpleOnScaleGestureListener);
        gestureDetector = new GestureDetector(context, simpleOnGestureListener);
    }

    public void setSCALE_MIN(Float scaleMin) {
        // setScale overwrites the whole matrix, so any pan and zoom are discarded before the new
        // base scale is applied at the origin.
        matrix.setScale(1, 1, 0, 0);
        this.SCALE_MIN = scaleMin;
        matrix.postScale(SCALE_MIN, SCALE_MIN, 0, 0);
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setImageMatrix(matrix);
        // One finger pans and two or more zoom; returning true keeps the view receiving the rest
        // of the gesture.
        if(event.getPointerCount() == 1)
        {
            gestureDetector.onTouchEvent(event);
        }
        else
        {
            scaleGestureDetector.onTouchEvent(event);
        }
        return true;
    }


    private float getMatrixValue(int whichValue) {
        if(matrix == null) {
            matrix = getImageMatrix();
        }
        float[] values = new float[9];
        matrix.getValues(values);
        float value = values[whichValue];
        return value;
    }

    private float getImageWidth() {
        return getDrawable().getIntrinsicWidth() * getMatrixValue(Matrix.MSCALE_X);
    }

    private float getImageHeight() {
        return getDrawable().getIntrinsicHeight() * getMatrixValue(Matrix.MSCALE_Y);
    }
}
