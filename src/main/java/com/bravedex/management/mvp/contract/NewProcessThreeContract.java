/*
 * Declares three layers: a Model whose one method reports through an HttpCallBack, a Presenter
 * exposing the same genTaskTreeMode without a callback plus two template methods, and a View
 * receiving TaskEntity or TemplateBean lists.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.TaskEntity;
import com.bravedex.management.entity.TemplateBean;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.List;

public interface NewProcessThreeContract {

    interface Presenter {
        void genTaskTreeMode(int processId);

        void getTemplateList();

        void templateSelection(String id, int type);
    }

    interface View {
        void onShowData(List<TaskEntity> data);

        void onShowTemplatesDataSuccess(List<TemplateBean> data);
    }

    interface Model {
        void genTaskTreeMode(int processId, HttpCallBack callBack);
    }
}
