/*
 * Application subclass that loads config.xml and then initializes the app's libraries and services
 * in a fixed order at startup. attachBaseContext runs first: it installs the Tinker hook and
 * forwards the base context to TpApplicationManager. onCreate then reads configuration and calls
 * the superclass. After that it sets up crash reporting, logging, language, the network APIs, the
 * X5 web engine in the main process, analytics, services and the recognizer. It ends with
 * TpApplicationManager.onCreate.
 */
package com.evletix.yxtp;

import android.content.Context;
import android.util.Xml;

import cn.rongcloud.rce.kit.RceApp;

import com.evletix.base.BaseInitialize;
import com.evletix.base.util.ConfigUtil;
import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.ProcessUtil;
import com.evletix.fsc.service.TpApplicationManager;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.recognizer.RecognizerUtil;
import com.evletix.yxtp.net.Api;
import com.evletix.yxtp.net.yundoc.YundocApi;
import com.evletix.yxtp.util.SensorsUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.smtt.sdk.QbSdk;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class AppContext extends RceApp {

    private static final String TAG = "AppContext";

    @Override
    public void onCreate() {
        // Runs before super.onCreate so ConfigUtil holds the config.xml values before anything
        // reads them, such as the bugly_key lookup below.
        initConfig();

        super.onCreate();

        Bugly.init(this, ConfigUtil.get("bugly_key"), true);

        BaseInitialize.init(this);
        if (!PubConstant.Server.isRelease) {
            LogUtil.startDebug();
        }

        LanguageUtil.init(this, "languageType");

        Api.init();
        YundocApi.init();

        // The X5 setup runs only in the main process; other processes of the app skip it.
        if (ProcessUtil.isMainProcess(this)) {
            //调用此接口后，首次初始化x5只下载core_share模块，下载成功后会在下次启动时生效
            QbSdk.setOnlyDownload(true);

            //x5内核加载设置
            Map<String, Object> map = new HashMap<>(2);
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            QbSdk.initTbsSettings(map);

            QbSdk.initX5Environment(getApplicationContext(), null);
        }

        //注册神策
        SensorsUtil.getInstance().register(this);

        //初始化service
        TpServiceManager.getInstance().init(this);

        RecognizerUtil.init(getApplicationContext());

        TpApplicationManager.getInstance(this).onCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        //初始化bugly热更新
        Beta.installTinker();

        TpApplicationManager.getInstance(this).attachBaseContext(base);
    }

    private void initConfig() {
        try {
            InputStream in = getResources().getAssets().open("config.xml");
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(in, "UTF-8");
            ConfigUtil.init(xmlPullParser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
