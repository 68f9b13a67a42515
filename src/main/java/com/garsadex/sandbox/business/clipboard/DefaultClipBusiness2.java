/*
 * Serves the app's clipboard calls from a clip held in this process, and syncs that clip with the
 * system clipboard service according to the mode bits in the clipboard config. defaultInvoke
 * routes each intercepted call by method name. A write stores the clip in currentClip and notifies
 * local listeners. It then pushes a tagged, truncated or system-derived clip to the real service,
 * and may broadcast the clip to holders of the secure clipboard permission. Reads with mode bit 2
 * fetch the system clip and adopt it unless it carries one of this class's marker extras.
 * detectClipboardApis picks one of three reflective service signatures once, and every system call
 * branches on the resulting flags.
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

import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.base.mirror.clip.IClipboard;
import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.clipboard.stub.DefaultClipBoardStub;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sandbox.common.constants.ClipConstants;
import com.garsadex.sandbox.config.ClipboardConfig;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.VersionUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import lombok.SneakyThrows;

/**
 * Single instance per process, obtained through getInstance; construction runs initialize, so
 * receivers and the system listener are registered as soon as the object exists.
 */
public class DefaultClipBusiness2 extends BusinessBase {

    Context context = null;
    private DefaultClipBoardStub hookRegistry = null;
    /**
     * Fetched once at construction; the mode bits and permitted copy length are re-read from it on
     * every call, so config changes take effect without rebuilding this object.
     */
    ClipboardConfig config = (ClipboardConfig) ConfigManager.getConfig("clipboard");
    private String packageName;
    private int appUserId;
    private IInterface clipService;

    boolean initialized = false;
    /**
     * Index 0 holds the last system clip adopted by updateClipData; index 1 gates
     * isMarkedSysClipData, which reports nothing as marked while that slot is null.
     */
    ClipData[] clipSlots = {null, null};
    int latestSource = 0;
    String latestCopiedSecureApp;
    /**
     * The clip returned to the app by getPrimaryClip and used for descriptions and the local
     * has-clip checks; null until a clip is set or adopted.
     */
    ClipData currentClip = null;
    /**
     * At most one path is chosen: when the C signature exists, detectClipboardApis returns before
     * probing the B methods, so both legacy flags stay false.
     */
    private boolean useClipboardC;
    private boolean hasLegacyGetPrimaryClip;
    private boolean hasLegacyHasPrimaryClip;
    private static DefaultClipBusiness2 instance = null;
    final Handler systemClipHandler = new SystemClipChangedHandler(this);

    /**
     * Private so that the registrations made by initialize happen once, through getInstance.
     */
    private DefaultClipBusiness2(DefaultClipBoardStub hookRegistry) {
        this.hookRegistry = hookRegistry;
        initialize();
    }

    /**
     * With mode bit 2 the clip mirrors the system clipboard (null if the read fails); otherwise a
     * plain-text placeholder clip is used, so the app sees a clip without any real content.
     */
    void resetCurrentClip() {
        if ((config.getMode() & 2) != 0) {
            currentClip = getSystemClipData();
        } else {
            ClipData.Item internalItem = new ClipData.Item(ClipConstants.PLACEHOLDER_TEXT, null, null);
            currentClip = new ClipData("text", new String[]{"text/plain"}, internalItem);
        }
    }

