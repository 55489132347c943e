/*
 * Displays a list of FileEntity attachments read-only, split into images and other files. setFiles
 * keeps the given list and sorts each entry into images or others by its lowercased postfix. It
 * then notifies both adapters and calls changeUi to hide whichever section is empty. Both adapters
 * and their click listeners are bound once in initView to those same two lists, so the lists are
 * only ever cleared and refilled.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bravedex.management.R;
import com.bravedex.management.entity.FileEntity;
import com.bravedex.management.utils.DocUtils;
import com.bravedex.management.utils.ViewFileHelper;
import com.bravedex.management.view.document.DocumentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only attachment area: images in a four-column grid, other files in a list under the
 * "附件" header. Tapping an entry opens it through ViewFileHelper (picture preview or download).
 */
public class CommonFileView extends LinearLayout {
    /**
     * The list last passed to setFiles, kept as the same object rather than a copy, so getFiles
     * returns what the caller handed in.
     */
    private List<FileEntity> files = new ArrayList<>();
    /**
     * Final because the adapters were built on these exact instances; a new list here would not
     * reach them.
     */
    private final List<FileEntity> images = new ArrayList<>();
    private final List<FileEntity> others = new ArrayList<>();
    private View mFileTitle;
    private BaseQuickAdapter<FileEntity, BaseViewHolder> mImageAdapter;
    private BaseQuickAdapter<FileEntity, BaseViewHolder> mFileAdapter;

    public CommonFileView(Context context) {
        super(context);
        initView();
    }

    public CommonFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_file, this);
        mFileTitle = findViewById(R.id.tv_file_title);

        mImageAdapter = new BaseQuickAdapter<FileEntity, BaseViewHolder>(R.layout.item_common_file_image, images) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, FileEntity item) {
                ImageView imageView = holder.getView(R.id.iv_file_image);
                // Glide shows ic_default while loading and when loading fails.
                Glide.with(getContext()).load(item.getFileUrl())
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .centerCrop()
                        .into(imageView);
            }
        };
        RecyclerView rvImages = findViewById(R.id.rv_file_images);
        rvImages.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvImages.setNestedScrollingEnabled(false);
        rvImages.setAdapter(mImageAdapter);
        // The position indexes images directly, which holds because the adapter shows that very
        // list.
        mImageAdapter.setOnItemClickListener((adapter, view, position) ->
                ViewFileHelper.INSTANCE.openFile(images.get(position)));

        mFileAdapter = new BaseQuickAdapter<FileEntity, BaseViewHolder>(R.layout.item_common_file_name, others) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, FileEntity item) {
                holder.setImageResource(R.id.iv_file_icon, DocUtils.getIcon(item.getPostfix().toLowerCase()));
                holder.setText(R.id.tv_file_name, item.name);
            }
        };
        RecyclerView rvFiles = findViewById(R.id.rv_file_list);
        rvFiles.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFiles.setNestedScrollingEnabled(false);
        rvFiles.setAdapter(mFileAdapter);
        mFileAdapter.setOnItemClickListener((adapter, view, position) ->
                ViewFileHelper.INSTANCE.openFile(others.get(position)));
        // Called once here so that a view which never gets files shows no empty sections.
        changeUi();
    }

    public List<FileEntity> getFiles() {
        return files;
    }

    /**
     * Replaces the shown files; null shows none. Entries are split by postfix, any letter case.
     */
    public void setFiles(List<FileEntity> files) {
        this.files = files == null ? new ArrayList<>() : files;
        images.clear();
        others.clear();
        for (FileEntity file : this.files) {
            // Null entries are skipped, so a list of only nulls shows nothing, like an empty one.
            // The postfix is lowercased first, so "JPG" and "jpg" sort alike.
            if (file == null) continue;
            if (DocumentHelper.isImage(file.getPostfix().toLowerCase())) {
                images.add(file);
            } else {
                others.add(file);
            }
        }
        // Both adapters are notified because both lists were cleared, even when one of them stays
        // empty.
        mImageAdapter.notifyDataSetChanged();
        mFileAdapter.notifyDataSetChanged();
        changeUi();
    }

    private void changeUi() {
        findViewById(R.id.rv_file_images).setVisibility(images.isEmpty() ? GONE : VISIBLE);
        // The header follows the file list only; images alone never make it show.
        mFileTitle.setVisibility(others.isEmpty() ? GONE : VISIBLE);
        findViewById(R.id.rv_file_list).setVisibility(others.isEmpty() ? GONE : VISIBLE);
    }
}
