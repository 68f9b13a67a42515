/*
 * Static entry point that keeps process-wide singletons and a cached server time on top of OU. The
 * init overloads record the bug-reporting settings, then setApplication registers the task
 * controller and passes the application context to the inherited init(Context). gesture(),
 * getTopLayout(), gson(), loop() and timer() each build their object on the first call, under a
 * lock on OUZD.class, and return that same object afterwards. Time syncing is a small state
 * machine held in serverTime. syncTime starts a request, and requestTime's callbacks either store
 * the server clock or move on to the fallback source. A registered CurrentTimeCallback hears the
 * outcome once.
 */
package ouzd.ouzd;

import android.app.Application;
import android.common.view.TopLayout;
import android.content.Context;
import android.widget.Toast;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.evletix.base.util.ConfigUtil;
import com.google.gson.Gson;

import ouzd.TaskRunner;
import ouzd.core.OU;
import ouzd.database.DbManager;
import ouzd.database.DbManagerImpl;
import ouzd.image.ImageManager;
import ouzd.image.ImageManagerImpl;
import ouzd.injector.ViewInjector;
import ouzd.injector.ViewInjectorImpl;
import ouzd.net.HttpManager;
import ouzd.net.HttpManagerImpl;
import ouzd.net.RequestCallback;
import ouzd.net.RequestParams;
import ouzd.runnable.Loop;
import ouzd.runnable.Timer;
import ouzd.system.CurrentTimeCallback;
import android.common.util.TZGesture;
import ouzd.task.TaskController;
import ouzd.task.TaskControllerImpl;
import ouzd.util.TZDate;

public class OUZD extends OU {
    public final static int VERSION_CODE = 11;
    public final static String VERSION_NAME = "1.1.11";

    private static boolean debug;
    private static boolean bugly;
    private static String buglyId;
    private static RequestQueue requestQueue;
    private static HttpManager httpManager;
    private static ImageManager imageManager;
    private static ViewInjector viewInjector;
    private static Gson gson;
    private static Loop loop;
    private static Timer timer;
    private static Toast toast;
    private static TZGesture gesture;
    private static TopLayout topLayout;
    /**
     * id() pre-increments, so the first id is Integer.MIN_VALUE + 1. About 4.29 billion distinct
     * ids come out before Integer.MAX_VALUE wraps back to Integer.MIN_VALUE.
     */
    private static int idCounter = Integer.MIN_VALUE;
    /**
     * Notified at most once per registration, because both places in requestTime that call it set
     * it back to null afterwards.
     */
    private static CurrentTimeCallback currentTimeCallback;
    // serverTime: -1 not synced, -2 first source pending, -3 fallback source pending
    private static long localTime = -1, serverTime = -1;

    /**
     * Drops the Loop so that the next loop() call builds a fresh one, and resets the task
     * controller instance.
     */
    public static void reset(){
        loop = null;
        TaskControllerImpl.resetInstance();
    }

    public static void setCurrentTimeCallback(CurrentTimeCallback currentTimeCallback){
        OUZD.currentTimeCallback = currentTimeCallback;
        // Registering a callback always starts a new sync from the first time source, even when a
        // time is already known.
        syncTime(null);
    }

    public static long getCurrentTime(){
        // Only the -1 state starts a sync. After that, this returns serverTime as it then stands,
        // which stays a negative marker (-2 or -3) until onSuccess stores a real time.
        if (serverTime == -1) syncTime(null);
        return serverTime;
    }

    public static long getTimeDifference(){
        // Before any sync both fields are -1, so diff is 0 and the getCurrentTime call starts a
        // sync; this call still returns 0. While the first request is pending, localTime is -1 and
        // serverTime is -2, so diff is 1 and no second sync starts. After a good reply, a positive
        // diff means the device clock was ahead of the server.
        long diff = localTime - serverTime;
        if (diff == 0) getCurrentTime();
        return diff;
    }

    /**
     * Same as init(application, false, null).
     */
    public static final void init(Application application) {
        init(application, false);
    }

    public static final void init(Application application, boolean bugly){
        init(application, bugly, null);
    }

    public static final void init(Application application, boolean bugly, String buglyId){
        setBuglyID(buglyId);
        setBugly(bugly);
        setApplication(application);
    }

