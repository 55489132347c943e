/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): written from the app's callers. */
package com.github.mikephil.charting.animation;

/**
 * Easing curves for chart animations.
 */
public class Easing {
    /**
     * Only two of the library's easing options exist in this stub.
     */
    public enum EasingOption {
        Linear,
        EaseInOutQuad;

        /**
         * Eased progress for linear progress t in 0..1.
         */
        public float getInterpolation(float t) {
            switch (this) {
                case EaseInOutQuad:
                    return t < 0.5f ? 2f * t * t : 1f - (2f - 2f * t) * (2f - 2f * t) / 2f;
                case Linear:
                default:
                    return t;
            }
        }
    }
}
