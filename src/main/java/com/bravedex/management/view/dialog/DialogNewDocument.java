/*
 * Full-screen dialog for naming and creating a new folder. The ownership and parent values arrive
 * as ints in the arguments; save trims the typed name, rejects an empty one with a toast, and asks
 * DocumentModel to create the folder under that parent. On success it notifies the optional
 * completion listener and closes; on failure it stays open with an error toast. The model is
 * created in initView and dropped in onDestroy.
 */
package com.bravedex.management.view.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.R;
import com.bravedex.management.common.http.OnHttpSuccessListener;
import com.bravedex.management.mvp.model.DocumentModel;
import com.norbemex.baselibrary.base.BaseFullScreenDialog;

/**
 * 新建目录
 */

public class DialogNewDocument extends BaseFullScreenDialog implements View.OnClickListener {
    private static final String OWNERSHIP = "ownership";
    private static final String PARENT = "parent";
    private EditText mName;
    private Button mSave;
    private DocumentModel modle;
    private ImageView mClose;
    /**
     * Stays 0 when the dialog is created without arguments.
     */
    private int ownership;
    private int parent;
    private View view;
    private OnOperationCompletedListener listener;

    public static DialogNewDocument newInstance(int ownership, int parent) {
        DialogNewDocument fragment = new DialogNewDocument();
        Bundle args = new Bundle();
        args.putInt(OWNERSHIP, ownership);
        args.putInt(PARENT, parent);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt gives 0 for a missing key, so partial arguments fall back to 0.
            ownership = getArguments().getInt(OWNERSHIP);
            parent = getArguments().getInt(PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_create_directory_layout, null);
        initView(root);
        return root;
    }

    private void initView(View view) {
        mName = (EditText) view.findViewById(R.id.name);
        mSave = (Button) view.findViewById(R.id.save);
        mSave.setOnClickListener(this);
        modle = new DocumentModel();
        mClose = (ImageView) view.findViewById(R.id.close);
        mClose.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // Trimming makes "  Reports " become "Reports" and makes a blank entry empty, so
                // it is rejected below.
                String strText = mName.getText().toString().trim();
                if (TextUtils.isEmpty(strText)) {
                    ToastUtils.showShort(R.string.The_name_cannot_be_empty);
                    return;
                }
                createDirectory(strText);

                break;
            case R.id.close:
                dismiss();

                break;
        }
    }

    /**
     * 新建目录
     */
    private void createDirectory(String strText) {
        // After onDestroy has cleared the model this returns without sending anything.
        if (modle == null) {
            return;
        }
        modle.newFolder(strText, "", ownership, parent, new OnHttpSuccessListener(true) {
            @Override
            public void onSuccess(Object data, String message) {
                ToastUtils.showShort(R.string.newly_created_successfully);
                // The listener is optional; it lets the caller react, for example by reloading the
                // list, only after the server confirms the folder.
                if (listener != null) {
                    listener.onCompleted();
                }
                dismiss();
            }

            @Override
            public void onError(Object data, int id, String message) {
                // Keeps the base error handling before the failure toast; the dialog stays open so
                // the name can be changed and saved again.
                super.onError(data, id, message);
                ToastUtils.showShort(R.string.new_failed);
            }
        });
    }

    /**
     * Called with no arguments, and only after a successful create.
     */
    public interface OnOperationCompletedListener {
        public void onCompleted();
    }

    public void setOnOperationCompletedListener(OnOperationCompletedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (modle != null) {
            // Clearing the reference makes any later createDirectory call return without a
            // request.
            modle = null;
        }
    }
}
