/*
 * Declares a one-method Presenter that takes a loose parameter map, and a View that receives a
 * list of NotificationEntity.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.NotificationEntity;

import java.util.List;
import java.util.Map;

public interface DynamicContract {

    interface Presenter {
        void getDynamic(Map<String, Object> params);
    }

    interface View {
        void onShowDynamicData(List<NotificationEntity> entities);
    }
}
