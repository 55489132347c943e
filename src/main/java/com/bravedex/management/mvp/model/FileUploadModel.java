/*
 * Builds upload fields for the locally stored user and posts a local file to a fixed upload host,
 * with optional compression first. getToken requests an upload token, and callers pass that token
 * string into one of the three upload methods. The upload methods differ only in which extra
 * fields they set. Each one fills a fresh map and then either hands the file to LubanHelper for
 * compression or goes straight to xPostFile, which adds the file and starts the post. Results,
 * including a failure to start the post, reach the caller only through the HttpCallBack, tagged
 * with the caller's what value.
 */
package com.bravedex.management.mvp.model;

import android.util.Base64;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.common.utils.UserUtils;
import com.bravedex.management.utils.luban.LubanHelper;
import com.solsaza.baselib.network.HttpCallBack;
import com.solsaza.baselib.network.HttpManager;
import com.norbemex.baselibrary.bean.UserInfo;
import com.norbemex.baselibrary.http.HttpError;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileUploadModel extends BaseModel {

    /**
     * Posts the UploadToken action with the value 1000 and sends no fields of its own. Per the
     * upload methods' docs, the token from this response is what they take as responseStr.
     */
    public void getToken(HttpCallBack listener) {
        postBaseParameter("UploadToken", 1000, listener);
    }

    /**
     * 上传项目文件
     *
     * @param responseStr 获取到的token
     * @param filePath
     * @param fileType    文件类型
     * @param relatedId   文件关联的合同或人员id
     * @param compress    是否进行图片压缩
     */
    public void uploadFiles(String responseStr, String filePath, int fileType, String relatedId, boolean compress, final int what, final HttpCallBack listener) {
        // The map is final because the compression callbacks below capture it. Each call builds
        // its own map, so separate uploads never share fields.
        final Map<String, Object> params = new HashMap<>();
        final UserInfo userInfo = UserUtils.getInstance().getUserInfoFromLocal();
        // If no user is stored locally, the method returns before any request, and the listener
        // gets neither a success nor an error callback.
        if (userInfo == null)
            return;
        params.put("token", responseStr);
        params.put("x:owner", userInfo.owner);
        params.put("x:creator", userInfo.id);
        params.put("x:summary", "");
        params.put("x:type", fileType);
        // x:target is added only for a non-null relatedId. A null id leaves the key out of the map
        // entirely.
        if (relatedId != null) {
            params.put("x:target", relatedId);
        }

        File file = new File(filePath);
        System.out.println("压缩前：文件" + file.length() + "路径：" + file.getPath());
        // Compression is asynchronous, so the upload starts inside the callback and this method
        // may return before the post begins. On success the compressed file's absolute path is
        // uploaded. On error the original filePath is uploaded unchanged, so a compression failure
        // does not stop the upload.
        if (compress) { //是否进行图片压缩
            LubanHelper.getInstance().compressImage(filePath, new LubanHelper.CompressCall() {
                @Override
                public void onSuccess(File file) {
                    xPostFile(file.getAbsolutePath(), what, listener, params);
                    System.out.println("压缩后：文件" + file.length() + "路径：" + file.getPath());
                }

                @Override
                public void onError(Throwable e) {
                    xPostFile(filePath, what, listener, params);
                }
            });
        } else {
            xPostFile(filePath, what, listener, params);
        }

    }

    /**
     * 上传项目文件
     *
     * @param responseStr 获取到的token
     * @param filePath
     * @param compress    是否进行图片压缩
     */
    public void uploadDocFiles(String responseStr, String filePath, int ownership, int folder, boolean compress, final int what, final HttpCallBack listener) {
        // Follows the same flow as uploadFiles. The difference is that it sends x:ownership and
        // x:folder instead of x:type, x:summary and x:target.
        final Map<String, Object> params = new HashMap<>();
        final UserInfo userInfo = UserUtils.getInstance().getUserInfoFromLocal();
        if (userInfo == null)
            return;
        params.put("token", responseStr);
        params.put("x:owner", userInfo.owner);
        params.put("x:creator", userInfo.id);
        params.put("x:ownership", ownership);
        params.put("x:folder", folder);

        File file = new File(filePath);
        System.out.println("压缩前：文件" + file.length() + "路径：" + file.getPath());
        // Compression failure falls back to the original path here too, and the upload happens
        // inside the callback.
        if (compress) { //是否进行图片压缩
            LubanHelper.getInstance().compressImage(filePath, new LubanHelper.CompressCall() {
                @Override
                public void onSuccess(File file) {
                    xPostFile(file.getAbsolutePath(), what, listener, params);
                    System.out.println("压缩后：文件" + file.length() + "路径：" + file.getPath());
                }

                @Override
                public void onError(Throwable e) {
                    xPostFile(filePath, what, listener, params);
                }
            });
        } else {
            xPostFile(filePath, what, listener, params);
        }

    }

    /**
     * 上传项目文件
     *
     * @param responseStr 获取到的token
     * @param filePath
     * @param fileType    文件类型
     * @param relatedId   文件关联的合同或人员id
     * @param compress    是否进行图片压缩
     */
    public void uploadCommonFiles(String responseStr, String filePath, int fileType, int ownership, int folder, String relatedId, boolean compress, final int what, final HttpCallBack listener) {
        // Combines both field sets: type and the optional target as in uploadFiles, plus ownership
        // and folder as in uploadDocFiles.
        final Map<String, Object> params = new HashMap<>();
        final UserInfo userInfo = UserUtils.getInstance().getUserInfoFromLocal();
        if (userInfo == null)
            return;
        params.put("token", responseStr);
        params.put("x:owner", userInfo.owner);
        params.put("x:creator", userInfo.id);
        params.put("x:ownership", ownership);
        params.put("x:folder", folder);
        params.put("x:type", fileType);
        if (relatedId != null) {
            params.put("x:target", relatedId);
        }

        File file = new File(filePath);
        System.out.println("压缩前：文件" + file.length() + "路径：" + file.getPath());
        // Uses the same asynchronous compress-then-upload path, falling back to the uncompressed
        // file in onError.
        if (compress) { //是否进行图片压缩
            LubanHelper.getInstance().compressImage(filePath, new LubanHelper.CompressCall() {
                @Override
                public void onSuccess(File file) {
                    xPostFile(file.getAbsolutePath(), what, listener, params);
                    System.out.println("压缩后：文件" + file.length() + "路径：" + file.getPath());
                }

                @Override
                public void onError(Throwable e) {
                    xPostFile(filePath, what, listener, params);
                }
            });
        } else {
            xPostFile(filePath, what, listener, params);
        }

    }

    /**
     * 文件上传至七牛
     *
     * @param filePath
     * @param what
     * @param listener
     * @param params
     */
    private void xPostFile(String filePath, int what, HttpCallBack listener, Map<String, Object> params) {
        File filepath = new File(filePath);

        // The file goes into the caller's map, so a single post carries the token, the x: fields
        // and the file together. Any exception thrown while starting the post is caught and turned
        // into listener.onError, using the caller's what and a fixed error code with the message
        // HttpError gives for it. Callers therefore see that failure only through the callback.
        try {
            params.put("file", new File(filePath));
            HttpManager.INSTANCE.postFile(com.norbemex.baselibrary.constants.ServerApi.url("https://up.QINIUP.com"), params, what, listener);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(what, -1199913, HttpError.getErrorMsg(-1199913));
        }
    }

    private String encodeBase64(String input) {
        String base64 = Base64.encodeToString(input.getBytes(), Base64.DEFAULT);
        return base64;
    }

    /**
     * Formats a file's length with a unit picked by size: bytes below 10 KB, KB below 10 MB, MB
     * below 1 GB, and GB plus MB above that. File.length() returns 0 for a missing path, so such a
     * path gives "0Bytes". For example, 20480 bytes takes the KB branch: 20480/1024 = 20 with
     * remainder 0, giving "20.0KB".
     */
    public static String GetFriendlySizeStr(String FilePath) {
        long len = new File(FilePath).length();
        final long oneKB = 1024;
        final long oneMB = 1024 * oneKB;
        final long oneGB = 1024 * oneMB;
        String sizeStr;
        if (len < 10 * oneKB /* 10KB */) {//最小单位为：Bytes
            sizeStr = String.format("%dBytes", len);
        } else if (len < 10 * oneMB /* 10MB */) {//最小单位为：KB
            sizeStr = String.format("%d.%dKB", len / oneKB, len % oneKB);
        } else if (len < oneGB /* 1GB */) {//最小单位为：MB
            // For example, 15728640 bytes gives 15728640/1048576 = 15, and the remainder 0 divided
            // by 1024 is 0, so the result is "15.0MB".
            sizeStr = String.format("%d.%dMB", len / oneMB, len % oneMB / oneKB);
        } else {//最小单位：GB
            // For example, 1078984704 bytes (1 GB plus 5 MB) gives 1 GB, then a remainder of
            // 5242880, which is 5 MB, then 0 KB, so the result is "1GB 5.0MB".
            sizeStr = String.format("%dGB %d.%dMB", len / oneGB, len % oneGB / oneMB, len % oneMB / oneKB);
        }

        return sizeStr;
    }
}
