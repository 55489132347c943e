// Stand-in for the XM FunSDK (com.lib): the camera vendor's native device SDK. There is no native
// library here. A camera is online when the stand-in backend (the app.server setting) holds its
// serial in its camera list (function CameraOnline); others, and all of them without app.server,
// are not. Device requests (login, configuration, command, alarm push link, talk) are answered
// asynchronously on the main looper, through the IFunSDKResult registered with GetId: done for an
// online camera, EFUN_ERROR.EE_DEV_NOT_ONLINE otherwise. A camera's configuration (the alarm push
// link, the Wi-Fi it joined) is kept by the backend (function CameraConfig): a read gives what was
// written. Live play of an online camera is a plain frame; a capture writes a plain picture; the
// Wi-Fi setup finds a camera that the backend has not registered yet; a recording is a short file
// that the camera then lists to a file search, with the plain frame as its picture, and plays back.
// Cloud thumbnails answer EE_DEV_NOT_ONLINE. Local video files are played with android.media.MediaPlayer on the caller's
// SurfaceView.
package com.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FunSDK {
    private static final String TAG = "FunSDK";
    private static final long PLAY_INFO_INTERVAL = 1000L;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /** Registered callbacks by user id; held weakly, as their owners keep them alive. */
    private static final SparseArray<WeakReference<IFunSDKResult>> sUsers = new SparseArray<>();
    private static final SparseArray<Player> sPlayers = new SparseArray<>();
    private static final SparseArray<Integer> sTalks = new SparseArray<>();
    private static final SparseArray<Runnable> sWifiSearches = new SparseArray<>();
    private static final Map<String, String> sLocalPasswords = new HashMap<>();
    /** The recordings each camera keeps, by serial: what a file search gives, and their file. */
    private static final Map<String, List<JSONObject>> sRecordings = new HashMap<>();
    private static int sNextHandle = 1;
    /** Asks the stand-in backend whether cameras are online, off the main thread. */
    private static final ExecutorService sDevices = Executors.newSingleThreadExecutor();

    /** A media player handle: the owner it answers, and the MediaPlayer of a local file. */
    private static final class Player {
        final int user;
        final int seq;
        MediaPlayer mediaPlayer;
        String path;
        SurfaceHolder holder;
        SurfaceHolder.Callback surfaceCallback;
        /** The live stream of an online camera, once it plays, and the recording being made of it. */
        boolean live;
        String devSn;
        String recordPath;
        long recordStart;
        Runnable playInfo;
        int displayMode;

        Player(int user, int seq) {
            this.user = user;
            this.seq = seq;
        }
    }

    /** Nothing to load without the native library; kept so callers start the SDK as usual. */
    public static int Init(Context context) {
        return EFUN_ERROR.EE_OK;
    }

    /**
     * Registers result for answers. An id already registered keeps its number and gets the new
     * callback; 0 (or an unknown id) gets a new number.
     */
    public static synchronized int GetId(int id, IFunSDKResult result) {
        if (id != 0 && sUsers.get(id) != null) {
            sUsers.put(id, new WeakReference<>(result));
            return id;
        }
        int newId = sNextHandle++;
        sUsers.put(newId, new WeakReference<>(result));
        return newId;
    }

    public static synchronized void UnRegUser(int id) {
        sUsers.remove(id);
    }

    /** Local date and time {year, month (1-12), day, hour, minute, second} in epoch seconds. */
    public static int ToTimeType(int[] time) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(time[0], time[1] - 1, time[2], time[3], time[4], time[5]);
        return (int) (calendar.getTimeInMillis() / 1000L);
    }

    // ---------------------------------------------------------------- devices

    public static int DevLogin(int user, String devSn, String userName, String password, int seq) {
        return answerDevice(user, user, EUIMSG.DEV_LOGIN, seq, devSn, devSn, null);
    }

    public static int DevGetConfigByJson(int user, String devSn, String configName, int channel, int seq) {
        return answerConfig(user, EUIMSG.DEV_GET_CONFIG_JSON, seq, devSn, configName, null);
    }

    public static int DevCmdGeneral(int user, String devSn, String cmdName, String json, int seq) {
        return answerDevice(user, user, EUIMSG.DEV_CMD_GENERAL, seq, devSn, devSn, null);
    }

    /** Searches the recordings of one channel between two epoch-second times. */
    public static synchronized int DevFindFile(int user, String devSn, int channel, int fileType, int beginTime, int endTime, int seq) {
        JSONArray found = new JSONArray();
        for (JSONObject file : recordings(devSn)) {
            long begin = file.optLong("begin") / 1000;
            if (begin >= beginTime && begin <= endTime) {
                found.put(file);
            }
        }
        return answerDevice(user, user, EUIMSG.DEV_FIND_FILE, seq, devSn, found.toString(), null);
    }

    private static List<JSONObject> recordings(String devSn) {
        List<JSONObject> files = sRecordings.get(devSn);
        if (files == null) {
            files = new ArrayList<>();
            sRecordings.put(devSn, files);
        }
        return files;
    }

    /** Keeps the password the SDK tries first when it logs in to this device. */
    public static synchronized void DevSetLocalPwd(String devSn, String userName, String password) {
        sLocalPasswords.put(devSn + "/" + userName, password == null ? "" : password);
    }

    /** Links the camera's alarms to push messages: its configuration "MpsLink" is then enabled. */
    public static int MpsLinkDevice(int user, String devSn, String password, String devName, int seq) {
        return answerConfig(user, EUIMSG.MPS_LINK_DEVICE, seq, devSn, "MpsLink", "{\"Enable\":true}");
    }

    public static int MpsUnLinkDevice(int user, String devSn, int seq) {
        return answerConfig(user, EUIMSG.MPS_UNLINK_DEVICE, seq, devSn, "MpsLink", "{\"Enable\":false}");
    }

    /** Downloads the picture of the recording starting at time into path: the plain frame it recorded. */
    public static synchronized int DownloadRecordBImage(int user, String devSn, int channel, int time, String path, int type, int seq) {
        for (JSONObject file : recordings(devSn)) {
            if (file.optLong("begin") / 1000 == time) {
                deliver(user, user, EUIMSG.DOWNLOAD_RECORD_BIMAGE, writeFrame(path), 0, 0, seq, path);
                return EFUN_ERROR.EE_OK;
            }
        }
        return answerOffline(user, user, EUIMSG.DOWNLOAD_RECORD_BIMAGE, seq, path);
    }

    /**
     * Sends the Wi-Fi name and password to cameras waiting for network setup and waits up to
     * timeoutMs for one to join: a camera of the stand-in backend that is not registered yet joins
     * a named network whose password has the 8 characters WPA2 needs, and the answer holds its
     * serial. Otherwise the failure comes when the time is up.
     */
    public static synchronized int DevStartWifiConfig(final int user, final String ssid, String password, int timeoutMs, final int seq) {
        DevStopWifiConfig(user);
        final Runnable timeUp = new Runnable() {
            @Override
            public void run() {
                synchronized (FunSDK.class) {
                    sWifiSearches.remove(user);
                }
                deliver(user, user, EUIMSG.DEV_WIFI_CONFIG, EFUN_ERROR.EE_DEV_NOT_ONLINE, 0, 0, seq, null);
            }
        };
        sWifiSearches.put(user, timeUp);
        sHandler.postDelayed(timeUp, Math.max(0, timeoutMs));
        if (ssid == null || ssid.trim().isEmpty() || password == null || password.length() < 8) {
            return EFUN_ERROR.EE_OK;
        }
        sDevices.execute(new Runnable() {
            @Override
            public void run() {
                String joined = ask("CameraAwaitingWifi", "ssid=" + encode(ssid));
                synchronized (FunSDK.class) {
                    if (joined.isEmpty() || sWifiSearches.get(user) != timeUp) {
                        return;
                    }
                    sHandler.removeCallbacks(timeUp);
                    sWifiSearches.remove(user);
                }
                deliver(user, user, EUIMSG.DEV_WIFI_CONFIG, EFUN_ERROR.EE_OK, 0, 0, seq, joined);
            }
        });
        return EFUN_ERROR.EE_OK;
    }

    public static synchronized void DevStopWifiConfig(int user) {
        Runnable pending = sWifiSearches.get(user);
        if (pending != null) {
            sHandler.removeCallbacks(pending);
            sWifiSearches.remove(user);
        }
    }

    // ---------------------------------------------------------------- talk

    /** Opens a talk link; returns its handle. The answer is EUIMSG.DEV_START_TALK. */
    public static synchronized int DevStartTalk(int user, String devSn, boolean doubleDirection, int channel, int seq) {
        int handle = sNextHandle++;
        sTalks.put(handle, user);
        answerDevice(user, handle, EUIMSG.DEV_START_TALK, seq, devSn, devSn, null);
        return handle;
    }

    public static synchronized int DevStopTalk(int handle) {
        Integer user = sTalks.get(handle);
        if (user == null) {
            return EFUN_ERROR.EE_NO_HANDLE;
        }
        sTalks.remove(handle);
        deliver(user, handle, EUIMSG.DEV_STOP_TALK, EFUN_ERROR.EE_OK, 0, 0, 0, null);
        return EFUN_ERROR.EE_OK;
    }

    /** Voice data goes over an open talk link; the camera plays it. */
    public static synchronized int DevSendTalkData(int handle, byte[] data, int length) {
        return sTalks.get(handle) == null ? EFUN_ERROR.EE_NO_HANDLE : EFUN_ERROR.EE_OK;
    }

    // ---------------------------------------------------------------- media

    public static synchronized int MediaRealPlay(int user, String devSn, int channel, int streamType, SurfaceView view, int seq) {
        int handle = sNextHandle++;
        Player player = new Player(user, seq);
        player.devSn = devSn;
        sPlayers.put(handle, player);
        answerDevice(user, handle, EUIMSG.START_PLAY, seq, devSn, devSn, EUIMSG.ON_PLAY_BUFFER_END);
        return handle;
    }

    /** Plays one recording of the device, between its begin and end epoch-second times. */
    public static synchronized int MediaNetRecordPlay(int user, String devSn, int channel, String fileName, int beginTime, int endTime, SurfaceView view, int seq) {
        for (JSONObject file : recordings(devSn)) {
            if (file.optString("FileName").equals(fileName)) {
                return MediaLocRecordPlay(user, file.optString("path"), view, seq);
            }
        }
        int handle = sNextHandle++;
        sPlayers.put(handle, new Player(user, seq));
        answerOffline(user, handle, EUIMSG.START_PLAY, seq, devSn);
        return handle;
    }

    /** Plays a local video file on view; returns the player handle. */
    public static synchronized int MediaLocRecordPlay(int user, String path, SurfaceView view, int seq) {
        final int handle = sNextHandle++;
        final Player player = new Player(user, seq);
        player.path = path;
        sPlayers.put(handle, player);
        final MediaPlayer mp = new MediaPlayer();
        player.mediaPlayer = mp;
        try {
            mp.setDataSource(path);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot open " + path, e);
            releaseMediaPlayer(player);
            deliver(user, handle, EUIMSG.START_PLAY, EFUN_ERROR.EE_FILE_ERROR, 0, 0, seq, path);
            return handle;
        }
        attachSurface(player, view);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer prepared) {
                prepared.start();
                deliver(player.user, handle, EUIMSG.START_PLAY, EFUN_ERROR.EE_OK, 0, 0, player.seq, player.path);
                deliver(player.user, handle, EUIMSG.ON_PLAY_BUFFER_END, EFUN_ERROR.EE_OK, 0, 0, player.seq, player.path);
                startPlayInfo(handle, player);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer completed) {
                stopPlayInfo(player);
                sendPlayInfo(handle, player);
                deliver(player.user, handle, EUIMSG.ON_PLAY_END, EFUN_ERROR.EE_OK, 0, 0, player.seq, player.path);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer failed, int what, int extra) {
                stopPlayInfo(player);
                deliver(player.user, handle, EUIMSG.START_PLAY, EFUN_ERROR.EE_FILE_ERROR, 0, 0, player.seq, player.path);
                return true;
            }
        });
        deliver(user, handle, EUIMSG.ON_PLAY_BUFFER_BEGIN, EFUN_ERROR.EE_OK, 0, 0, seq, path);
        try {
            mp.prepareAsync();
        } catch (IllegalStateException e) {
            Log.w(TAG, "cannot prepare " + path, e);
            releaseMediaPlayer(player);
            deliver(user, handle, EUIMSG.START_PLAY, EFUN_ERROR.EE_FILE_ERROR, 0, 0, seq, path);
        }
        return handle;
    }

    public static synchronized int MediaStop(int handle) {
        Player player = sPlayers.get(handle);
        if (player == null) {
            return EFUN_ERROR.EE_NO_HANDLE;
        }
        sPlayers.remove(handle);
        releaseMediaPlayer(player);
        return EFUN_ERROR.EE_OK;
    }

    /** pause 1 pauses, 0 resumes. */
    public static synchronized int MediaPause(int handle, int pause) {
        MediaPlayer mp = localPlayer(handle);
        if (mp == null) {
            return EFUN_ERROR.EE_NO_HANDLE;
        }
        try {
            if (pause == 1) {
                mp.pause();
            } else {
                mp.start();
            }
        } catch (IllegalStateException e) {
            return EFUN_ERROR.EE_NO_HANDLE;
        }
        return EFUN_ERROR.EE_OK;
    }

    /** volume 0 (mute) to 100. */
    public static synchronized int MediaSetSound(int handle, int volume) {
        MediaPlayer mp = localPlayer(handle);
        if (mp == null) {
            return EFUN_ERROR.EE_NO_HANDLE;
        }
        float level = Math.max(0, Math.min(100, volume)) / 100f;
        mp.setVolume(level, level);
        return EFUN_ERROR.EE_OK;
    }

    /** Seeks to an epoch-second time of a recording (seconds from the start for a local file). */
    public static synchronized int MediaSeekToTime(int handle, int time, int seq) {
        MediaPlayer mp = localPlayer(handle);
        if (mp == null) {
            return EFUN_ERROR.EE_NO_HANDLE;
        }
        try {
            mp.seekTo(Math.max(0, time) * 1000);
        } catch (IllegalStateException e) {
            return EFUN_ERROR.EE_NO_HANDLE;
        }
        return EFUN_ERROR.EE_OK;
    }

    /** Seeks to a percentage (0-100) of the file. */
    public static synchronized int MediaSeekToPos(int handle, int percent, int seq) {
        MediaPlayer mp = localPlayer(handle);
        if (mp == null) {
            return EFUN_ERROR.EE_NO_HANDLE;
        }
        try {
            long duration = mp.getDuration();
            mp.seekTo((int) (duration * Math.max(0, Math.min(100, percent)) / 100));
        } catch (IllegalStateException e) {
            return EFUN_ERROR.EE_NO_HANDLE;
        }
        return EFUN_ERROR.EE_OK;
    }

    /**
     * Saves the picture now shown as a JPEG at path: the frame of a local file, or the plain frame
     * of a live stream.
     */
    public static synchronized int MediaSnapImage(int handle, String path, int seq) {
        Player player = sPlayers.get(handle);
        if (player == null) {
            return EFUN_ERROR.EE_NO_HANDLE;
        }
        if (player.live) {
            return writeFrame(path);
        }
        if (player.mediaPlayer == null) {
            return EFUN_ERROR.EE_DEV_NOT_ONLINE;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(player.path);
            long positionUs = player.mediaPlayer.getCurrentPosition() * 1000L;
            Bitmap frame = retriever.getFrameAtTime(positionUs);
            if (frame == null) {
                return EFUN_ERROR.EE_FILE_ERROR;
            }
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return EFUN_ERROR.EE_OK;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "snapshot failed", e);
            return EFUN_ERROR.EE_FILE_ERROR;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Records the live stream of an online camera into path, until MediaStopRecord. */
    public static synchronized int MediaStartRecord(int handle, String path, int seq) {
        Player player = sPlayers.get(handle);
        if (player == null) {
            return EFUN_ERROR.EE_NO_HANDLE;
        }
        if (!player.live) {
            return EFUN_ERROR.EE_DEV_NOT_ONLINE;
        }
        player.recordPath = path;
        player.recordStart = System.currentTimeMillis();
        return EFUN_ERROR.EE_OK;
    }

    /**
     * Ends the recording: its file is the plain stream's sound track, silence as long as the
     * recording (a second at least, ten at most), and the camera keeps it for file searches.
     */
    public static synchronized int MediaStopRecord(int handle, int seq) {
        Player player = sPlayers.get(handle);
        if (player == null) {
            return EFUN_ERROR.EE_NO_HANDLE;
        }
        if (player.recordPath == null) {
            return EFUN_ERROR.EE_DEV_NOT_ONLINE;
        }
        long seconds = Math.max(1, Math.min(10, (System.currentTimeMillis() - player.recordStart) / 1000));
        File file = new File(player.recordPath);
        player.recordPath = null;
        try {
            writeSilence(file, (int) seconds);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            JSONObject recording = new JSONObject();
            recording.put("FileName", file.getName());
            recording.put("BeginTime", format.format(player.recordStart));
            recording.put("EndTime", format.format(player.recordStart + seconds * 1000));
            recording.put("FileLength", file.length());
            recording.put("begin", player.recordStart);
            recording.put("path", file.getPath());
            recordings(player.devSn).add(recording);
            return EFUN_ERROR.EE_OK;
        } catch (IOException | JSONException e) {
            Log.w(TAG, "recording failed", e);
            return EFUN_ERROR.EE_FILE_ERROR;
        }
    }

    /** Writes the plain frame of a live stream as a JPEG at path. */
    private static int writeFrame(String path) {
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        File dir = new File(path).getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(path)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return EFUN_ERROR.EE_OK;
        } catch (IOException e) {
            return EFUN_ERROR.EE_FILE_ERROR;
        }
    }

    /** A WAVE file of silence: 8 kHz, mono, 16 bits. */
    private static void writeSilence(File file, int seconds) throws IOException {
        int data = 8000 * 2 * seconds;
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        header.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(new byte[data]);
        }
    }

    /** Keeps the fish-eye display mode of the player; there is no picture to reshape. */
    public static synchronized int MediaSetDisplayMode(int handle, int mode) {
        Player player = sPlayers.get(handle);
        if (player == null) {
            return EFUN_ERROR.EE_NO_HANDLE;
        }
        player.displayMode = mode;
        return EFUN_ERROR.EE_OK;
    }

    // ---------------------------------------------------------------- internals

    /** Plumbing of this stand-in for com.lib.cloud.CloudDirectory: answers a thumbnail download. */
    public static int answerCloud(int user, int seq, String path) {
        return answerOffline(user, user, EUIMSG.CLOUD_DOWNLOAD_THUMBNAIL, seq, path);
    }

    private static MediaPlayer localPlayer(int handle) {
        Player player = sPlayers.get(handle);
        return player == null ? null : player.mediaPlayer;
    }

    private static void attachSurface(final Player player, SurfaceView view) {
        if (view == null) {
            return;
        }
        SurfaceHolder holder = view.getHolder();
        if (holder == null) {
            return;
        }
        player.holder = holder;
        Surface surface = holder.getSurface();
        if (surface != null && surface.isValid()) {
            player.mediaPlayer.setDisplay(holder);
        }
        player.surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder created) {
                if (player.mediaPlayer != null) {
                    player.mediaPlayer.setDisplay(created);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder changed, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder destroyed) {
                if (player.mediaPlayer != null) {
                    player.mediaPlayer.setDisplay(null);
                }
            }
        };
        holder.addCallback(player.surfaceCallback);
    }

    private static void releaseMediaPlayer(Player player) {
        stopPlayInfo(player);
        if (player.holder != null && player.surfaceCallback != null) {
            player.holder.removeCallback(player.surfaceCallback);
        }
        player.surfaceCallback = null;
        player.holder = null;
        if (player.mediaPlayer != null) {
            player.mediaPlayer.release();
            player.mediaPlayer = null;
        }
    }

    private static void startPlayInfo(final int handle, final Player player) {
        stopPlayInfo(player);
        player.playInfo = new Runnable() {
            @Override
            public void run() {
                sendPlayInfo(handle, player);
                sHandler.postDelayed(this, PLAY_INFO_INTERVAL);
            }
        };
        sHandler.post(player.playInfo);
    }

    private static void stopPlayInfo(Player player) {
        if (player.playInfo != null) {
            sHandler.removeCallbacks(player.playInfo);
            player.playInfo = null;
        }
    }

    private static void sendPlayInfo(int handle, Player player) {
        MediaPlayer mp = player.mediaPlayer;
        if (mp == null) {
            return;
        }
        int duration = Math.max(0, mp.getDuration()) / 1000;
        int position = Math.max(0, mp.getCurrentPosition()) / 1000;
        deliver(player.user, handle, EUIMSG.ON_PLAY_INFO, 0, duration, position, player.seq, player.path);
    }

    /**
     * Answers a device request: done when the camera is online (then also the message then, if not
     * null), EE_DEV_NOT_ONLINE when it is not.
     */
    private static int answerDevice(final int user, final int sender, final int what, final int seq,
                                    final String devSn, final String answer, final Integer then) {
        sDevices.execute(new Runnable() {
            @Override
            public void run() {
                boolean online = online(devSn);
                synchronized (FunSDK.class) {
                    Player player = sPlayers.get(sender);
                    if (player != null) {
                        player.live = online;
                    }
                }
                deliver(user, sender, what, online ? EFUN_ERROR.EE_OK : EFUN_ERROR.EE_DEV_NOT_ONLINE, 0, 0, seq, answer);
                if (online && then != null) {
                    deliver(user, sender, then, EFUN_ERROR.EE_OK, 0, 0, seq, devSn);
                }
            }
        });
        return EFUN_ERROR.EE_OK;
    }

    /**
     * Answers a configuration request of an online camera: writes value (when not null) under the
     * name, and gives what the backend keeps under it.
     */
    private static int answerConfig(final int user, final int what, final int seq, final String devSn,
                                    final String name, final String value) {
        sDevices.execute(new Runnable() {
            @Override
            public void run() {
                boolean online = online(devSn);
                String config = online ? ask("CameraConfig", "sn=" + encode(devSn) + "&name=" + encode(name)
                        + (value == null ? "" : "&value=" + encode(value))) : null;
                deliver(user, user, what, online ? EFUN_ERROR.EE_OK : EFUN_ERROR.EE_DEV_NOT_ONLINE, 0, 0, seq, config);
            }
        });
        return EFUN_ERROR.EE_OK;
    }

    /** Whether the stand-in backend's camera list holds the serial. */
    private static boolean online(String devSn) {
        return devSn != null && !devSn.isEmpty() && "1".equals(ask("CameraOnline", "sn=" + encode(devSn)));
    }

    /** The data of the stand-in backend's answer to a function, or "" without one. */
    private static String ask(String function, String form) {
        String server = System.getProperty("app.server");
        if (server == null || server.trim().isEmpty()) {
            return "";
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.trim() + "/services/" + function).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return new JSONObject(reply.toString("UTF-8")).optString("data", "");
        } catch (IOException | JSONException e) {
            Log.w(TAG, "no answer to " + function, e);
            return "";
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int answerOffline(int user, int sender, int what, int seq, String str) {
        deliver(user, sender, what, EFUN_ERROR.EE_DEV_NOT_ONLINE, 0, 0, seq, str);
        return EFUN_ERROR.EE_OK;
    }

    /** Posts one answer to the main looper; it is dropped if its user is gone by then. */
    private static void deliver(final int user, final int sender, final int what, final int arg1,
                                final int arg2, final int arg3, final int seq, final String str) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                IFunSDKResult result;
                synchronized (FunSDK.class) {
                    WeakReference<IFunSDKResult> ref = sUsers.get(user);
                    result = ref == null ? null : ref.get();
                }
                if (result == null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = what;
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                MsgContent ex = new MsgContent();
                ex.sender = sender;
                ex.seq = seq;
                ex.arg3 = arg3;
                ex.str = str;
                result.OnFunSDKResult(msg, ex);
            }
        });
    }
}
