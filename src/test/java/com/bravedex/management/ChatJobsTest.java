/*
 * Drives the chat screens end to end under Robolectric with a paused main looper. Each step
 * therefore idles the looper or waits on a condition before it reads any view. The tests chain
 * JobTestBase helpers (logIn, tapTo, awaitStarted, waitFor, rows) with the helpers at the end of
 * the class. They check both what the screens show and what the stub server's store holds. A user
 * is switched by clearing the saved login flag and logging in again, so the second user reads what
 * the first one sent.
 */
package com.bravedex.management;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.im.ChatActivity;
import com.bravedex.management.im.ChatGroupMembersActivity;
import com.bravedex.management.im.ConversationFragment;
import com.bravedex.management.im.EditGroupNameActivity;
import com.bravedex.management.im.ImContactsActivity;
import com.bravedex.management.im.ImGroupActivity;
import com.bravedex.management.im.ImMembersActivity;
import com.bravedex.management.im.UpdateGroupNameActivity;
import com.bravedex.management.im.model.ImageMessage;
import com.bravedex.management.im.model.Message;
import com.bravedex.management.view.notification.NotificationHomeFragment;
import com.bravedex.management.view.organization.internal.H_InternalFragment;
import com.bravedex.management.view.organization.internal.MembersDetailsActivity;
import com.bravedex.management.view.user.MainActivity;
import com.norbemex.baselibrary.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import androidx.viewpager.widget.ViewPager;

