package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Comment on a pin, from /pins/{id}/comments and t_pin_comment. parentUid is "" for a top-level
 * comment.
 */
public class PinCommentInfo {
    private String uid;
    /**
     * pinUid ties the comment to its pin, and parentUid ties it to the comment it answers.
     */
    @SerializedName("pin_uid")
    private String pinUid;
    /**
     * Find top-level comments by comparing with "", because the class rule gives "" for them, not
     * null.
     */
    @SerializedName("parent_uid")
    private String parentUid;
    @SerializedName("publisher_uid")
    private String publisherUid;
    private String content;
    /**
     * The JSON key create_dt is exposed as commentTime and kept as a long timestamp.
     */
    @SerializedName("create_dt")
    private long commentTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPinUid() {
        return pinUid;
    }

    public void setPinUid(String pinUid) {
        this.pinUid = pinUid;
    }

    public String getParentUid() {
        return parentUid;
    }

    public void setParentUid(String parentUid) {
        this.parentUid = parentUid;
    }

    public String getPublisherUid() {
        return publisherUid;
    }

    public void setPublisherUid(String publisherUid) {
        this.publisherUid = publisherUid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }
}
