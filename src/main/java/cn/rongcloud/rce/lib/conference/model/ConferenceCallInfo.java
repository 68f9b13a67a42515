/*
 * Holds a conference call's state as parsed from JSON: the initiator, two lists of per-participant
 * status records, a time value and an overall status. Internal users come from the
 * "participant_ids" key and external phone numbers from "participant_numbers".
 * ConferenceCallHttpHelper.getConferenceCallStatus delivers this object to its caller, who reads
 * the two lists to show each participant's state.
 */
package cn.rongcloud.rce.lib.conference.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 会议信息：发起方、内部参与者和外部参与者的状态。
 */
public class ConferenceCallInfo {
    // 发起方
    private String initiator;
    // 内部参与方的状态
    @SerializedName("participant_ids")
    private ArrayList<ConferenceCallParticipantStatusInfo> participantStatusList = new ArrayList<>();
    // 外部参与方的状态
    @SerializedName("participant_numbers")
    private ArrayList<ConferenceCallParticipantStatusInfo> externalParticipantStatusList = new ArrayList<>();
    /**
     * Set only by the four-argument constructor or by setTime. It has no SerializedName
     * annotation, so Gson maps it to a JSON key named after the field.
     */
    private long time;

    private ConferenceCallStatus status; // 0: 关闭；1: 发起；2: 更新；



    /**
     * Leaves both lists at their empty initial values. The status field stays null until setStatus
     * is called, because no constructor sets it.
     */
    public ConferenceCallInfo() {
    }

    /**
     * Stores references to the caller's lists rather than copies, so later changes to those lists
     * show up here. Passing null replaces the empty defaults with null.
     */
    public ConferenceCallInfo(String initiator, ArrayList<ConferenceCallParticipantStatusInfo> internalPStatusList,
                              ArrayList<ConferenceCallParticipantStatusInfo> externalPStatusList) {
        this.initiator = initiator;
        this.participantStatusList = internalPStatusList;
        this.externalParticipantStatusList = externalPStatusList;
    }

    public ConferenceCallInfo(String initiator, ArrayList<ConferenceCallParticipantStatusInfo> internalPStatusList,
                              ArrayList<ConferenceCallParticipantStatusInfo> externalPStatusList, long time) {
        this(initiator, internalPStatusList, externalPStatusList);
        this.time = time;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public ArrayList<ConferenceCallParticipantStatusInfo> getParticipantStatusList() {
        return participantStatusList;
    }

    public void setParticipantStatusList(ArrayList<ConferenceCallParticipantStatusInfo> participantStatusList) {
        this.participantStatusList = participantStatusList;
    }

    public ArrayList<ConferenceCallParticipantStatusInfo> getExternalParticipantStatusList() {
        return externalParticipantStatusList;
    }

    public void setExternalParticipantStatusList(ArrayList<ConferenceCallParticipantStatusInfo> externalParticipantStatusList) {
        this.externalParticipantStatusList = externalParticipantStatusList;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    public void setStatus(ConferenceCallStatus status) {
        this.status = status;
    }

    public ConferenceCallStatus getStatus() {
        return status;
    }

}
