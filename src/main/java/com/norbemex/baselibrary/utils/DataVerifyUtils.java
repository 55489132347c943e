/*
 * decode turns reply text into a Message, decodeResponse wraps it so callers never see null, and
 * the verification methods decide success from the code. The String overloads go through decode,
 * not decodeResponse, so a body that is not an envelope fails quietly. The two Message overloads
 * differ only in whether a failure's msg is toasted.
 */
package com.norbemex.baselibrary.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.norbemex.baselibrary.BaseLibUtils;
import com.norbemex.baselibrary.bean.Message;

/**
 * Reads and checks the server's reply envelope {"code":0,"msg":"...","data":...}. A reply is
 * verified when its code is 0.
 */
public class DataVerifyUtils {
    /**
     * Code given by decodeResponse to a reply that is not an envelope at all.
     */
    private static final int CODE_UNREADABLE = -1000;

    private DataVerifyUtils() {
    }

    /**
     * The envelope of a reply, or null when the text is empty or not an envelope. data holds the
     * JSON text of an object or array payload, and the plain text of a number, string or boolean
     * (so "data":12 gives "12"); a missing or null data gives null.
     */
    public static Message decode(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        JsonObject object;
        try {
            JsonElement element = JsonParser.parseString(body);
            // Arrays, bare values and malformed text all give null here rather than an exception.
            if (!element.isJsonObject()) {
                return null;
            }
            object = element.getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
        JsonElement code = object.get("code");
        // A code that is missing, an object or an array gives null.
        if (code == null || !code.isJsonPrimitive()) {
            return null;
        }
        int codeValue;
        try {
            // A quoted code works too: "code":"0" reads as 0 and passes. "code":"abc" or a boolean
            // code throws NumberFormatException and gives null.
            codeValue = code.getAsInt();
        } catch (NumberFormatException e) {
            return null;
        }
        return new Message(codeValue, text(object.get("msg")), text(object.get("data")));
    }

    /**
     * Like decode, but never null and with a non-null msg: a reply that is not an envelope gives
     * an unverified message saying so.
     */
    public static Message decodeResponse(String body) {
        Message message = decode(body);
        if (message == null) {
            // CODE_UNREADABLE is never 0, so this message fails verification, and
            // verification(Message) shows its text.
            return new Message(CODE_UNREADABLE, "数据解析异常", null);
        }
        if (message.getMsg() == null) {
            // A missing msg becomes "", so callers can show or join it without a null check.
            return new Message(message.getCode(), "", message.getData());
        }
        return message;
    }

    /**
     * Whether the reply succeeded; a failed reply's message is shown to the user.
     */
    public static boolean verification(Message message) {
        if (message == null) {
            return false;
        }
        if (message.getCode() == 0) {
            return true;
        }
        if (!TextUtils.isEmpty(message.getMsg())) {
            // A Toast has to be shown from the main thread or another Looper thread, so a failing
            // reply must be checked there. A failure with an empty msg shows nothing.
            Toast.makeText(BaseLibUtils.getInstance().getContext(), message.getMsg(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    public static boolean verification(String body) {
        return verification(decode(body));
    }

    /**
     * Whether the reply succeeded, without telling the user anything.
     */
    public static boolean verification2(Message message) {
        return message != null && message.getCode() == 0;
    }

    public static boolean verification2(String body) {
        return verification2(decode(body));
    }

    /**
     * Whether the text is a whole number, such as the id a create call returns.
     */
    public static boolean isNumber(String text) {
        // matches needs the whole text to fit the pattern: "-12" passes, while "+3", "1.5", "" and
        // " 7" fail. There is no length limit, so a passing text may still be too long for a long.
        return text != null && text.matches("-?\\d+");
    }

    private static String text(JsonElement element) {
        // Reads values the same way as GsonUtils.valueText, except that a missing or null value
        // stays null instead of becoming "".
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
