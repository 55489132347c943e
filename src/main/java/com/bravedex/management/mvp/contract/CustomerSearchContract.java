/*
 * Declares view, presenter and model layers for finding and adding a client. The presenter's
 * findClient takes the ID card as an int, while the model's takes a String. The model reports
 * through an HttpCallBack, and additions are passed as a field map.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.ClientEntity;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.List;
import java.util.Map;

/**
 * 查找客户Contract
 */

public interface CustomerSearchContract {

    interface View {
        void onShowData(List<ClientEntity> clientEntities);

        void onAddClientSucceed();
    }

    interface Presenter {
        void findClient(int idCard);

        void addClient(Map<String, Object> maps);
    }

    interface Model {
        void findClient(String idCard, HttpCallBack httpCallBack);

        void addClient(Map<String, Object> map, HttpCallBack httpCallBack);
    }
}
