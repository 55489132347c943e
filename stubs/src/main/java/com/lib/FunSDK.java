// Stand-in for the XM FunSDK (com.lib): the camera vendor's native device SDK. There is no native
// library here and no camera is ever found online: every device request (login, configuration,
// command, file search, thumbnail download, alarm push link, talk, Wi-Fi setup, live or recorded
// play) is answered asynchronously on the main looper, through the IFunSDKResult registered with
// GetId, with EFUN_ERROR.EE_DEV_NOT_ONLINE. Local video files are played with
// android.media.MediaPlayer on the caller's SurfaceView.
package com.lib;

import android.content.Context;
import android.graphics.Bitmap;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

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
    private static int sNextHandle = 1;

    /** A media player handle: the owner it answers, and the MediaPlayer of a local file. */
    private static final class Player {
        final int user;
        final int seq;
        MediaPlayer mediaPlayer;
        String path;
        SurfaceHolder holder;
        SurfaceHolder.Callback surfaceCallback;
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
        return answerOffline(user, user, EUIMSG.DEV_LOGIN, seq, devSn);
    }

    public static int DevGetConfigByJson(int user, String devSn, String configName, int channel, int seq) {
        return answerOffline(user, user, EUIMSG.DEV_GET_CONFIG_JSON, seq, devSn);
    }

    public static int DevCmdGeneral(int user, String devSn, String cmdName, String json, int seq) {
        return answerOffline(user, user, EUIMSG.DEV_CMD_GENERAL, seq, devSn);
    }

    /** Searches the recordings of one channel between two epoch-second times. */
    public static int DevFindFile(int user, String devSn, int channel, int fileType, int beginTime, int endTime, int seq) {
        return answerOffline(user, user, EUIMSG.DEV_FIND_FILE, seq, devSn);
    }

    /** Keeps the password the SDK tries first when it logs in to this device. */
    public static synchronized void DevSetLocalPwd(String devSn, String userName, String password) {
        sLocalPasswords.put(devSn + "/" + userName, password == null ? "" : password);
    }

    public static int MpsLinkDevice(int user, String devSn, String password, String devName, int seq) {
        return answerOffline(user, user, EUIMSG.MPS_LINK_DEVICE, seq, devSn);
    }

    public static int MpsUnLinkDevice(int user, String devSn, int seq) {
        return answerOffline(user, user, EUIMSG.MPS_UNLINK_DEVICE, seq, devSn);
    }

    /** Downloads the picture of the recording starting at time into path. */
    public static int DownloadRecordBImage(int user, String devSn, int channel, int time, String path, int type, int seq) {
        return answerOffline(user, user, EUIMSG.DOWNLOAD_RECORD_BIMAGE, seq, path);
    }

    /**
     * Sends the Wi-Fi name and password to cameras waiting for network setup and waits up to
     * timeoutMs for one to join. None ever answers: the failure comes when the time is up.
     */
    public static synchronized int DevStartWifiConfig(final int user, String ssid, String password, int timeoutMs, final int seq) {
        DevStopWifiConfig(user);
        Runnable timeUp = new Runnable() {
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
        answerOffline(user, handle, EUIMSG.DEV_START_TALK, seq, devSn);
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

    /** Voice data can only go over a link the device accepted, and none ever is. */
    public static int DevSendTalkData(int handle, byte[] data, int length) {
        return EFUN_ERROR.EE_DEV_NOT_ONLINE;
    }

    // ---------------------------------------------------------------- media

    public static synchronized int MediaRealPlay(int user, String devSn, int channel, int streamType, SurfaceView view, int seq) {
        int handle = sNextHandle++;
        sPlayers.put(handle, new Player(user, seq));
        answerOffline(user, handle, EUIMSG.START_PLAY, seq, devSn);
        return handle;
    }

    /** Plays one recording of the device, between its begin and end epoch-second times. */
    public static synchronized int MediaNetRecordPlay(int user, String devSn, int channel, String fileName, int beginTime, int endTime, SurfaceView view, int seq) {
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
     * Saves the picture now shown as a JPEG at path. Only a local file has pictures to save; a
     * device player never gets any.
     */
    public static synchronized int MediaSnapImage(int handle, String path, int seq) {
        Player player = sPlayers.get(handle);
        if (player == null) {
            return EFUN_ERROR.EE_NO_HANDLE;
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

    /** Only a live device stream can be recorded, and no device ever streams. */
    public static synchronized int MediaStartRecord(int handle, String path, int seq) {
        return sPlayers.get(handle) == null ? EFUN_ERROR.EE_NO_HANDLE : EFUN_ERROR.EE_DEV_NOT_ONLINE;
    }

    public static synchronized int MediaStopRecord(int handle, int seq) {
        return sPlayers.get(handle) == null ? EFUN_ERROR.EE_NO_HANDLE : EFUN_ERROR.EE_DEV_NOT_ONLINE;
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
