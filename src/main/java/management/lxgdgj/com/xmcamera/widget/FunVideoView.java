/*
 * Drives one FunSDK media player handle at a time: each play method first calls stopPlayback, then
 * opens a player on the surface and keeps its handle in mPlayer. FunSDK answers reach
 * OnFunSDKResult, which drops those from any other handle. It applies the sound and fish-eye
 * settings once play starts, stores the begin, end and position times, and passes them to the play
 * listener, or buffering events to the MediaPlayer-style listeners. Snapshot and recording work
 * only while a handle exists. Pictures open no player and show in the image view instead.
 * Detaching from the window stops everything and gives up the SDK id.
 */
package management.lxgdgj.com.xmcamera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;

import java.io.File;
import java.util.Locale;

import management.lxgdgj.com.xmcamera.FunLog;
import management.lxgdgj.com.xmcamera.FunPath;
import management.lxgdgj.com.xmcamera.models.FunStreamType;
import management.lxgdgj.com.xmcamera.sdk.struct.H264_DVR_FILE_DATA;
import management.lxgdgj.com.xmcamera.sdk.struct.SDK_SYSTEM_TIME;

/**
 * The video window: plays a camera's live stream, a recording on the device or a local file
 * through FunSDK on its surface, and shows local pictures. Snapshots and recordings are saved in
 * the FunPath folders. Times are in seconds: epoch seconds for device recordings, seconds from
 * the start for local files.
 */
public class FunVideoView extends FrameLayout implements IFunSDKResult {
    private static final String TAG = "FunVideoView";

    public interface onVideoPlayListener {
        /** The play position, each second. */
        void onPlayPosition(long position);

        void onPlayCompleted();

        /** Playing began; bgn and due are the begin and end times of what plays. */
        void onPlay(long bgn, long due);
    }

    /**
     * Both children fill the view, but only one is visible at a time, switched by showSurface and
     * by the picture branch of setVideoPath.
     */
    private final SurfaceView mSurfaceView;
    private final ImageView mImageView;
    /**
     * FunSDK id of this view: 0 until userId() first asks for one, and 0 again after
     * onDetachedFromWindow.
     */
    private int mUserId;
    /** The FunSDK player, 0 when nothing plays. */
    private int mPlayer;
    /** The device of live play, kept so resume() can open it again. */
    private String mDevSn;
    /**
     * Live channel, reused together with mDevSn when resume() reopens the stream.
     */
    private int mChannel;
    private FunStreamType mStreamType = FunStreamType.STREAM_MAIN;
    private boolean mFishEye;
    /**
     * Applied to a new player on START_PLAY only when mFishEye is set, but setDisplay changes a
     * running player straight away in any case.
     */
    private int mDisplayMode;
    /**
     * Kept so a player opened later gets it on START_PLAY, as volume 100 when on and 0 when off.
     */
    private boolean mSound = true;
    /**
     * Makes onPlay fire only on the first ON_PLAY_INFO of a playback; stopPlayback clears it.
     */
    private boolean mPlayStarted;
    /**
     * Last values from ON_PLAY_INFO. stopPlayback resets them, so they read 0 until the first info
     * arrives.
     */
    private int mStartTime;
    private int mEndTime;
    private int mPosition;
    /** True while the video is being recorded to getFilePath(). */
    public boolean bRecord;
    /**
     * Set only when a recording starts, and kept after stopRecordVideo so the saved file can still
     * be found.
     */
    private String mFilePath;

    private onVideoPlayListener mVideoPlayListener;
    private MediaPlayer.OnInfoListener mInfoListener;
    private MediaPlayer.OnPreparedListener mPreparedListener;
    /** Handed to the MediaPlayer listeners, whose callers ignore it but may require one. */
    private MediaPlayer mListenerPlayer;

    public FunVideoView(Context context) {
        this(context, null);
    }

