// Stand-in for the io.rong IM SDK: its file logger; entries go to android.util.Log.
package io.rong.common.fwlog;

import android.util.Log;

public class FwLog {
    public static void write(int level, int type, String tag, String keys, Object... values) {
        StringBuilder sb = new StringBuilder(keys == null ? "" : keys);
        for (Object value : values) {
            sb.append('|').append(value);
        }
        Log.println(level < Log.VERBOSE || level > Log.ASSERT ? Log.INFO : level, tag, sb.toString());
    }
}
