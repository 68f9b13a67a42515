/*
 * Process-wide dispatcher that passes application lifecycle calls on to modules found in the
 * manifest. The single instance is built from the first Application given to getInstance, which
 * parses the IApplication modules once. attachBaseContext and onCreate then call each module in
 * list order.
 */
package com.evletix.fsc.service;

import android.app.Application;
import android.content.Context;

import com.evletix.fsc.service.base.IApplication;
import com.evletix.router.RouterInitialize;

import java.util.ArrayList;
import java.util.List;

public class TpApplicationManager implements IApplication {

    private static final String               TAG                = "TpApplicationManager";
    private static volatile TpApplicationManager INSTANCE           = null;
    private                 Application       mApplicationContext = null;
    private                 List<IApplication> mApplicationList    = new ArrayList<>();

    private TpApplicationManager(Application context) {
        mApplicationContext = context;
        mApplicationList.addAll(new ApplicationManifestParser(context).parse());
    }

    public Application getApplication() {
        return mApplicationContext;
    }

    /**
     * 初始化
     *
     * @param application 传入Application
     * @return TpApplicationManager
     */
    public static TpApplicationManager getInstance(Application application) {
        // Double-checked locking on a volatile field; any Application passed after the first call
        // is ignored.
        if (INSTANCE == null) {
            synchronized (TpApplicationManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TpApplicationManager(application);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Modules receive the base context in the same order in which onCreate later walks them.
        for (int i = 0; i < mApplicationList.size(); i++) {
            mApplicationList.get(i).attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(Application application) {
        // 路由模块（manifest 中 value 为 RouterInitialize）先于业务模块注册
        for (RouterInitialize initialize : new ManifestParser(application).parseRouters()) {
            initialize.init(application);
        }
        for (int i = 0; i < mApplicationList.size(); i++) {
            mApplicationList.get(i).onCreate(application);
        }
    }
}
