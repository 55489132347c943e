/*
 * Shows a list of FileEntity items as two lists: image files in a four-column grid and all other
 * files in a vertical attachment list. Every constructor calls initView, which creates both lists
 * and their adapters once. setData then splits the entries by extension and gives each group to
 * its adapter.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.R;
import com.bravedex.management.adpter.AccessoryAdapter;
import com.bravedex.management.adpter.ApplyImagesAdapter;
import com.bravedex.management.entity.FileEntity;

import java.util.ArrayList;
import java.util.List;

public class FileListView extends RelativeLayout {

    private RecyclerView mRvFiles;
    private RecyclerView mRvImgs;
    private AccessoryAdapter attachmentAdpater;//附件
    private ApplyImagesAdapter imgsAdapter;//图片
    private List<FileEntity> imagesData;
    private List<FileEntity> filesData;
    /**
     * Guards initView so that inflation and adapter setup happen once per instance.
     */
    private boolean isInit = false;
    public FileListView(Context context) {
        super(context);
        initView();
    }

    public FileListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FileListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView(){
        if (!isInit){
            LayoutInflater.from(getContext()).inflate(R.layout.filelist_view_layout,this);
            mRvFiles = findViewById(R.id.files);
            mRvImgs = findViewById(R.id.imgs);

            attachmentAdpater = new AccessoryAdapter();
            imgsAdapter = new ApplyImagesAdapter();


            mRvFiles.setLayoutManager(new LinearLayoutManager(getContext()));
            // With nested scrolling disabled, this list does not pass nested scroll events to an
            // enclosing scrolling parent.
            mRvFiles.setNestedScrollingEnabled(false);
            mRvFiles.setAdapter(attachmentAdpater);

            // Images are laid out four per row.
            mRvImgs.setLayoutManager(new GridLayoutManager(getContext(),4));
            mRvImgs.setNestedScrollingEnabled(false);
            mRvImgs.setAdapter(imgsAdapter);
            isInit = true;
        }

    }

    public void setData(List<FileEntity> data){
        // A null list keeps whatever the adapters already show; an empty list clears both.
        if (data==null) {
            return;
        }
        imagesData = new ArrayList<>();
        filesData = new ArrayList<FileEntity>();
        for (FileEntity fileEntity : data) {
            // Lower-casing makes the check case-insensitive, so a postfix of JPG becomes jpg and
            // goes to the image grid. Every entity needs a non-null postfix, or this throws.
            String postFix = fileEntity.getPostfix().toLowerCase();
            if ("jpg".equals(postFix)||"png".equals(postFix)||"jpeg".equals(postFix)) {
                imagesData.add(fileEntity);
            }else{
                //附件
                filesData.add(fileEntity);
            }
        }
        // Both lists are rebuilt on every call, so each adapter's previous contents are replaced,
        // not appended to.
        imgsAdapter.setNewInstance(imagesData);
        attachmentAdpater.setNewInstance(filesData);




    }


}
