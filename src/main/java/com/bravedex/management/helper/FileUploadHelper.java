/*
 * Uploads a batch of local files through FileUploadModel and hands the caller one comma-joined
 * string of the ids the uploads return. Each postFile or postDocFile call replaces the shared file
 * list and callback, clears earlier ids, shows a loading dialog and starts one upload per file,
 * first fetching a token when none is cached. Every upload reports to its own listener from
 * initListener; these listeners add ids to the shared filesId list, and the one that brings its
 * size up to the file count calls the callback and hides the dialog. Since this state lives in
 * fields of a single instance, a batch should finish before the next call starts.
 */
package com.bravedex.management.helper;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.R;
import com.bravedex.management.common.http.OnHttpSuccessListener;
import com.bravedex.management.entity.QiNiuFile;
import com.bravedex.management.mvp.model.FileUploadModel;
import com.bravedex.management.utils.UiUtils;
import com.solsaza.baselib.network.HttpCallBack;
import com.norbemex.baselibrary.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class FileUploadHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile FileUploadHelper singleton = null;

    private OnFileUploadCall mCall;
    private LoadingDialog loading;
    /**
     * Cached upload token with spaces removed; after the first successful fetch it is reused by
     * every later batch, and nothing here clears it.
     */
    private String token;

    /**
     * Ids returned by successful uploads of the current batch, in the order replies arrive rather
     * than in file order.
     */
    private List<String> filesId = new ArrayList<>();
    /**
     * Files of the current batch; its size is the count the listeners wait for.
     */
    private List<String> mFiles = new ArrayList<>();

    private final FileUploadModel model;

    /**
     * 得到单例
     *
     * @return
     */
    public static FileUploadHelper getInstance() {
        if (singleton == null) {
            synchronized (FileUploadHelper.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (singleton == null) {
                    singleton = new FileUploadHelper();
                }
            }
        }
        return singleton;
    }

    private FileUploadHelper() {
        model = new FileUploadModel();
    }

    /**
     * 文件上传
     *
     * @param files
     * @param type
     * @param target
     * @param isCompress
     * @param mCall
     */
    public void postFile(final List<String> files, int type, String target, final boolean isCompress, OnFileUploadCall mCall) {
        // A null list is treated as empty, which leads to the immediate onSuccess("") branch
        // below.
        if (files == null) {
            mFiles = new ArrayList<>();
        } else {
            mFiles = files;
        }
        // Ids from an earlier batch are cleared so the completion count starts from zero.
        removeFilesAll();
        this.mCall = mCall;
        if (mFiles.size() > 0) {
            showUpLoadDialog();
            if (!TextUtils.isEmpty(token)) {
                // files is non-null here because mFiles.size() > 0; the index i is passed through
                // to the model with each file.
                for (int i = 0; i < files.size(); i++) {
                    model.uploadFiles(token, files.get(i), type, target, isCompress, i, initListener());
                }
            } else {
                // Uploads only start once the token arrives; an empty token shows a toast and
                // hides the dialog, and in that case, as in onError, the callback is never called.
                model.getToken(new OnHttpSuccessListener() {
                    @Override
                    public void onSuccess(Object reqType, String json) {
                        if (!TextUtils.isEmpty(json)) {
                            token = json;
                            token = token.replace(" ", "");
                            for (int i = 0; i < files.size(); i++) {
                                model.uploadFiles(token, files.get(i), type, target, isCompress, i, initListener());
                            }
                        } else {
                            ToastUtils.showShort(R.string.failed_to_get_credentials);
                            hideUpLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Object reqType, int state, String errorMsg) {
                        super.onError(reqType, state, errorMsg);
                        hideUpLoadDialog();
                    }
                });
            }
        } else {
            // An empty batch calls back at once with an empty string and shows no dialog.
            if (mCall != null) {
                mCall.onSuccess("");
            }
        }
    }

    /**
     * 通用文件上传
     *
     * @param qiNiuFile
     * @param mCall
     */
    public void postFile(final List<QiNiuFile> qiNiuFile, OnFileUploadCall mCall) {
        // qiNiuFile must not be null, since it is iterated directly; only the paths are kept, to
        // fix the count the listeners wait for.
        mFiles = new ArrayList<>();
        for (QiNiuFile file : qiNiuFile) {
            mFiles.add(file.path);
        }
        removeFilesAll();
        this.mCall = mCall;
        if (qiNiuFile.size() > 0) {
            showUpLoadDialog();
            if (!TextUtils.isEmpty(token)) {
                for (int i = 0; i < qiNiuFile.size(); i++) {
                    QiNiuFile file = qiNiuFile.get(i);
                    // type, ownership, target and isCompress come from each QiNiuFile, while the
                    // fifth argument is always 0.
                    model.uploadCommonFiles(token, file.path, file.type, file.ownership, 0, file.target, file.isCompress, i, initListener());
                }
            } else {
                model.getToken(new OnHttpSuccessListener() {
                    @Override
                    public void onSuccess(Object reqType, String json) {
                        if (!TextUtils.isEmpty(json)) {
                            token = json;
                            token = token.replace(" ", "");
                            for (int i = 0; i < qiNiuFile.size(); i++) {
                                QiNiuFile file = qiNiuFile.get(i);
                                model.uploadCommonFiles(token, file.path, file.type, file.ownership, 0, file.target, file.isCompress, i, initListener());
                            }
                        } else {
                            ToastUtils.showShort(R.string.failed_to_get_credentials);
                            hideUpLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Object reqType, int state, String errorMsg) {
                        super.onError(reqType, state, errorMsg);
                        hideUpLoadDialog();
                    }
                });
            }
        } else {
            if (mCall != null) {
                mCall.onSuccess("");
            }
        }
    }

    /**
     * Same flow as postFile, but each file goes to uploadDocFiles with the given ownership and
     * folder.
     */
    public void  postDocFile (final List<String> files, int ownership, int folder, final boolean isCompress, OnFileUploadCall mCall) {
        if (files == null) {
            mFiles = new ArrayList<>();
        } else {
            mFiles = files;
        }
        removeFilesAll();
        this.mCall = mCall;
        if (mFiles.size() > 0) {
            showUpLoadDialog();
            if (!TextUtils.isEmpty(token)) {
                for (int i = 0; i < files.size(); i++) {
                    model.uploadDocFiles(token, files.get(i), ownership, folder, isCompress,i, initListener());
                }
                Log.d("Wenbo", "onSucceed=============");
            } else {
                model.getToken(new OnHttpSuccessListener() {
                    @Override
                    public void onSuccess(Object reqType, String json) {
                        if (!TextUtils.isEmpty(json)) {
                            token = json;
                            token = token.replace(" ", "");
                            for (int i = 0; i < files.size(); i++) {
                                model.uploadDocFiles(token, files.get(i), ownership, folder, isCompress,i, initListener());
                            }
                        } else {
                            ToastUtils.showShort(R.string.failed_to_get_credentials);
                            hideUpLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Object reqType, int state, String errorMsg) {
                        super.onError(reqType, state, errorMsg);
                        hideUpLoadDialog();
                    }
                });
            }
        } else {
            if (mCall != null) {
                mCall.onSuccess("");
            }
        }
    }

    /**
     * A new listener is made for each upload, yet all of them share filesId, mFiles and mCall, so
     * completion is counted across the whole batch.
     */
    private HttpCallBack initListener() {
        return new OnHttpSuccessListener() {
            @Override
            public void onSuccess(Object reqType, String json) {
                // A reply of "0" is a failed upload: it is never counted, and like an error it
                // shows the failure and hides the dialog.
                if (!"0".equals(json)) {
                    filesId.add(json);
                    // With three files replying "11", "12" and "13", the third reply makes the
                    // sizes match and the callback gets "11,12,13"; if mCall is null, neither the
                    // callback nor the hide happens here.
                    if (filesId.size() == mFiles.size() && mCall != null) {
                        StringBuffer sb = new StringBuffer();
                        for (String id : filesId) {
                            sb.append(id);
                            sb.append(",");
                        }
                        // The last character is the trailing comma, which substring drops.
                        if (sb.length() > 0) {
                            mCall.onSuccess(sb.substring(0, sb.length() - 1));
                        } else {
                            mCall.onSuccess("");
                        }
                        hideUpLoadDialog();
                    }
                } else {
                    ToastUtils.showShort("上传失败");
                    hideUpLoadDialog();
                }
            }

            // Neither failure path calls mCall, so the caller hears nothing about a failed batch.
            @Override
            public void onError(Object reqType, int state, String errorMsg) {
                super.onError(reqType, state, errorMsg);
                ToastUtils.showShort("上传失败");
                hideUpLoadDialog();
            }
        };
    }

    private void removeFilesAll() {
        filesId.clear();
    }

    private void showUpLoadDialog() {
        try {
            // Each call makes a new dialog and replaces the field, so hideUpLoadDialog only hides
            // the latest one; an exception while showing is printed and the upload goes on without
            // a dialog.
            loading = new LoadingDialog();
            loading.setLoadingText(UiUtils.Companion.getString(R.string.upload_file));
            loading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideUpLoadDialog() {
        try {
            // loading is null if no dialog was ever created; exceptions from hiding are printed
            // and ignored.
            if (loading != null) {
                loading.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the comma-joined ids of a finished batch, or an empty string for an empty one.
     */
    public interface OnFileUploadCall {
        void onSuccess(String value);
    }
}