    public static String getBuglyID(){
        return buglyId;
    }

    public static void setBuglyID(String id){
        buglyId = id;
    }

    public static void setDebug(boolean debug){
        OUZD.debug = debug;
    }

    public static boolean isBugly(){
        return bugly;
    }

    public static void setBugly(boolean bugly){
        OUZD.bugly = bugly;
    }

    /**
     * Always throws through privateInstantiate, so no OUZD object can be created, not even by
     * reflection.
     */
    private OUZD(){ privateInstantiate(this); }
    
    public static int id(){
        return ++idCounter;
    }

    public static void privateInstantiate(Object Instance){
        String str = Instance == null ? "me" : Instance.getClass().getCanonicalName();
        throw  new UnsupportedOperationException("you can't instantiate " + str);
    }

    public static boolean isDebug(){
        return debug;
    }

    public static Application application(){
        return app();
    }

    public static TZGesture gesture(){
        // Double-checked: the unlocked test skips the lock once the object exists, and the locked
        // test stops two first callers from each building one. getTopLayout, gson, loop, timer and
        // toast use the same pattern.
        if (gesture == null){
            synchronized (OUZD.class) {
                if (gesture == null){
                    gesture = new TZGesture(application());
                }
            }
        }
        return gesture;
    }

    /**
     * The shared overlay of common.show/hide, made on first use.
     */
    public static TopLayout getTopLayout(){
        if (topLayout == null){
            synchronized (OUZD.class) {
                if (topLayout == null){
                    topLayout = new TopLayout(application());
                }
            }
        }
        return topLayout;
    }

