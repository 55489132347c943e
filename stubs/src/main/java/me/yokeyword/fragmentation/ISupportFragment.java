/* Stand-in for Fragmentation (me.yokeyword.fragmentation, androidx line): written from the app's callers. */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A fragment that SupportActivity and SupportFragment can load and start. Implementations must be
 * androidx Fragments.
 */
public interface ISupportFragment {
    void onLazyInitView(@Nullable Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    /**
     * @return true when the fragment handled the back press itself
     */
    boolean onBackPressedSupport();

    FragmentAnimator onCreateFragmentAnimator();
}
