/*
 * Holds a single count, stored in the field cnt and exposed through getCount and setCount.
 */
package cn.rongcloud.rce.lib.model;

public class PinCountInfo {
    private int cnt;

    public int getCount() {
        return cnt;
    }

    public void setCount(int count) {
        this.cnt = count;
    }
}
