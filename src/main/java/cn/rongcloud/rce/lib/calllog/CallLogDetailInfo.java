package cn.rongcloud.rce.lib.calllog;

/**
 * One call of a call-log entry: its type, outcome, start time and duration in milliseconds.
 */
public class CallLogDetailInfo {
    /**
     * Unset fields stay null or 0, so callers must handle a missing type or status.
     */
    private CallType type;
    private CallStatus status;
    private long startTime;
    private long duration;

    public CallType getType() {
        return type;
    }

    public void setType(CallType type) {
        this.type = type;
    }

    public CallStatus getStatus() {
        return status;
    }

    public void setStatus(CallStatus status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
