/* Stand-in for Fragmentation (me.yokeyword.fragmentation, androidx line): written from the app's callers. */
package me.yokeyword.fragmentation;

/**
 * Global settings, installed once from the Application.
 */
public class Fragmentation {
    /** No stack view. */
    public static final int NONE = 0;
    /** Stack view shown by shaking the device. */
    public static final int SHAKE = 1;
    /** Stack view shown through a floating bubble. */
    public static final int BUBBLE = 2;

    private static volatile Fragmentation sInstance;

    private final boolean mDebug;
    /**
     * Kept but never read, so no stack view appears in any mode, unlike the library, which shows
     * one by shake or bubble when debug is on.
     */
    private final int mMode;

    private Fragmentation(FragmentationBuilder builder) {
        mDebug = builder.debug;
        mMode = builder.mode;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        private boolean debug;
        private int mode = NONE;

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                sInstance = new Fragmentation(this);
                return sInstance;
            }
        }
    }
}
