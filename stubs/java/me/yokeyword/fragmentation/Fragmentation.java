// Stand-in for the Fragmentation library (me.yokeyword:fragmentation), which no registry serves;
// written from this app's callers (MyApplication).
package me.yokeyword.fragmentation;

/**
 * Global settings of the fragment stack, installed once per process. The stack view (a debug
 * bubble that lists the stack) is only recorded here: with debug off it shows nothing anyway.
 */
public class Fragmentation {
    /** Stack view shown as a floating bubble (debug builds only). */
    public static final int BUBBLE = 2;

    private static volatile Fragmentation INSTANCE;

    private final int mStackViewMode;
    private final boolean mDebug;

    private Fragmentation(FragmentationBuilder builder) {
        mStackViewMode = builder.mStackViewMode;
        mDebug = builder.mDebug;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        private int mStackViewMode;
        private boolean mDebug;

        public FragmentationBuilder stackViewMode(int mode) {
            mStackViewMode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            mDebug = debug;
            return this;
        }

        /** Makes these settings the process-wide ones. */
        public Fragmentation install() {
            INSTANCE = new Fragmentation(this);
            return INSTANCE;
        }
    }
}
