/*
 * Inflates layout activity_maps_adjust2 and keeps its FrameLayout root, so a caller gets the whole
 * view tree from one inflate call and passes getRoot on, for instance to setContentView.
 */
package com.android.example.shootwaybeta.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.example.shootwaybeta.R;

/** View binding of layout activity_maps_adjust2, in the shape that the view-binding generator gives. */
public final class ActivityMapsAdjust2Binding {
    private final FrameLayout rootView;

    private ActivityMapsAdjust2Binding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMapsAdjust2Binding inflate(LayoutInflater inflater) {
        // The root is inflated detached, with no parent.
        return new ActivityMapsAdjust2Binding((FrameLayout) inflater.inflate(R.layout.activity_maps_adjust2, null, false));
    }
}