    /**
     * The registry argument matters only on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static DefaultClipBusiness2 getInstance(DefaultClipBoardStub hookRegistry) {
        synchronized (DefaultClipBusiness.class) {
            if (instance == null) {
                instance = new DefaultClipBusiness2(hookRegistry);
            }
        }
        return instance;
    }

    /**
     * Order matters: context is needed by every later step, and detectClipboardApis must run
     * before getSystemClipData and startSystemClipboardMonitor because both branch on the flags it
     * sets.
     */
    private void initialize() {
        context = SandboxManager.getContext();
        packageName = context.getPackageName();
        clipService = SandboxManager.getBaseClipBoardManager();
        // Android user id derived from the app uid
        appUserId = context.getApplicationInfo().uid / 100000;
        detectClipboardApis();
        clipSlots[0] = getSystemClipData();
        latestSource = 0;
        // Without bit 2, currentClip stays null here, so the seeded system clip in slot 0 is not
        // shown to the app.
        if ((config.getMode() & 2) != 0) {
            currentClip = clipSlots[0];
        }
        // Registers the reply receiver and sends the secure-clip request before this instance
        // registers its own request receiver below.
        registerRespondReceiver();
        Random random = new Random(System.currentTimeMillis());
        IntentFilter filter = new IntentFilter("com.garsadex.action.ACTION_REQUEST_SECURE_CLIPBOARD_DATA");
        // nextInt(1000) gives a priority from 0 to 999, which places this receiver at a varying
        // point in the ordered broadcast sent by other instances.
        filter.setPriority(random.nextInt(1000));
        // Only apps holding the secure clipboard permission (signature level) may ask for the secure clip.
        context.registerReceiver(respondRequestReceiver, filter, "com.garsadex.permission.SECURE_CLIPBOARD", null);
        filter = new IntentFilter("com.garsadex.action.ACTION_SECURE_CLIPBOARD_CHANGED");
        context.registerReceiver(secureChangedReceiver, filter);
        startSystemClipboardMonitor();
    }

    @Override
    public void installHooks() {
        if (hookRegistry != null) {
            hookRegistry.addHook(new DefaultClipHookHandler(this));
        }
    }

    @SneakyThrows
    Object defaultInvoke(Object who, Method m, Object... args) {
        SFLogN.info("DefaultClipBusiness", "defaultInvoke called");
        String methodName = m.getName();
        String pkg = packageName;
        if (methodName.equals("setPrimaryClip")) {
            if (args.length >= 2) {
                pkg = (String) args[1];
            }
            applyPrimaryClip((ClipData) args[0], pkg);
            return null;
        }
        if (methodName.equals("getPrimaryClip")) {
            if (args != null && args.length >= 1)
                pkg = (String) args[0];
            return getPrimaryClip();
        }
        if (methodName.equals("getPrimaryClipDescription")) {
            if (args != null && args.length >= 1) {
                pkg = (String) args[0];
            }
            return getPrimaryClipDescription();
        }
        if (methodName.equals("hasPrimaryClip")) {
            if (args != null && args.length >= 1) {
                pkg = (String) args[0];
            }
            return hasPrimaryClip(pkg);
        }
        if (methodName.equals("addPrimaryClipChangedListener")) {
            if (args.length >= 2) {
                pkg = (String) args[1];
            }
            addPrimaryClipChangedListener((IOnPrimaryClipChangedListener) args[0]);
            return null;
        }
        if (methodName.equals("removePrimaryClipChangedListener")) {
            // removePrimaryClipChangedListener returns nothing here, so after the local removal
            // control falls through to m.invoke and the real service gets the call too.
            removePrimaryClipChangedListener((IOnPrimaryClipChangedListener) args[0]);
        } else if (methodName.equals("hasClipboardText")) {
            if (args != null && args.length >= 1) {
                pkg = (String) args[0];
            }
            return hasClipboardText(pkg);
        } else if (methodName.equals("UpdateClipboardDB")) {
            return null;
        } else if (methodName.equals("addData")) {
            return null;
        } else if (methodName.equals("getData")) {
            return Collections.EMPTY_LIST;
        }
        return m.invoke(who, args);
    }

