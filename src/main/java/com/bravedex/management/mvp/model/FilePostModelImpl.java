/*
 * Uploads a file in two steps: getToken requests an upload token, then PostFile sends the file
 * with that token and the owner, creator, type and optional target fields. When compression is
 * requested, the image first goes through LubanHelper. Either the compressed path or the original
 * path then reaches XpostFile, which adds the file and posts the request through HttpManager.
 */
package com.bravedex.management.mvp.model;

import android.os.Environment;
import android.util.Base64;

import com.bravedex.management.app.App;
import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.common.utils.UserUtils;
import com.bravedex.management.utils.luban.LubanHelper;
import com.solsaza.baselib.network.HttpCallBack;
import com.solsaza.baselib.network.HttpManager;
import com.norbemex.baselibrary.bean.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FilePostModelImpl extends BaseModel {

    public void getToken(HttpCallBack listener) {
        postBaseParameter("UploadToken", 1000, listener);
    }



    public void PostFile(String token, final String path, int type, String target, boolean bool, final int what, final HttpCallBack listener) {
        // When no logged-in user is found, nothing is uploaded and the listener is never called.
        final UserInfo userInfo = UserUtils.getInstance().getLoginUserInfo();
        final Map<String, Object> params = new HashMap<String, Object>();
        if (userInfo != null) {
            params.put("token", token);
            params.put("x:owner", userInfo.owner);
            params.put("x:creator", userInfo.id);
            // The summary field is always sent as an empty string.
            params.put("x:summary", "");
            params.put("x:type", type);

            // The target field is omitted from the request when it is null.
            if (target != null) {
                params.put("x:target", target);
            }
            // compress the image first; on failure the original file is uploaded
            if (bool) {
                System.out.println("压缩前：文件" + new File(path).length() + "路径：" + new File(path).getPath());
                System.out.println("" + App.getInstance().getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath());
                // Both callbacks reuse the same params map, so the fields above are kept whichever
                // branch runs.
                LubanHelper.getInstance().compressImage(path, new LubanHelper.CompressCall() {
                    @Override
                    public void onSuccess(File file) {
                        XpostFile(params, file.getAbsolutePath(), what, listener);
                        System.out.println("压缩后：文件" + file.length() + "路径：" + file.getPath());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The throwable is dropped, so the listener gets no notice of the
                        // compression failure.
                        XpostFile(params, path, what, listener);
                    }
                });
            } else {
                XpostFile(params, path, what, listener);
            }
        }
    }


    private void XpostFile(final Map<String, Object> params, String path, final int what, final HttpCallBack listener) {
        // Adds the file under the key file, which changes the params map that was passed in.
        params.put("file", new File(path));
        // The what code and the listener are forwarded as given to postFile.
        HttpManager.INSTANCE.postFile(com.norbemex.baselibrary.constants.ServerApi.url("https://up.QINIUP.com"), params,
                what, listener);
    }

    /**
     * Encodes the string's bytes in the platform default charset using Base64.DEFAULT, which wraps
     * the output with line breaks.
     */
    public String encodeBase64(String value) {
        return Base64.encodeToString(value.getBytes(), Base64.DEFAULT);
    }


}
