// Stand-in for the Fragmentation library (me.yokeyword:fragmentation), which no registry serves;
// written from this app's callers (the detail and search fragments).
package me.yokeyword.fragmentation.anim;

/** Vertical slide transition; not animated in this stand-in. */
public class DefaultVerticalAnimator extends FragmentAnimator {
}
