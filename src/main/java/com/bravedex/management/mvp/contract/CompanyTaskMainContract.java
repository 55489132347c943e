/*
 * Declares a presenter that loads tasks from a filter map with a cache flag, and a view that
 * receives the tasks and a map of named counts.
 */
package com.bravedex.management.mvp.contract;

import com.bravedex.management.entity.TaskEntity;

import java.util.List;
import java.util.Map;

/**
 * 查看 公司任务
 */
public interface CompanyTaskMainContract {

    interface View {
        void showTasks(List<TaskEntity> taskEntities);

        void showNumber(Map<String, Integer> datas);

    }

    interface Presenter {
        void getTasks(Map<String, Object> datas, Boolean cache);
    }
}
