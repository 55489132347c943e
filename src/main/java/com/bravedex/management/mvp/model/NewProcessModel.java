/*
 * Issues the progress-node requests: the latest contract, the module tree, the task trees for a
 * contract and for a node, and adding a node. The two tree requests that take an id use the value
 * 1000 with postBaseParameter, while the others use 1.
 */
package com.bravedex.management.mvp.model;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.utils.CommonParams;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.Map;

public class NewProcessModel extends BaseModel {

    /**
     * 获取合同列表
     *
     * @param httpCallBack
     */
    public void getLastContracts(HttpCallBack httpCallBack) {
        // n is fixed at 1, and simple is sent as the string "0" rather than as a number.
        Map<String, Object> params = CommonParams.getInstance()
                .add("n", 1)
                .add("simple", "0")
                .build();
        postBaseParameter("LastNContracts", params, 1, httpCallBack);
    }

    /**
     * 添加进度
     *
     * @param params
     * @param httpCallBack
     */
    public void newProcessNode(Map<String, Object> params, HttpCallBack httpCallBack) {
        // The caller builds the whole node field map, and it is forwarded unchanged.
        postBaseParameter("NewProcessNode", params, 1, httpCallBack);
    }

    /**
     * 进度模型树形表(选择进度)
     *
     * @param httpCallBack
     */
    public void getProjectModels(HttpCallBack httpCallBack) {
        postBaseParameter("ProjectModules", 1, httpCallBack);
    }

    /**
     * 进度模型树形表(添加进度前选择进度)
     *
     * @param contractId
     * @param httpCallBack
     */
    public void genTaskTreeMode(int contractId, HttpCallBack httpCallBack) {
        // The contract id goes under contract. getNodeTasks sends its node id under process
        // instead.
        Map<String, Object> params = CommonParams.getInstance()
                .add("contract", contractId)
                .build();
        postBaseParameter("GenTaskTreeMode", params, 1000, httpCallBack);
    }

    /**
     * 节点任务树形表
     *
     * @param nodeId
     * @param httpCallBack
     */
    public void getNodeTasks(int nodeId, HttpCallBack httpCallBack) {
        Map<String, Object> params = CommonParams.getInstance()
                .add("process", nodeId)
                .build();
        postBaseParameter("NodeTasks", params, 1000, httpCallBack);
    }

}