    public FunVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setVisibility(View.GONE);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Asks FunSDK for an id once, passing this object as the receiver of results, and then reuses
     * it. Every play call goes through here, so the id exists before a player opens.
     */
    private int userId() {
        if (mUserId == 0) {
            mUserId = FunSDK.GetId(mUserId, this);
        }
        return mUserId;
    }

    // ---------------------------------------------------------------- listeners

    public void setOnVideoPlayListener(onVideoPlayListener listener) {
        mVideoPlayListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        mInfoListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    // ---------------------------------------------------------------- settings

    public void setStreamType(FunStreamType streamType) {
        // A null type falls back to the main stream. The choice takes effect at the next live
        // open, not on a player already running.
        mStreamType = streamType == null ? FunStreamType.STREAM_MAIN : streamType;
    }

    /** A fish-eye camera: its picture is shown in the display mode set with setDisplay. */
    public void setFishEye(boolean fishEye) {
        mFishEye = fishEye;
    }

    /** The fish-eye display mode (0: the whole circle). */
    public void setDisplay(int mode) {
        // Kept for players opened later, and applied at once to a running player.
        mDisplayMode = mode;
        if (mPlayer != 0) {
            FunSDK.MediaSetDisplayMode(mPlayer, mode);
        }
    }

    public void setMediaSound(boolean sound) {
        mSound = sound;
        if (mPlayer != 0) {
            FunSDK.MediaSetSound(mPlayer, sound ? 100 : 0);
        }
    }

    // ---------------------------------------------------------------- playing

    /** Plays the live stream of a device channel. */
    public void setRealDevice(String devSn, int channel) {
        // Stops the current play before switching device, so late answers for the old handle no
        // longer match mPlayer and are dropped.
        stopPlayback();
        mDevSn = devSn;
        mChannel = channel;
        openRealPlay();
    }

    private void openRealPlay() {
        // Without a device nothing opens, and mPlayer stays 0 after the caller's stopPlayback.
        if (TextUtils.isEmpty(mDevSn)) {
            return;
        }
        showSurface();
        // The stream type id is 0 for the main stream and 1 for the secondary one, from
        // FunStreamType.
        mPlayer = FunSDK.MediaRealPlay(userId(), mDevSn, mChannel, mStreamType.getTypeId(), mSurfaceView, 0);
    }

    /** Plays one recording stored on the device. */
    public void playRecordByFile(String devSn, H264_DVR_FILE_DATA file, int channel) {
        stopPlayback();
        // Clears the live device so that resume() after a stop does not fall back to the live
        // stream.
        mDevSn = null;
        if (TextUtils.isEmpty(devSn) || file == null) {
            return;
        }
        showSurface();
        // The file's begin and end times are turned into FunSDK time values by toTimeType.
        mPlayer = FunSDK.MediaNetRecordPlay(userId(), devSn, channel, file.getFileName(),
                toTimeType(file.st_3_beginTime), toTimeType(file.st_4_endTime), mSurfaceView, 0);
    }

    /** Plays a local video file, or shows a local picture (jpg, jpeg, png, bmp). */
    public void setVideoPath(String path) {
        stopPlayback();
        mDevSn = null;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (isPicture(path)) {
            // decodeFile gives null for a file it cannot decode, which leaves the image view empty
            // but visible.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            mImageView.setImageBitmap(bitmap);
            mImageView.setVisibility(View.VISIBLE);
            // No player is opened for a picture, so mPlayer stays 0 and snapshot, record, pause
            // and seek do nothing.
            mSurfaceView.setVisibility(View.GONE);
            return;
        }
        showSurface();
        mPlayer = FunSDK.MediaLocRecordPlay(userId(), path, mSurfaceView, 0);
    }

    private static boolean isPicture(String path) {
        // Case is folded with Locale.ENGLISH, so an extension such as ".JPG" matches whatever the
        // device language.
        String lower = path.toLowerCase(Locale.ENGLISH);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".bmp");
    }

