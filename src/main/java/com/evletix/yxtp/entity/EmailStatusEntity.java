/*
 * Keeps a mail status record, all mutable: a Long id, three capacity-related booleans and a reply
 * update date string.
 */
package com.evletix.yxtp.entity;

public class EmailStatusEntity {
    private Long id;
    /**
     * Primitive booleans, so they can never be null; a no-argument object has all three false.
     */
    private boolean hideListOverCapacityNotice = false;
    private boolean hideOverCapacityNotice = false;
    private boolean capacityOver           = false;
    /**
     * Kept as a String, not as a timestamp number, and null until set.
     */
    private String  replyUpdateDate;

    public EmailStatusEntity() {
    }

    /**
     * Assigns all five values as given; null is accepted for id because it is boxed.
     */
    public EmailStatusEntity(Long id, boolean hideListOverCapacityNotice, boolean hideOverCapacityNotice, boolean
            capacityOver, String replyUpdateDate) {
        this.id = id;
        this.hideListOverCapacityNotice = hideListOverCapacityNotice;
        this.hideOverCapacityNotice = hideOverCapacityNotice;
        this.capacityOver = capacityOver;
        this.replyUpdateDate = replyUpdateDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Each flag has both an is-prefixed and a get-prefixed getter returning the same field, so
     * both naming styles read identical values.
     */
    public boolean isHideListOverCapacityNotice() {
        return hideListOverCapacityNotice;
    }

    public void setHideListOverCapacityNotice(boolean hideListOverCapacityNotice) {
        this.hideListOverCapacityNotice = hideListOverCapacityNotice;
    }

    public boolean isHideOverCapacityNotice() {
        return hideOverCapacityNotice;
    }

    public void setHideOverCapacityNotice(boolean hideOverCapacityNotice) {
        this.hideOverCapacityNotice = hideOverCapacityNotice;
    }

    public boolean isCapacityOver() {
        return capacityOver;
    }

    public void setCapacityOver(boolean capacityOver) {
        this.capacityOver = capacityOver;
    }

    public String getReplyUpdateDate() {
        return replyUpdateDate;
    }

    public void setReplyUpdateDate(String replyUpdateDate) {
        this.replyUpdateDate = replyUpdateDate;
    }

    @Override
    public String toString() {
        // replyUpdateDate is printed unquoted, so a null shows as the bare word null.
        return "EmailStatusEntity{" +
                "id=" + id +
                ", hideListOverCapacityNotice=" + hideListOverCapacityNotice +
                ", hideOverCapacityNotice=" + hideOverCapacityNotice +
                ", capacityOver=" + capacityOver +
                ", replyUpdateDate=" + replyUpdateDate +
                '}';
    }


    public boolean getHideListOverCapacityNotice() {
        return hideListOverCapacityNotice;
    }

    public boolean getHideOverCapacityNotice() {
        return hideOverCapacityNotice;
    }

    public boolean getCapacityOver() {
        return capacityOver;
    }
}
