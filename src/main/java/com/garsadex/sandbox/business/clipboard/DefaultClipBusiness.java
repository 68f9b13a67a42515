/*
 * Serves a sandboxed app's clipboard calls from a locally held current clip and forwards writes to
 * the system clipboard service through one of three reflected IClipboard signature variants. A
 * hook handler added to the clipboard stub routes intercepted calls into defaultInvoke. That
 * method answers reads from currentClip, records listeners, and passes other methods through to
 * the real service. Writes update currentClip, wake the registered listeners, push either the full
 * clip or a truncated text-only copy to the system, and may broadcast the clip to permission
 * holders. Construction runs in a fixed order (config, API detection, initial fetch, secure-data
 * request, receivers, system listener) because later steps branch on the detected variant.
 */
package com.garsadex.sandbox.business.clipboard;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.IOnPrimaryClipChangedListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.base.mirror.clip.IClipboard;
import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.clipboard.stub.DefaultClipBoardStub;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sandbox.common.constants.ClipConstants;
import com.garsadex.sandbox.config.ClipboardConfig;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.VersionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * A single process-wide instance. The config mode bitmask picks the behavior: bit 1 clear
 * truncates outgoing clips, bit 2 set mirrors the system clip on reads, and bit 4 set broadcasts
 * each write.
 */
public class DefaultClipBusiness extends BusinessBase {

    private final static String TAG = "DefaultClipBusiness";
    private static DefaultClipBusiness instance;
    private IInterface clipService;

    Context context;
    String latestSecureApp;
    /**
     * A two-slot clip history; initialize fills only slot 0 and resets latestIndex to 0.
     */
    ClipData[] latestClips = new ClipData[]{null, null};
    int latestIndex = 0;
    private String packageName;
    ClipData currentClip = null;
    private int userId;
    private boolean useClipboardC;
    private boolean hasLegacyGetClip;
    private boolean hasLegacyHasClip;
    /**
     * Guarded by its own monitor rather than this instance, so listener changes never wait on the
     * lock taken during system writes.
     */
    private final List<IOnPrimaryClipChangedListener> listeners = new ArrayList<>();
    /**
     * Reset to false by requestSecureData just before the request broadcast goes out.
     */
    boolean initDone = false;

    /**
     * Registered in requestSecureData for the app-specific respond action.
     */
    private final BroadcastReceiver respondReceiver = new InitReceiver(DefaultClipBusiness.this);

    /**
     * With mode bit 2 set, the clip comes from a fresh system read, which is null if that read
     * fails. Otherwise readers get a fixed one-item plain-text clip holding the default text, so
     * the real system content never reaches them.
     */
    void updateCurrentClip() {
        if ((clipboardConfig.getMode() & 2) != 0) {
            currentClip = fetchSystemClip();

        } else {
            ClipData.Item clipItem = new ClipData.Item(ClipConstants.DEFAULT_CLIP_TEXT, null, null);
            currentClip = new ClipData("text", new String[]{"text/plain"}, clipItem);
        }
    }


    @Override
    public void initBusiness() {
        // The hook is installed only when a stub was supplied; with a null stub, no binder call is
        // routed into defaultInvoke.
        if (defaultStub != null) {
            defaultStub.addHook(new ClipHookAllHandler(DefaultClipBusiness.this));
        }
    }

    ClipboardConfig clipboardConfig;


    private DefaultClipBoardStub defaultStub;
    private DefaultClipBusiness(DefaultClipBoardStub defaultClipBoardStub) {
        defaultStub = defaultClipBoardStub;
        initialize();
    }

    /**
     * Only the first caller's stub is used and later arguments are ignored. The class lock ensures
     * that concurrent first calls build just one instance.
     */
    public static DefaultClipBusiness getInstance(DefaultClipBoardStub defaultClipBoardStub) {
        synchronized (DefaultClipBusiness.class) {
            if (instance == null) {
                instance = new DefaultClipBusiness(defaultClipBoardStub);
            }
        }
        return instance;
    }

