// Stand-in for the drawer library's AdvanceDrawerLayout: the real androidx DrawerLayout, with the
// main view scaled, raised and moved aside while a drawer slides open, so the drawer shows in full.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdvanceDrawerLayout extends DrawerLayout {
    private final Map<Integer, Float> viewScales = new HashMap<>();
    private final Map<Integer, Float> viewElevations = new HashMap<>();
    private final Set<Integer> customBehaviors = new HashSet<>();

    public AdvanceDrawerLayout(@NonNull Context context) {
        this(context, null);
    }

    public AdvanceDrawerLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                applySlide(drawerView, slideOffset);
            }
        });
    }

    /** Scale (0 to 1) of the main view while the drawer of this gravity is open. */
    public void setViewScale(int gravity, float percentage) {
        viewScales.put(absolute(gravity), percentage);
    }

    /** Elevation of the main view while the drawer of this gravity is open. */
    public void setViewElevation(int gravity, float elevation) {
        viewElevations.put(absolute(gravity), elevation);
    }

    /** The drawer of this gravity moves the main view as the library does. */
    public void useCustomBehavior(int gravity) {
        customBehaviors.add(absolute(gravity));
    }

    private int absolute(int gravity) {
        return GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this));
    }

    private void applySlide(View drawerView, float slideOffset) {
        int gravity = absolute(((LayoutParams) drawerView.getLayoutParams()).gravity);
        View content = getChildAt(0);
        if (content == null || content == drawerView) {
            return;
        }
        Float scale = viewScales.get(gravity);
        if (scale != null) {
            float s = 1f - (1f - scale) * slideOffset;
            content.setScaleX(s);
            content.setScaleY(s);
        }
        Float elevation = viewElevations.get(gravity);
        if (elevation != null) {
            ViewCompat.setElevation(content, elevation * slideOffset);
        }
        // A scaled main view moves aside too: raised, it would otherwise be drawn over the drawer.
        if (scale != null || customBehaviors.contains(gravity)) {
            float direction = gravity == android.view.Gravity.LEFT ? 1f : -1f;
            content.setTranslationX(direction * drawerView.getWidth() * slideOffset);
        }
    }
}