    private void showSurface() {
        // Drops the shown picture, so the image view does not keep holding its bitmap while video
        // plays.
        mImageView.setImageDrawable(null);
        mImageView.setVisibility(View.GONE);
        mSurfaceView.setVisibility(View.VISIBLE);
    }

    private static int toTimeType(SDK_SYSTEM_TIME t) {
        // Passes the year, the month as stored (1-12), the day, hour, minute and second; the
        // weekday field is skipped.
        return FunSDK.ToTimeType(new int[]{t.st_0_year, t.st_1_month, t.st_2_day, t.st_4_hour, t.st_5_minute, t.st_6_second});
    }

    public void pause() {
        if (mPlayer != 0) {
            // The second argument 1 pauses; resume() passes 0 to continue the same handle.
            FunSDK.MediaPause(mPlayer, 1);
        }
    }

    /** Goes on after pause(), or opens the live stream again when it was closed. */
    public void resume() {
        // A paused handle is continued. If play failed or was stopped (mPlayer 0), only a live
        // device still in mDevSn is reopened, because recording and local playback clear mDevSn.
        if (mPlayer != 0) {
            FunSDK.MediaPause(mPlayer, 0);
        } else if (mDevSn != null) {
            openRealPlay();
        }
    }

    /** Stops whatever plays or shows, and any recording. */
    public void stopPlayback() {
        // Recording is stopped while the player still exists, because stopRecordVideo needs the
        // handle to stop it in FunSDK.
        if (bRecord) {
            stopRecordVideo();
        }
        if (mPlayer != 0) {
            FunSDK.MediaStop(mPlayer);
            // Zeroing the handle also makes OnFunSDKResult ignore any answers still on their way
            // for it.
            mPlayer = 0;
        }
        mPlayStarted = false;
        mStartTime = 0;
        mEndTime = 0;
        mPosition = 0;
    }

    /** Seeks to a time of a device recording (seconds from the start for a local file). */
    public void seek(int time) {
        if (mPlayer != 0) {
            FunSDK.MediaSeekToTime(mPlayer, time, 0);
        }
    }

    /** Seeks to a percentage (0-100) of the file. */
    public void seekbyfile(int percent) {
        if (mPlayer != 0) {
            // For example, 50 asks for the middle of the file.
            FunSDK.MediaSeekToPos(mPlayer, percent, 0);
        }
    }

    public int getStartTime() {
        return mStartTime;
    }

    public int getEndTime() {
        return mEndTime;
    }

    public int getPosition() {
        return mPosition;
    }

    // ---------------------------------------------------------------- snapshot and recording

    /**
     * Saves the picture now shown as a JPEG, at path or at a new file in FunPath.PATH_CAPTURE_TEMP
     * when path is null. Returns the file path, or "" when nothing could be saved.
     */
    public String captureImage(String path) {
        // Without a player, which includes while a picture is shown, nothing is captured.
        if (mPlayer == 0) {
            return "";
        }
        String target = path == null ? FunPath.getCaptureFilePath() : path;
        // Creates the missing folders first, so a target in a folder that does not exist yet can
        // still be written.
        makeParent(target);
        int result = FunSDK.MediaSnapImage(mPlayer, target, 0);
        // A negative SDK result means failure; the path is returned only for 0 or more.
        if (result < 0) {
            FunLog.d(TAG, "capture failed: " + result);
            return "";
        }
        return target;
    }

    /**
     * Starts recording the video, to path or to a new file in FunPath.PATH_VIDEO when path is
     * null; bRecord tells whether it started.
     */
    public void startRecordVideo(String path) {
        // A second start while recording is ignored, so the first file goes on recording.
        if (mPlayer == 0 || bRecord) {
            return;
        }
        String target = path == null ? FunPath.getRecordFilePath() : path;
        makeParent(target);
        int result = FunSDK.MediaStartRecord(mPlayer, target, 0);
        // bRecord and mFilePath change only on success, so a failed start leaves the previous file
        // path in place.
        if (result >= 0) {
            bRecord = true;
            mFilePath = target;
        } else {
            FunLog.d(TAG, "record failed: " + result);
        }
    }

