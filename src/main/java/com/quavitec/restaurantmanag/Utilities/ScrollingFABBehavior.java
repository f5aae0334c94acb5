/*
 * CoordinatorLayout behavior that slides a FloatingActionMenu in step with the vertical position
 * of an AppBarLayout.
 */
package com.quavitec.restaurantmanag.Utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;

public class ScrollingFABBehavior extends CoordinatorLayout.Behavior<FloatingActionMenu> {
    private int toolbarHeight;

    public ScrollingFABBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.toolbarHeight = Utils.getToolbarHeight(context);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionMenu child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    /**
     * The translation is the menu's height plus its bottom margin, scaled by the app bar's offset
     * over the toolbar height. Example: height 100, margin 20, toolbar 56 and app bar Y of -28
     * give a ratio of -0.5 and a translation of 60, pushing the menu downward as the bar scrolls
     * away.
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionMenu child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            int fabBottomMargin = lp.bottomMargin;
            int distanceToScroll = child.getHeight() + fabBottomMargin;
            float ratio = dependency.getY()/(float)toolbarHeight;
            child.setTranslationY(-distanceToScroll * ratio);
        }
        return true;
    }
}
