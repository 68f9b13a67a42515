/*
 * Summarizes a finished session. create filters a list of stored pages, takes the start from the
 * first page and the end from the last, then strips per-process timing data from the pages and
 * renumbers them. Page builds one when it rolls over to a new session id, and its constants set
 * the limits that trigger a rollover. isExpired ages a session against a fixed maximum, and the
 * object with its page list can be moved through a Parcel.
 */
package ouzd.bugly.crashreport.biz;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ouzd.log.L;

public class SessionBean implements Parcelable {

    /**
     * SessionID
     */
    public String sessionId;

    /**
     * 上个SessionID标志
     */
    public String previousId;

    /**
     * 时间戳
     */
    public long startTime;

    /**
     * 持续时间
     */
    public long duration;

    /**
     * 标志码
     */
    public int cause;

    /**
     * 特殊标识码
     */
    public int specialCode;

    /**
     * Page列表
     */
    public List<PageBean> pageList;

    /**
     * 缓冲类型标识
     */
    public static final int CACHE_TYPE = 2;

    /**
     * Session最大缓冲条数
     */
    public static final int MAX_CACHE_COUNT = 5;

    /**
     * Session最大Page条数
     */
    public static final int MAX_PAGE_COUNT = 200;

    /**
     * 最大存储时间
     */
    public static final int MAX_SAVE_TIME = 604800000;

    /**
     * Built only through create or the Parcel.
     */
    private SessionBean() {

    }

    private SessionBean(Parcel in) {
        sessionId = in.readString();
        previousId = in.readString();
        startTime = in.readLong();
        duration = in.readLong();
        cause = in.readInt();
        specialCode = in.readInt();
        // Pages are rebuilt with PageBean's class loader, so they carry only the fields PageBean
        // parcels.
        Parcelable[] array = in.readParcelableArray(PageBean.class.getClassLoader());

        pageList = new ArrayList<PageBean>();
        for (Parcelable parcelable : array) {
            PageBean page = (PageBean) parcelable;
            pageList.add(page);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeString(previousId);
        dest.writeLong(startTime);
        dest.writeLong(duration);
        dest.writeInt(cause);
        dest.writeInt(specialCode);

        PageBean[] pageBeans;
        // The array is sized to the list, so toArray fills it in place.
        if (pageList != null) {
            pageBeans = new PageBean[pageList.size()];
        } else {
            pageBeans = new PageBean[0];
        }

        PageBean[] arrayPage = pageList.toArray(pageBeans);
        dest.writeParcelableArray(pageList.toArray(pageBeans), 0);
        arrayPage.toString();
    }

    /**
     * 是否过期
     *
     * @return
     */
    public final boolean isExpired() {
        // 604800000 ms is 7 days. A negative age, from a start time in the future, also counts as
        // expired.
        long expired = System.currentTimeMillis() - startTime;
        return expired > MAX_SAVE_TIME || expired < 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(256);
        builder.append(" id=").append(sessionId);
        builder.append(" preId=").append(previousId);
        builder.append(" time=").append(startTime);
        builder.append(" dura=").append(duration);
        builder.append(" cause=").append(cause);
        builder.append(" specialcode=").append(specialCode);
        builder.append(" pages=").append(pageList.size());
        return builder.toString();
    }

    /**
     * 创建Session对象
     *
     * @param machineId  Session标志
     * @param code Session关闭标识码
     * @param list Page列表
     * @return Session对象
     */
    public static SessionBean create(String machineId, int code, List<PageBean> list) {
        try {
            if (list != null) {
                Iterator<PageBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    PageBean p = iterator.next();
                    // Drops pages whose stored signature no longer matches their pid and start
                    // time.
                    if (!p.verifySignature()) {
                        iterator.remove();
                        Object[] objects = {p.type, p.name, p.pid};
                        L.a();
                    }
                }
            }

            // An empty or null list throws here; the catch below returns null, and Page then
            // deletes the stored pages without saving a session.
            PageBean first = list.get(0);
            PageBean last = list.get(list.size() - 1);
            long end = last.stopTime;
            long start = first.elapsedRealtime;

            SessionBean stat = new SessionBean();
            stat.sessionId = machineId;
            stat.previousId = first.prsid;
            stat.startTime = first.timestamp;
            // Uses the elapsed-realtime clock; a first start of 1000 and a last stop of 61000 give
            // a duration of 60000.
            stat.duration = end - start;
            stat.cause = code;
            stat.specialCode = first.sspc;
            stat.pageList = list;

            // Clears the per-process timing and signature only after the session totals have been
            // taken from them.
            for (PageBean p : list) {
                p.signature = "";
                p.elapsedRealtime = 0;
                p.stopTime = 0;
                p.pid = 0;
            }

            // Renumbers the remaining pages 0 to n-1 after any removals.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).index = i;
            }

            return stat;
        } catch (Throwable t) {
            L.w(t);
            t.printStackTrace();
        }
        return null;
    }

    public static final Creator<SessionBean> CREATOR = new Creator<SessionBean>() {
        public SessionBean createFromParcel(Parcel in) {
            return new SessionBean(in);
        }

        public SessionBean[] newArray(int size) {
            return new SessionBean[size];
        }
    };
}