    /**
     * The clip is stored and listeners are notified before any system write, so local listeners
     * see the new clip even if the sync below fails.
     */
    private void applyPrimaryClip(ClipData clip, String pkg) {
        SFLogN.debug("DefaultClipBusiness", "setPrimaryClip");
        currentClip = clip;
        dispatchClipChanged();
        int mode = config.getMode();
        // Mode bit 1: the first item's full text goes to the system clipboard, tagged with
        // key_secure_latest so that a later read recognizes it as this class's own write.
        if ((mode & 1) != 0) {
            SFLogN.info("DefaultClipBusiness", "setPrimaryClip FLAG_CAN_COPY_TO_SYSTEM_CLIPBOARD:");
            ClipData data = markSecureClipData(clip);
            try {
                // The three branches match the signatures found by detectClipboardApis: C takes
                // the package and user id, B takes the clip alone, and A takes the package.
                if (useClipboardC) {
                    IClipboard.IClipboardC.setPrimaryClip.call(clipService, data, pkg,
                            appUserId);
                } else if (hasLegacyHasPrimaryClip) {
                    IClipboard.IClipboardB.setPrimaryClip.call(clipService, data);
                } else {
                    IClipboard.IClipboardA.setPrimaryClip.call(clipService, data, pkg);
                }
            } catch (Exception e) {
                SFLogN.error("DefaultClipBusiness", "setPrimaryClip Failed", e);
            }
        } else if (config.getPermittedCopyLen() > 0) {
            SFLogN.info("DefaultClipBusiness", "setPrimaryClip mPermittedCopyLen:" + config.getPermittedCopyLen());
            ClipData data = interceptClipData(clip);
            try {
                if (useClipboardC) {
                    IClipboard.IClipboardC.setPrimaryClip.call(clipService, data, pkg,
                            appUserId);
                } else if (hasLegacyHasPrimaryClip) {
                    IClipboard.IClipboardB.setPrimaryClip.call(clipService, data);
                } else {
                    IClipboard.IClipboardA.setPrimaryClip.call(clipService, data, pkg);
                }
            } catch (Exception e) {
                SFLogN.error("DefaultClipBusiness", "setPrimaryClip Failed", e);

            }
        } else {
            ClipData data = getSystemClipData();
            if (data != null) {
                data = markSecureClipData(data);
                if (useClipboardC) {
                    IClipboard.IClipboardC.setPrimaryClip.call(clipService, data, pkg,
                            appUserId);
                } else if (hasLegacyHasPrimaryClip) {
                    IClipboard.IClipboardB.setPrimaryClip.call(clipService, data);
                } else {
                    IClipboard.IClipboardA.setPrimaryClip.call(clipService, data, pkg);
                }
            }
        }
        // Mode bit 4 broadcasts the untagged original clip with this app's package name, readable
        // only by holders of the secure clipboard permission.
        if ((config.getMode() & 4) != 0) {
            Intent intent = new Intent("com.garsadex.action.ACTION_SECURE_CLIPBOARD_CHANGED");
            putClipDataIntoIntent(intent, clip);
            putPackageNameIntoIntent(intent, context.getPackageName());
            // Only apps holding the secure clipboard permission (signature level) receive it.
            context.sendBroadcast(intent, "com.garsadex.permission.SECURE_CLIPBOARD");
            SFLogN.info("DefaultClipBusiness", "setPrimaryClip sendBroadcast:" + clip);
        }
    }

    /**
     * With bit 2, a system clip that isMarkedSysClipData recognizes is this class's own echo, so
     * currentClip is kept; any other system clip is offered to updateClipData and may replace it.
     * The markSecureClipData call on the else path only builds log text.
     */
    private ClipData getPrimaryClip() {
        SFLogN.debug("DefaultClipBusiness", "getPrimaryClip");
        SFLogN.debug("DefaultClipBusiness", "getPrimaryClip");
        if ((config.getMode() & 2) != 0) {
            ClipData systemClip = getSystemClipData();
            SFLogN.info("DefaultClipBusiness", "getPrimaryClip data" + systemClip);
            if (isMarkedSysClipData(systemClip)) {
                SFLogN.info("DefaultClipBusiness", "getPrimaryClip SYSTEM_CLIPBOARD system:" + systemClip);
                SFLogN.info("DefaultClipBusiness", "getPrimaryClip SYSTEM_CLIPBOARD secure:" + clipSlots[1]);
            } else {
                updateClipData(systemClip);
                SFLogN.info("DefaultClipBusiness", "getPrimaryClip 2:" + markSecureClipData(systemClip));
            }
        }
        return currentClip;
    }

    /**
     * Built from the local clip only; the system clipboard is not consulted, even with bit 2 set.
     */
    private ClipDescription getPrimaryClipDescription() {
        if (currentClip != null) {
            return currentClip.getDescription();
        }
        return null;
    }

