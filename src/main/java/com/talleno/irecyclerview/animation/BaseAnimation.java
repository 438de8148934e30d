/*
 * Declares one method that returns the Animators to run for a given View.
 */
package com.talleno.irecyclerview.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
