/* Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): written from the app's callers. */
package com.github.mikephil.charting.components;

/**
 * Text describing a chart. This stand-in keeps it but does not draw it.
 */
public class Description extends ComponentBase {
    /**
     * Starts empty; the library's default text is "Description Label".
     */
    private String mText = "";

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
