/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): written from the app's callers. */
package com.github.mikephil.charting.components;

/**
 * Settings shared by axes, legend and description. Sizes are in dp.
 */
public abstract class ComponentBase {
    private boolean mEnabled = true;
    private float mYOffset = 5f;
    private float mTextSize = 10f;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float size) {
        // Stored as given; the library clamps the size to 6 to 24 dp and keeps it in pixels.
        mTextSize = size;
    }
}