    private void initialize() {
        clipboardConfig = (ClipboardConfig) ConfigManager.getConfig("clipboard");
        context = SandboxManager.getContext();
        packageName = context.getPackageName();
        clipService = SandboxManager.getBaseClipBoardManager();
        // Android gives each user a uid range of 100000, so for example uid 1010123 yields user
        // 10.
        userId = context.getApplicationInfo().uid / 100000;
        // Must run before fetchSystemClip and startMonitor, because both choose the call variant
        // from the flags set here.
        detectClipboardApis();
        latestClips[0] = fetchSystemClip();
        latestIndex = 0;
        // Without bit 2, currentClip stays null until a setPrimaryClip or updateCurrentClip call.
        if ((clipboardConfig.getMode() & 2) != 0) {
            currentClip = latestClips[0];
        }
        requestSecureData();
        // The priority is a random value from 0 to 999 that orders this receiver among the others
        // for the request action.
        Random random = new Random(System.currentTimeMillis());
        IntentFilter filter = new IntentFilter("com.garsadex.action.ACTION_REQUEST_SECURE_CLIPBOARD_DATA");
        filter.setPriority(random.nextInt(1000));
        // Only apps holding the secure clipboard permission (signature level) may ask for the secure clip.
        context.registerReceiver(requestReceiver, filter, "com.garsadex.permission.SECURE_CLIPBOARD", null);
        IntentFilter changedFilter = new IntentFilter("com.garsadex.action.ACTION_SECURE_CLIPBOARD_CHANGED");
        context.registerReceiver(changedReceiver, changedFilter);
        // Runs last, so system change callbacks can only arrive once the receivers and initial
        // state are in place.
        startMonitor();
    }

    /**
     * Example: mode 6 has bit 1 clear, so clips are intercepted; mode 7 passes them through
     * unchanged.
     */
    private boolean useInterceptedClipBoard() {
        return (clipboardConfig.getMode() & 1) == 0;
    }

