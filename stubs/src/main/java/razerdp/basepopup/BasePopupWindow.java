/* Stand-in for BasePopup 2.x (razerdp.basepopup): written from the app's callers. */
package razerdp.basepopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window whose content the subclass makes in onCreateContentView, called by this
 * constructor.
 */
public abstract class BasePopupWindow {

    private final Context mContext;
    private final PopupWindow mPopupWindow;

    public BasePopupWindow(Context context) {
        mContext = context;
        mPopupWindow = new PopupWindow(onCreateContentView(),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public abstract View onCreateContentView();

    /**
     * Inflates a layout for use as the content.
     */
    public View createPopupById(int resId) {
        return LayoutInflater.from(mContext).inflate(resId, null);
    }
}
