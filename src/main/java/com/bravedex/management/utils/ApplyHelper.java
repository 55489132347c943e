/*
 * Static checks on approval records, keyed on numeric status codes and on a map from step name to
 * step entity. The step-based checks walk the map in its own iteration order, so their answers
 * depend on that ordering. The user-based checks compare step acceptors, or an applicant id
 * through UserUtils, with the locally stored user.
 */
package com.bravedex.management.utils;

import com.bravedex.management.common.utils.UserUtils;
import com.bravedex.management.entity.ApplyProcessStepEntity;
import com.norbemex.baselibrary.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApplyHelper {

    public static boolean isRejected(int status) {
        return status == 3;
    }

    public static boolean isPlacard(int status) {
        return status == 21 || status == 22 || status == 23;
    }

    public static boolean isYMDSelect(int type) {
        return type == 18 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15 || type == 16 || type == 17;
    }

    /**
     * Collects the non-null steps in map order, tagging each with its key as the step name, then
     * returns the first one's status; a null or empty map gives 1.
     */
    public static int getStepOneStatus(Map<String, ApplyProcessStepEntity> steps) {
        int val = 1;
        if (steps != null) {
            List<ApplyProcessStepEntity> tmp = new ArrayList<>();
            for (String key : steps.keySet()) {
                ApplyProcessStepEntity item = steps.get(key);
                if (item != null) {
                    item.step = key;
                    tmp.add(item);
                }
            }
            if (tmp.size() != 0) {
                val = tmp.get(0).status;
            }
        }
        return val;
    }

    public static boolean isCanCancel(int status, Map<String, ApplyProcessStepEntity> steps) {
        // True only when the overall status is 1 and the first step's status, found as above, is
        // also 1.
        return status == 1 && getStepOneStatus(steps) == 1;
    }

    public static boolean isApplicant(int uid) {
        return UserUtils.getInstance().compareId(uid);
    }

    /**
     * Returns false when no local user is stored; otherwise true if any step's acceptor equals
     * that user's id.
     */
    public static boolean isApprover(Map<String, ApplyProcessStepEntity> steps) {
        if (steps != null) {
            UserInfo user = UserUtils.getInstance().getUserInfoFromLocal();
            if (user == null) return false;
            for (String key : steps.keySet()) {
                ApplyProcessStepEntity item = steps.get(key);
                if (item != null && item.acceptor == user.id) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isCurrentApprover(Map<String, ApplyProcessStepEntity> steps) {
        boolean result = false;
        if (steps != null) {
            UserInfo user = UserUtils.getInstance().getUserInfoFromLocal();
            if (user == null) return result;
            // Stops at the first step with status 1, whose acceptor must be the local user, or at
            // the first with status 3, which gives false; if neither occurs the result stays
            // false.
            for (String key : steps.keySet()) {
                ApplyProcessStepEntity item = steps.get(key);
                if (item != null) {
                    if (item.status == 1) {
                        result = item.acceptor == user.id;
                        break;
                    } else if (item.status == 3) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

}
