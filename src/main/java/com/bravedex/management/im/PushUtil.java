/*
 * Singleton IM message listener that turns incoming messages into system notifications. Its
 * constructor registers it with TIMManager, so the first getInstance call starts the listening,
 * and nothing here ever removes it. onNewMessages ignores everything while the app is in the
 * foreground, as well as the user's own messages. notify then builds the title and text from the
 * cached contact and group names. It attaches a pending intent that opens ChatActivity with the
 * same "identify" and "type" extras that navToChat writes.
 */
package com.bravedex.management.im;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.bravedex.management.R;
import com.bravedex.management.cache.ContactsUtils;
import com.bravedex.management.im.model.GroupInfo;
import com.bravedex.management.im.model.Message;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;

/**
 * Posts a system notification for each chat message that arrives while the app is in the
 * background; tapping it opens that chat. Created once, after the IM sign-in.
 */
public class PushUtil implements TIMMessageListener {
    private static final String CHANNEL_ID = "im_message";
    /**
     * volatile, so that a thread reading it outside the lock sees a fully constructed instance.
     */
    private static volatile PushUtil instance;

    private PushUtil() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static PushUtil getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // racing threads from both constructing one, which would register two listeners and post
        // every notification twice.
        if (instance == null) {
            synchronized (PushUtil.class) {
                if (instance == null) {
                    instance = new PushUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Always answers false, so the other message listeners still get the messages.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // While any screen of the app is in the foreground, no notification is posted.
        if (msgs == null || AppUtils.isAppForeground()) {
            return false;
        }
        for (TIMMessage msg : msgs) {
            // Null entries and messages the user sent are skipped.
            if (msg != null && !msg.isSelf()) {
                notify(msg);
            }
        }
        return false;
    }

    private void notify(TIMMessage msg) {
        Context context = Utils.getApp();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist from API 26 on. Creating a channel whose id already exists has no further
        // effect, so calling this for every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        TIMConversation conversation = msg.getConversation();
        String peer = conversation.getPeer();
        // Falls back to the raw sender identifier when the contact is not cached.
        String senderName = ContactsUtils.getInstance().getContactName(msg.getSender());
        if (TextUtils.isEmpty(senderName)) {
            senderName = msg.getSender();
        }
        String title = senderName;
        // A group message is titled with the group name when it is known, otherwise with the
        // sender name.
        if (conversation.getType() == TIMConversationType.Group) {
            String groupName = GroupInfo.getInstance().getGroupName(peer);
            if (!TextUtils.isEmpty(groupName)) {
                title = groupName;
            }
        }
        // A group message reads "sender name: summary", while a one-to-one message shows the
        // summary alone.
        String content = conversation.getType() == TIMConversationType.Group
                ? senderName + ": " + Message.create(msg).getSummary()
                : Message.create(msg).getSummary();

        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", peer);
        intent.putExtra("type", conversation.getType());
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TOP removes
        // screens above an existing ChatActivity, and without SINGLE_TOP it restarts that activity
        // with the new extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Newer platform levels require an explicit mutability flag; FLAG_IMMUTABLE exists from
        // API 23 on.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // One notification per conversation: a new message replaces the previous one.
        int id = (conversation.getType() + ":" + peer).hashCode();
        // The same id serves as the request code, so each conversation gets its own PendingIntent,
        // whose extras FLAG_UPDATE_CURRENT refreshes.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        // Tapping the notification dismisses it, and DEFAULT_ALL adds the system sound, vibration
        // and light.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .build();
        // Posting under an id that is already shown replaces that notification.
        manager.notify(id, notification);
    }
}
