package com.garsadex.sandbox.common.clip.samsung.converter;

import android.content.ClipData;
import android.content.Context;

import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Method;

/**
 * ClipData与三星剪贴板数据(android.sec.clipboard.data.list.ClipboardDataText)之间的转换, 只转换文字
 */
public final class SamsungClipConverter {

    private static final String TEXT_CLASS = "android.sec.clipboard.data.list.ClipboardDataText";

    private SamsungClipConverter() {
    }

    /** 三星剪贴板数据转ClipData, 不是文字时返回null */
    public static ClipData convert(Context context, Object samsungData) {
        if (samsungData == null) {
            return null;
        }
        try {
            // Found by reflection: any class with a public no-arg getText converts. If getText is
            // missing or returns a non-CharSequence, the result is null.
            Method getText = samsungData.getClass().getMethod("getText");
            CharSequence text = (CharSequence) getText.invoke(samsungData);
            // Only null text is dropped; empty text still gives a clip labelled "text".
            return text == null ? null : ClipData.newPlainText("text", text);
        } catch (Exception e) {
            SFLogN.warn("SamsungClipConverter", "convert from samsung data failed", e);
            return null;
        }
    }

    /** ClipData转三星剪贴板文字数据 */
    public static Object convert(Context context, ClipData clip) {
        // A null or empty clip gives null rather than an empty text object.
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        try {
            // Needs a public no-arg constructor; only the first clip item is carried over.
            Object data = Class.forName(TEXT_CLASS).newInstance();
            // coerceToText turns uri or intent items into text, so non-text items still produce
            // some text.
            CharSequence text = clip.getItemAt(0).coerceToText(context);
            data.getClass().getMethod("setText", CharSequence.class).invoke(data, text);
            return data;
        } catch (Exception e) {
            SFLogN.warn("SamsungClipConverter", "convert to samsung data failed", e);
            return null;
        }
    }
}
