// Stand-in for the XM FunSDK (com.lib): the extra content delivered with each answer.
package com.lib;

public class MsgContent {
    /** The handle the answer is about: a media player or talk handle, else the user id. */
    public int sender;
    /** The sequence number the caller passed with its request. */
    public int seq;
    /** A third number for answers that need one (the play position of EUIMSG.ON_PLAY_INFO). */
    public int arg3;
    /** Text of the answer: a device serial number, a file path or a JSON reply. */
    public String str;
}
