/*
 * Decides whether the locally stored user may act on cloud-disk documents, using the user's role
 * codes and each document's creator. checkPermission grants access to any role string containing
 * the System code, and otherwise only when the user created every listed document. isSystem parses
 * the bracketed roles list and checks for that code exactly.
 */
package com.bravedex.management.view.document;

import android.text.TextUtils;
import android.util.Log;

import com.bravedex.management.common.utils.UserUtils;
import com.bravedex.management.entity.DocumentEntity;
import com.norbemex.baselibrary.bean.UserInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 文件夹权限判定
 */
public class DocumentPermissionsUtils {
    /**
     * 个人云盘
     */
    public static final int DOCUMENT_TYPE_PERSONAL=1;
    /**
     * 项目云盘
     */
    public static final int DOCUMENT_TYPE_PROJECT=2;
    /**
     * 归档云盘
     */
    public static final int DOCUMENT_TYPE_COMPLETION=3;
    /**
     * 企业云盘
     */
    public static final int DOCUMENT_TYPE_COMPANY=4;
    /**
     * 共享云盘
     */
    public static final int DOCUMENT_TYPE_SHARED=5;
    int System=1;//云盘管理员
    int ProjectSystem=4;//项目管理员
    int ProjectPrincipal=5;//项目负责人

    /**
     *权限检测：管理员或全部文档的创建人才有权限
     * @param docType 云盘类型
     * @param documentEntity 要检查的文档
     * @param cmd 操作类型
     */
    public boolean checkPermission(int docType, List<DocumentEntity> documentEntity,int cmd){
        //获取用户信息
        UserInfo userInfoFromLocal=UserUtils.getInstance().getUserInfoFromLocal();
        if(userInfoFromLocal==null||documentEntity==null){
            return false;
        }
        //获取用户角色
        if(userInfoFromLocal.getRole()==null)return false;
        //判定是否为管理员
        if(userInfoFromLocal.getRole().contains(""+System))return true;
        // An empty list never enters the loop and so returns true. A single document by another
        // creator fails the whole batch.
        for (DocumentEntity entity:documentEntity){
            if(entity.creator!=userInfoFromLocal.getId()){
                return false;
            }else {
                Log.e("操作权限检查", "checkPermission: "+entity.creator+"创建人===当前用户"+userInfoFromLocal.getId());
            }
        }

        return true;
    }
    public boolean isSystem() {
        UserInfo userInfoFromLocal = UserUtils.getInstance().getUserInfoFromLocal();
        if (userInfoFromLocal == null)return false;
        // Fewer than three characters cannot hold a bracket pair with a code between them, so "[]"
        // or empty roles give false.
        if(TextUtils.isEmpty(userInfoFromLocal.getRoles())||userInfoFromLocal.getRoles().length()<3)return false;
        // Drops the first and last characters and splits on commas without trimming. "[1,4]" gives
        // ["1","4"] and matches, while "[4, 1]" gives " 1" and does not.
        String  user_roles=userInfoFromLocal.getRoles().substring(1,userInfoFromLocal.getRoles().length()-1);
        List<String> asList = Arrays.asList(user_roles.split(","));
        if (asList.contains(""+System)) {
            return true;
        }
        return false;
    }
}
