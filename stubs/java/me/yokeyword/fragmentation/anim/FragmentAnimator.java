// Stand-in for the Fragmentation library (me.yokeyword:fragmentation), which no registry serves;
// written from this app's callers (the onCreateFragmentAnimator overrides).
package me.yokeyword.fragmentation.anim;

/**
 * The transition a fragment asks for when it is started or popped. This stand-in runs no
 * transition animations, so an animator only names the wanted style.
 */
public class FragmentAnimator {
}
