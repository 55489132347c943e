/*
 * Holds a Gson instance and a request queue built from the app's application context. Both are
 * created once, when the class loads, and are shared through static fields.
 */
package com.bravedex.management.mvp.base;

import com.fuwo.volley.RequestQueue;
import com.fuwo.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.bravedex.management.app.App;
import com.norbemex.baselibrary.gson.GsonUtils;

public class BaseService {

    public static Gson gson = GsonUtils.getGson();

    protected static RequestQueue mQueue = Volley.newRequestQueue(App.getInstance().getApplication());
}
