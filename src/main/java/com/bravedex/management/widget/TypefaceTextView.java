/*
 * A text view that picks its font from an integer styleable attribute when it is constructed. A
 * value of 0, or any value other than 1 to 3, keeps the default typeface, and values 1 to 3 each
 * load a different font file from assets. Each instance loads its Typeface anew with
 * createFromAsset.
 */
package com.bravedex.management.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bravedex.management.R;

public class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypefaceTextView(context, attrs);
    }

    private void initTypefaceTextView(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
        // Reads the first attribute of the TypefaceTextView styleable by index, defaulting to 0
        // when it is unset.
        int type = array.getInt(0, 0);
        switch (type) {
            case 0:
                break;
            case 1:
                setTypeface(Typeface.createFromAsset(context.getAssets(), "DINRegularAlternate.ttf"));
                break;
            case 2:
                setTypeface(Typeface.createFromAsset(context.getAssets(), "DINRegular.ttf"));
                break;
            case 3:
                setTypeface(Typeface.createFromAsset(context.getAssets(), "DINBold.ttf"));
                break;
        }
        // The TypedArray is recycled once the font is chosen, as the framework requires after
        // obtainStyledAttributes.
        if (array != null) {
            array.recycle();
        }
    }
}
