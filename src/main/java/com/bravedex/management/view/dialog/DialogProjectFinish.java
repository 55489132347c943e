/*
 * Full-screen dialog that collects one date for a project, either when finishing it or when
 * re-estimating it on restart. newInstance puts the mode into the arguments bundle, onCreate reads
 * it back into type, and initView then picks the titles and wires the three buttons. Tapping the
 * date field opens a year-month-day picker that writes into that field. Confirming passes the
 * field's text to the registered listener and closes the dialog, so the listener must be set
 * before the user confirms or the date is dropped.
 */
package com.bravedex.management.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.bravedex.management.R;
import com.bravedex.management.utils.common.TimeSelectUtils;
import com.norbemex.baselibrary.base.BaseFullScreenDialog;

/**
 * 项目完成时间设置
 */

public class DialogProjectFinish extends BaseFullScreenDialog {

    private ProjectFinishDateListener listener;
    private int type;
    private static final String TYPE = "type";
    /**
     * FINISH keeps the titles defined in the layout; only RESTART changes them in initView.
     */
    public static final int FINISH = 1;
    public static final int RESTART = 2;

    public interface ProjectFinishDateListener {
        void onCall(String week);


    }

    /**
     * The mode travels in the arguments bundle, so it is restored when the system recreates the
     * fragment; any value other than RESTART behaves like FINISH.
     */
    public static DialogProjectFinish newInstance(int type) {
        DialogProjectFinish fragment = new DialogProjectFinish();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments type stays 0, which initView handles the same as FINISH.
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_project_finish_layout, null);

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wiring waits until the view exists, and onCreate has already set type by then.
        initView(view);
    }

    private void initView(View view) {
        if (view == null) {
            return;
        }
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView dateTitleView = (TextView) view.findViewById(R.id.dateTitle);
        TextView mExtDate = (TextView) view.findViewById(R.id.extdate);
        // The RESTART branch replaces both the dialog title and the date label.
        if (type == RESTART) {
            dateTitleView.setText(R.string.evaluationOfCompletionTime);
            titleView.setText(R.string.projectReassessment);
        }

        mExtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker needs an AppCompatActivity host and this dialog's window; mExtDate is
                // passed so the chosen date is written straight into it. With any other host the
                // tap does nothing.
                if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
                    TimeSelectUtils.getInstance().showYMD((AppCompatActivity) getActivity(), getDialog().getWindow(), mExtDate, 0, 0, null);
                }
            }
        });

        view.findViewById(R.id.ensureBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date = mExtDate.getText().toString();
                // Empty text means no date has been picked yet, so a toast asks for one and the
                // dialog stays open.
                if (TextUtils.isEmpty(date)) {
                    ToastUtils.showShort("请选择时间");
                    return;
                }
                if (listener != null) {
                    listener.onCall(date);
                }
                // The dialog closes after a valid date even when no listener is set.
                dismiss();
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Must be called before the user confirms, since confirm reads this field only at click time.
     */
    public void setOnProjectFinishDateListener(ProjectFinishDateListener listener) {
        this.listener = listener;
    }
}
