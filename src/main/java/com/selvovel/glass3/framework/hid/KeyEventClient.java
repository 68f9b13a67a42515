/*
 * Bridges a remote key-event service to local listeners, and derives Fn click and long-click
 * callbacks from the raw key status stream. Each registered KeyEventListener gets one AIDL stub
 * kept in a map, and that stub reposts every remote event onto the main looper. Setting either Fn
 * listener registers the internal mKeyEventListener once. That listener counts repeated statuses
 * and posts click or long-click callbacks, again on the main thread. release unregisters every
 * stub and resets the Fn state, so a later setter registers again.
 */
package com.selvovel.glass3.framework.hid;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.selvovel.glass3.sdk.hid.IKeyEventListener;
import com.selvovel.glass3.sdk.hid.IKeyEventServiceAIDL;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class KeyEventClient implements IKeyEventClient {

    /**
     * Maps each caller's listener to the stub handed to the service, so repeated registration
     * reuses one binder and unregistration can find it.
     */
    private ConcurrentMap<KeyEventListener, IKeyEventListener.Stub> mKeyEventList = new ConcurrentHashMap<>();

    // fn 点击
    private OnGlxssClickListener fnClickListener;
    // fn 长按
    private OnGlxssLongClickListener fnLongClickListener;

    /**
     * Status of the previous event, -1 until the first event arrives, so that first event never
     * fires a callback.
     */
    private int preKeyStatus = -1;

    // 长按触发阈值(单位:次)
    private static final int LONG_CLICK_THRESHOLD = 15;
    // 是否打断点击事件,默认false
    private boolean isInteruptClick;
    // 重复次数
    private int repeatCount;

    /**
     * Bound to the main looper, so both forwarded events and Fn callbacks run on the main thread
     * whatever binder thread delivered them.
     */
    private Handler mUIHandler;

    /**
     * Set before the internal listener is first registered and cleared only by release, so later
     * setter calls do not register it again even if that first registration returned false.
     */
    private boolean isRegister;

    private IKeyEventServiceAIDL mIKeyEventServiceAIDL;

    public KeyEventClient(IKeyEventServiceAIDL kesa) {
        mUIHandler = new Handler(Looper.getMainLooper());
        this.mIKeyEventServiceAIDL = kesa;
    }

    @Override
    public void setOnGlxssFnClickListener(OnGlxssClickListener l) {
        // If the service is null or dead nothing is registered, yet the listener is still stored;
        // it only receives clicks once a later setter call finds the service alive.
        registerKeyListener();
        this.fnClickListener = l;
    }

    @Override
    public void setOnGlxssFnLongClickListener(OnGlxssLongClickListener l) {
        registerKeyListener();
        this.fnLongClickListener = l;
    }

    private void registerKeyListener() {
        if (mIKeyEventServiceAIDL == null
                || mIKeyEventServiceAIDL.asBinder().isBinderAlive() == false) {
            return;
        }

        if (mKeyEventListener != null && !isRegister) {
            isRegister = true;
            registerKeyEventLister(mKeyEventListener);
        }
    }

    private KeyEventListener mKeyEventListener = new KeyEventListener() {

        @Override
        public void onKeyChanged(final int keyStatus, final int keyCode) {
            boolean isFirst = preKeyStatus == -1;
            // A status change restarts the count at 0 and each equal status adds one, so
            // repeatCount is the number of repeats after the first event of a run.
            if (preKeyStatus != keyStatus) {
                repeatCount = 0;
            } else {
                repeatCount++;
            }

            // Exact equality fires once per hold: the first status 1 after a 0 sets the count to
            // 0, the sixteenth consecutive 1 reaches 15 and triggers, and the seventeenth gives 16
            // and is ignored.
            boolean isLongPress = repeatCount == LONG_CLICK_THRESHOLD;
            switch (keyStatus) {
                case 0:
                    // A click needs a change into status 0 (count 0), not the very first event,
                    // and no preceding long click; a run of repeated 0 events yields no extra
                    // clicks.
                    if (!isFirst && !isInteruptClick && repeatCount == 0) {
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (fnClickListener != null) {
                                    fnClickListener.onClick(keyCode);
                                }
                            }
                        });
                    }
                    // The flag only suppresses the single status-0 event that ends a long press,
                    // then clears.
                    if (isInteruptClick) {
                        isInteruptClick = false;
                    }
                    break;
                case 1:
                    if (!isFirst && isLongPress) {
                        // Marks the hold so the status-0 event that ends it is not also reported
                        // as a click.
                        isInteruptClick = true;
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (fnLongClickListener != null) {
                                    fnLongClickListener.onLongClick(keyCode);
                                }
                            }
                        });
                    }
                    break;
            }
            preKeyStatus = keyStatus;
        }
    };

    @Override
    public boolean registerKeyEventLister(final com.selvovel.glass3.framework.hid.KeyEventListener listener) {
        // Returns false without touching the map when the service is missing or its binder is
        // dead.
        if (mIKeyEventServiceAIDL == null
                || mIKeyEventServiceAIDL.asBinder().isBinderAlive() == false) {
            return false;
        }

        try {
            IKeyEventListener.Stub mIElsl;
            // A listener already in the map reuses its stub, so the service sees the same binder
            // again rather than a second one.
            if (!mKeyEventList.containsKey(listener)) {
                mIElsl = new IKeyEventListener.Stub() {
                    @Override
                    public void onKeyChanged(final int keyStatus, final int keyCode) throws RemoteException {
                        // Binder calls arrive on a binder thread; posting moves delivery to the
                        // main thread.
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onKeyChanged(keyStatus, keyCode);
                                }
                            }
                        });
                    }
                };
                mKeyEventList.put(listener, mIElsl);
            } else {
                mIElsl = mKeyEventList.get(listener);
            }
            // The result is whatever the service reports; a RemoteException is printed and turns
            // into false, while the stub stays in the map.
            return mIKeyEventServiceAIDL.registerKeyEventLister(mIElsl);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean unregisterKeyEventListener(com.selvovel.glass3.framework.hid.KeyEventListener listener) {
        if (mIKeyEventServiceAIDL == null
                || mIKeyEventServiceAIDL.asBinder().isBinderAlive() == false) {
            return false;
        }

        if (mKeyEventList.containsKey(listener)) {
            try {
                // The mapping is removed before the remote call, so it is gone even when that call
                // throws and false is returned.
                IKeyEventListener.Stub mIElsl = mKeyEventList.remove(listener);
                return mIKeyEventServiceAIDL.unregisterKeyEventListener(mIElsl);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Dropping the Fn listeners and resetting isRegister lets the next Fn setter register the
     * internal listener again.
     */
    public void release() {
        if (mKeyEventList != null) {
            for (Map.Entry<com.selvovel.glass3.framework.hid.KeyEventListener, IKeyEventListener.Stub> entry : mKeyEventList.entrySet()) {
                IKeyEventListener.Stub mIElsl = entry.getValue();
                try {
                    // A dead binder skips only the remote call; the entry is still cleared below.
                    if (mIKeyEventServiceAIDL.asBinder().isBinderAlive()) {
                        mIKeyEventServiceAIDL.unregisterKeyEventListener(mIElsl);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            mKeyEventList.clear();
        }

        fnClickListener = null;
        fnLongClickListener = null;
        isRegister = false;
        repeatCount = 0;
    }
}
