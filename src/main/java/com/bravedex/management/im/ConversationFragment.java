/*
 * Builds the conversation list from the IM SDK's conversation list, wrapping each entry in a
 * Conversation row model. The list is rebuilt in full whenever RefreshEvent or MessageEvent
 * notifies this observer. A tap on a row opens ChatActivity with that row's identifier and type,
 * and a child click deletes the conversation. Both observers are added in onViewCreated and
 * removed in onDestroyView, matching the life of the view.
 */
package com.bravedex.management.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravedex.management.R;
import com.bravedex.management.common.base.BaseFragment;
import com.bravedex.management.common.mvp.BasePresenter;
import com.bravedex.management.im.adapter.ConversationRvAdapter;
import com.bravedex.management.im.model.Conversation;
import com.norbemex.baselibrary.arouter.ARouterUrl;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Chat tab of the notification centre: the signed-in user's conversations, the newest first, with
 * the last message and the unread count, kept current as messages arrive and are read; and the
 * ways into the address book and the group list.
 */
public class ConversationFragment extends BaseFragment<Object, BasePresenter<Object>> implements Observer {
    /**
     * Backing list shared with the adapter. refresh replaces its contents in place, so the adapter
     * always draws this same list.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    private final ConversationRvAdapter adapter = new ConversationRvAdapter(conversations);

    @Override
    public int setLayID() {
        return R.layout.fragment_conversation;
    }

    @Override
    public BasePresenter<Object> initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.rv_conversation);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            // position indexes conversations directly, which matches the rows because the adapter
            // draws this list.
            Conversation conversation = conversations.get(position);
            ChatActivity.navToChat(requireContext(), conversation.getIdentify(), conversation.getType());
        });
        adapter.setOnItemChildClickListener((a, v, position) -> {
            // Any child view click of a row deletes that conversation. The list is then rebuilt
            // from the SDK rather than by removing the single row.
            Conversation conversation = conversations.get(position);
            TIMManager.getInstance().deleteConversation(conversation.getType(), conversation.getIdentify());
            refresh();
        });
        view.findViewById(R.id.tv_im_contacts).setOnClickListener(
                v -> startActivity(new Intent(getContext(), ImContactsActivity.class)));
        view.findViewById(R.id.tv_im_groups).setOnClickListener(
                v -> ARouter.getInstance().build(ARouterUrl.GROUP_ACTVITY).navigation());
        // Both events end in update; they are removed in onDestroyView, so a torn-down view is
        // never refreshed.
        RefreshEvent.getInstance().addObserver(this);
        MessageEvent.getInstance().addObserver(this);
        refresh();
    }

    /** A conversation changed or a message arrived. */
    @Override
    public void update(Observable observable, Object data) {
        // A notification can arrive while the view is gone; the rebuild is skipped then.
        if (getView() != null) {
            refresh();
        }
    }

    /**
     * Rebuilds every row from scratch, in the order getConversationList returns.
     */
    private void refresh() {
        conversations.clear();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            conversations.add(new Conversation(conversation));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        RefreshEvent.getInstance().deleteObserver(this);
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroyView();
    }
}
