/*
 * Bottom-anchored input dialog for writing a comment: it takes an optional hint through its
 * arguments, brings up the soft keyboard once it resumes, and on send passes non-empty text to a
 * registered listener before closing. newInstance stores the hint in a Bundle so it survives
 * re-creation; onCreate reads it back, onViewCreated applies it and wires the close and send
 * buttons, and onStart sizes the window. The listener has to be set through setOnInputSendListener
 * before send is pressed, otherwise the text is dropped.
 */
package com.bravedex.management.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bravedex.management.R;
import com.norbemex.baselibrary.base.BaseDialogFragment;

public class DialogComment extends BaseDialogFragment {
    private View mClose;
    private EditText mCommentBox;
    private String hint = "";
    private static final String HINT = "Hint";
    private OnInputSendListener sendListener;

    public static DialogComment newInstance(String info) {
        DialogComment fragment = new DialogComment();
        Bundle args = new Bundle();
        args.putString(HINT, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only runs when arguments exist; a dialog built without newInstance keeps the empty
            // hint, and the layout's own hint stays.
            hint = getArguments().getString(HINT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("AMAP_ERROR", "onStart: ");
        Window window = getDialog().getWindow();
        //1.得到当前dialog显示的窗体
        window.setBackgroundDrawable(new ColorDrawable(0));//去掉白色背景

        //2.得到当前窗体的布局参数
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);//竖直方向布局（底部）

        //4设置宽高（根据相对布局设置宽高）
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;//这里布局的是相对窗体的宽高
        // The changed width and height only take effect once the parameters are written back to
        // the window.
        window.setAttributes(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Asks for the keyboard when the window gets focus and pans the window instead of
            // resizing it, so the input box stays in view above the keyboard.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // Inflated with a null parent, so the root's XML layout parameters are not applied; the
        // window size set in onStart decides the dialog's size.
        View root = inflater.inflate(R.layout.activity_input_editor, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCommentBox = (EditText) view.findViewById(R.id.commentBox);
        mCommentBox.setFocusableInTouchMode(true);
        // Focus goes to the box so typed input lands there as soon as the keyboard opens.
        mCommentBox.requestFocus();
        if (!TextUtils.isEmpty(hint)) {
            mCommentBox.setHint(hint);
        }

        //返回,关闭
        mClose = view.findViewById(R.id.close);
        //dialog关闭
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送
                String body = mCommentBox.getText().toString();   //获取输入框中的内容
                // With no listener or an empty box nothing is sent, but the dialog still closes
                // below.
                if (sendListener != null && !TextUtils.isEmpty(body)) {
                    sendListener.onMsg(body);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 100 ms delay gives the view time to be attached; toggleSoftInput flips the
        // keyboard's state, so it opens the keyboard only if it is hidden at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //自动弹出键盘
                InputMethodManager inputManager = (InputMethodManager) mCommentBox.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    /**
     * Receives the box's text as typed, without trimming.
     */
    public interface OnInputSendListener {
        void onMsg(String msg);
    }

    public void setOnInputSendListener(OnInputSendListener sendListener) {
        this.sendListener = sendListener;
    }
}
