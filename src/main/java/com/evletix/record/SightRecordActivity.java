package com.evletix.record;

import android.content.Intent;

/**
 * 拍照 / 短视频录制页：沿用 IM SDK 的录制页（takePicture 启动它），并从其结果中取出图片路径
 */
public class SightRecordActivity extends io.rong.sight.record.SightRecordActivity {

    /**
     * @return takePicture 返回结果中的图片路径，没有时为 null
     */
    public static String getPicPath(Intent data) {
        // A result with no Intent gives null instead of throwing.
        return data == null ? null : data.getStringExtra(EXTRA_PIC_PATH);
    }
}
