package android.common.event;

/**
 * 事件中心接口
 * 
 */
public interface Events {
    /**
     * 事件回调函数
     * 
     * @param type
     *            回调类型
     * @param in
     *            回调参数
     */
    void onEvent(int type, int in);
}
