package com.dallalin.monthlyplanner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Circular reveal animations (API 21+) that show and hide a view, coloured with a colour resource.
 */
@TargetApi(21)
public class GUIUtils {

    //Reveals the view from startRadius at (x, y) until it covers the whole view
    public static void animateRevealShow(Context ctx, View view, int startRadius,
                                         int colorRes, int x, int y, OnRevealAnimationListener listener) {
        // The diagonal is the farthest any point of the view can be from (x, y), so the circle
        // ends up covering all of it. For a 300×400 view it is 500.
        float finalRadius = (float) Math.hypot(view.getWidth(), view.getHeight());
        // The view turns VISIBLE only when the reveal ends. It is coloured from the start of the
        // animation.
        reveal(ctx, view, ViewAnimationUtils.createCircularReveal(view, x, y, startRadius, finalRadius),
                colorRes, View.VISIBLE, listener::onRevealShow);
    }

    //Shrinks the view from its whole size down to finalRadius at its centre, then hides it
    public static void animateRevealHide(Context ctx, View view, int colorRes, int finalRadius,
                                         OnRevealAnimationListener listener) {
        // The centre of the view. Its distance to a corner, hypot(cx, cy), is the start radius, so
        // the shrinking circle begins covering the whole view. For 300×400 that is hypot(150, 200)
        // = 250.
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        reveal(ctx, view, ViewAnimationUtils.createCircularReveal(view, cx, cy, (float) Math.hypot(cx, cy), finalRadius),
                colorRes, View.INVISIBLE, listener::onRevealHide);
    }

    //Colours the view while the animation runs; at its end sets the view's visibility and calls back
    private static void reveal(final Context ctx, final View view, Animator anim, final int colorRes,
                               final int visibility, final Runnable onEnd) {
        // Show and hide share this one duration resource.
        anim.setDuration(ctx.getResources().getInteger(R.integer.animation_duration));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setBackgroundColor(ContextCompat.getColor(ctx, colorRes));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility is set only at the end, so a hide stays visible while it shrinks. The
                // callback runs after the visibility has changed.
                view.setVisibility(visibility);
                onEnd.run();
            }
        });
        anim.start();
    }
}
