/*
 * Gives radio buttons the mutual exclusion of a RadioGroup when they sit in any other ViewGroup.
 * Checking one clears every XmlRadioButton among the same parent's direct children. Unchecking, a
 * button with no ViewGroup parent, or a RadioGroup parent leaves the siblings alone.
 */
package management.lxgdgj.com.xmcamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A radio button that can be laid out in any layout: checking it unchecks the other
 * XmlRadioButtons of the same parent, as a RadioGroup would.
 */
public class XmlRadioButton extends AppCompatRadioButton {

    public XmlRadioButton(Context context) {
        super(context);
    }

    public XmlRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XmlRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        ViewParent parent = getParent();
        // A RadioGroup parent already keeps one button checked, so the loop runs only for other
        // ViewGroups. The early return on false also ends each sibling's nested call below.
        if (!checked || !(parent instanceof ViewGroup) || parent instanceof RadioGroup) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        // Each sibling's setChecked(false) re-enters this method and stops at the unchecked test,
        // so the loop never recurses past one level. The super call above runs first, so this
        // button is already checked when its siblings are cleared.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) != this && group.getChildAt(i) instanceof XmlRadioButton) {
                ((XmlRadioButton) group.getChildAt(i)).setChecked(false);
            }
        }
    }
}