    /**
     * The result is the OR of the system check (bit 2) and the local non-empty check (bit 8); with
     * both bits clear it is always false.
     */
    private boolean hasPrimaryClip(String pkg) {
        SFLogN.info("DefaultClipBusiness", "hasPrimaryClip");
        boolean hasSysClipText = false;
        if ((config.getMode() & 2) != 0) {
            if (useClipboardC) {
                hasSysClipText = IClipboard.IClipboardC.hasPrimaryClip.call(clipService, pkg, appUserId);
            } else if (hasLegacyHasPrimaryClip) {
                hasSysClipText = IClipboard.IClipboardB.hasPrimaryClip.call(clipService);
            } else {
                hasSysClipText = getSystemClipData() != null;
            }
            SFLogN.info("DefaultClipBusiness", "hasPrimaryClip SYSTEM_CLIPBOARD:" + hasSysClipText);
        }
        if ((config.getMode() & 8) != 0) {
            boolean secure;
            secure = ((currentClip != null) && currentClip.getItemCount() > 0);
            SFLogN.info("DefaultClipBusiness", "hasPrimaryClip SECURE_CLIPBOARD:" + secure);
            hasSysClipText = hasSysClipText || secure;
        }
        return hasSysClipText;
    }

    /**
     * The list's own monitor guards it, matching the snapshot taken in dispatchClipChanged.
     */
    private void addPrimaryClipChangedListener(IOnPrimaryClipChangedListener listener) {
        SFLogN.debug("DefaultClipBusiness", "addPrimaryClipChangedListener");
        synchronized (primaryClipListeners) {
            primaryClipListeners.add(listener);
        }
    }

    private void removePrimaryClipChangedListener(IOnPrimaryClipChangedListener listener) {
        SFLogN.debug("DefaultClipBusiness", "removePrimaryClipChangedListener");
        synchronized (primaryClipListeners) {
            primaryClipListeners.remove(listener);
        }
    }

    /**
     * Only the C signature has a hasClipboardText method, so other paths fetch the system clip and
     * test its first item for text.
     */
    private boolean hasClipboardText(String pkg) {
        SFLogN.info("DefaultClipBusiness", "hasClipboardText");
        boolean hasSysClipText = false;
        if ((config.getMode() & 2) != 0) {
            if (useClipboardC) {
                hasSysClipText = IClipboard.IClipboardC.hasClipboardText.call(clipService, pkg, appUserId);
            } else {
                ClipData sysClip = getSystemClipData();
                hasSysClipText = sysClip != null && extractText(sysClip) != null;
            }
            SFLogN.info("DefaultClipBusiness", "hasClipboardText SYSTEM_CLIPBOARD:" + hasSysClipText);
        }
        if ((config.getMode() & 8) != 0) {
            boolean secure;
            secure = ((currentClip != null) && currentClip.getItemCount() > 0);
            SFLogN.info("DefaultClipBusiness", "hasClipboardText SECURE_CLIPBOARD:" + secure);
            hasSysClipText = hasSysClipText || secure;
        }
        return hasSysClipText;
    }

    /**
     * Each probe has its own try block, so a failed lookup leaves just that flag false and the
     * code falls back to the A signature.
     */
    private void detectClipboardApis() {
        try {
            useClipboardC = IClipboard.IClipboardC.hasPrimaryClip.isExist();
            if (useClipboardC)
                return;
        } catch (Exception e) {
        }
        try {
            hasLegacyGetPrimaryClip = IClipboard.IClipboardB.getPrimaryClip.isExist();
        } catch (Exception e) {
        }
        try {
            hasLegacyHasPrimaryClip = IClipboard.IClipboardB.hasPrimaryClip.isExist();
        } catch (Exception e) {
        }
    }

    /**
     * Returns null on any reflective failure; callers treat that the same as an empty clipboard.
     */
    final ClipData getSystemClipData() {
        try {
            if (useClipboardC) {
                return IClipboard.IClipboardC.getPrimaryClip.call(clipService, packageName, appUserId);
            } else if (hasLegacyGetPrimaryClip) {
                return IClipboard.IClipboardB.getPrimaryClip.call(clipService);
            }
            return IClipboard.IClipboardA.getPrimaryClip.call(clipService, packageName);
        } catch (Exception e) {
            SFLogN.error("DefaultClipBusiness", "Get SystemClipboard Data Failed", e);
            return null;
        }
    }

