/*
 * Contract for searching projects: the presenter takes a keyword, offset and page size, the model
 * adds a callback for the request, and the view receives matching ProjectEntity lists.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ProjectEntity;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.List;

/**
 * @Description 搜索项目
 */
public interface SearchObjectContract {

    interface View {
        /*查询项目数据*/
        void onShowData(List<ProjectEntity> projectEntities);
    }

    interface Model {
        void searchObject(String key, int offset, int size, HttpCallBack back);
    }

    interface Presenter {
        void searchObject(String key, int offset, int size);
    }
}
