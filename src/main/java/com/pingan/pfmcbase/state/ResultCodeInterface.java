package com.pingan.pfmcbase.state;

/**
 * Unlike ResultCode, the code here is an int, and getUid groups related return codes together.
 */
public interface ResultCodeInterface {
    /**
     * 返回码
     *
     * @return
     */
    int getErroCode();

    /**
     * 返回码信息
     *
     * @return
     */
    String getMsg();

    /**
     * 返回的唯一id，用于将返回码收集到一起
     *
     * @return
     */
    String getUid();
}
