/*
 * Post-processes storage volume listings so the app sees only volumes not judged removable. After
 * the original call returns, getVolumeList results are filtered by each StorageVolume's
 * isRemovable, and getVolumes results by each VolumeInfo's type and id; other results come back as
 * they were. Both filters work on arrays by reflection. They keep the original array when nothing
 * is dropped or anything fails, and otherwise build a smaller array of the same element type.
 */
package com.garsadex.sandbox.business.file;

import com.garsadex.sandbox.base.hook.MethodHook;
import com.garsadex.sdk.utils.SFLogN;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

class StorageVolumeHook extends MethodHook {
    private static final String TAG = "StorageVolumeProxy";

    //扫描到外部存储器的返回的插入的存储设备，判断是否是通过USB等插入的外部设备
    final StorageVolumeProxy owner;

    StorageVolumeHook(StorageVolumeProxy owner) {
        this.owner = owner;
    }

    /**
     * {@inheritDoc}<br/>
     *
     * @return 是否配置启动
     */
    @Override
    public boolean isEnabled() {
        return owner.config.isMethodEnable(getHookName());
    }

    /**
     * {@inheritDoc}<br/>
     *
     * @param proxy  代理对象
     * @param method 方法{@link Method}
     * @param args   方法参数
     * @param result 原方法调用的返回值
     * @return 执行后的返回值
     */
    @Override
    public Object afterInvoke(Object proxy, Method method,
                              Object[] args, Object result) {
        // util 中的方法去除外部存储设置，避免非法访问
        if (result == null) {
            return null;
        }
        SFLogN.info(TAG, "StorageVolumeStub recv method:" + method.getName());
        if ("getVolumeList".equals(method.getName())) {
            result = filterStorageVolumes(result);
        } else if ("getVolumes".equals(method.getName())) {
            result = filterVolumeInfos(result);
        }
        return result;
    }

    private Object filterStorageVolumes(Object result) {
        try {
            // Array.getLength throws when the result is not an array; the catch below then returns
            // the result unchanged.
            int len = Array.getLength(result);
            if (len == 0) {
                return result;
            }

            List volumes = new ArrayList();

            // The methods are looked up once per call, not per element. A volume whose isRemovable
            // reports true is dropped; for example, one internal and one removable volume give a
            // one-element array.
            Class volCls = Class.forName("android.os.storage.StorageVolume");
            Method volCallMtd = volCls.getMethod("getPath");
            Method removeCallMtd = volCls.getMethod("isRemovable");
            volCallMtd.setAccessible(true);
            removeCallMtd.setAccessible(true);

            for (int i = 0; i < len; i++) {
                Object sv = Array.get(result, i);
                String path = (String) volCallMtd.invoke(sv);
                boolean removable = (boolean) removeCallMtd.invoke(sv);
                SFLogN.debug(TAG, "volume  path:" + path);
                if (!removable) {
                    volumes.add(sv);
                } else {
                    // 移动设备，过滤
                    SFLogN.info(TAG, "remove volume! path:" + path);
                }
            }

            // When nothing was dropped, the original array is returned as is, with no copy.
            if (volumes.size() == len) {
                return result;
            }
            // The new array keeps the component type of the original, so callers that cast it to
            // the platform array type still work. toArray fills it because its length equals the
            // kept count.
            Object o = Array.newInstance(result.getClass().getComponentType(), volumes.size());
            volumes.toArray((Object[]) o);
            return o;

        } catch (Exception e) {
            SFLogN.warn(TAG, "filter storage volume failed!", e);
        }

        return result;
    }

    private Object filterVolumeInfos(Object result) {
        try {
            int len = Array.getLength(result);
            if (len == 0) {
                return result;
            }

            List volumes = new ArrayList();

            Class volCls = Class.forName("android.os.storage.VolumeInfo");
            Method typeM = volCls.getMethod("getType");
            Method idM = volCls.getMethod("getId");
            Method pathM = volCls.getMethod("getPath");
            typeM.setAccessible(true);
            idM.setAccessible(true);
            pathM.setAccessible(true);

            for (int i = 0; i < len; i++) {
                Object volumeInfo = Array.get(result, i);
                int type = (int) typeM.invoke(volumeInfo);
                File path = (File) pathM.invoke(volumeInfo);
                String id = (String) idM.invoke(volumeInfo);

                boolean removable = false;
                // Removable here means type 0, or type 2 with an id other than "emulated" in any
                // letter case. For example, type 2 with id "emulated" is kept, and type 2 with any
                // other id is dropped.
                if (type == 0 || (type == 2 && !"emulated".equalsIgnoreCase(id))) {
                    removable = true;
                }

                SFLogN.debug(TAG, "volume  path:" + path + " removable:" + removable);
                if (!removable) {
                    volumes.add(volumeInfo);
                } else {
                    // 移动设备，过滤
                    SFLogN.info(TAG, "remove volume. path:" + path);
                }
            }

            if (volumes.size() == len) {
                //长度一致，不需要重建数组
                return result;
            }
            // Same rebuild as for storage volumes: an array of the original element type, sized to
            // the kept entries.
            Object newVolumeInfos = Array.newInstance(result.getClass().getComponentType(), volumes.size());
            volumes.toArray((Object[]) newVolumeInfos);
            return newVolumeInfos;

        } catch (Exception e) {
            SFLogN.warn(TAG, "filter volume failed!", e);
        }

        return result;
    }

    /**
     * {@inheritDoc}<br/>
     *
     * @return 对应hook通道名称（由配置中获取是否使用）
     */
    @Override
    public String getHookName() {
        return "hook_all";
    }

}
