// Stand-in for the Fragmentation library (me.yokeyword:fragmentation), which no registry serves;
// written from this app's callers (LoginFragment, MainFragment).
package me.yokeyword.fragmentation.anim;

/** No transition. */
public class DefaultNoAnimator extends FragmentAnimator {
}