    /**
     * setPrimaryClip and addPrimaryClipChangedListener carry the calling package in the second
     * argument, while the read methods carry it in the first. When the argument is absent, this
     * app's own package is used.
     */
    Object defaultInvoke(Object receiver, Method method, Object[] args) {
        String name = method.getName();
        String calling = packageName;
        SFLogN.info(TAG, "defaultInvoke called");
        if (name.equals("setPrimaryClip")) {
            if (args.length >= 2) calling = (String) args[1];
            setPrimaryClip((ClipData) args[0], calling);
            return null;
        } else if (name.equals("getPrimaryClip")) {
            if (args != null && args.length >= 1) calling = (String) args[0];
            return getPrimaryClip(calling);
        } else if (name.equals("getPrimaryClipDescription")) {
            if (args != null && args.length >= 1) calling = (String) args[0];
            return getPrimaryClipDescription(calling);
        } else if (name.equals("hasPrimaryClip")) {
            if (args != null && args.length >= 1) calling = (String) args[0];
            return hasPrimaryClip(calling);
        } else if (name.equals("addPrimaryClipChangedListener")) {
            if (args.length >= 2) calling = (String) args[1];
            addListener((IOnPrimaryClipChangedListener) args[0], calling);
            return null;
        } else if (name.equals("removePrimaryClipChangedListener")) {
            // After the local removal there is no return, so control falls through and the real
            // service also receives the remove call.
            removeListener((IOnPrimaryClipChangedListener) args[0]);
        } else if (name.equals("hasClipboardText")) {
            if (args != null && args.length >= 1) calling = (String) args[0];
            return hasClipboardText(calling);
        } else if (name.equals("UpdateClipboardDB")) {
            return null;
        } else if (name.equals("addData")) {
            return null;
        } else if (name.equals("getData")) {
            return Collections.emptyList();
        }
        // Any other method goes to the real receiver. InvocationTargetException is unwrapped so
        // the caller sees the service's own exception.
        try {
            return method.invoke(receiver, args);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable instanceof InvocationTargetException && throwable.getCause() != null
                    ? throwable.getCause() : throwable);
        }
    }

    /**
     * The local clip is set and listeners are notified before the system write, so a failed system
     * write is only logged and readers still see the new clip.
     */
    public void setPrimaryClip(ClipData clip, String calling) {
        SFLogN.debug(TAG, "setPrimaryClip");

        currentClip = clip;
        notifyListeners();

        if (useInterceptedClipBoard()) {
            synchronized (this) {
                // In intercept mode with a maximum length of 0 or less, nothing reaches the system
                // clipboard at all.
                if (clipboardConfig.getMaxTextLength() > 0) {
                    ClipData interceptedData = interceptClipData(clip);
                    try {
                        // The C variant takes package and user id. Otherwise the choice between B
                        // and A depends on hasLegacyHasClip, not hasLegacyGetClip.
                        if (useClipboardC) {
                            IClipboard.IClipboardC.setPrimaryClip.call(clipService, interceptedData, calling, userId);
                        } else if (hasLegacyHasClip) {
                            // call by ClipboardB
                            IClipboard.IClipboardB.setPrimaryClip.call(clipService, interceptedData);
                        } else {
                            // call by ClipboardA
                            IClipboard.IClipboardA.setPrimaryClip.call(clipService, interceptedData, calling);
                        }
                    } catch (Exception e) {
                        SFLogN.error(TAG, "setPrimaryClip Failed", e);
                    }
                }
            }
        } else {
            try {
                if (useClipboardC) {
                    IClipboard.IClipboardC.setPrimaryClip.call(clipService, clip, calling, userId);
                } else if (hasLegacyHasClip) {
                    // call by ClipboardB
                    IClipboard.IClipboardB.setPrimaryClip.call(clipService, clip);
                } else {
                    // call by ClipboardA
                    IClipboard.IClipboardA.setPrimaryClip.call(clipService, clip, calling);
                }
            } catch (Exception e) {
                SFLogN.error(TAG, "setPrimaryClip Failed", e);
            }
        }

        // 发送广播
        if ((clipboardConfig.getMode() & 4) != 0) {
            Intent intent = new Intent("com.garsadex.action.ACTION_SECURE_CLIPBOARD_CHANGED");
            putClipDataIntoIntent(intent, clip);
            // 记录 发送广播的包名
            putPackageNameIntoIntent(intent, context.getPackageName());
            // Only apps holding the secure clipboard permission (signature level) receive it.
            context.sendBroadcast(intent, "com.garsadex.permission.SECURE_CLIPBOARD");
        }
    }

    /**
     * Returns the local clip whatever the calling package; it is null if nothing was set or
     * fetched.
     */
    public ClipData getPrimaryClip(String calling) {
        SFLogN.debug(TAG, "getPrimaryClip");
        return currentClip;
    }

    /**
     * There are three outcomes: intercept mode with a positive limit gives a truncated copy,
     * pass-through mode returns the input, and intercept mode with no positive limit returns null.
     */
    public ClipData filterClipData(ClipData dat) {
        if (useInterceptedClipBoard()) {
            // 只拦截
            if (clipboardConfig.getMaxTextLength() > 0) {
                return interceptClipData(dat);
            }
        } else {
            // 不拦截
            return dat;
        }
        return null;
    }

    private ClipDescription getPrimaryClipDescription(String calling) {
        return currentClip != null ? currentClip.getDescription() : null;
    }

    /**
     * A clip with zero items counts as no clip.
     */
    public boolean hasPrimaryClip(String calling) {
        SFLogN.debug(TAG, "hasPrimaryClip");
        return currentClip != null && currentClip.getItemCount() > 0;
    }

    private void addListener(IOnPrimaryClipChangedListener listener, String calling) {
        SFLogN.debug(TAG, "addPrimaryClipChangedListener");
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    private void removeListener(IOnPrimaryClipChangedListener listener) {
        SFLogN.debug(TAG, "removePrimaryClipChangedListener");
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Only the first item's text is checked, so a clip whose later items hold text still returns
     * false.
     */
    private boolean hasClipboardText(String calling) {
        SFLogN.debug(TAG, "hasClipboardText");
        return currentClip != null && currentClip.getItemCount() > 0
                && !TextUtils.isEmpty(currentClip.getItemAt(0).getText());

    }

    // Probes which IClipboard signature variant the system provides
    private void detectClipboardApis() {
        // If variant C exists, both B flags stay false and every call path uses C. Probe
        // exceptions are swallowed and leave the flag false. If no probe succeeds, variant A is
        // used.
        try {
            if (useClipboardC = IClipboard.IClipboardC.hasPrimaryClip.isExist()) {
                return;
            }
        } catch (Exception e) {
        }
        try {
            hasLegacyGetClip = IClipboard.IClipboardB.getPrimaryClip.isExist();
        } catch (Exception e) {
        }
        try {
            hasLegacyHasClip = IClipboard.IClipboardB.hasPrimaryClip.isExist();
        } catch (Exception e) {
        }
    }

    /**
     * Returns null on any call failure, and callers store that null as the current clip.
     */
    final ClipData fetchSystemClip() {
        try {
            if (useClipboardC) {
                return IClipboard.IClipboardC.getPrimaryClip.call(clipService, packageName, userId);
            } else if (hasLegacyGetClip) {
                // call by ClipboardB
                return IClipboard.IClipboardB.getPrimaryClip.call(clipService);
            } else {
                // call by ClipboardA
                return IClipboard.IClipboardA.getPrimaryClip.call(clipService, packageName);
            }
        } catch (Exception e) {
            SFLogN.error(TAG, "Get SystemClipboard Data Failed", e);
        }
        return null;
    }

    private void requestSecureData() {
        // The respond action is derived from this app's package, for example
        // com.example.app.action.ACTION_RESPOND_SECURE_CLIPBOARD_DATA, so replies reach only this
        // app's receiver.
        final String RESPOND = context.getPackageName() + ".action.ACTION_RESPOND_SECURE_CLIPBOARD_DATA";
        IntentFilter filter;
        filter = new IntentFilter(RESPOND);
        context.registerReceiver(respondReceiver, filter);
        initDone = false;
        Intent intent = new Intent("com.garsadex.action.ACTION_REQUEST_SECURE_CLIPBOARD_DATA");
        intent.putExtra("extra_respond_action", RESPOND);
        // Sent as an ordered broadcast, so receivers run one at a time in priority order.
        context.sendOrderedBroadcast(intent, null);
    }

    @SuppressLint("NewApi")
    static ClipData getClipDataFromIntent(Intent intent) {
        return VersionUtils.isJellyBeanOrLater()
                ? intent.getClipData()
                : (ClipData) intent.getParcelableExtra("extra_clipdata");
    }

    @SuppressLint("NewApi")
    static Intent putClipDataIntoIntent(Intent intent, ClipData clip) {
        if (VersionUtils.isJellyBeanOrLater()) {
            intent.setClipData(clip);
        } else {
            intent.putExtra("extra_clipdata", clip);
        }

        return intent;
    }

    /**
     * The list is copied under the lock and dispatched outside it, so a listener that adds or
     * removes listeners during its callback cannot deadlock or cause a concurrent modification. A
     * RemoteException from one listener is logged, and the remaining listeners are still notified.
     */
    final void notifyListeners() {
        Object[] listeners;
        synchronized (this.listeners) {
            if (this.listeners.size() <= 0) {
                return;
            }
            listeners = this.listeners.toArray();
        }
        for (int i = 0; i < listeners.length; i++) {
            try {
                ((IOnPrimaryClipChangedListener) listeners[i])
                        .dispatchPrimaryClipChanged();
            } catch (RemoteException ex) {

                SFLogN.error(TAG,
                        "", ex);

            }
        }
    }

    /**
     * Instance field initializers run before the constructor body, so these receivers, the handler
     * and the stub exist by the time initialize registers them, even though they are declared
     * further down.
     */
    private final BroadcastReceiver requestReceiver = new ResponseReceiver(DefaultClipBusiness.this);

    private final BroadcastReceiver changedReceiver = new SecureClipBroadcastReceiver(DefaultClipBusiness.this);

    final Handler handler = new SystemClipHandler(DefaultClipBusiness.this);

    /**
     * Registered with the system service in startMonitor to receive system clipboard change
     * callbacks.
     */
    private final IOnPrimaryClipChangedListener.Stub listenerStub = new ClipListenerStub(
            DefaultClipBusiness.this);

    /**
     * Failure is only logged, and after it the local clip no longer learns of system-side changes.
     */
    private void startMonitor() {
        try {
            if (useClipboardC) {
                // call by ClipboardC
                IClipboard.IClipboardC.addPrimaryClipChangedListener.call(clipService, listenerStub, packageName, userId);
            } else if (hasLegacyHasClip) {
                // call by ClipboardB
                IClipboard.IClipboardB.addPrimaryClipChangedListener.call(clipService, listenerStub);
            } else {
                // call by ClipboardA
                IClipboard.IClipboardA.addPrimaryClipChangedListener.call(clipService, listenerStub, packageName);
            }
        } catch (Exception e) {
            SFLogN.error(TAG, "startSystemClipboardMonitor failed ", e);
        }
    }

    private CharSequence getFirstText(ClipData clip) {
        ClipData.Item item = getFirstItem(clip);
        return item != null ? item.getText() : null;
    }

    /**
     * The clip must be non-null; interceptClipData checks for that before calling getFirstText.
     */
    private ClipData.Item getFirstItem(ClipData clip) {
        final int count = clip.getItemCount();
        return count > 0 ? clip.getItemAt(0) : null;
    }

    /**
     * Returns null for a null intent instead of throwing, and callers ignore the returned value.
     */
    static Intent putPackageNameIntoIntent(Intent intent, String packageName) {
        if (null == intent) {

            SFLogN.warn(TAG, "putPackageNameIntoIntent failed, reason: intent is null");
            return null;
        }
        intent.putExtra("extra_packagename", packageName);


        return intent;
    }

    static String getPackageNameFromIntent(Intent intent) {
        if (null == intent) {

            SFLogN.warn(TAG, "getPackageNameFromIntent failed, reason: intent is null");
            return null;
        }
        return intent.getStringExtra("extra_packagename");
    }

    /**
     * Recognizes copies made by interceptClipData through the marker extra on the first item's
     * intent.
     */
    boolean isInterceptedClipData(ClipData clipData) {
        if (clipData == null) {

            SFLogN.warn(TAG, "isInterceptedClipData clipdata is null");
            return false;
        }
        if (clipData.getItemCount() < 1) {
            return false;
        }
        ClipData.Item item = clipData.getItemAt(0);
        if (item == null) {
            return false;
        }

        Intent intent = item.getIntent();
        if (intent == null) {
            return false;
        }
        return intent.getBooleanExtra("is_interceptedClipData", false);
    }

    /**
     * Builds a new one-item plain-text clip labeled "text". Other items, MIME types and URIs are
     * dropped.
     */
    private ClipData interceptClipData(ClipData clip) {
        if (clip == null) {
            SFLogN.warn(TAG, "interceptClipData clipdata is null");
            return null;
        }
        CharSequence text = getFirstText(clip);

        // Reentrant with the lock that setPrimaryClip already holds. Example: with a limit of 5,
        // "Hello world" becomes "Hello", while text of 5 characters or fewer is kept whole.
        synchronized (this) {
            if (clipboardConfig.getMaxTextLength() > 0
                    && text != null && text.length() > clipboardConfig.getMaxTextLength()) {
                text = text.subSequence(0, clipboardConfig.getMaxTextLength());
            }
        }
        Intent intent = new Intent();
        // The marker lets isInterceptedClipData tell these copies apart from clips made elsewhere.
        intent.putExtra("is_interceptedClipData", true);
        ClipData.Item clipItem = new ClipData.Item(text, intent, null);

        return new ClipData("text", new String[]{"text/plain"}, clipItem);

    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }
}
