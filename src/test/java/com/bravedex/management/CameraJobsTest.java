/*
 * Drives the camera screens from the device hub against the test server and the camera SDK. It
 * covers the first listed camera's live video, snapshot, talkback, sound, rotation and rename; a
 * camera whose stored status shuts it out; a recording made from live video and played from the
 * camera's file list and from the local album; a new camera's Wi-Fi setup; and the alarm push
 * switch. Most tests enter through toCameras, which waits for the seed's three cameras. Outcomes
 * are read from toasts, from files on disk and from each camera's "config" object in the store.
 * toastStarting and textStarting find a toast whose fixed prefix is followed by a file path.
 */
package com.bravedex.management;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravedex.management.view.device.CameraListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import management.lxgdgj.com.xmcamera.act.CameraRenameActivity;
import management.lxgdgj.com.xmcamera.act.CameraWifiConfigurationStep1Activity;
import management.lxgdgj.com.xmcamera.act.FileListFragment;
import management.lxgdgj.com.xmcamera.act.LocalVideosActivity;
import management.lxgdgj.com.xmcamera.act.PlayVideoActivity;
import management.lxgdgj.com.xmcamera.act.RemoteVideosActivity;
import management.lxgdgj.com.xmcamera.act.XmCameraActivity;
import management.lxgdgj.com.xmcamera.act.XmCameraSetConfigActivity;
import management.lxgdgj.com.xmcamera.adapter.FileAdapter;
import stubserver.StoreAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera jobs from the app's start against the stand-in backend and the camera SDK
 * stand-in: a camera's live video and its controls, a recording played back from the camera and
 * from the local album, a new camera's Wi-Fi setup and a camera's alarm push.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraJobsTest extends JobTestBase {

    @Test
    public void aCameraOfTheListPlaysLiveIsCapturedAndRenamed() {
        // shownRow returns row 0 of the camera list as laid out, and tapping it opens the live
        // screen.
        RecyclerView rows = toCameras().findViewById(R.id.rv_camera);
        XmCameraActivity live = tapTo(shownRow(rows, 0), XmCameraActivity.class);
        awaitToast("登录成功");
        waitFor(() -> live.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        assertEquals("望京样板间摄像头", text(live, R.id.tv_camera_name));

        tap(live.findViewById(R.id.btn_v_screenshot));
        // The snapshot toast ends with the saved file's path. The text after the prefix must name
        // a file that is not empty.
        String saved = toastStarting("抓拍成功 存储:");
        assertNotNull(saved);
        assertTrue(new File(saved.substring("抓拍成功 存储:".length())).length() > 0);

        // Talkback needs the record-audio permission, which is granted before the tap. The first
        // tap turns talkback on and the second turns it off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(live.findViewById(R.id.btn_v_talkback));
        awaitToast("对讲已开启,再次点击取消对讲");
        tap(live.findViewById(R.id.btn_v_talkback));
        awaitToast("已关闭对讲");

        // the sound plays from the start, and its icon tells so until it is turned off
        assertEquals(R.drawable.ic_svg_sound_open, shownPicture(live, R.id.iv_video_sound));
        tap(live.findViewById(R.id.iv_video_sound));
        assertEquals(R.drawable.ic_svg_sound_off, shownPicture(live, R.id.iv_video_sound));
        // 横屏 turns the screen to the landscape controls, and back to portrait
        tap(live.findViewById(R.id.btn_landscape));
        // After the landscape button and turn, the landscape controller2 and h_toolbar must be
        // shown. After the portrait button, controller1 is back and controller2 is hidden.
        turn(live);
        assertTrue(live.findViewById(R.id.controller2).isShown() && live.findViewById(R.id.h_toolbar).isShown());
        tap(live.findViewById(R.id.btn_portrait_screen));
        turn(live);
        assertTrue(live.findViewById(R.id.controller1).isShown() && !live.findViewById(R.id.controller2).isShown());

        tapMenuItem(live, "重命名");
        CameraRenameActivity rename = start(CameraRenameActivity.class, awaitStarted(CameraRenameActivity.class));
        ((EditText) rename.findViewById(R.id.et_camera_name)).setText("样板间摄像头");
        tap(rename.findViewById(R.id.btn_submit));
        awaitToast("修改成功");
        // The new name is written to camera 1 in the store, and the list's row 0 updates to it.
        assertEquals("样板间摄像头", str(StoreAccess.find(server, "cameras", "id", "1"), "name"));
        waitFor(() -> "样板间摄像头".equals(text(shownRow(rows, 0), R.id.tv_name)));
    }

    @Test
    public void aCameraTheBackendNoLongerHoldsIsNotOnline() {
        RecyclerView rows = toCameras().findViewById(R.id.rv_camera);
        shownRow(rows, 0);
        // Camera 1's stored status is set to 7 only after the list has loaded. The live screen
        // must then report -10005, keep its loading layout visible and fail a snapshot.
        StoreAccess.set(server, "cameras", 1, "status", 7);
        XmCameraActivity live = tapTo(shownRow(rows, 0), XmCameraActivity.class);
        awaitToast("-10005设备不在线");
        assertEquals(View.VISIBLE, live.findViewById(R.id.layout_loading).getVisibility());
        tap(live.findViewById(R.id.btn_v_screenshot));
        awaitToast("抓拍失败");
    }

    @Test
    public void aRecordingOfTheLiveVideoIsListedAndPlayedBack() {
        RecyclerView rows = toCameras().findViewById(R.id.rv_camera);
        XmCameraActivity live = tapTo(shownRow(rows, 0), XmCameraActivity.class);
        waitFor(() -> live.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        tap(live.findViewById(R.id.btn_v_video));
        awaitToast("开启录制功能，再次点击停止录制");
        tap(live.findViewById(R.id.btn_v_video));
        // The stop toast ends with the recording's path, and the file's name must match the
        // camera's file list.
        String done = toastStarting("录制完成 存储:");
        assertNotNull(done);
        File recording = new File(done.substring("录制完成 存储:".length()));
        assertTrue(recording.length() > 44);
        // ShadowMediaPlayer prepares only the data sources it has media info for. Registering the
        // recording's path with a duration of 1000 ms and a preparation delay of 0 lets both
        // playback screens play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        RemoteVideosActivity replay = tapTo(live.findViewById(R.id.btn_v_replay), RemoteVideosActivity.class);
        RecyclerView files = replay.findViewById(R.id.rv_file);
        waitFor(() -> files.getAdapter().getItemCount() == 1);
        assertEquals(recording.getName(), ((FileAdapter) files.getAdapter()).getItem(0).getFileName());
        // the first recording plays; once it has buffered, 正在缓冲… leaves the video
        waitFor(() -> replay.findViewById(R.id.li_load).getVisibility() == View.GONE);
        assertFalse(replay.findViewById(R.id.tv_load_text).isShown());
        tap(replay.findViewById(R.id.btn_landscape));
        turn(replay);
        assertTrue(replay.findViewById(R.id.controller2).isShown() && !replay.findViewById(R.id.portrait_screen_layout).isShown());
        tap(replay.findViewById(R.id.btn_portrait_screen));
        turn(replay);
        assertTrue(replay.findViewById(R.id.portrait_screen_layout).isShown());

        LocalVideosActivity album = tapTo(live.findViewById(R.id.btn_v_local), LocalVideosActivity.class);
        ((androidx.viewpager.widget.ViewPager) album.findViewById(R.id.mViewPager)).setCurrentItem(1, false); // swiped to 录像
        idle();
        RecyclerView videos = null;
        // The pager can hold several FileListFragment pages. The loop keeps the last list holding
        // exactly one item and stays null if none does, which the assertion then reports.
        for (Fragment page : album.getSupportFragmentManager().getFragments()) {
            RecyclerView list = page instanceof FileListFragment ? page.requireView().findViewById(R.id.rv_file) : null;
            videos = list != null && list.getAdapter().getItemCount() == 1 ? list : videos;
        }
        assertNotNull("the album's video page lists the recording", videos);
        PlayVideoActivity play = tapTo(shownRow(videos, 0), PlayVideoActivity.class);
        // The album hands the file to PlayVideoActivity in the "PATH" extra.
        assertEquals(recording.getPath(), play.getIntent().getStringExtra("PATH"));
    }

    @Test
    public void aNewCameraJoinsTheWifiItIsGivenAndAnEmptyPasswordFindsNone() {
        CameraWifiConfigurationStep1Activity setup = openFromMine(logIn(MOBILE, PASSWORD),
                R.id.item_camera_configuration, CameraWifiConfigurationStep1Activity.class);
        type(setup, R.id.et_wifi_ssid, "Office-WiFi");
        tap(setup.findViewById(R.id.btn_start_config));
        // With an SSID and no password, the setup shows its state line. It then runs 61 seconds of
        // posted main-looper work, after which the not-found toast is expected and the button is
        // enabled again.
        assertEquals(View.VISIBLE, setup.findViewById(R.id.tv_config_state).getVisibility());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        awaitToast("未找到摄像头：设备不在线");
        assertTrue(setup.findViewById(R.id.btn_start_config).isEnabled());

        // With a password, the camera with the shown id joins and the screen finishes. Camera 3's
        // stored NetWork.Wifi then holds only the SSID.
        type(setup, R.id.et_wifi_psw, "office2024");
        tap(setup.findViewById(R.id.btn_start_config));
        awaitToast("摄像头 a1b2c3d4e5f60003 已连接Wi-Fi");
        assertTrue(setup.isFinishing());
        assertEquals("{\"SSID\":\"Office-WiFi\"}", config(3, "NetWork.Wifi"));
    }

    @Test
    public void theAlarmPushOfACameraIsSwitchedOnInItsSettings() {
        RecyclerView rows = toCameras().findViewById(R.id.rv_camera);
        XmCameraActivity live = tapTo(shownRow(rows, 0), XmCameraActivity.class);
        tapMenuItem(live, "设置");
        XmCameraSetConfigActivity settings = start(XmCameraSetConfigActivity.class, awaitStarted(XmCameraSetConfigActivity.class));
        // Each tap of the switch writes MpsLink with Enable to camera 1's config. waitFor covers
        // the write arriving after the tap.
        tap(settings.findViewById(R.id.sw_alarm_system));
        waitFor(() -> "{\"Enable\":true}".equals(config(1, "MpsLink")));
        tap(settings.findViewById(R.id.sw_alarm_system));
        waitFor(() -> "{\"Enable\":false}".equals(config(1, "MpsLink")));
    }

    /** The drawable resource that the image view of the activity shows. */
    private static int shownPicture(android.app.Activity activity, int id) {
        // Robolectric's shadow of the drawable reports the resource it was built from, so it can
        // be compared with R.drawable ids.
        return shadowOf(((android.widget.ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The configuration that the backend keeps for the camera, as the camera SDK wrote it. */
    private String config(int camera, String name) {
        // A missing "config" object or a missing entry gives null. An entry is held as a JSON
        // string, and callers compare that string verbatim.
        JsonObject config = StoreAccess.find(server, "cameras", "id", String.valueOf(camera)).getAsJsonObject("config");
        return config == null || !config.has(name) ? null : config.get(name).getAsString();
    }

    private CameraListActivity toCameras() {
        CameraListActivity cameras = tapTo(toDeviceHub().findViewById(R.id.item_camera), CameraListActivity.class);
        // The seed holds three cameras, so a count of 3 marks the list as loaded.
        waitFor(() -> ((RecyclerView) cameras.findViewById(R.id.rv_camera)).getAdapter().getItemCount() == 3);
        return cameras;
    }

    /** The text of a toast shown so far that starts with the prefix, or null. */
    private static String toastStarting(String prefix) {
        // idle first shows any queued toast. The latest toast's text is tried, then each shown
        // toast's view tree, because a toast built around a view carries its text only in that
        // view. The first match in shown order wins.
        idle();
        String latest = ShadowToast.getTextOfLatestToast();
        if (latest != null && latest.startsWith(prefix)) {
            return latest;
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            String text = toast.getView() == null ? null : textStarting(toast.getView(), prefix);
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    private static String textStarting(View view, String prefix) {
        // Depth first: the view itself is tried, then each child in order. A view that is neither
        // a matching TextView nor a ViewGroup gives null.
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).startsWith(prefix)) {
            return String.valueOf(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textStarting(((ViewGroup) view).getChildAt(i), prefix);
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
