/*
 * Tests the base library's shared utilities under Robolectric with a plain Application: DateUtil
 * formatting and comparison, DataVerifyUtils reply decoding and the toasts it shows, Preferences
 * persistence, and the EventBusUtils wrapper over the default EventBus. Before each test, init()
 * hands BaseLibUtils the application, and after each test clearBus drops sticky events so that one
 * test's sticky post cannot reach another's subscribers. The looper is paused, so main-thread
 * event delivery happens only when the main looper is idled.
 */
package com.norbemex.baselibrary;

import android.app.Application;

import com.google.gson.JsonParser;
import com.norbemex.baselibrary.bean.Message;
import com.norbemex.baselibrary.eventbus.EventBusUtils;
import com.norbemex.baselibrary.eventbus.EventMessage;
import com.norbemex.baselibrary.utils.DataVerifyUtils;
import com.norbemex.baselibrary.utils.DateUtil;
import com.norbemex.baselibrary.utils.Preferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.*;

/** The base layer's rules that the app's screens and jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BaseLibRulesTest {

    public static class Receiver {
        final List<EventMessage<?>> got = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onReceiver(EventMessage<?> message) { got.add(message); }
    }

    @Before
    public void init() { BaseLibUtils.getInstance().init(RuntimeEnvironment.getApplication()); }

    @After
    public void clearBus() { EventBus.getDefault().removeAllStickyEvents(); }

    @Test
    public void dateUtilFormatsWhatTheScreensShow() {
        // The time is built in the local time zone, which is the zone the formatters read it back
        // in, so the expected fields match.
        long time = new GregorianCalendar(2021, Calendar.MARCH, 5, 14, 30, 15).getTimeInMillis();
        assertEquals("2021", DateUtil.formatToY(time));
        assertEquals("2021-03-05", DateUtil.formatToYMD(time));
        assertEquals("2021年03月05日", DateUtil.formatToYMD2(time));
        assertEquals("2021-03-05 14:30", DateUtil.formatToYMD_HM(time));
        assertEquals("2021-03-05 14:30:15", DateUtil.formatToYMD_HMS(time));

        // Built from the current day so that the relative labels apply; only the hour and minute
        // are fixed.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        today.set(Calendar.MINUTE, 5);
        assertEquals("今天 09:05", DateUtil.TransformYMD_HM(today.getTimeInMillis()));
        today.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("昨天 09:05", DateUtil.TransformYMD_HM(today.getTimeInMillis()));
        // A time that is neither today nor yesterday falls back to the full date and minute.
        assertEquals("2021-03-05 14:30", DateUtil.TransformYMD_HM(time));
    }

    @Test
    public void dateUtilComparesBeginAndDue() {
        // true means the first (begin) lies after the second (due): the forms reject it
        assertTrue(DateUtil.compare("yyyy-MM-dd", "2021-03-06", "2021-03-05"));
        // Only a begin strictly later than the due returns true, so equal values are allowed.
        assertFalse("a one-day span is allowed", DateUtil.compare("yyyy-MM-dd", "2021-03-05", "2021-03-05"));
        assertTrue(DateUtil.compare("yyyy-MM-dd HH:mm", "2021-03-05 14:31", "2021-03-05 14:30"));
        // An empty or null begin returns false rather than throwing.
        assertFalse(DateUtil.compare("yyyy-MM-dd", "", "2021-03-05"));
        assertFalse(DateUtil.compare("yyyy-MM-dd", null, "2021-03-05"));

        // Hours, minutes and seconds add up as 1*3600 + 2*60 + 3 = 3723.
        assertEquals(3723, DateUtil.getSecond("01:02:03"));
        // The date part is ignored, and only the trailing time is counted.
        assertEquals(3723, DateUtil.getSecond("2021-03-05 01:02:03"));
        assertEquals(0, DateUtil.getSecond(""));

        Date morning = new GregorianCalendar(2021, Calendar.MARCH, 5, 1, 0).getTime();
        Date evening = new GregorianCalendar(2021, Calendar.MARCH, 5, 23, 0).getTime();
        Date nextDay = new GregorianCalendar(2021, Calendar.MARCH, 6, 0, 30).getTime();
        // Only calendar days are compared: 01:00 and 23:00 on the same day give 0, and 23:00
        // against 00:30 the next day is negative.
        assertEquals("days compare, not times", 0, DateUtil.dateCompare(morning, evening));
        assertTrue(DateUtil.dateCompare(evening, nextDay) < 0 && DateUtil.dateCompare(nextDay, morning) > 0);
    }

    @Test
    public void successfulReplyHandsOnItsData() {
        // data comes back as JSON text, so it is compared after parsing, which makes key order and
        // spacing irrelevant.
        String body = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"id\":5,\"name\":\"张三\"}}";
        Message message = DataVerifyUtils.decode(body);
        assertEquals(0, message.getCode());
        assertEquals(JsonParser.parseString("{\"id\":5,\"name\":\"张三\"}"), JsonParser.parseString(message.getData()));
        assertTrue(DataVerifyUtils.verification2(message));
        assertTrue(DataVerifyUtils.verification(body));
        // A successful reply shows no toast.
        assertNull("success shows nothing", ShadowToast.getTextOfLatestToast());

        // Array and number data are also handed on as their JSON text, so "12" can be checked with
        // isNumber.
        assertEquals("[1,2]", DataVerifyUtils.decode("{\"code\":0,\"data\":[1,2]}").getData());
        String id = DataVerifyUtils.decode("{\"code\":0,\"msg\":\"\",\"data\":12}").getData();
        assertTrue("a created id is handed on as its number", "12".equals(id) && DataVerifyUtils.isNumber(id));
    }

    @Test
    public void failedReplyKeepsCodeAndMessage() {
        // A failure keeps its code and message, leaves data null, and verification shows the
        // message as a toast.
        String body = "{\"code\":1001,\"msg\":\"密码错误\",\"data\":null}";
        Message message = DataVerifyUtils.decodeResponse(body);
        assertEquals(1001, message.getCode());
        assertEquals("密码错误", message.getMsg());
        assertNull(message.getData());
        assertFalse(DataVerifyUtils.verification2(body));
        assertFalse(DataVerifyUtils.verification(body));
        assertEquals("the failure is shown to the user", "密码错误", ShadowToast.getTextOfLatestToast());

        String html = "<html>502 Bad Gateway</html>";
        // Input that is not JSON, or is empty, decodes to null, whereas decodeResponse still
        // returns a message with a nonzero code and a non-empty text.
        assertNull(DataVerifyUtils.decode(html));
        assertNull(DataVerifyUtils.decode(""));
        Message unreadable = DataVerifyUtils.decodeResponse(html);
        assertTrue(unreadable.getCode() != 0 && !unreadable.getMsg().isEmpty());
    }

    @Test
    public void preferencesRoundTrip() {
        // Before any write, the given defaults come back.
        Preferences preferences = Preferences.getInstance();
        assertFalse(preferences.getBoolean("login_flag", false));
        assertNull(preferences.getString("LoginUserInfo", null));

        preferences.putBoolean("login_flag", true);
        preferences.putString("LoginUserInfo", "{\"id\":1}");
        // Values are read back through a fresh getInstance() call, which returns what was written.
        assertTrue(Preferences.getInstance().getBoolean("login_flag", false));
        assertEquals("{\"id\":1}", Preferences.getInstance().getString("LoginUserInfo", null));
    }

    @Test
    public void eventBusDeliversToRegisteredSubscribers() {
        Receiver receiver = new Receiver();
        // The receiver is registered twice, yet each post is delivered to it only once.
        EventBusUtils.register(receiver);
        EventBusUtils.register(receiver);
        EventBusUtils.post(new EventMessage<>(1119617));
        EventBusUtils.post(new EventMessage<Object>(1119618, "payload"));
        // The posts are delivered only when the main looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals("registering twice delivers once", 2, receiver.got.size());
        assertEquals(1119617, receiver.got.get(0).getCode());
        assertNull(receiver.got.get(0).getData());
        assertEquals("payload", receiver.got.get(1).getData());

        EventMessage<Object> sticky = new EventMessage<>(1128544);
        // The sticky event is delivered to the current receiver and also kept as the bus's sticky
        // event for its class.
        EventBusUtils.postSticky(sticky);
        ShadowLooper.idleMainLooper();
        assertEquals("a sticky event reaches current subscribers", 1128544, receiver.got.get(2).getCode());
        assertEquals("and is kept for later ones", sticky, EventBus.getDefault().getStickyEvent(EventMessage.class));

        EventBusUtils.unregister(receiver);
        // Unregistering twice does not throw, and afterwards a post adds nothing, so the count
        // stays at 3.
        EventBusUtils.unregister(receiver);
        EventBusUtils.post(new EventMessage<>(1119617));
        ShadowLooper.idleMainLooper();
        assertEquals(3, receiver.got.size());
    }
}
