package com.bravedex.management.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravedex.management.R;
import com.bravedex.management.cache.ContactsUtils;
import com.bravedex.management.common.base.BaseActivity;
import com.bravedex.management.common.mvp.BasePresenter;
import com.bravedex.management.im.model.GroupInfo;
import com.bravedex.management.im.model.Message;
import com.norbemex.baselibrary.eventbus.EventMessage;
import com.yanzhenjie.album.Album;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import com.bravedex.management.common.constants.EventCode;

/**
 * Chat screen of one conversation, a user ("identify" is the user's IM identifier, type C2C) or a
 * group ("identify" is the group id, type Group): the latest messages, new ones as they arrive,
 * a box to send text and a button to send a picture from the album. For a group the title bar opens the member list.
 */
public class ChatActivity extends BaseActivity<Object, BasePresenter<Object>> implements TIMMessageListener {
    /** Messages loaded when the screen opens. */
    private static final int PAGE_SIZE = 20;
    /** Request code of the group member screen, which answers 600 when the group was disbanded. */
    private static final int REQUEST_GROUP_MEMBERS = 1120;
    private static final int RESULT_GROUP_DISBANDED = 600;

    /**
     * Backing list of the adapter. Rows are appended in display order, oldest first, and the list
     * is cleared only by loadMessages.
     */
    private final List<Message> messages = new ArrayList<>();
    private ChatAdapter adapter;
    private ListView mListView;
    private EditText mInput;
    private TIMConversation conversation;
    private String identify;
    private TIMConversationType type;

    /**
     * Opens the chat with a user (C2C, identify = IM identifier) or a group (Group, identify =
     * group id).
     */
    public static void navToChat(Context context, String identify, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", type);
        // Starting an activity from a context that is not an activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int setLayID() {
        return R.layout.activity_chat;
    }

    @Override
    public BasePresenter<Object> initPresenter() {
        return new BasePresenter<>();
    }

    /**
     * Answering true opts this screen into the event bus, which onReceiver relies on.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void todo() {
        identify = getIntent().getStringExtra("identify");
        Object typeExtra = getIntent().getSerializableExtra("type");
        // The enum travels as a Serializable extra. A missing or foreign value falls back to C2C,
        // so an intent carrying only identify opens a one-to-one chat.
        type = typeExtra instanceof TIMConversationType ? (TIMConversationType) typeExtra : TIMConversationType.C2C;
        mListView = findViewById(R.id.lv_chat_messages);
        mInput = findViewById(R.id.et_chat_input);
        TextView send = findViewById(R.id.tv_chat_send);
        adapter = new ChatAdapter(this, R.layout.item_chat_message, messages);
        mListView.setAdapter(adapter);
        send.setOnClickListener(v -> sendText());
        // Album picker with a single choice and a camera entry; the path of the first picked file
        // goes to sendPicture.
        findViewById(R.id.tv_chat_picture).setOnClickListener(v -> Album.image(this)
                .singleChoice()
                .camera(true)
                .columnCount(3)
                .onResult(result -> sendPicture(result.get(0).getPath()))
                .start());

        // This check runs after the buttons are wired. So when the screen finishes here, the
        // buttons exist but conversation stays null.
        if (TextUtils.isEmpty(identify)) {
            showToast("会话对象不存在");
            finish();
            return;
        }
        updateTitle();
        if (type == TIMConversationType.Group) {
            setRightText("群成员");
            setRightTextClickListener(v -> {
                Intent intent = new Intent(ChatActivity.this, ChatGroupMembersActivity.class);
                intent.putExtra("identify", identify);
                startActivityForResult(intent, REQUEST_GROUP_MEMBERS);
            });
            // Passes updateTitle along with the group id, so the title can be drawn again once the
            // group info is refreshed.
            GroupInfo.getInstance().refresh(identify, this::updateTitle);
        }
        // Must come before loadMessages, which reads the conversation, and before any message can
        // be sent.
        conversation = TIMManager.getInstance().getConversation(type, identify);
        // Registered here and removed in onDestroy; until then every incoming message reaches
        // onNewMessages.
        TIMManager.getInstance().addMessageListener(this);
        loadMessages();
    }

    private void updateTitle() {
        String title;
        if (type == TIMConversationType.Group) {
            title = GroupInfo.getInstance().getGroupName(identify);
            if (TextUtils.isEmpty(title)) {
                title = "群聊";
            }
        } else {
            title = ContactsUtils.getInstance().getContactName(identify);
            if (TextUtils.isEmpty(title)) {
                title = identify;
            }
        }
        setToolbarTitle(title);
    }

    private void loadMessages() {
        // A null anchor together with PAGE_SIZE asks for the latest 20 messages.
        conversation.getMessage(PAGE_SIZE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                showError(code);
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                // The reply can arrive after the screen has closed, or with no list at all; in
                // either case nothing is touched.
                if (isFinishing() || list == null) {
                    return;
                }
                // Clearing first means a repeated load replaces the rows instead of doubling them.
                messages.clear();
                // The page comes newest first; the list shows oldest at the top.
                for (int i = list.size() - 1; i >= 0; i--) {
                    // Example: a page [C, B, A] with C newest is added as A, B, C. A gets null as
                    // its predecessor, B gets A, and C gets B.
                    addMessage(Message.create(list.get(i)));
                }
                adapter.notifyDataSetChanged();
                scrollToBottom();
                // Marks the conversation read, the same call onNewMessages makes after adding live
                // messages.
                conversation.setReadMessage(null, null);
            }
        });
    }

    /**
     * Only the blank check uses the trimmed text; the message carries the input as typed. For
     * example, "  hi " is sent with its spaces, while "   " is refused.
     */
    private void sendText() {
        String text = mInput.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            showToast("不能发送空白消息");
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        send(elem);
        // The box is cleared as soon as the message is handed to send, not when the server
        // confirms it.
        mInput.setText("");
    }

