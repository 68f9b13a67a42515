/*
 * Holds the preference keys and defaults that SettingsActivity reads, plus the call-type values,
 * which double as picker indexes.
 */
package com.pingan.pfmcdemo.activity;

public class SetConstant {

    public final static String SET_OPEN_SOFT_WARE_CODE = "set_open_soft_ware_code";

    public final static String SET_OPEN_SOFT_WARE_DECODE = "set_open_soft_ware_decode";
    public final static String SET_OPEN_WRITE_LOG_TO_SD = "set_open_write_log_to_sd";

    public final static String PREF_LOG_MAIN = "pref_log_main";
    public final static boolean DEFAULT_LOG_VALUE = true;
    public final static boolean DEFAULT_SET_OPEN_WRITE_LOG_TO_SD = true;
    public final static boolean DEFAULT_SET_OPEN_SOFT_WARE_CODE = false;


    public final static String MUT_CALL_TYPE_KEY = "MUT_CALL_TYPE_KEY"; // 通话类型key
    public final static int MUT_CALL_TYPE_VIDEO = 1; // 视频通话
    public final static int MUT_CALL_TYPE_AUDIO = 0; // 音频通话

    /**
     * SettingsActivity stores the raw picker position under MUT_CALL_TYPE_KEY, so this default of
     * 1 selects the second entry of set_mut_call_type.
     */
    public final static int DEFAULT_MUT_CALL_TYPE = MUT_CALL_TYPE_VIDEO; // 默认通话方式为视频通话
}
