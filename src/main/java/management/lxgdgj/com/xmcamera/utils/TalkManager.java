/*
 * Keeps one talk handle from FunSDK.DevStartTalk. The SDK's answer comes to OnFunSDKResult, and
 * only a successful answer starts capture on a background thread, which reads 640-byte chunks of 8
 * kHz mono 16-bit audio and sends them with DevSendTalkData. Clearing a volatile flag ends that
 * thread, which then frees the recorder and reports the stop on the main thread.
 * stopTalkByDoubleDirection clears the flag and closes the handle, and a new start is ignored
 * while a handle is open.
 */
package management.lxgdgj.com.xmcamera.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;

/**
 * Talks to a camera: opens a talk link with the device and, once it is up, sends the phone's
 * microphone to it. In two-way talk the voice goes all the time; in one-way talk only while
 * the listener says the talk button is pressed. Results come to the listener on the main thread.
 */
public class TalkManager implements IFunSDKResult {
    /**
     * At 16-bit mono, 8000 samples a second make 16000 bytes, so each 640-byte chunk holds 40 ms
     * of sound.
     */
    private static final int SAMPLE_RATE = 8000;
    /** OnVoiceOperateResult types: capture of the microphone started or stopped. */
    public static final int VOICE_RECORD_START = 1;
    public static final int VOICE_RECORD_STOP = 0;

    public interface OnTalkButtonListener {
        /** Whether the talk button is held down (one-way talk sends only then). */
        boolean isPressed();

        void onUpdateUI();

        /** state 0 or more: link up; below 0: an SDK error code. */
        void OnCreateLinkResult(int state);

        void OnVoiceOperateResult(int type, int state);

        void OnCloseTalkResult(int state);
    }

    private final String mDevSn;
    private final OnTalkButtonListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * FunSDK id under which results reach OnFunSDKResult; it is asked for once and then reused.
     */
    private int mUserId;
    /**
     * Non-zero while a talk is opening or open, and start does nothing while it is.
     */
    private int mTalkHandle;
    private boolean mDoubleDirection;
    /**
     * Volatile because the capture thread polls it while the caller's thread clears it in
     * stopRecording.
     */
    private volatile boolean mRecording;

    public TalkManager(String devSn, OnTalkButtonListener listener) {
        mDevSn = devSn;
        mListener = listener;
    }

    public void startTalkByDoubleDirection(boolean isDoubleDirection, int channel) {
        // Ignored while a talk exists or when there is no serial number.
        if (mTalkHandle != 0 || mDevSn == null) {
            return;
        }
        if (mUserId == 0) {
            mUserId = FunSDK.GetId(mUserId, this);
        }
        mDoubleDirection = isDoubleDirection;
        // The call returns only the handle; whether the link came up is reported later by
        // DEV_START_TALK.
        mTalkHandle = FunSDK.DevStartTalk(mUserId, mDevSn, isDoubleDirection, channel, 0);
        notifyUpdateUI();
    }

    public void stopTalkByDoubleDirection() {
        // The capture thread sees the cleared flag after its current read, then stops and frees
        // the recorder itself.
        stopRecording();
        if (mTalkHandle != 0) {
            FunSDK.DevStopTalk(mTalkHandle);
            // Zeroed so that a DEV_START_TALK answer still on its way no longer matches the handle
            // and does not start capture.
            mTalkHandle = 0;
        }
        notifyUpdateUI();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        switch (msg.what) {
            case EUIMSG.DEV_START_TALK:
                // Answers for an older or closed handle are ignored.
                if (ex.sender != mTalkHandle) {
                    break;
                }
                if (msg.arg1 < 0) {
                    // A failed link frees the slot, so start can be tried again.
                    mTalkHandle = 0;
                } else {
                    startRecording();
                }
                if (mListener != null) {
                    mListener.OnCreateLinkResult(msg.arg1);
                }
                notifyUpdateUI();
                break;
            case EUIMSG.DEV_STOP_TALK:
                // Close results are passed on whatever their sender.
                if (mListener != null) {
                    mListener.OnCloseTalkResult(msg.arg1);
                }
                notifyUpdateUI();
                break;
            default:
                break;
        }
        return 0;
    }

    private void notifyUpdateUI() {
        if (mListener != null) {
            mListener.onUpdateUI();
        }
    }

    private void startRecording() {
        if (mRecording) {
            return;
        }
        // getMinBufferSize may return a negative error code; Math.max still gives the 640 bytes
        // that one read needs.
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 640));
            // A recorder that did not initialise is released and reported to the listener as -1.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                voiceResult(VOICE_RECORD_START, -1);
                return;
            }
            record.startRecording();
        } catch (RuntimeException e) {
            voiceResult(VOICE_RECORD_START, -1);
            return;
        }
        mRecording = true;
        // The handle is copied, so the thread keeps sending to the talk it started with even after
        // mTalkHandle is zeroed.
        final int handle = mTalkHandle;
        voiceResult(VOICE_RECORD_START, 0);
        new Thread("TalkRecord") {
            @Override
            public void run() {
                byte[] buffer = new byte[640];
                while (mRecording) {
                    int read = record.read(buffer, 0, buffer.length);
                    // In one-way talk, reading goes on while the button is up and the chunk is
                    // simply not sent, so the recorder keeps being emptied.
                    if (read > 0 && (mDoubleDirection || isButtonPressed())) {
                        FunSDK.DevSendTalkData(handle, buffer, read);
                    }
                }
                // Stop and release run on this thread after the loop, so the recorder is never
                // freed during a read.
                record.stop();
                record.release();
                voiceResult(VOICE_RECORD_STOP, 0);
            }
        }.start();
    }

    private boolean isButtonPressed() {
        return mListener != null && mListener.isPressed();
    }

    private void stopRecording() {
        mRecording = false;
    }

    private void voiceResult(final int type, final int state) {
        // Posted to the main thread, so the listener hears there even about the stop reported from
        // the capture thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.OnVoiceOperateResult(type, state);
                }
            }
        });
    }
}
