/* Stand-in for zxing-library (com.uuzuche.lib_zxing): written from the app's callers. There is no
 * camera or decoder here: a scan result is what is handed to handleDecode. */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The scanner screen. Shows the layout set through CodeUtils.setFragmentArgs, or an empty view.
 */
public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback mAnalyzeCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args != null ? args.getInt(CodeUtils.LAYOUT_ID, 0) : 0;
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        mAnalyzeCallback = analyzeCallback;
    }

    /**
     * Reports one scan: empty text is a failed scan, anything else a success with the frame it was
     * read from. The callback takes the frame as non-null, so pass one.
     */
    public void handleDecode(String text, Bitmap barcode) {
        // Takes the decoded text directly, where the library's handleDecode takes a zxing Result
        // and reads its text from that.
        if (mAnalyzeCallback == null) {
            return;
        }
        if (text == null || text.isEmpty()) {
            mAnalyzeCallback.onAnalyzeFailed();
        } else {
            mAnalyzeCallback.onAnalyzeSuccess(barcode, text);
        }
    }
}
