/*
 * Issues the work-report requests: writing, listing, detail and recall of a report, plus comment,
 * comment removal, comment list, like and forward. Each method maps its arguments to server field
 * names and posts them under a fixed action name through postBaseParameter with the value 1. The
 * comment, remove-comment, like and comment-list calls also send type 1 next to the report id.
 */
package com.bravedex.management.mvp.model;

import com.bravedex.management.common.mvp.BaseModel;
import com.bravedex.management.utils.CommonParams;
import com.solsaza.baselib.network.HttpCallBack;

import java.util.Map;

public class LogModel extends BaseModel {

    /**
     * 写汇报
     *
     * @param params
     * @param httpCallBack
     */
    public void writeWorkReport(Map<String, Object> params, HttpCallBack httpCallBack) {
        // The caller's map is forwarded as given, so the caller must supply every field the report
        // needs.
        postBaseParameter("WriteWorkReport", params, 1, httpCallBack);
    }

    /**
     * 获取日志列表
     *
     * @param owner
     * @param contract
     * @param account
     * @param offset
     * @param httpCallBack
     */
    public void getLogs(int owner, int contract, String account, int offset, HttpCallBack httpCallBack) {
        Map<String, Object> args = CommonParams.getInstance()
                .add("contract", contract)
                .add("account", account)
                .add("offset", offset)
                .build();
        // owner is left out when it is 0, so 0 means no owner filter. contract, account and offset
        // are added on every call.
        if (owner != 0) {
            args.put("owner", owner);
        }

        postBaseParameter("WorkReports", args, 1, httpCallBack);
    }

    /**
     * 帖子评论
     *
     * @param workReport   帖子id
     * @param replyId      回复某人id
     * @param content      内容
     * @param httpCallBack
     */
    public void commentLog(String workReport, String replyId, String content, HttpCallBack httpCallBack) {
        // The report id goes under id here, whereas deleteLogComment and commentList send it under
        // workreport. replyId is sent as receiver.
        Map<String, Object> args = CommonParams.getInstance()
                .add("id", workReport)
                .add("receiver", replyId)
                .add("content", content)
                .add("type", 1)
                .build();

        postBaseParameter("LeaveComment", args, 1, httpCallBack);
    }

    /**
     * 删除评论
     * @param id
     * @param workReport
     * @param httpCallBack
     */
    public void deleteLogComment(int workReport, String id, HttpCallBack httpCallBack) {
        // Removing a comment sends both the report id (workreport) and the comment id (id). Note
        // that the report id comes first in the argument list.
        Map<String, Object> args = CommonParams.getInstance()
                .add("workreport", workReport)
                .add("id", id)
                .add("type", 1)
                .build();

        postBaseParameter("RemoveComment", args, 1, httpCallBack);
    }

    /**
     * 帖子点赞
     *
     * @param workReport   帖子id
     * @param httpCallBack
     */
    public void likeLog(String workReport, HttpCallBack httpCallBack) {
        Map<String, Object> args = CommonParams.getInstance()
                .add("id", workReport)
                .add("type", 1)
                .build();

        postBaseParameter("LikeWorkReport", args, 1, httpCallBack);
    }

    /**
     * 帖子转发
     *
     * @param id           帖子id
     * @param httpCallBack
     */
    public void forwardLog(String id, HttpCallBack httpCallBack) {
        Map<String, Object> args = CommonParams.getInstance()
                .add("id", id)
                .build();

        postBaseParameter("ForwardWorkReport", args, 1, httpCallBack);
    }

    /**
     * 帖子评论列表
     *
     * @param workReport   帖子id
     * @param httpCallBack
     */
    public void commentList(String workReport, HttpCallBack httpCallBack) {
        Map<String, Object> args = CommonParams.getInstance()
                .add("workreport", workReport)
                .add("type", 1)
                .build();

        postBaseParameter("UserComments", args, 1, httpCallBack);
    }

    /**
     * 获取帖子详情
     *
     * @param id           帖子id
     * @param httpCallBack
     */
    public void WorkReport(String id, HttpCallBack httpCallBack) {
        Map<String, Object> args = CommonParams.getInstance()
                .add("id", id)
                .build();

        postBaseParameter("WorkReport", args, 1, httpCallBack);
    }

    /**
     * 删除帖子
     *
     * @param id           帖子id
     * @param httpCallBack
     */
    public void deleteLog(int id, HttpCallBack httpCallBack) {
        // Deletion posts the RecallWorkReport action, with the int id sent under id.
        Map<String, Object> args = CommonParams.getInstance()
                .add("id", id)
                .build();

        postBaseParameter("RecallWorkReport", args, 1, httpCallBack);
    }

}
