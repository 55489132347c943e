/*
 * Caches one list of key/value constants as a lazy singleton. getConstants serves the in-memory
 * list and refills it from the preference string under 24Contacts when it is empty. If it is still
 * empty, it starts an asynchronous fetch through ConstantModel and returns the list while it is
 * still empty. A valid response is stored by onSaveData and parsed by initData into that same list
 * object, so a caller holding the returned reference sees it fill in later.
 */
package com.bravedex.management.cache;

import com.bravedex.management.common.http.OnHttpResponseListener;
import com.bravedex.management.mvp.model.ConstantModel;
import com.norbemex.baselibrary.utils.Preferences;
import com.solsaza.baselib.network.CommonResponse;
import com.norbemex.baselibrary.bean.CheckKvBean;
import com.norbemex.baselibrary.gson.GsonUtils;
import com.norbemex.baselibrary.utils.DataVerifyUtils;

import java.util.ArrayList;
import java.util.List;

public class ConstantsUtils extends BaseSPCache {
    private ConstantModel model;
    private volatile static ConstantsUtils singleton;

    private ConstantsUtils() {
    }

    public static ConstantsUtils getInstance() {
        if (singleton == null) {
            synchronized (ConstantsUtils.class) {
                if (singleton == null) {
                    singleton = new ConstantsUtils();
                }
            }
        }
        return singleton;
    }

    @Override
    public void onSyscData() {
        if (model == null) {
            // Created on the first fetch and reused by later ones.
            model = new ConstantModel();
        }
        model.getTypeConstants(24, "0", new OnHttpResponseListener() {
            @Override
            public void onResponse(Object bean, CommonResponse commonResponse) {
                String data = commonResponse.getBody();
                if (!DataVerifyUtils.verification2(data))
                    return;
                // Bodies that fail verification2 are dropped, leaving both the preferences and the
                // list unchanged.
                onSaveData(data);
            }
        });
    }

    @Override
    public void onSaveData(String data) {
        Preferences.getInstance().putString("24Contacts", data);
        initData();
    }

    private List<CheckKvBean> list = new ArrayList<>();

    private void initData() {
        String s = Preferences.getInstance().getString("24Contacts", "");
        List<CheckKvBean> checkKvList2 = GsonUtils.getCheckKvList2(DataVerifyUtils.decode(s).getData());
        // Cleared before the null check, so an unreadable or empty stored value leaves the list
        // empty instead of stale.
        list.clear();
        if (checkKvList2 == null || checkKvList2.isEmpty())
            return;
        list.addAll(checkKvList2);
    }

    public List<CheckKvBean> getConstants() {
        // An empty list is first refilled from preferences when constants were saved earlier;
        // otherwise only the network path fills the list.
        if (list.isEmpty() && !Preferences.getInstance().getString("24Contacts", "").isEmpty()) {
            initData();
        }
        if (list == null || list.isEmpty()) {
            // Returns at once; the fetched data reaches the list only when the response arrives.
            onSyscData();
        }
        return list;
    }

}
