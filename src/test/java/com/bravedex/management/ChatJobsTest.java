package com.bravedex.management;

import android.view.View;
import android.widget.ListView;

import com.bravedex.management.im.ChatActivity;
import com.bravedex.management.im.model.Message;
import com.bravedex.management.view.organization.internal.H_InternalFragment;
import com.bravedex.management.view.organization.internal.MembersDetailsActivity;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Chat over the IM stand-in (jobs 84-85): the seed company head writes to a colleague from the
 * colleague's member details, and the colleague reads it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatJobsTest extends JobTestBase {

    @Test
    public void job84_chatWithAColleague() {
        H_InternalFragment engineering = openDepartment(internal(), 0);
        rows(engineering.requireView(), R.id.rv_dept_user, 1);
        tapRow(engineering.requireView().findViewById(R.id.rv_dept_user), 0);
        MembersDetailsActivity details = start(MembersDetailsActivity.class, awaitStarted(MembersDetailsActivity.class));
        waitFor(() -> "user1".equals(TIMManager.getInstance().getLoginUser()));
        ChatActivity chat = tapTo(details.findViewById(R.id.sendMessage), ChatActivity.class);
        chat.findViewById(R.id.tv_chat_send).performClick();
        awaitToast("不能发送空白消息");
        type(chat, R.id.et_chat_input, "明天八点到工地");
        chat.findViewById(R.id.tv_chat_send).performClick();
        ListView sent = chat.findViewById(R.id.lv_chat_messages);
        waitFor(() -> sent.getAdapter().getCount() == 1);
        assertTrue(shows(sent, 0, "明天八点到工地"));
        assertEquals("", text(chat, R.id.et_chat_input));

        TIMManager.getInstance().login("user2", "sig-user2", null);
        idle();
        TIMConversation withBoss = TIMManager.getInstance().getConversationList().get(0);
        assertEquals("user1", withBoss.getPeer());
        assertEquals(1, withBoss.getUnreadMessageNum());
        ChatActivity.navToChat(chat, "user1", TIMConversationType.C2C);
        ChatActivity reply = start(ChatActivity.class, awaitStarted(ChatActivity.class));
        ListView received = reply.findViewById(R.id.lv_chat_messages);
        waitFor(() -> received.getAdapter().getCount() == 1);
        assertTrue(shows(received, 0, "明天八点到工地"));
        assertEquals("read once shown", 0, withBoss.getUnreadMessageNum());
    }

    /** Whether the row of the chat list shows the text. */
    static boolean shows(ListView list, int position, String text) {
        assertEquals(text, ((Message) list.getAdapter().getItem(position)).getSummary());
        View row = list.getAdapter().getView(position, null, list);
        return findText(row, text);
    }
}
