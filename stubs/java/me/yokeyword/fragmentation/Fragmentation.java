// Stand-in for the Fragmentation library (me.yokeyword:fragmentation), which no registry serves;
// written from this app's callers (MyApplication).
package me.yokeyword.fragmentation;

/**
 * Global settings of the fragment stack, installed once per process. The stand-in keeps none of
 * them: the stack view (a debug bubble that lists the stack) shows nothing with debug off anyway.
 */
public class Fragmentation {
    /** Stack view shown as a floating bubble (debug builds only). */
    public static final int BUBBLE = 2;

    private static volatile Fragmentation INSTANCE;

    private Fragmentation() {
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        public FragmentationBuilder stackViewMode(int mode) {
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            return this;
        }

        /** Makes these settings the process-wide ones. */
        public Fragmentation install() {
            INSTANCE = new Fragmentation();
            return INSTANCE;
        }
    }
}
