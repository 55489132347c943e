/*
 * Inflates a fixed layout holding two RecyclerViews, one for images and one for files, and hands
 * them out through two getters so that other code can configure them.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.R;

/**
 * Editable attachment area: an image grid and, under the tv_file_title header, a file list. It only
 * holds the two lists; FileViewHelper sets their layout managers, adapters and the header
 * visibility.
 */
public class CommonEditFileView extends LinearLayout {
    private RecyclerView mRvImages;
    private RecyclerView mRvFiles;

    public CommonEditFileView(Context context) {
        super(context);
        initView();
    }

    public CommonEditFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonEditFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflating with this as the root adds the layout's views as children of this
        // LinearLayout, which is why the findViewById calls below find them. Every constructor
        // goes through here, so the getters return these views however the view is built.
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_edit_file, this);
        mRvImages = findViewById(R.id.rv_edit_images);
        mRvFiles = findViewById(R.id.rv_edit_files);
    }

    public RecyclerView getRvImageView() {
        return mRvImages;
    }

    public RecyclerView getRvFileView() {
        return mRvFiles;
    }
}
