/*
 * Answers a tap in the grid by starting ImagePreviewActivity with the whole picture list and the
 * tapped index, under the keys that activity reads. When the context is an Activity, it also turns
 * off the opening animation.
 */
package com.bravedex.management.common.ninegrid.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bravedex.management.common.ninegrid.ImageInfo;
import com.bravedex.management.common.ninegrid.NineGridView;
import com.bravedex.management.common.ninegrid.NineGridViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter whose pictures open full size in ImagePreviewActivity, starting at the tapped one.
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // Copying into an ArrayList makes the extra Serializable whatever List type the caller
        // used, and it also snapshots the list at the moment of the tap.
        bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, (Serializable) new ArrayList<>(imageInfo));
        bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, index);
        intent.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Only an Activity can override its transition, so other contexts keep the default
        // animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
}