    /**
     * The path comes from the album picker, and the picture travels through send just as a text
     * element does.
     */
    private void sendPicture(String path) {
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        send(elem);
    }

    /**
     * Wraps the element in a new message, starts sending it, and shows it at once. The two
     * callbacks only redraw the row, and the success callback also recomputes its time header.
     */
    private void send(TIMElem elem) {
        if (conversation == null) {
            return;
        }
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        // Created once and captured by the callbacks, so they update the same Message object that
        // addMessage puts in the list.
        final Message message = Message.create(msg);
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // The row stays in the list with its failure mark.
                adapter.notifyDataSetChanged();
                showError(code);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // Sending stamps the time; the time header is worked out again with it.
                message.setHasTime(previousOf(message));
                adapter.notifyDataSetChanged();
            }
        });
        // The row is shown straight away, without waiting for the server's answer.
        addMessage(message);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Messages for this conversation are shown and marked read; others are left to the other
     * listeners.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // Type and peer must both match, so a group and a user whose ids are the same string are
        // not mixed. Rows are only redrawn and marked read when at least one message belongs here.
        if (msgs == null || conversation == null) {
            return false;
        }
        boolean added = false;
        for (TIMMessage msg : msgs) {
            TIMConversation from = msg.getConversation();
            if (from.getType() == type && TextUtils.equals(from.getPeer(), identify)) {
                addMessage(Message.create(msg));
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
            conversation.setReadMessage(null, null);
        }
        // Answering false leaves the messages to the other listeners as well, for example
        // PushUtil.
        return false;
    }

    /**
     * Hands each message the last row already in the list as its predecessor; the first row gets
     * null.
     */
    private void addMessage(Message message) {
        message.setHasTime(messages.isEmpty() ? null : messages.get(messages.size() - 1));
        messages.add(message);
    }

    /**
     * Answers null both for the first row (index 0) and for a message not in the list (index -1).
     */
    private Message previousOf(Message message) {
        int index = messages.indexOf(message);
        return index > 0 ? messages.get(index - 1) : null;
    }

    private void scrollToBottom() {
        // Posting defers the jump until the list has laid out the new rows; getCount() - 1 is the
        // last row.
        mListView.post(() -> mListView.setSelection(adapter.getCount() - 1));
    }

    private void showError(int code) {
        // Used for both load and send errors; when there is no mapped text, the generic "发送失败" is
        // shown.
        String errorMsg = ErrorCodeMsg.getErrorMsg(code);
        showToast(TextUtils.isEmpty(errorMsg) ? "发送失败" : errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result from the member screen leaves the chat open.
        if (requestCode == REQUEST_GROUP_MEMBERS && resultCode == RESULT_GROUP_DISBANDED) {
            finish();
        }
    }

    /**
     * Runs on the main thread; other event codes and one-to-one chats ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiver(EventMessage<?> msg) {
        // EventCode.IM_GROUP_INFO_REFRESH: the group was renamed.
        if (msg.getCode() == EventCode.IM_GROUP_INFO_REFRESH && type == TIMConversationType.Group) {
            GroupInfo.getInstance().refresh(identify, this::updateTitle);
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, the screen would keep receiving messages through TIMManager after it is
        // gone.
        TIMManager.getInstance().removeMessageListener(this);
        super.onDestroy();
    }
}
