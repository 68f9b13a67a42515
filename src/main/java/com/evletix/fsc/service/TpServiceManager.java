/*
 * Locates service implementations by interface class. init must be given a context first. The
 * first getService then loads providers from the manifest. After that, each lookup asks the
 * registered provider for an instance or, when there is none, hands back a cached logging proxy.
 * Both maps are static and shared by all calls.
 */
package com.evletix.fsc.service;

import android.content.Context;
import android.util.Log;

import com.evletix.fsc.service.base.TpProvider;
import com.evletix.fsc.service.base.TpService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务Manager到类,主要用于验证服务是否存在,并提供对应到服务
 */
public final class TpServiceManager {
    private static final String TAG = TpServiceManager.class.getSimpleName();

    /**
     * Maps each service class to its provider. Manifest providers loaded on the first lookup
     * replace any provider registered earlier for the same class.
     */
    private static final Map<Class<?>, TpProvider> PROVIDERS   = new ConcurrentHashMap<>();
    /**
     * Holds only fallback proxies, one per service class without a provider, so repeated lookups
     * return the same proxy.
     */
    private static final Map<Class<?>, TpService>  SERVICE_MAP = new ConcurrentHashMap<>();

    private static volatile TpServiceManager INSTANCE           = null;

    private Context mApplicationContext = null;

    /**
     * Volatile so that the unlocked check in getService sees a manifest load completed by another
     * thread.
     */
    private volatile        boolean bInit       = false;

    private TpServiceManager() {
    }

    /**
     * 初始化
     *
     * @param context 传入Context
     */
    public void init(Context context) {
        // A null context is ignored and leaves any earlier value in place. Storing the application
        // context avoids holding a shorter-lived context.
        if(null != context){
            mApplicationContext = context.getApplicationContext();
        }
    }

    /**
     * 初始化
     *
     * @return TpServiceManager
     */
    public static TpServiceManager getInstance() {
        if (INSTANCE == null) {
            synchronized (TpServiceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TpServiceManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 注册提供者
     *
     * @param serviceCls Service的类型
     * @param provider   Service的提供者
     */
    public void registerProvider(Class<?> serviceCls, TpProvider provider) {
        // Replacing is allowed; the old provider is dropped after the warning.
        if (PROVIDERS.containsKey(serviceCls)) {
            Log.w(TAG, "registerProvider provider already existed");
        }
        PROVIDERS.put(serviceCls, provider);
    }

    /**
     * 取消注册提供者
     *
     * @param serviceCls Service的类型
     */
    public void unRegisterProvider(Class<?> serviceCls) {
        if (!PROVIDERS.containsKey(serviceCls)) {
            Log.w(TAG, "registerProvider provider is not exist");
        } else {
            PROVIDERS.remove(serviceCls);
        }
    }

    /**
     * 获取服务实例
     *
     * @param serviceCls Service的类型
     * @param <Service>  Service的子类
     * @return Service子类的对象，如果没有注册对应的提供者，返回一个代理对象，可以保证业务流程的完整性，但会输出警告日志，提醒开发者没有注册服务
     */
    public <Service extends TpService> Service getService(Class<Service> serviceCls) {
        // init with a non-null context is required first; otherwise every lookup throws.
        if(null == mApplicationContext) {
            Log.e(TAG, "getService TpServiceManager is not init!");
            throw new IllegalArgumentException("TpServiceManager is not init!");
        }

        if (!bInit) { // 如果没有初始化，先进行初始化
            synchronized (TpServiceManager.class) {
                if (!bInit) {
                    // 通过清单文件Manifest，得到所有的Provider类
                    List<TpProvider> providers = new ManifestParser(mApplicationContext).parse();
                    for (TpProvider provider : providers) {
                        // Each provider receives the context before it becomes visible in
                        // PROVIDERS.
                        provider.applyOptions(mApplicationContext);
                        PROVIDERS.put(provider.getServiceClass(), provider);
                    }
                    bInit = true;
                }
            }
        }
        synchronized (TpServiceManager.class) {
            // 查找服务的Provider
            TpProvider provider  = PROVIDERS.get(serviceCls);
            TpService  newObject = null;
            if (provider == null) {
                Log.w(TAG, "serviceCls = " + serviceCls + " provider == null");
                // The isInstance check keeps a cached object of the wrong type from being
                // returned; otherwise a new proxy is built and cached.
                if(SERVICE_MAP.containsKey(serviceCls) &&
                        serviceCls.isInstance(SERVICE_MAP.get(serviceCls))) {
                    newObject = SERVICE_MAP.get(serviceCls);
                }else {
                    newObject = FacadeProxy.newMapperProxy(serviceCls);
                    SERVICE_MAP.put(serviceCls, newObject);
                }
            } else {
                try {
                    // The provider decides whether this instance is new or shared; this class does
                    // not cache provider results. A ClassCastException inside the call is rethrown
                    // as IllegalArgumentException.
                    newObject = provider.newService(mApplicationContext);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage());
                    throw new IllegalArgumentException(e);
                }
            }

            return (Service) newObject;
        }
    }
}
