/*
 * Wraps the camera SDK behind one lazily made instance. Each request method records the device and
 * the configuration or option name under a fresh sequence number in mRequests, then passes that
 * number to a FunSDK call. The SDK later calls OnFunSDKResult with the same number, which looks
 * the request up, removes it and hands the result to a copy of the option listener list. init
 * starts the SDK and fetches the user id that every call carries. Devices given to
 * requestDeviceLogin are kept by serial number, so calls that only have a serial can find the
 * device again.
 */
package management.lxgdgj.com.xmcamera;

import android.app.Application;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lib.EUIMSG;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import management.lxgdgj.com.xmcamera.config.BaseConfig;
import management.lxgdgj.com.xmcamera.listener.OnFunDeviceFileListener;
import management.lxgdgj.com.xmcamera.listener.OnFunDeviceOptListener;
import management.lxgdgj.com.xmcamera.listener.OnFunDeviceRecordListener;
import management.lxgdgj.com.xmcamera.models.FunDevice;
import management.lxgdgj.com.xmcamera.sdk.struct.H264_DVR_FILE_DATA;
import management.lxgdgj.com.xmcamera.sdk.struct.H264_DVR_FINDINFO;
import management.lxgdgj.com.xmcamera.sdk.struct.H264_DVR_TIME;
import management.lxgdgj.com.xmcamera.sdk.struct.SDK_SYSTEM_TIME;

/**
 * The app's single entry to the camera SDK: keeps the devices it has talked to, sends their
 * requests to FunSDK and hands the answers to the registered listeners on the main thread.
 */
public class FunSupport implements IFunSDKResult {
    private static final String TAG = "FunSupport";
    /**
     * Command names sent to DevCmdGeneral or used for the push link calls. The same string comes
     * back to the listeners as the option that succeeded or failed, so listeners compare against
     * these values.
     */
    private static final String OPTION_REBOOT = "OPMachine";
    private static final String OPTION_DEFAULT = "OPDefaultConfig";
    private static final String OPTION_MPS_LINK = "MpsLinkDevice";
    private static final String OPTION_MPS_UNLINK = "MpsUnLinkDevice";

    /**
     * volatile makes the double-checked locking in getInstance work: another thread sees either
     * null or a fully built instance, never a half-built one.
     */
    private static volatile FunSupport sInstance;

    /** A password the user types in is also given to the SDK, which tries it on the next login. */
    public boolean saveNativePassword = true;

    /**
     * 0 means the id has not been fetched yet; userId() fetches it on first use and keeps it
     * afterwards.
     */
    private int mUserId = 0;
    /**
     * Starts at 1 and grows by one per request, so every pending request has its own key in
     * mRequests, and the SDK hands that key back in MsgContent.seq.
     */
    private int mNextSeq = 1;
    /**
     * Guarded by synchronizing on the list itself in addDevice and findDeviceBySn, so a lookup
     * never sees a half-done replacement.
     */
    private final List<FunDevice> mDeviceList = new ArrayList<>();
    /**
     * Registration skips null and duplicates. Dispatch iterates over a copy made by
     * optListeners(), so a listener may remove itself inside a callback without disturbing the
     * loop.
     */
    private final List<OnFunDeviceOptListener> mOptListeners = new ArrayList<>();
    private final List<OnFunDeviceRecordListener> mRecordListeners = new ArrayList<>();
    private final List<OnFunDeviceFileListener> mFileListeners = new ArrayList<>();
    /** Requests waiting for their answer, by sequence number. */
    private final SparseArray<Request> mRequests = new SparseArray<>();

    /** What a request was about: the device, and the configuration or option name. */
    private static final class Request {
        /**
         * A null device happens when an option is sent for a serial that findDeviceBySn does not
         * know. The name is null for logins and file searches.
         */
        final FunDevice device;
        final String name;
        /**
         * True for reboot, factory reset and push link or unlink, whose answers go to
         * onOptionResult. False sends a configuration answer to onConfigResult.
         */
        final boolean option;

        Request(FunDevice device, String name, boolean option) {
            this.device = device;
            this.name = name;
            this.option = option;
        }
    }

    /**
     * Private, so getInstance is the only way to get the shared object and all requests share one
     * mRequests and one sequence counter.
     */
    private FunSupport() {
    }

