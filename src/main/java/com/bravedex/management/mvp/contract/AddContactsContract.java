/*
 * Adds a Model layer beside the view and presenter: the model's calls report through an
 * HttpCallBack, while the view receives department managers as a list. The presenter's user
 * queries page with a page index and size; getUsers also takes a company id and filter text.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.DepartmentManagersEntity;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.List;

public interface AddContactsContract {

    interface View {
        void onShowData(List<DepartmentManagersEntity> data);
    }

    interface Presenter {
        void getDepartmentManagers();
        void getUsers(int companyId, int pageIndex, int pageSize, String filter);
        void getExternalUsers(int pageIndex, int pageSize);
    }

    interface Model {
        void getDepartmentManagers(final HttpCallBack httpCallBack);
        void getUsers(HttpCallBack httpCallBack);
    }
}
