/*
 * Wraps Glide so callers pass a context, a target view and a model. The helpers differ only in the
 * RequestOptions they apply: none, placeholder and error, reduced size, centre crop, circle crop,
 * or centre crop with rounded corners. The kind-based and radius-only overloads work out their
 * defaults and call the fuller forms.
 */
package com.bravedex.management.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bravedex.management.common.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loading helpers. The model may be a URL, a file path, a Uri or a drawable resource id.
 * A placeholder or error id of 0 means none.
 */
public class ImageloadUtils {

    // Default-picture kinds of loadImageCircleCropTrans(context, view, model, type)
    private static final int TYPE_PERSON = 1;
    private static final int TYPE_COMPANY = 2;

    // Share of the full size that loadMin decodes
    private static final float MIN_SIZE_MULTIPLIER = 0.5f;

    /**
     * Applies no options: no placeholder, error picture or transformation.
     */
    public static void load(Context context, ImageView imageView, Object model) {
        Glide.with(context).load(model).into(imageView);
    }

    public static void load(Context context, ImageView imageView, Object model, int placeholder, int error) {
        Glide.with(context)
                .load(model)
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .into(imageView);
    }

    /**
     * Like load, but decodes a smaller image, for thumbnails.
     */
    public static void loadMin(Context context, ImageView imageView, Object model, int placeholder, int error) {
        // sizeMultiplier scales the target size, so a 400 x 400 pixel view decodes a 200 x 200
        // pixel image.
        Glide.with(context)
                .load(model)
                .apply(new RequestOptions().placeholder(placeholder).error(error).sizeMultiplier(MIN_SIZE_MULTIPLIER))
                .into(imageView);
    }

    public static void loadCenterCrop(Context context, ImageView imageView, Object model, int placeholder, int error) {
        // Crops the image to fill the view while keeping its aspect ratio.
        Glide.with(context)
                .load(model)
                .apply(new RequestOptions().centerCrop().placeholder(placeholder).error(error))
                .into(imageView);
    }

    /**
     * Circle crop with the default picture of the given kind: 1 a person, 2 a company or client,
     * anything else none.
     */
    public static void loadImageCircleCropTrans(Context context, ImageView imageView, Object model, int type) {
        // The chosen default is both placeholder and error picture. For example, type 3 gives 0,
        // so neither is shown.
        int defaultRes;
        if (type == TYPE_PERSON) {
            defaultRes = R.drawable.icon_default_personal;
        } else if (type == TYPE_COMPANY) {
            defaultRes = R.drawable.bg_default_client;
        } else {
            defaultRes = 0;
        }
        loadImageCircleCropTrans(context, imageView, model, defaultRes, defaultRes);
    }

    public static void loadImageCircleCropTrans(Context context, ImageView imageView, Object model, int placeholder, int error) {
        // circleCropTransform crops the image to a circle that fits the view's smaller side.
        Glide.with(context)
                .load(model)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(error))
                .into(imageView);
    }

    /**
     * Centre crop with rounded corners; radius is in dp.
     */
    public static void loadImageCircleCropTransRadius(Context context, ImageView imageView, Object model, int radius) {
        // Passes 0 for placeholder and error, so nothing shows while loading or after a failed
        // load.
        loadImageCircleCropTransRadius(context, imageView, model, radius, 0, 0);
    }

    public static void loadImageCircleCropTransRadius(Context context, ImageView imageView, Object model, int radius,
                                                      int placeholder, int error) {
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image.
        // The radius is converted to pixels and raised to at least 1 because RoundedCorners
        // rejects a radius of 0; a radius of 0 dp therefore gives 1 px.
        Glide.with(context)
                .load(model)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(Math.max(1, SizeUtils.dp2px(radius))))
                        .placeholder(placeholder)
                        .error(error))
                .into(imageView);
    }
}
