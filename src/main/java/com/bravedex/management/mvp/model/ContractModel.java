/*
 * Wraps project requests: the latest contracts, per-contract tasks and processes, and changes to
 * team membership. Every method posts with request code 1, and the per-contract lookups send the
 * ID under the key contract.
 */
package com.bravedex.management.mvp.model;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.utils.CommonParams;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.Map;

/**
 * @Description 项目管理
 */
public class ContractModel extends BaseModel {


    public void getLastNContracts(HttpCallBack back) {

        // Uses the overload without a map, so no request parameters are built here.
        postBaseParameter("LastNContracts", 1, back);

    }

    public void getContractsMyTasks(int id, HttpCallBack back) {

        Map<String, Object> map = CommonParams.getInstance().add("contract", id).build();
        postBaseParameter("MyOpeningTaskNames", map, 1, back);
    }

    public void getContractsProcesss(int id, HttpCallBack back) {
        Map<String, Object> map = CommonParams.getInstance().add("contract", id).build();
        postBaseParameter("ContractProcess", map, 1, back);
    }

    public void getContractsTasks(int id, HttpCallBack back) {
        Map<String, Object> map = CommonParams.getInstance().add("contract", id).build();
        // Posts the ProcessTasks action, keyed by the contract ID.
        postBaseParameter("ProcessTasks", map, 1, back);
    }

    public void JoinProjectTeam(int contractId, int role, String members, int member, HttpCallBack back) {
        // Sends a role together with both a members string and a single member int for the given
        // contract.
        Map<String, Object> map = CommonParams.getInstance()
                .add("contract", contractId)
                .add("role", role)
                .add("members", members)
                .add("member", member)
                .build();
        postBaseParameter("JoinTeam", map, 1, back);
    }

    public void setProjectTeam(int contractId, String roles, int member, HttpCallBack back) {
        // Sets the roles of one member in a contract, with all roles passed as one string.
        Map<String, Object> map = CommonParams.getInstance()
                .add("contract", contractId)
                .add("roles", roles)
                .add("member", member)
                .build();
        postBaseParameter("SetMemberRoles", map, 1, back);
    }
}
