/*
 * Inflates layout activity_maps_adjust and keeps its FrameLayout root, so a caller gets the whole
 * view tree from one inflate call and passes getRoot on, for instance to setContentView.
 */
package com.android.example.shootwaybeta.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.example.shootwaybeta.R;

/** View binding of layout activity_maps_adjust, in the shape that the view-binding generator gives. */
public final class ActivityMapsAdjustBinding {
    private final FrameLayout rootView;

    private ActivityMapsAdjustBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMapsAdjustBinding inflate(LayoutInflater inflater) {
        // The root is inflated detached, with no parent.
        return new ActivityMapsAdjustBinding((FrameLayout) inflater.inflate(R.layout.activity_maps_adjust, null, false));
    }
}
