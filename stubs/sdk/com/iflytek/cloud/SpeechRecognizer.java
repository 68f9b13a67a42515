// Stand-in for the iFlytek MSC speech SDK (not served): a dictation device with no microphone or cloud engine. What the "microphone"
// hears is given with hear(text); startListening begins a session, stopListening ends it and delivers what was heard as a dictation
// result in the SDK's JSON form ({"ws":[{"cw":[{"w":...}]}]}), or error ERROR_NO_MATCH when nothing was heard.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private static SpeechRecognizer recognizer;
    private static final StringBuilder heard = new StringBuilder();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    /**
     * Null until SpeechUtility.createUtility has run, as with the SDK.
     */
    public static synchronized SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        recognizer = new SpeechRecognizer();
        if (initListener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public static synchronized SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    /**
     * The stand-in microphone: speech heard during the current (or next) listening session.
     */
    public static void hear(String text) {
        synchronized (heard) {
            heard.append(text);
        }
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public boolean isListening() {
        return listener != null;
    }

    public int startListening(final RecognizerListener listener) {
        if (this.listener != null) {
            return ErrorCode.ERROR_ENGINE_BUSY;
        }
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        final RecognizerListener l = listener;
        listener = null;
        if (l == null) {
            return;
        }
        final String text;
        synchronized (heard) {
            text = heard.toString();
            heard.setLength(0);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onEndOfSpeech();
                if (text.isEmpty()) {
                    l.onError(new SpeechError(ErrorCode.ERROR_NO_MATCH, "no speech"));
                } else {
                    l.onResult(new RecognizerResult(toJson(text)), true);
                }
            }
        });
    }

    public void cancel() {
        listener = null;
        synchronized (heard) {
            heard.setLength(0);
        }
    }

    public boolean destroy() {
        cancel();
        synchronized (SpeechRecognizer.class) {
            if (recognizer == this) {
                recognizer = null;
            }
        }
        return true;
    }

    private static String toJson(String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