    public static FunSupport getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from building two instances.
        if (sInstance == null) {
            synchronized (FunSupport.class) {
                if (sInstance == null) {
                    sInstance = new FunSupport();
                }
            }
        }
        return sInstance;
    }

    /** Starts the SDK and sets up the app's camera folders and password store. */
    public void init(Application application) {
        // The application context is used so that neither the SDK nor the stores hold on to an
        // activity.
        Context context = application.getApplicationContext();
        FunPath.init(context);
        FunDevicePassword.getInstance().init(context);
        FunSDK.Init(context);
        // Called last, after FunSDK.Init, because fetching the id is itself an SDK call; it also
        // registers this object as the receiver of results.
        userId();
    }

    private int userId() {
        if (mUserId == 0) {
            // Passing this makes the SDK deliver every answer for this user id to OnFunSDKResult.
            mUserId = FunSDK.GetId(mUserId, this);
        }
        return mUserId;
    }

    private int newRequest(FunDevice device, String name, boolean option) {
        // Post-increment: the first request gets 1, the next 2, and so on.
        int seq = mNextSeq++;
        // Stored before the SDK call is made, so an answer that arrives quickly still finds its
        // request.
        mRequests.put(seq, new Request(device, name, option));
        return seq;
    }

    // ---------------------------------------------------------------- devices

    /** Keeps device, replacing a kept one with the same serial number. */
    private void addDevice(FunDevice device) {
        // The loop keeps one entry per serial: a newer FunDevice object for the same serial
        // replaces the old one in place, so findDeviceBySn returns the newest.
        synchronized (mDeviceList) {
            for (int i = 0; i < mDeviceList.size(); i++) {
                // TextUtils.equals also counts two null serials as equal, so at most one device
                // without a serial is kept.
                if (TextUtils.equals(mDeviceList.get(i).getDevSn(), device.getDevSn())) {
                    mDeviceList.set(i, device);
                    return;
                }
            }
            mDeviceList.add(device);
        }
    }

    /** A device this session has asked to log in to, or null. */
    public FunDevice findDeviceBySn(String devSn) {
        // A null serial returns null at once, without taking the lock.
        if (devSn == null) {
            return null;
        }
        synchronized (mDeviceList) {
            for (FunDevice device : mDeviceList) {
                if (devSn.equals(device.getDevSn())) {
                    return device;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- listeners

    public void registerOnFunDeviceOptListener(OnFunDeviceOptListener listener) {
        if (listener != null && !mOptListeners.contains(listener)) {
            mOptListeners.add(listener);
        }
    }

    public void removeOnFunDeviceOptListener(OnFunDeviceOptListener listener) {
        mOptListeners.remove(listener);
    }

    public void registerOnFunDeviceRecordListener(OnFunDeviceRecordListener listener) {
        if (listener != null && !mRecordListeners.contains(listener)) {
            mRecordListeners.add(listener);
        }
    }

    public void removeOnFunDeviceRecordListener(OnFunDeviceRecordListener listener) {
        mRecordListeners.remove(listener);
    }

    public void registerOnFunDeviceFileListener(OnFunDeviceFileListener listener) {
        if (listener != null && !mFileListeners.contains(listener)) {
            mFileListeners.add(listener);
        }
    }

    public void removeOnFunDeviceFileListener(OnFunDeviceFileListener listener) {
        mFileListeners.remove(listener);
    }

    private List<OnFunDeviceOptListener> optListeners() {
        return new ArrayList<>(mOptListeners);
    }

    // ---------------------------------------------------------------- requests

    /**
     * Logs in to the device with its password, or with the one kept for it on this phone when it
     * has none. The device is kept, so later screens find it by serial number.
     */
    public void requestDeviceLogin(FunDevice device) {
        if (device == null) {
            return;
        }
        // Kept before the login is sent, so findDeviceBySn finds the device at once and still
        // finds it if the login fails.
        addDevice(device);
        String psw = device.getLoginPsw();
        // A null or empty password on the device falls back to the one stored for its serial.
        if (TextUtils.isEmpty(psw)) {
            psw = FunDevicePassword.getInstance().getDevicePassword(device.getDevSn());
        }
        // No name and option false: the DEV_LOGIN branch of OnFunSDKResult handles this answer by
        // itself.
        FunSDK.DevLogin(userId(), device.getDevSn(), device.getLoginName(), psw, newRequest(device, null, false));
    }

    /** Reads a configuration, e.g. "SystemInfo", as JSON. */
    public void requestDeviceConfig(FunDevice device, String configName) {
        if (device == null) {
            return;
        }
        // The config name is kept in the request, so a successful answer is stored on the device
        // under that same name.
        FunSDK.DevGetConfigByJson(userId(), device.getDevSn(), configName, device.CurrChannel,
                newRequest(device, configName, false));
    }

    /** Reads a configuration that the device gives through a general command. */
    public void requestDeviceCmdGeneral(FunDevice device, BaseConfig config) {
        if (device == null || config == null) {
            return;
        }
        // The config's name serves both as the SDK command and as the request name that listeners
        // receive back.
        FunSDK.DevCmdGeneral(userId(), device.getDevSn(), config.getConfigName(), config.getSendMsg(),
                newRequest(device, config.getConfigName(), false));
    }

    public void rebootDev(String devSn) {
        sendOption(devSn, OPTION_REBOOT, "{\"Action\":\"Reboot\"}");
    }

    /** Restores the device's factory settings. */
    public void defaultSetting(String devSn) {
        sendOption(devSn, OPTION_DEFAULT, "{\"AllConfig\":1}");
    }

    /**
     * An empty or null serial sends nothing and records no request. A serial that was never logged
     * in still sends the command, and the listeners then receive a null device.
     */
    private void sendOption(String devSn, String option, String json) {
        if (TextUtils.isEmpty(devSn)) {
            return;
        }
        FunSDK.DevCmdGeneral(userId(), devSn, option, json, newRequest(findDeviceBySn(devSn), option, true));
    }

    /** Searches the device's recordings of one channel in a time range. */
    public void requestDeviceFileList(FunDevice device, H264_DVR_FINDINFO info) {
        if (device == null || info == null) {
            return;
        }
        // The channel and file type come straight from info; the two times are converted by
        // toTimeType before the call.
        FunSDK.DevFindFile(userId(), device.getDevSn(), info.st_0_nChannelN0, info.st_1_nFileType,
                toTimeType(info.st_2_startTime), toTimeType(info.st_3_endTime),
                newRequest(device, null, false));
    }

    /** Links the device to the alarm push service, so its alarms reach this phone. */
    public void mpsLinkDevice(FunDevice device) {
        if (device == null) {
            return;
        }
        // Uses the device's own login password, not the one stored on the phone.
        FunSDK.MpsLinkDevice(userId(), device.getDevSn(), device.getLoginPsw(), device.getDevName(),
                newRequest(device, OPTION_MPS_LINK, true));
    }

    public void mpsUnLinkDevice(String devSn) {
        if (TextUtils.isEmpty(devSn)) {
            return;
        }
        FunSDK.MpsUnLinkDevice(userId(), devSn, newRequest(findDeviceBySn(devSn), OPTION_MPS_UNLINK, true));
    }

    private static int toTimeType(H264_DVR_TIME time) {
        // The six fields go in year, month, day, hour, minute, second order, and FunSDK.ToTimeType
        // turns them into the single int that DevFindFile takes.
        return FunSDK.ToTimeType(new int[]{time.st_0_dwYear, time.st_1_dwMonth, time.st_2_dwDay,
                time.st_3_dwHour, time.st_4_dwMinute, time.st_5_dwSecond});
    }

    // ---------------------------------------------------------------- answers

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        Request request = mRequests.get(ex.seq);
        // An answer whose sequence number is not pending, because it is already answered or was
        // never recorded here, is ignored, and 0 is returned.
        if (request == null) {
            return 0;
        }
        // Removed before dispatch, so each request is answered at most once even if a listener
        // starts a new request.
        mRequests.remove(ex.seq);
        FunDevice device = request.device;
        // A negative arg1 is the SDK's error code, and it is passed on to the failure callbacks
        // unchanged.
        int result = msg.arg1;
        switch (msg.what) {
            case EUIMSG.DEV_LOGIN:
                if (result < 0) {
                    // On failure both login flags are cleared before the listeners hear of it, so
                    // they read the new state.
                    device.setLoginState(false, false);
                    for (OnFunDeviceOptListener l : optListeners()) {
                        l.onDeviceLoginFailed(device, result);
                    }
                } else {
                    device.setLoginState(true, true);
                    for (OnFunDeviceOptListener l : optListeners()) {
                        l.onDeviceLoginSuccess(device);
                    }
                }
                break;
            // All four answer kinds are handled alike; the request's option flag decides whether
            // they count as an option or as a configuration.
            case EUIMSG.DEV_GET_CONFIG_JSON:
            case EUIMSG.DEV_CMD_GENERAL:
            case EUIMSG.MPS_LINK_DEVICE:
            case EUIMSG.MPS_UNLINK_DEVICE:
                if (request.option) {
                    onOptionResult(device, request.name, result);
                } else {
                    onConfigResult(device, request.name, result, ex);
                }
                break;
            case EUIMSG.DEV_FIND_FILE:
                if (result < 0) {
                    for (OnFunDeviceOptListener l : optListeners()) {
                        l.onDeviceFileListGetFailed(device);
                    }
                } else {
                    // A search that succeeds but has an empty or unreadable answer still reaches
                    // listeners, as an empty array.
                    H264_DVR_FILE_DATA[] files = parseFileList(ex.str);
                    for (OnFunDeviceOptListener l : optListeners()) {
                        // Each listener gets both overloads, first the one with the files, then
                        // the one without.
                        l.onDeviceFileListChanged(device, files);
                        l.onDeviceFileListChanged(device);
                    }
                }
                break;
            default:
                break;
        }
        return 0;
    }

    private void onOptionResult(FunDevice device, String option, int result) {
        for (OnFunDeviceOptListener l : optListeners()) {
            // The success check sits inside the loop, so each listener gets exactly one of the two
            // callbacks for the same result.
            if (result < 0) {
                l.onDeviceOptionFailed(device, option, result);
            } else {
                l.onDeviceOptionSuccess(device, option);
            }
        }
    }

    private void onConfigResult(FunDevice device, String configName, int result, MsgContent ex) {
        // Only a successful answer is stored on the device, and it is stored before the listeners
        // are told, so onDeviceGetConfigSuccess can read the new value. The sequence number is
        // passed on as its third argument.
        if (result >= 0) {
            device.setConfig(configName, ex.str);
        }
        for (OnFunDeviceOptListener l : optListeners()) {
            if (result < 0) {
                l.onDeviceGetConfigFailed(device, result);
            } else {
                l.onDeviceGetConfigSuccess(device, configName, ex.seq);
            }
        }
    }

    /** Reads the file list answer: a JSON array of {FileName, BeginTime, EndTime, FileLength}. */
    private static H264_DVR_FILE_DATA[] parseFileList(String json) {
        List<H264_DVR_FILE_DATA> files = new ArrayList<>();
        // Null or empty JSON gives an empty array, never null.
        if (!TextUtils.isEmpty(json)) {
            // Any JSON or date error ends the loop; the files read before the bad item are still
            // returned.
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    H264_DVR_FILE_DATA file = new H264_DVR_FILE_DATA();
                    // optString gives "" and optInt gives 0 for a missing key; a missing BeginTime
                    // then fails to parse in setTime and ends the list there.
                    file.st_2_fileName = item.optString("FileName");
                    file.st_1_size = item.optInt("FileLength");
                    setTime(file.st_3_beginTime, item.optString("BeginTime"));
                    setTime(file.st_4_endTime, item.optString("EndTime"));
                    files.add(file);
                }
            } catch (JSONException | ParseException e) {
                FunLog.d(TAG, "bad file list: " + e.getMessage());
            }
        }
        return files.toArray(new H264_DVR_FILE_DATA[0]);
    }

    private static void setTime(SDK_SYSTEM_TIME time, String text) throws ParseException {
        // A new formatter is made on each call, and it uses the phone's default time zone.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(text);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        time.st_0_year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so the +1 turns January from 0 into 1.
        time.st_1_month = calendar.get(Calendar.MONTH) + 1;
        time.st_2_day = calendar.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7; subtracting 1 gives Sunday 0 through
        // Saturday 6.
        time.st_3_wday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        time.st_4_hour = calendar.get(Calendar.HOUR_OF_DAY);
        time.st_5_minute = calendar.get(Calendar.MINUTE);
        time.st_6_second = calendar.get(Calendar.SECOND);
    }
}
