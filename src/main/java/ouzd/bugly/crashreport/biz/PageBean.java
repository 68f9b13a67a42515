/*
 * Holds one page visit: its name, process id, session ids, start and stop points on the
 * elapsed-realtime clock, accumulated duration, status and device state. create fills in a running
 * entry and signs it from its process id and start time. verifySignature lets SessionBean.create
 * drop entries whose signature no longer matches. Only seven fields travel through a Parcel, in
 * one fixed order.
 */
package ouzd.bugly.crashreport.biz;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import ouzd.bugly.crashreport.common.info.DeviceInfo;
import ouzd.bugly.proguard.SystemPropertiesUtil;

public class PageBean implements Parcelable {

    public int type;
    /**
     * Page签名标识
     */
    public String signature;
    /**
     * Page名字
     */
    public String name;
    /**
     * Page持续时间
     */
    public long duration;
    /**
     * pageID序列标识
     */
    public int index;
    /**
     * Page状态
     */
    public int status;
    /**
     * Page状态附带消息
     */
    public String statusMessage;
    /**
     * 进程ID
     */
    public int pid;
    /**
     * SessionID
     */
    public String sid;
    /**
     * 上个Session标识
     */
    public String prsid;
    /**
     * 进入瞬时时间
     */
    public long elapsedRealtime;
    /**
     * 离开瞬时时间
     */
    public long stopTime;
    /**
     * 时间戳
     */
    public long timestamp;
    /**
     * 特殊标识码
     */
    public int sspc;
    /**
     * 设备当前状态
     */
    public int deviceState;

    public PageBean() {

    }

    /**
     * Must read in exactly the order writeToParcel writes. The pid, session ids, clock points and
     * signature are not carried and stay at their defaults.
     */
    public PageBean(Parcel in) {
        name = in.readString();
        duration = in.readLong();
        index = in.readInt();
        status = in.readInt();
        statusMessage = in.readString();
        deviceState = in.readInt();
        timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(duration);
        dest.writeInt(index);
        dest.writeInt(status);
        dest.writeString(statusMessage);
        dest.writeInt(deviceState);
        dest.writeLong(timestamp);
    }

    /**
     * 创建PageBean
     *
     * @param context Context
     * @param name    Page名字
     * @return PageBean PageBean
     */
    public static PageBean create(Context context, String name) {
        PageBean page = new PageBean();
        // A null name becomes "_U", which Page later treats as an unnamed page it may rename.
        page.name = name == null ? "_U" : name;
        page.pid = Page.myPid;

        page.elapsedRealtime = SystemClock.elapsedRealtime();// 记录开始瞬时时间
        page.status = Page.SESSION_RUNNING;
        page.statusMessage = "";
        page.timestamp = System.currentTimeMillis();

        // "-1" means no previous session; Page overwrites it when a rollover happens.
        page.prsid = "-1";
        page.sspc = 0;
        page.deviceState = DeviceInfo.instance(context).getDeviceState();

        page.signature = computeSignature(page);

        return page;
    }

    /**
     * 计算Page签名
     *
     * @param page Page
     * @return 签名值
     */
    private static String computeSignature(PageBean page) {
        StringBuilder builder = new StringBuilder(64);
        // The digest input is the pid followed directly by the start time; pid 1234 with start
        // 56789 gives "123456789".
        builder.append(page.pid).append(page.elapsedRealtime);
        String signature = SystemPropertiesUtil.digest(builder.toString().getBytes());
        return signature;
    }

    /**
     * 页面是否在运行
     *
     * @return 是否在运行
     */
    public final boolean isActive() {
        return status == Page.SESSION_RUNNING;
    }

    /**
     * 验证签名是否正确
     *
     * @return 签名是否正确
     */
    public final boolean verifySignature() {
        // Any entry whose pid or start time changed after signing fails. A null signature throws,
        // is caught, and returns false.
        try {
            String signature = computeSignature(this);
            return this.signature.equals(signature);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static final Creator<PageBean> CREATOR = new Creator<PageBean>() {
        public PageBean createFromParcel(Parcel in) {
            return new PageBean(in);
        }

        public PageBean[] newArray(int size) {
            return new PageBean[size];
        }
    };
}
