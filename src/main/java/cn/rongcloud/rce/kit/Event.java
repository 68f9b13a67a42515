package cn.rongcloud.rce.kit;

import cn.rongcloud.rce.lib.RceErrorCode;

/**
 * IM 登录 / 连接状态事件，在 greenrobot EventBus 上发送（LoginEngine 发出，主页和通讯录订阅）
 */
public class Event {

    /**
     * IM 配置（/configuration/all）同步成功
     */
    public static class FetchIMConfigSuccessEvent {
    }

    /**
     * IM 账号登录成功
     */
    public static class LoginSuccessEvent {
    }

    /**
     * IM 账号登录失败（网络错误以外）
     */
    public static class LoginFailureEvent {
        /**
         * The code the login failed with. It is set once in the constructor.
         */
        public final RceErrorCode errorCode;

        public LoginFailureEvent(RceErrorCode errorCode) {
            this.errorCode = errorCode;
        }
    }

    /**
     * 已连上 IM 服务器
     */
    public static class ConnectSuccessEvent {
    }
}