    public void stopRecordVideo() {
        if (!bRecord) {
            return;
        }
        // Cleared before the SDK call, so bRecord ends false even when no player is left to stop.
        bRecord = false;
        if (mPlayer != 0) {
            FunSDK.MediaStopRecord(mPlayer, 0);
        }
    }

    /** The file of the last recording. */
    public String getFilePath() {
        return mFilePath;
    }

    private static void makeParent(String path) {
        // A bare file name has no parent folder, so nothing is created for it.
        File dir = new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    // ---------------------------------------------------------------- SDK answers

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // Drops answers for a player that is no longer current, and every answer when nothing
        // plays, so a late failure cannot zero a newer handle.
        if (ex.sender != mPlayer || mPlayer == 0) {
            return 0;
        }
        switch (msg.what) {
            case EUIMSG.START_PLAY:
                // A failed start frees the handle; with mPlayer at 0, resume() can reopen a live
                // stream.
                if (msg.arg1 < 0) {
                    FunLog.d(TAG, "play failed: " + msg.arg1);
                    FunSDK.MediaStop(mPlayer);
                    mPlayer = 0;
                } else {
                    // Settings chosen before play are applied here, once the player has started.
                    FunSDK.MediaSetSound(mPlayer, mSound ? 100 : 0);
                    if (mFishEye) {
                        FunSDK.MediaSetDisplayMode(mPlayer, mDisplayMode);
                    }
                    if (mPreparedListener != null) {
                        mPreparedListener.onPrepared(listenerPlayer());
                    }
                }
                break;
            case EUIMSG.ON_PLAY_INFO:
                // arg1 and arg2 carry the begin and end of what plays, and arg3 the position, in
                // the seconds described for the class.
                mStartTime = msg.arg1;
                mEndTime = msg.arg2;
                mPosition = ex.arg3;
                if (mVideoPlayListener != null) {
                    // onPlay always comes before the first onPlayPosition of a playback.
                    if (!mPlayStarted) {
                        mVideoPlayListener.onPlay(mStartTime, mEndTime);
                    }
                    mVideoPlayListener.onPlayPosition(mPosition);
                }
                mPlayStarted = true;
                break;
            case EUIMSG.ON_PLAY_END:
                if (mVideoPlayListener != null) {
                    mVideoPlayListener.onPlayCompleted();
                }
                break;
            case EUIMSG.ON_PLAY_BUFFER_BEGIN:
                // Buffering start and end are mapped to MediaPlayer.MEDIA_INFO_BUFFERING_START and
                // MEDIA_INFO_BUFFERING_END, with extra 0.
                if (mInfoListener != null) {
                    mInfoListener.onInfo(listenerPlayer(), MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                }
                break;
            case EUIMSG.ON_PLAY_BUFFER_END:
                if (mInfoListener != null) {
                    mInfoListener.onInfo(listenerPlayer(), MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                }
                break;
            default:
                break;
        }
        return 0;
    }

    private MediaPlayer listenerPlayer() {
        // Created once on first use and reused, then released in onDetachedFromWindow.
        if (mListenerPlayer == null) {
            mListenerPlayer = new MediaPlayer();
        }
        return mListenerPlayer;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Playback and recording stop before the SDK id is given up.
        stopPlayback();
        if (mListenerPlayer != null) {
            mListenerPlayer.release();
            mListenerPlayer = null;
        }
        if (mUserId != 0) {
            // After this, userId() asks for a new id if the view is attached and plays again.
            FunSDK.UnRegUser(mUserId);
            mUserId = 0;
        }
        super.onDetachedFromWindow();
    }
}
