/*
 * Inflates layout activity_maps and keeps its LinearLayout root and its two buttons, so a caller
 * can call inflate once, pass getRoot to setContentView and then use button1 and button2 directly.
 */
package com.android.example.shootwaybeta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.example.shootwaybeta.R;

/** View binding of layout activity_maps, in the shape that the view-binding generator gives. */
public final class ActivityMapsBinding {
    private final LinearLayout rootView;
    public final Button button1;
    public final Button button2;

    private ActivityMapsBinding(LinearLayout rootView, Button button1, Button button2) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMapsBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach false the root stays detached until the caller adds it.
        View root = inflater.inflate(R.layout.activity_maps, null, false);
        return new ActivityMapsBinding((LinearLayout) root,
                root.findViewById(R.id.button1), root.findViewById(R.id.button2));
    }
}
