/*
 * Opens one of three company-status dialogs, chosen by an integer status that comes either from
 * the locally stored user info or from the caller. Static fields keep the last instance of each
 * dialog so that clearDialogs can dismiss whichever one is still showing before another opens.
 * Status 2 shows the create-or-join dialog, 3 the invitation dialog and 4 the pending-approval
 * dialog, and each is made non-cancelable. The values -1, 0 and any others show nothing.
 */
package com.bravedex.management.view.dialog;

import androidx.fragment.app.FragmentManager;

import com.bravedex.management.common.utils.UserUtils;
import com.norbemex.baselibrary.bean.UserInfo;

public class UserDialogUtils {

    //创建公司或加入公司的dialog
    private static DialogCreateOrJoin dialogCreateOrJoin;
    //被邀请的加入公司的弹框
    private static DialogCompanyInvite dialogCompanyInvite;
    //加入公司等待审核
    private static DialogCompanyJoinPendingApproval dialogCompanyJoinPendingApproval;

    /**
     * 根据userInfo的状态显示相应的弹框（快速的）
     */
    public static void showStatusDialog(FragmentManager manager) {
        //初步根据userInfo中的状态弹框
        UserInfo userInfo = UserUtils.getInstance().getUserInfoFromLocal();
        // With no local user info nothing is shown, and dialogs already open stay open because no
        // clear step runs.
        if (userInfo == null) {
            return;
        }
        int companyStatus = userInfo.status;
        showDialog(manager, companyStatus);
    }

    /**
     * 显示指定的状态的弹框
     */
    public static void showStatusDialog(FragmentManager manager, int companyStatus) {
        // showDialog clears as well, so the dismiss step runs twice on this path.
        clearDialogs();
        showDialog(manager, companyStatus);

    }

    private static void showDialog(FragmentManager manager, int companyStatus) {
        clearDialogs();
        // A status with no case, such as 1 or 5, shows nothing, and any dialog that was open has
        // already been closed by the clear above.
        switch (companyStatus) {
            case 2:
                //未设置公司
                dialogCreateOrJoin = new DialogCreateOrJoin();
                dialogCreateOrJoin.show(manager, "DialogCreateOrJoin");
                // setCancelable(false) stops back presses and outside taps from closing the
                // dialog, so the user has to act inside it.
                dialogCreateOrJoin.setCancelable(false);
                break;
            case -1:
                //不展示
                break;
            case 3:
                //被邀请了
                dialogCompanyInvite = new DialogCompanyInvite();
                dialogCompanyInvite.show(manager, "DialogCompanyInvite");
                dialogCompanyInvite.setCancelable(false);
                break;
            case 4:
                //提交过加入公司的申请
                dialogCompanyJoinPendingApproval = new DialogCompanyJoinPendingApproval();
                dialogCompanyJoinPendingApproval.show(manager, "DialogCompanyJoinPendingApproval");
                dialogCompanyJoinPendingApproval.setCancelable(false);
                break;
            case 0:
                //userinfo状态出错
                break;

        }
    }

    /**
     * 移除三个弹框
     */
    public static void clearDialogs() {
        //移除显示中的dialog
        if (dialogCreateOrJoin != null && dialogCreateOrJoin.isShowing()) {
            // Only dialogs that report they are showing get dismissed, and the static references
            // are kept rather than set to null.
            dialogCreateOrJoin.dismiss();
        }
        if (dialogCompanyInvite != null && dialogCompanyInvite.isShowing()) {
            dialogCompanyInvite.dismiss();
        }

        if (dialogCompanyJoinPendingApproval != null && dialogCompanyJoinPendingApproval.isShowing()) {
            dialogCompanyJoinPendingApproval.dismiss();
        }
    }

    /**
     * 检测当前用户的状态，是否是传入的状态
     */
    public static boolean checkCompanyStatus(FragmentManager manager, int companyStatus) {
        //先检测状态是否一致
        UserInfo userInfo = UserUtils.getInstance().getUserInfoFromLocal();
        //异常或者未设置
        if (userInfo == null || userInfo.status != companyStatus) {
            // Returns false when there is no stored user or the stored status differs, and in that
            // case nothing is shown or dismissed.
            return false;
        }
        // Unlike showDialog, status 4 shows nothing here but still returns true, and existing
        // dialogs are dismissed only when a new one is shown.
        switch (companyStatus) {
            //未设置公司
            case 2:
                clearDialogs();
                dialogCreateOrJoin = new DialogCreateOrJoin();
                dialogCreateOrJoin.show(manager, "DialogCreateOrJoin");
                dialogCreateOrJoin.setCancelable(false);
                break;
            case -1:
                //不展示

                break;
            //被邀请了未加入
            case 3:
                clearDialogs();
                dialogCompanyInvite = new DialogCompanyInvite();
                dialogCompanyInvite.show(manager, "DialogCompanyInvite");
                dialogCompanyInvite.setCancelable(false);

                break;

        }
        // Returns true for every matching status, including -1, 0 and 4, which show nothing here.
        return true;
    }


}