    public static Gson gson(){
        if (gson == null) {
            synchronized (OUZD.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    public static Loop loop(){
        if (loop == null) {
            synchronized (OUZD.class) {
                if (loop == null) {
                    loop = new Loop();
                }
            }
        }
        return loop;
    }

    public static Timer timer(){
        if (timer == null){
            synchronized (OUZD.class) {
                if (timer == null){
                    timer = new Timer();
                }
            }
        }
        return timer;
    }

    public static void cancelTimer(){
        if (timer == null) return;
        // With no timer this does nothing. Otherwise it cancels the Timer and clears the field, so
        // the next timer() call builds a new one.
        timer.cancel();
        timer = null;
    }

    public static void toast(final CharSequence text){
        // The Toast work is wrapped in a Runnable and handed to task().post, which decides where
        // it runs.
        task().post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    synchronized (OUZD.class) {
                        if (toast == null) {
                            toast = Toast.makeText(application(),
                                    text,
                                    Toast.LENGTH_SHORT);
                        }
                    }
                }
                // One Toast is reused: setText replaces the text of the shared instance, so a
                // later call updates the same toast instead of creating another. On the first call
                // this repeats the text the toast was built with.
                toast.setText(text);
                toast.show();
            }
        });
    }

    public static RequestQueue getQueue() {
        // Built without a lock, unlike the other lazy fields. It is a Volley queue tied to the
        // application context.
        if (requestQueue == null){
            requestQueue = Volley.newRequestQueue(application());
        }
        return requestQueue;
    };

    public static TaskController task() {
        // registerInstance is called on every access, and its return value is what callers get.
        return TaskControllerImpl.registerInstance();
    }

    public static void resetTask() {
        TaskControllerImpl.resetInstance();
    }

    public static HttpManager http() {
        // Returns whatever httpManager holds after registerInstance. The field is written only
        // through setHttpManager, which ignores null, so the result stays null unless that setter
        // has run.
        if (httpManager == null) HttpManagerImpl.registerInstance();
        return httpManager;
    }

    public static ImageManager image() {
        // Same pattern as http(), using imageManager and setImageManager.
        if (imageManager == null) ImageManagerImpl.registerInstance();
        return imageManager;
    }

    public static ViewInjector view() {
        // Same pattern as http(), using viewInjector and setViewInjector.
        if (viewInjector == null) ViewInjectorImpl.registerInstance();
        return viewInjector;
    }

    public static void setHttpManager(HttpManager manager){
        // Null is ignored, so an existing manager is never cleared this way.
        if (manager == null) return;
        httpManager = manager;
    }
    
    public static void setImageManager(ImageManager manager){
        if (manager == null) return;
        imageManager = manager;
    }

    public static void setViewInjector(ViewInjector injector){
        if (injector == null) return;
        viewInjector = injector;
    }

    public static void setApplication(Application app){
        // The task controller is registered before the inherited init receives the context. A null
        // app throws NullPointerException at getApplicationContext.
        TaskControllerImpl.registerInstance();
        init(app.getApplicationContext());
    }

    public static void setDefaultHostnameVerifier(final HostnameVerifier verifier){
        // Sets the hostname check used by HttpsURLConnection instances created afterwards in this
        // process.
        HttpsURLConnection.setDefaultHostnameVerifier(verifier);
    }

    public static DbManager getDb(DbManager.DaoConfig daoConfig) {
        return DbManagerImpl.getInstance(daoConfig);
    }

    private static void requestTime(final String url){
        TaskRunner.get(new RequestParams(url), new RequestCallback.CacheRequestCallback<String>(){
            @Override
            public void onSuccess(String result) {
                if (result == null) return;

                try {
                    // localTime is stamped before parsing, so it records when the reply arrived
                    // even if the parsing below then fails.
                    localTime = System.currentTimeMillis();
                    // Two reply shapes are recognised. One has a sysTime1 string in yyyyMMddHHmmss
                    // form, parsed through TZDate. The other contains SUCCESS anywhere in the body
                    // and holds the time as a decimal long in data.t. Any other body, or an
                    // exception while parsing, leaves serverTime at its pending marker.
                    if (result.contains("sysTime1")){
                        serverTime = TZDate.getLongByFormat((new JSONObject(result)).getString("sysTime1"), "yyyyMMddHHmmss");
                        if (currentTimeCallback != null) {
                            currentTimeCallback.onTime(localTime, serverTime);
                            currentTimeCallback = null;
                        }
                    } else if (result.contains("SUCCESS")){
                        serverTime = Long.parseLong((new JSONObject(result)).getJSONObject("data").getString("t"));
                        if (currentTimeCallback != null) {
                            currentTimeCallback.onTime(localTime, serverTime);
                            currentTimeCallback = null;
                        }
                    }
                } catch (Exception ignored) { }
            }

            @Override
            public void onFinished() {
                // If serverTime is still -2, the first source gave no usable time, so
                // syncTime(url) moves on to the fallback. If it is still -3, the fallback failed
                // too, so the state goes back to -1 and the callback receives onTime(0, 0).
                // Example: the first reply lacks both markers, so -2 stays and the fallback is
                // requested under -3. If that reply parses, serverTime holds a real time and
                // nothing further happens here.
                if (serverTime == -2) syncTime(url);
                else if (serverTime == -3){
                    serverTime = -1;
                    if (currentTimeCallback != null) {
                        currentTimeCallback.onTime(0, 0);
                        currentTimeCallback = null;
                    }
                }
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onCancelled(RequestCallback.CancelledException e) {

            }

            @Override
            public void onError(Throwable tr, boolean fromCallback) {

            }
        });
    }

    /**
     * Null starts from the first source (setting time_server); passing the first source's URL
     * moves to the fallback (time_server_fallback). Any other URL does nothing.
     */
    private static void syncTime(String url){
        String first = timeServer("time_server");
        if (url == null){
            // -2 is set before the request goes out, so that this request's onFinished can tell
            // whether the first source produced a time.
            serverTime = -2;
            requestTime(first);
            return;
        }
        if (first.equals(url)){
            // Set before the fallback request, so that its onFinished recognises the last stage
            // and gives up instead of retrying.
            serverTime = -3;
            requestTime(timeServer("time_server_fallback"));
        }
    }

    /**
     * "" when the setting is missing, so the request fails instead of going elsewhere.
     */
    private static String timeServer(String key){
        String url = ConfigUtil.get(key);
        return url == null ? "" : url;
    }

    static class thisisApplication extends Application {
        /**
         * Presents an arbitrary Context as an Application by attaching it as the base context.
         */
        public thisisApplication(Context context){
            attachBaseContext(context);
        }
    }
}
