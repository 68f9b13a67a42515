/*
 * Sets up the iFlytek speech SDK for a context through SpeechUtility.createUtility with an appid
 * parameter string.
 */
package com.evletix.recognizer;

import android.content.Context;

import com.iflytek.cloud.SpeechUtility;

public class RecognizerUtil {

    public static void init(Context context) {
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
    }
}