import stubserver.StoreAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Chat over the IM stand-in: the seed company head writes to a colleague from the
 * colleague's member details, and the colleague finds it in the chat tab; the head sets up a group
 * chat from the group list, and its member receives the group's message.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatJobsTest extends JobTestBase {

    @Test
    public void chatWithAColleague() throws Exception {
        // Opens the first department of the internal organisation tab and expects exactly one
        // member row, whose member details are then opened.
        H_InternalFragment engineering = openDepartment(internal(), 0);
        rows(engineering.requireView(), R.id.rv_dept_user, 1);
        tapRow(engineering.requireView().findViewById(R.id.rv_dept_user), 0);
        MembersDetailsActivity details = start(MembersDetailsActivity.class, awaitStarted(MembersDetailsActivity.class));
        ChatActivity chat = tapTo(details.findViewById(R.id.sendMessage), ChatActivity.class);
        // Sending with an empty input must be refused with a toast. That is why the message list
        // later holds exactly two items, the text and the picture.
        tap(chat.findViewById(R.id.tv_chat_send));
        awaitToast("不能发送空白消息");
        type(chat, R.id.et_chat_input, "明天八点到工地");
        tap(chat.findViewById(R.id.tv_chat_send));
        // A successful send clears the input field.
        assertEquals("", text(chat, R.id.et_chat_input));
        tap(chat.findViewById(R.id.tv_chat_picture));
        pickFromAlbum(chat, "site.png");
        ListView sent = chat.findViewById(R.id.lv_chat_messages);
        // Sending is asynchronous, so the test waits for both messages, the text at position 0 and
        // the image at position 1.
        waitFor(() -> sent.getAdapter().getCount() == 2);
        assertTrue(shows(sent, 0, "明天八点到工地"));
        assertTrue(sent.getAdapter().getItem(1) instanceof ImageMessage);

        // Clearing the flag makes the next logIn go through the login screen as the colleague
        // instead of reusing the head's session.
        Preferences.getInstance().putBoolean("login_flag", false);
        RecyclerView chats = chats(logIn("13800000001", "li123456"));
        waitFor(() -> chats.getAdapter().getItemCount() > 0);
        View row = shownRow(chats, 0);
        assertEquals("张经理", text(row, R.id.name));
        assertEquals("[图片]", text(row, R.id.last_message));
        // The unread count is 2 because both messages are unread, and the last-message column
        // shows the picture placeholder rather than the text.
        assertEquals("2", text(row, R.id.unread_num));
        tapRow(chats, 0);
        ChatActivity reply = start(ChatActivity.class, awaitStarted(ChatActivity.class));
        ListView received = reply.findViewById(R.id.lv_chat_messages);
        waitFor(() -> received.getAdapter().getCount() == 2);
        assertTrue(shows(received, 0, "明天八点到工地"));
        assertTrue(received.getAdapter().getItem(1) instanceof ImageMessage);
        // Opening the conversation marks it read: the badge becomes INVISIBLE, not GONE.
        waitFor(() -> shownRow(chats, 0).findViewById(R.id.unread_num).getVisibility() == View.INVISIBLE);

        // The contacts entry sits in the chat list's parent view. Opening the same person from the
        // address book must reopen the same conversation with both messages.
        ImContactsActivity contacts = tapTo(((View) chats.getParent()).findViewById(R.id.tv_im_contacts), ImContactsActivity.class);
        tapContact(contacts, 0);
        ChatActivity again = start(ChatActivity.class, awaitStarted(ChatActivity.class));
        waitFor(() -> ((ListView) again.findViewById(R.id.lv_chat_messages)).getAdapter().getCount() == 2);
    }

    @Test
    public void groupChat() throws Exception {
        ImGroupActivity groups = groups(logIn(MOBILE, PASSWORD));
        ImMembersActivity choose = tapTo(groups.findViewById(R.id.toolbar_right_iv), ImMembersActivity.class);
        // Two candidates are listed, and both are selected before confirming, because a group
        // needs at least two people.
        rows(choose.getWindow().getDecorView(), R.id.rv, 2);
        tapRow(choose.findViewById(R.id.rv), 0);
        tapRow(choose.findViewById(R.id.rv), 1);
        tapTitleBarRight(choose);
        EditGroupNameActivity name = start(EditGroupNameActivity.class, awaitStarted(EditGroupNameActivity.class));
        type(name, R.id.et_content, "三号工地群");
        tapTitleBarRight(name);
        // The name screen finishing marks that the group was created. The group list then shows
        // one group with two members, and the store holds both user ids.
        waitFor(name::isFinishing);
        rows(groups.getWindow().getDecorView(), R.id.rv_groups, 1);
        assertEquals("2人", text(shownRow(groups.findViewById(R.id.rv_groups), 0), R.id.members));
        assertEquals("[\"user1\",\"user2\"]", StoreAccess.find(server, "chatGroups", "name", "三号工地群").get("members").toString());

        tapRow(groups.findViewById(R.id.rv_groups), 0);
        ChatActivity chat = start(ChatActivity.class, awaitStarted(ChatActivity.class));
        ChatGroupMembersActivity members = tapTo(chat.findViewById(com.tencent.qcloud.R.id.toolbar_right_tv), ChatGroupMembersActivity.class);
        RecyclerView memberList = members.findViewById(R.id.rv_member);
        rows(members.getWindow().getDecorView(), R.id.rv_member, 2);
        // The rename starts from the member screen's name row; once it finishes, the member
        // screen's own name row shows the new name.
        UpdateGroupNameActivity rename = tapTo(members.findViewById(R.id.item_name), UpdateGroupNameActivity.class);
        type(rename, R.id.et, "三号工地验收群");
        tapTitleBarRight(rename);
        waitFor(rename::isFinishing);
        assertEquals("三号工地验收群", text(members, R.id.item_name));
        // Deleting the second member row leaves one member on screen and in the store. The group
        // list, further back, picks up the new name.
        tap(shownRow(memberList, 1).findViewById(R.id.delete));
        rows(members.getWindow().getDecorView(), R.id.rv_member, 1);
        waitFor(() -> "三号工地验收群".equals(text(shownRow(groups.findViewById(R.id.rv_groups), 0), R.id.group_name)));
        assertEquals("[\"user1\"]", StoreAccess.find(server, "chatGroups", "name", "三号工地群").get("members").toString());

        // Adding the second contact back through the address book restores two members.
        ImContactsActivity add = tapTo(members.findViewById(R.id.tv_add_member), ImContactsActivity.class);
        tapContact(add, 1);
        tapTitleBarRight(add);
        waitFor(add::isFinishing);
        rows(members.getWindow().getDecorView(), R.id.rv_member, 2);

        // This message is sent before the group is disbanded; it is what the member finds after
        // logging in.
        type(chat, R.id.et_chat_input, "下午三点验收");
        tap(chat.findViewById(R.id.tv_chat_send));
        // Disbanding shows a toast, closes the member screen, empties the group list and removes
        // the group from the store.
        tap(members.findViewById(R.id.tv_disband));
        awaitToast("解散成功");
        assertTrue(members.isFinishing());
        rows(groups.getWindow().getDecorView(), R.id.rv_groups, 0);
        assertNull(StoreAccess.find(server, "chatGroups", "name", "三号工地群"));

        Preferences.getInstance().putBoolean("login_flag", false);
        RecyclerView received = chats(logIn("13800000001", "li123456"));
        waitFor(() -> received.getAdapter().getItemCount() > 0);
        assertEquals("下午三点验收", text(shownRow(received, 0), R.id.last_message));
        // One unread message: the group's only message, shown as the conversation's last message.
        assertEquals("1", text(shownRow(received, 0), R.id.unread_num));
    }

    @Test
    public void aNewGroupNeedsTwoPeopleAndAName() {
        // Checks both refusals in order. One pick is refused with a toast; a second pick opens the
        // name screen; an empty name is refused. In the end no group is stored.
        ImMembersActivity choose = tapTo(groups(logIn(MOBILE, PASSWORD)).findViewById(R.id.toolbar_right_iv), ImMembersActivity.class);
        rows(choose.getWindow().getDecorView(), R.id.rv, 2);
        tapRow(choose.findViewById(R.id.rv), 1);
        tapTitleBarRight(choose);
        awaitToast("请至少选择两个人");
        tapRow(choose.findViewById(R.id.rv), 0);
        tapTitleBarRight(choose);
        EditGroupNameActivity name = start(EditGroupNameActivity.class, awaitStarted(EditGroupNameActivity.class));
        tapTitleBarRight(name);
        awaitToast("请输入群名称");
        assertEquals(0, StoreAccess.count(server, "chatGroups"));
    }

    /** The group list, from the chat tab. */
    static ImGroupActivity groups(MainActivity main) {
        // The groups entry sits in the chat list's parent view, like the contacts entry.
        return tapTo(((View) chats(main).getParent()).findViewById(R.id.tv_im_groups), ImGroupActivity.class);
    }

    /** The conversation list of the chat tab of the main screen's notification centre, the newest first. */
    static RecyclerView chats(MainActivity main) {
        tap(main.findViewById(R.id.message_tv));
        // Idling lets the notification centre fragment attach, so that fragment() can find it.
        idle();
        NotificationHomeFragment centre = fragment(main, NotificationHomeFragment.class);
        ((ViewPager) centre.requireView().findViewById(R.id.vp_notification_home)).setCurrentItem(3, false);
        // The page set just above is index 3, the fourth page, without smooth scrolling. This idle
        // lets its ConversationFragment attach before it is looked up in the centre's child
        // fragment manager.
        idle();
        return fragment(centre.getChildFragmentManager(), ConversationFragment.class).requireView().findViewById(R.id.rv_conversation);
    }

    /** Taps the contact at the position among all the company's contacts of the address book. */
    static void tapContact(ImContactsActivity contacts, int position) {
        ExpandableListView tree = contacts.findViewById(R.id.groupList);
        // The adapter is set only once the address book has loaded, so the test waits before
        // expanding.
        waitFor(() -> tree.getExpandableListAdapter() != null);
        tree.expandGroup(0);
        // Flat positions count the group header: child 0 of group 0 is flat position 1, and the
        // position 1 used by groupChat maps to flat position 2.
        tapItem(tree, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, position)));
    }

    /** Whether the row of the chat list shows the text. */
    static boolean shows(ListView list, int position, String text) {
        // Fails the test at once if the message's summary differs. It then builds the row view and
        // reports whether the text appears in it.
        assertEquals(text, ((Message) list.getAdapter().getItem(position)).getSummary());
        View row = list.getAdapter().getView(position, null, list);
        return findText(row, text);
    }
}
