/*
 * Filters tasks by a grouped status and answers permission checks on raw task status codes.
 * findTasks maps each task's raw status through conversionTaskStatus and compares the grouped
 * value, while the can* checks read the raw codes directly.
 */
package com.bravedex.management.utils;

import com.bravedex.management.common.utils.UserUtils;
import com.bravedex.management.entity.TaskEntity;
import com.norbemex.baselibrary.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskHelper {
    public static List<TaskEntity> findTasks(List<TaskEntity> tasks, int status) {
        if (tasks == null) return new ArrayList<>();
        // Status 0 means no filter and returns the given list itself, not a copy.
        if (status == 0) {
            return tasks;
        } else {
            List<TaskEntity> tasksFromLeader = new ArrayList<>();
            for (TaskEntity projectEntity : tasks) {
                // For example, status 2 keeps tasks whose raw status is 4, 6 or 7; tasks with
                // unmapped raw codes are returned only through status 0.
                if (conversionTaskStatus(projectEntity.status) == status) {
                    System.out.println("name"+projectEntity.name+"projectStatus"+projectEntity.status+"===="+status);
                    tasksFromLeader.add(projectEntity);
                }
            }
            return tasksFromLeader;
        }

    }

    /**
     * 转换任务状态,整合掉一些不必要的状态
     *
     * @param projectStatus
     * @return
     */
    public static int conversionTaskStatus(int projectStatus) {
        // Raw codes outside 1 to 8 keep the default of 0.
        int status = 0;
        switch (projectStatus) {
            case 2:
            case 1:
            case 3:
                status = 1;//进行中
                break;

            case 4:
            case 7:
            case 6:
                status = 2; //待验收
                break;
            case 5:
                status = 3;//已完成
                break;
            case 8:
                status = 4;//报销
                break;
        }
        return status;
    }

    public static boolean isCurrentUser(int userId) {
        UserInfo userInfoFromLocal = UserUtils.getInstance().getUserInfoFromLocal();
        // With no locally stored user, no id can match, so the result is false.
        if (userInfoFromLocal == null) return false;
        if (userId == userInfoFromLocal.id) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean canDelete(int projectStatus) {
        // Raw codes 1 to 7 allow deletion; 8 and any other code do not.
        switch (projectStatus) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    public static boolean canOperate(int projectStatus) {
        // Accepts raw codes 4, 5 and 7, the same set as canAcceptanceOperate.
        switch (projectStatus) {
            case 4:
            case 5:
            case 7:
                return true;
            default:
                return false;
        }
    }

    public static boolean canAcceptanceOperate(int projectStatus) {
        switch (projectStatus) {
            case 4:
            case 5:
            case 7:
                return true;
            default:
                return false;
        }
    }




}
