package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.PinMessageInfo;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of pins: the pins, the page size, the total and the offset of the page.
 */
public class InternalPinMessageListInfo {
    private List<PinMessageInfo> data;
    private int count;
    /**
     * count is the size of this page and totalCount is all pins. With offset 20, count 10 and
     * total 45, 15 pins remain after this page.
     */
    @SerializedName("total_count")
    private int totalCount;
    private int offset;

    public List<PinMessageInfo> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getOffset() {
        return offset;
    }
}
