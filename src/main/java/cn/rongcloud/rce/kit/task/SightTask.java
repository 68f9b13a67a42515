/*
 * Creates a SightExtensionModule during onInit and stores it in ProviderConfig, after the base
 * initialization has run.
 */
package cn.rongcloud.rce.kit.task;

import android.content.Context;

import cn.rongcloud.rce.kit.provider.ProviderConfig;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.TaskDispatcher;

import io.rong.sight.SightExtensionModule;

public class SightTask extends ITask {
    @Override
    protected void onInit(Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
        // 融云视频消息
        SightExtensionModule sightExtensionModule = new SightExtensionModule();
        // Each onInit call creates and stores a new module instance.
        ProviderConfig.setSightExtensionModule(sightExtensionModule);
    }
}
