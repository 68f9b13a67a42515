package cn.rongcloud.rce.kit;

import android.util.Xml;

import android.content.Context;

import com.evletix.base.util.ConfigUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.base.TpProvider;
import com.evletix.fsc.service.lib.rcekit.IRceKitCommonService;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;

import org.xmlpull.v1.XmlPullParser;

import io.rong.imlib.ModuleManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The application of the kit tests, started as the app's AppContext starts RceApp: config.xml is
 * read into ConfigUtil before RceApp.onCreate. Tests run one application after another in one JVM,
 * so the IM message routers of the previous one are dropped first. As in AppContext, the service
 * locator is initialised; the app's common service is replaced by one that answers the light apps
 * of LIGHT_APPS and "user search on".
 */
public class KitTestApp extends RceApp {

    /** The light apps the user has (codes), as the app's common service reports them. */
    public static final Set<String> LIGHT_APPS = new HashSet<>();

    @Override
    public void onCreate() {
        try (InputStream in = getAssets().open("config.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            ConfigUtil.init(parser);
            Field routers = ModuleManager.class.getDeclaredField("routers");
            routers.setAccessible(true);
            ((List<?>) routers.get(null)).clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        TpServiceManager.getInstance().init(this);
        // the manifest's providers load on the first lookup; the test's answers replace the app's
        TpServiceManager.getInstance().getService(IRceKitCommonService.class);
        TpServiceManager.getInstance().registerProvider(IYxtpCommonService.class, new TpProvider<IYxtpCommonService>() {
            @Override
            public Class<IYxtpCommonService> getServiceClass() {
                return IYxtpCommonService.class;
            }

            @Override
            public IYxtpCommonService newService(Context context) {
                return (IYxtpCommonService) Proxy.newProxyInstance(getClassLoader(), new Class<?>[]{IYxtpCommonService.class},
                        (proxy, method, args) -> answer(method.getName(), method.getReturnType(), args));
            }

            @Override
            public void applyOptions(Context context) {
            }
        });
    }

    private static Object answer(String name, Class<?> type, Object[] args) {
        if ("isLightAppExist".equals(name)) {
            return LIGHT_APPS.contains(args[0]);
        } else if (type == boolean.class) {
            return "isRongUserSearchEnable".equals(name);
        }
        return null;
    }
}
