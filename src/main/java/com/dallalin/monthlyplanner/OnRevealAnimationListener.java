/*
 * Callback interface whose implementers receive a no-argument notice for each reveal hide or show.
 */
package com.dallalin.monthlyplanner;

public interface OnRevealAnimationListener {
    void onRevealHide();

    void onRevealShow();
}
