/*
 * Holds one pin message: its id, creator, title, content and type, plus its send, creation,
 * delayed-send and confirmation times. It also carries an SMS flag, attachment, comment and
 * unconfirmed counts, the confirmation state, creator display data, one attachment's details and a
 * list of receipt ids. It implements Serializable, so it can be passed whole wherever Java
 * serialization is used. Most accessors use camelCase names over snake_case fields, and
 * getSortTime picks which timestamp orders the message.
 */
package cn.rongcloud.rce.lib.model;

import java.io.Serializable;
import java.util.List;

public class PinMessageInfo implements Serializable {
    private String uid;
    private String creator_uid;
    private String content;
    private String title;
    private int type;
    /**
     * getSortTime uses send_dt for every type except 0.
     */
    private long send_dt;
    /**
     * getSortTime uses create_dt when type is 0.
     */
    private long create_dt;
    private long delayed_send_dt;
    private boolean send_sms;
    private int attachment_count;
    private int comment_count;
    private int un_read_comment_count;
    private int un_confirm_count;
    private long confirm_dt;
    private boolean delayed;
    private boolean confirmed;
    private String creatorName;
    private String creatorPortrait;

    /**
     * These four fields hold one attachment's name, size, type and URL, independently of
     * attachment_count.
     */
    private String attachmentName;
    private long attachmentSize;
    private String attachmentType;
    private String attachmentUrl;

    /**
     * Stored and returned by reference; the getter yields null until setReceiptIdList is called
     * with a list.
     */
    private List<String> receiptIdList;

    public List<String> getReceiptIdList() {
        return receiptIdList;
    }

    public void setReceiptIdList(List<String> receiptIdList) {
        this.receiptIdList = receiptIdList;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Named setId but writes uid, the field that getUid reads.
     */
    public void setId(String uid) {
        this.uid = uid;
    }

    public String getCreatorId() {
        return creator_uid;
    }

    public void setCreatorId(String creatorId) {
        this.creator_uid = creatorId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return create_dt;
    }

    public boolean getDelayed() {
        return delayed;
    }

    public void setDelayed(boolean delayed) {
        this.delayed = delayed;
    }

    public void setCreateTime(long createTime) {
        this.create_dt = createTime;
    }

    public long getDelaySendTime() {
        return delayed_send_dt;
    }

    public void setDelaySendTime(long delaySendTime) {
        this.delayed_send_dt = delaySendTime;
    }

    public boolean getNeedSendSms() {
        return send_sms;
    }

    public void setNeedSendSms(boolean sendSms) {
        this.send_sms = sendSms;
    }

    public int getUnreadCommentCount() {
        return un_read_comment_count;
    }

    public void setUnreadCommentCount(int unreadCommentCount) {
        this.un_read_comment_count = unreadCommentCount;
    }

    public int getCommentCount() {
        return comment_count;
    }

    public void setCommentCount(int commentCount) {
        this.comment_count = commentCount;
    }

    public int getAttachmentCount() {
        return attachment_count;
    }

    public void setAttachmentCount(int attachmentCount) {
        this.attachment_count = attachmentCount;
    }


    public int getUnconfirmCount() {
        return un_confirm_count;
    }

    public void setUnconfirmCount(int unconfirmCount) {
        this.un_confirm_count = unconfirmCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return send_dt;
    }

    public void setSendTime(long sendTime) {
        this.send_dt = sendTime;
    }

    public long getConfirmTime() {
        return confirm_dt;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirm_dt = confirmTime;
    }

    public boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public long getAttachmentSize() {
        return attachmentSize;
    }

    public void setAttachmentSize(long attachmentSize) {
        this.attachmentSize = attachmentSize;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }



    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorPortrait() {
        return creatorPortrait;
    }

    public void setCreatorPortrait(String creatorPortrait) {
        this.creatorPortrait = creatorPortrait;
    }

    /**
     * Chooses the sort timestamp from type: type 0 gives create_dt, and any other type gives
     * send_dt. For example, with create_dt 100 and send_dt 200, type 0 gives 100 and type 1 gives
     * 200.
     */
    public long getSortTime() {
        if(type == 0)
            return create_dt;
        else
            return send_dt;
    }
}
