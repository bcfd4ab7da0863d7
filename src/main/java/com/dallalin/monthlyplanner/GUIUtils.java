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

    //Colours the view and reveals it from startRadius at (x, y) until it covers the whole view
    public static void animateRevealShow(final Context ctx, final View view, final int startRadius,
                                         final int colorRes, int x, int y, final OnRevealAnimationListener listener) {
        float finalRadius = (float) Math.hypot(view.getWidth(), view.getHeight());
        Animator anim = ViewAnimationUtils.createCircularReveal(view, x, y, startRadius, finalRadius);
        anim.setDuration(ctx.getResources().getInteger(R.integer.animation_duration));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setBackgroundColor(ContextCompat.getColor(ctx, colorRes));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.VISIBLE);
                listener.onRevealShow();
            }
        });
        anim.start();
    }

    //Shrinks the view from its whole size down to finalRadius at its centre, then hides it
    public static void animateRevealHide(final Context ctx, final View view, final int colorRes,
                                         final int finalRadius, final OnRevealAnimationListener listener) {
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        float startRadius = (float) Math.hypot(cx, cy);
        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, startRadius, finalRadius);
        anim.setDuration(ctx.getResources().getInteger(R.integer.animation_duration));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setBackgroundColor(ContextCompat.getColor(ctx, colorRes));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                listener.onRevealHide();
            }
        });
        anim.start();
    }
}
