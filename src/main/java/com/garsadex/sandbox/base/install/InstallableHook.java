package com.garsadex.sandbox.base.install;

/**
 * 可安装到系统对象上的钩子
 */
public interface InstallableHook {
    void install();

    /**
     * Reports whether install has already taken effect.
     */
    boolean isInstalled();
}
