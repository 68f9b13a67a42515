/*
 * If the watermark feature flag is on, a watermark drawable with a transparent background replaces
 * the root view's background.
 */
package cn.rongcloud.rce.kit.ui.utils;

import android.content.Context;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.widget.WaterMark;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

public class WaterMarkUtil {

    public static void addWaterMark(View rootView, Context context) {
        Boolean isOpenWaterMask = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        if (isOpenWaterMask) {

            WaterMark watermask = new WaterMark.Builder(context)
                    .setBackGroudColor(context.getResources().getColor(R.color.transparent))
                    .build();
            // Any background the view already had is replaced by the watermark drawable.
            rootView.setBackground(watermask.getBitmapDrawable());
        }
    }

}
