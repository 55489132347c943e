/*
 * Tracks which of five bottom-menu entries are selected and colors each entry's view to match.
 * Every setter stores its flag and then recolors the matching view, and setAllMenuChilk drives all
 * five at once.
 */
package com.bravedex.management.view.document;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.bravedex.management.R;
import com.bravedex.management.app.App;

public class DocumentBottomMenuUtils {
    public DocumentBottomMenuUtils(){
        // The five views are still null here, so this only clears the flags and skips the coloring
        // for each.
        setAllMenuChilk(false);
    }
    /**
     * 子菜单是否选中
     */
    boolean isChilkdownload;
    boolean isChilkshare;
    boolean isChilkrename;
    boolean isChilkdelete;
    boolean isChilkMore;
    View download,share,rename,delete,more;
    /**
     * 设置子菜单是否选中
     */
    public void setAllMenuChilk(boolean bool){
        setChilkdelete(bool);
        setChilkdownload(bool);
        setChilkrename(bool);
        setChilkshare(bool);
        setChilkMore(bool);
    }
    public void setChilkdownload(boolean bool){
        isChilkdownload=bool;
        setBackgroundColor(download, bool);
    }
    public void setChilkshare(boolean bool){
        isChilkshare=bool;
        setBackgroundColor(share, bool);
    }
    public void setChilkrename(boolean bool){
        isChilkrename=bool;
        setBackgroundColor(rename, bool);
    }
    public void setChilkdelete(boolean bool){
        isChilkdelete=bool;
        setBackgroundColor(delete, bool);
    }
    public void setChilkMore(boolean bool){
        isChilkMore=bool;
        setBackgroundColor(more, bool);
    }
    /**
     * Selected maps to colorPrimary and unselected to darker_gray. The color is resolved through
     * the application context from App, so no activity context is needed.
     */
    public void setBackgroundColor(View view, boolean bool){
        int colorid=0;
        if(bool){
            colorid=com.bravedex.management.R.color.colorPrimary;
        }else {
            colorid=com.bravedex.management.R.color.darker_gray;
        }
        // A view that has not been assigned is skipped, so only the flag changes.
        if (view==null)return;
        view.setBackgroundColor(ContextCompat.getColor(App.getInstance().getApplication().getApplicationContext(),colorid));
    }
}
