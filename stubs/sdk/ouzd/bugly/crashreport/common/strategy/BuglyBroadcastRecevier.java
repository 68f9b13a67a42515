// Stand-in for the Bugly crash-report SDK internals: registers for the given broadcasts; nothing is uploaded when they come.
package ouzd.bugly.crashreport.common.strategy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BuglyBroadcastRecevier extends BroadcastReceiver {

    private static BuglyBroadcastRecevier instance;
    private final IntentFilter filter = new IntentFilter();
    private Context context;

    public static synchronized BuglyBroadcastRecevier getInstance() {
        if (instance == null) instance = new BuglyBroadcastRecevier();
        return instance;
    }

    public synchronized void addFilter(String action) {
        if (!filter.hasAction(action)) filter.addAction(action);
    }

    public synchronized void regist(Context context) {
        if (this.context != null) return;
        this.context = context.getApplicationContext();
        this.context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
