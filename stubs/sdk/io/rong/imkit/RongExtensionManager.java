// Stand-in for the io.rong IM SDK: the registered extension modules (default: DefaultExtensionModule).
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private static IExtensionProxy extensionProxy;
    /** Set once the kit is initialised: modules registered later are initialised at once. */
    static String appKey;
    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public static void setExtensionProxy(IExtensionProxy proxy) {
        extensionProxy = proxy;
    }

    public static IExtensionProxy getExtensionProxy() {
        return extensionProxy;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (!modules.contains(module)) {
            modules.add(module);
            if (appKey != null) {
                module.onInit(appKey);
            }
        }
    }

    public void registerExtensionModule(int index, IExtensionModule module) {
        modules.remove(module);
        modules.add(Math.min(index, modules.size()), module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }
}
