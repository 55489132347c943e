/*
 * Full-screen share sheet for documents passed in as one string. The company option posts that
 * string to the server through DocumentModel, while the other three options open
 * ShareSelectActivity with a type code and the same string; tapping dialog_layout only closes the
 * dialog. The model is created lazily on the first company share and kept for later taps.
 */
package com.bravedex.management.view.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.R;
import com.bravedex.management.common.http.OnHttpSuccessListener;
import com.bravedex.management.mvp.model.DocumentModel;
import com.bravedex.management.utils.CommonParams;
import com.bravedex.management.view.document.ShareSelectActivity;
import com.norbemex.baselibrary.base.BaseFullScreenDialog;

import java.util.Map;

public class DialogDocumentShare extends BaseFullScreenDialog implements View.OnClickListener {
    private static final String FILES = "files";
    private DocumentModel model;
    /**
     * Comes from the arguments; the company, wechat and qq options do nothing while it is null or
     * empty.
     */
    private String files;

    public static DialogDocumentShare newInstance(String files) {
        DialogDocumentShare fragment = new DialogDocumentShare();
        Bundle args = new Bundle();
        args.putString(FILES, files);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            files = getArguments().getString(FILES);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initStatusbar();
        View view = inflater.inflate(R.layout.dialog_document_share_layout, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.company).setOnClickListener(this);
        view.findViewById(R.id.lay_share).setOnClickListener(this);
        view.findViewById(R.id.lay_wechat).setOnClickListener(this);
        view.findViewById(R.id.lay_qq).setOnClickListener(this);
        view.findViewById(R.id.dialog_layout).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.company:
                // Unlike the other options, the dialog stays open here and is closed only when the
                // server reports success.
                shareFiles();
                break;
            case R.id.lay_share:
                intent = new Intent(getActivity(), ShareSelectActivity.class);
                // The type extra tells ShareSelectActivity which option was chosen: 1 here, 2 for
                // lay_wechat, 3 for lay_qq; each one also passes the string under the key Files.
                intent.putExtra("type", 1);
                intent.putExtra("Files", files);
                startActivity(intent);
                dismiss();
                break;
            case R.id.lay_wechat:
                if (TextUtils.isEmpty(files)) return;
                intent = new Intent(getActivity(), ShareSelectActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("Files", files);
                startActivity(intent);
                dismiss();
                break;
            case R.id.lay_qq:
                if (TextUtils.isEmpty(files)) return;
                intent = new Intent(getActivity(), ShareSelectActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("Files", files);
                startActivity(intent);
                dismiss();
                break;
            case R.id.dialog_layout:
                dismiss();
                break;
        }
    }

    /*
    分享文件
     */
    public void shareFiles() {
        if (TextUtils.isEmpty(files)) return;
        // Created on first use, so a dialog that never shares to the company never builds a model.
        if (model == null) {
            initModel();
        }
        // The request carries one parameter, files, holding the string exactly as received.
        Map<String, Object> params = CommonParams.getInstance().add("files", files).build();
        model.shareFiles(params, new OnHttpSuccessListener() {
            @Override
            public void onSuccess(Object data, String message) {
                ToastUtils.showShort(R.string.shareSuccess);
                // Qualified so the call targets the dialog from inside the anonymous listener.
                DialogDocumentShare.this.dismiss();
            }

            @Override
            public void onError(Object data, int id, String message) {
                // Keeps the base error handling, then shows a failure toast; the dialog stays open
                // so another option can be tried.
                super.onError(data, id, message);
                ToastUtils.showShort(R.string.shareFailure);
            }
        });
    }

    /**
     * 初始化model
     */
    public void initModel() {
        model = new DocumentModel();
    }

}
