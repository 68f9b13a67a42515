/*
 * Looks up an Android system service by name through the context returned by OUZD.application().
 */
package ouzd.system;

import ouzd.ouzd.OUZD;

/**
 * 各种系统内置管理器快捷获取
 */
public class SystemService {

    /**
     * 通过系统服务名称获取服务实例
     */
    public static <T> T getSystemService(String name) {
        Object obj = OUZD.application().getSystemService(name);

        // Unchecked cast: an unknown name gives null, and a T that does not match throws
        // ClassCastException in the caller.
        return (T) obj;
    }

}