    private final BroadcastReceiver initDoneReceiver = new ClipInitDoneReceiver(this);


    /**
     * The reply action is built from this package name, for example
     * "com.example.app.action.ACTION_RESPOND_SECURE_CLIPBOARD_DATA", and is passed as an extra so
     * that a responder knows which action to answer on. The initialized flag is cleared before the
     * request goes out.
     */
    private void registerRespondReceiver() {
        String respond_action_name = context.getPackageName() + ".action.ACTION_RESPOND_SECURE_CLIPBOARD_DATA";
        IntentFilter filter = new IntentFilter(respond_action_name);
        context.registerReceiver(initDoneReceiver, filter);
        initialized = false;
        Intent coreIntent = new Intent("com.garsadex.action.ACTION_REQUEST_SECURE_CLIPBOARD_DATA");
        coreIntent.putExtra("extra_respond_action", respond_action_name);
        context.sendOrderedBroadcast(coreIntent, null);
    }

    @SuppressLint("NewApi")
    static ClipData getClipDataFromIntent(Intent intent) {
        if (VersionUtils.isJellyBeanOrLater()) {
            return intent.getClipData();
        } else {
            return (ClipData) intent.getParcelableExtra("extra_clipdata");
        }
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

    private final BroadcastReceiver respondRequestReceiver = new ClipRespondReceiver(this);

    private final BroadcastReceiver secureChangedReceiver = new SecureClipChangedReceiver(this);


    private final List<IOnPrimaryClipChangedListener> primaryClipListeners = new ArrayList<>();

    /**
     * Listeners are copied under the lock and called outside it, so a callback that adds or
     * removes a listener cannot change the list mid-loop. A RemoteException is logged per
     * listener, so one failing listener does not stop the rest.
     */
    final void dispatchClipChanged() {
        Object[] listeners;
        synchronized (primaryClipListeners) {
            if (primaryClipListeners.size() <= 0) return;
            listeners = primaryClipListeners.toArray();
        }
        for (int i = 0; i < listeners.length; i++) {
            try {
                ((IOnPrimaryClipChangedListener) listeners[i]).dispatchPrimaryClipChanged();
            } catch (RemoteException e) {
                SFLogN.error("DefaultClipBusiness", "", e);
            }
        }
    }

    private final IOnPrimaryClipChangedListener.Stub clipChangedListener = new SystemClipChangedListener(this);

    /**
     * Registers clipChangedListener with the real service using the detected signature; a failure
     * is only logged, and the instance then runs without system change notices.
     */
    private void startSystemClipboardMonitor() {
        try {
            if (useClipboardC) {
                IClipboard.IClipboardC.addPrimaryClipChangedListener.call(clipService, clipChangedListener,
                        packageName, appUserId);
            } else if (hasLegacyHasPrimaryClip) {
                IClipboard.IClipboardB.addPrimaryClipChangedListener.call(clipService,
                        clipChangedListener);
            } else {
                IClipboard.IClipboardA.addPrimaryClipChangedListener.call(clipService,
                        clipChangedListener, packageName);
            }
        } catch (Exception e) {
            SFLogN.error("DefaultClipBusiness", "startSystemClipboardMonitor failed ", e);
        }
    }

    /**
     * Reads only the first item's text; returns null for an empty clip or a textless item. The
     * clip must be non-null, because firstItem calls getItemCount on it.
     */
    private CharSequence extractText(ClipData clip) {
        ClipData.Item item = firstItem(clip);
        if (item != null) {
            return item.getText();
        }
        return null;
    }

    private ClipData.Item firstItem(ClipData clip) {
        if (clip.getItemCount() > 0) {
            return clip.getItemAt(0);
        } else {
            return null;
        }
    }

    /**
     * Pairs with getPackageNameFromIntent, which reads the same extra_packagename key.
     */
    static Intent putPackageNameIntoIntent(Intent intent, String pkg) {
        if (null == intent) {
            SFLogN.warn("DefaultClipBusiness", "putPackageNameIntoIntent failed, reason: intent is null");
            return null;
        }
        intent.putExtra("extra_packagename", pkg);
        return intent;
    }

    static String getPackageNameFromIntent(Intent intent) {
        if (null == intent) {
            SFLogN.warn("DefaultClipBusiness", "getPackageNameFromIntent failed, reason: intent is null");
            return null;
        }
        return intent.getStringExtra("extra_packagename");
    }

    /**
     * The result keeps only the first item's text (cut to the permitted length), under the label
     * "text"; URIs and further items are dropped. A null input gives null.
     */
    private ClipData interceptClipData(ClipData clip) {
        if (null == clip) {
            SFLogN.warn("DefaultClipBusiness", "interceptClipData clipdata is null");
            return null;
        }
        CharSequence maskText = extractText(clip);
        synchronized (this) {
            if (config.getPermittedCopyLen() > 0 && maskText != null && maskText.length() > config.getPermittedCopyLen()) {
                maskText = maskText.subSequence(0, config.getPermittedCopyLen());
            }
        }
        Intent internalIntent = new Intent();
        internalIntent.putExtra("is_interceptedClipData", true);
        ClipData.Item internalItem = new ClipData.Item(maskText, internalIntent, null);
        return new ClipData("text", new String[]{"text/plain"}, internalItem);
    }

    /**
     * Same single-item shape as interceptClipData, but with the full text and the
     * key_secure_latest tag instead of the intercepted tag.
     */
    private ClipData markSecureClipData(ClipData clip) {
        if (null == clip) {
            SFLogN.warn("DefaultClipBusiness", "interceptClipData clipdata is null");
            return null;
        }
        CharSequence maskText = extractText(clip);
        Intent internalIntent = new Intent();
        internalIntent.putExtra("key_secure_latest", true);
        ClipData.Item internalItem = new ClipData.Item(maskText, internalIntent, null);
        return new ClipData("text", new String[]{"text/plain"}, internalItem);
    }

    /**
     * A clip counts as marked when its first item's intent carries either tag. A null clip or null
     * first item also returns true, so getPrimaryClip then keeps currentClip.
     */
    private boolean isMarkedSysClipData(ClipData clip) {
        if (clipSlots[1] == null) {
            return false;
        }
        if (clip == null || clip.getItemCount() < 0 || clip.getItemAt(0) == null) {
            SFLogN.warn("DefaultClipBusiness", "isMarkedSysClipData clipdata is null");
            return true;
        }
        Intent intent = clip.getItemAt(0).getIntent();
        if (null == intent) return false;
        return intent.getBooleanExtra("key_secure_latest", false)
                || intent.getBooleanExtra("is_interceptedClipData", false);
    }

    /**
     * Only clips tagged is_interceptedClipData are rejected here; a key_secure_latest clip is
     * accepted, becomes slot 0 and becomes the current clip.
     */
    private void updateClipData(ClipData clip) {
        if (null == clip) {
            SFLogN.info("DefaultClipBusiness", "handleMessage clipData is null: ");
            return;
        }
        if (isInterceptedClipData(clip)) {
            SFLogN.info("DefaultClipBusiness", "handleMessage isInterceptedClipData:true " + clip);
            return;
        }
        clipSlots[0] = clip;
        latestSource = 0;
        currentClip = clipSlots[0];
        SFLogN.info("DefaultClipBusiness", "updateClipData success " + clip);
        return;

    }

    /**
     * Only the first item's intent is checked; null, empty or untagged clips give false.
     */
    private boolean isInterceptedClipData(ClipData clipdata) {
        if (null == clipdata) {
            SFLogN.warn("DefaultClipBusiness", "isInterceptedClipData clipdata is null");
            return false;
        }
        if (clipdata.getItemCount() < 1) {
            return false;
        }
        ClipData.Item item = clipdata.getItemAt(0);
        if (item == null) {
            return false;
        }
        Intent intent = item.getIntent();
        if (null == intent) {
            return false;
        }
        return intent.getBooleanExtra("is_interceptedClipData", false);
    }
}
