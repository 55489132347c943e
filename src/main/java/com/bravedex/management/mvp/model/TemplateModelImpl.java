/*
 * Saves a contract's progress as a named template, applies a template to a contract, and lists the
 * templates. Each of these is a single postBaseParameter call with the value 1.
 */
package com.bravedex.management.mvp.model;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.utils.CommonParams;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.Map;

public class TemplateModelImpl extends BaseModel {

    /**
     * 保存模板
     *
     * @param name       模板名称
     * @param contractId 套用合同id
     * @param httpCallBack
     */
    public void saveTemplate(String name, int contractId, HttpCallBack httpCallBack) {
        // catalog is fixed at 1 for every template saved through this method, and the contract id
        // is sent under contract.
        Map<String, Object> paramsMap = CommonParams.getInstance()
                .add("name", name)
                .add("contract", contractId)
                .add("catalog", 1)
                .build();

        postBaseParameter("NewProcessTemplate", paramsMap, 1, httpCallBack);
    }

    /**
     * 模板使用
     *
     * @param templateId
     * @param contractId
     * @param httpCallBack
     */
    public void templateSelection(String templateId, int contractId, HttpCallBack httpCallBack) {
        // templateId is a String while contractId is an int. They go out under template and
        // contract respectively.
        Map<String, Object> paramsMap = CommonParams.getInstance()
                .add("template", templateId)
                .add("contract", contractId)
                .build();

        postBaseParameter("UseProcessTemplate", paramsMap, 1, httpCallBack);
    }

    /**
     * 获取模板列表
     * @param httpCallBack
     */
    public void getTemplateList(HttpCallBack httpCallBack) {
        // Sends no fields of its own, only the ProcessTemplates action name.
        postBaseParameter("ProcessTemplates", 1, httpCallBack);
    }
}
