/* Stand-in for Fragmentation (me.yokeyword.fragmentation, androidx line): written from the app's callers. */
package me.yokeyword.fragmentation.anim;

/**
 * Sideways slides, built on the platform's slide animations.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        // Platform slides, not Fragmentation's own four animations.
        super(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
