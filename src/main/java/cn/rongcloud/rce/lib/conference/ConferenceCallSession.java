/*
 * Tracks one conference: its ID, times, status and initiator, plus its members. Internal members
 * are keyed by user ID and external ones by mobile number, and each kind has a current list, a
 * status list and a history list. Additions go to both the current and history lists. A QUIT
 * status or a remove call drops a member from the current and status lists only, so history keeps
 * everyone who ever joined until clear. updateParticipantStatus routes each update to the internal
 * or external side.
 */
package cn.rongcloud.rce.lib.conference;

import android.text.TextUtils;

import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallStatus;

import java.util.ArrayList;
import java.util.List;

public class ConferenceCallSession {


    private String callId;
    private long startTime;
    private long endTime;
    private ConferenceCallStatus status;
    private List<String> participantIds = new ArrayList<>();
    private ArrayList<ConferenceCallParticipantStatusInfo> participantsStatus = new ArrayList<>();
    private List<String> participantNumbers = new ArrayList<>();
    /**
     * Can become null through setExternalParticipantsStatus, which is why the external paths check
     * for null.
     */
    private ArrayList<ConferenceCallParticipantStatusInfo> externalParticipantsStatus = new ArrayList<>();

    private List<String> historyParticipantIds = new ArrayList<>();  //全量的小组成员列表，用来判断一个人是否参加过这个小组会议
    private List<String> historyParticipantNumbers = new ArrayList<>(); //全量的小组外部成员列表，用来判断一个外部成员是否参加过这个小组会议

    private String initiator;
    private long expiredTime;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public ConferenceCallStatus getStatus() {
        return status;
    }

    public void setStatus(ConferenceCallStatus status) {
        this.status = status;
    }

    public List<String> getParticipantIds() {
        return participantIds;
    }

    public List<String> getParticipantNumbers() {
        return participantNumbers;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public ArrayList<ConferenceCallParticipantStatusInfo> getParticipantsStatus() {
        return participantsStatus;
    }

    /**
     * Replaces the status list but only merges its user IDs into the current and history lists;
     * IDs already present stay, including ones absent from the new list.
     */
    public void setParticipantsStatus(ArrayList<ConferenceCallParticipantStatusInfo> participantsStatus) {
        this.participantsStatus = participantsStatus;
        for (ConferenceCallParticipantStatusInfo status : participantsStatus) {
            addParticipant(status.getUserId());
        }
    }

    public ArrayList<ConferenceCallParticipantStatusInfo> getExternalParticipantsStatus() {
        return externalParticipantsStatus;
    }

    /**
     * Same merge as the internal setter; a null list is also stored.
     */
    public void setExternalParticipantsStatus(ArrayList<ConferenceCallParticipantStatusInfo> externalParticipantsStatus) {
        this.externalParticipantsStatus = externalParticipantsStatus;
        if (externalParticipantsStatus != null) {
            for (ConferenceCallParticipantStatusInfo status : externalParticipantsStatus) {
                addExternalParticipant(status.getMobileNumber());
            }
        }
    }

    /**
     * Adds to each list only if missing, keeping both free of duplicates.
     */
    private void addParticipant(String userId) {
        if (!participantIds.contains(userId)) {
            participantIds.add(userId);
        }
        if (!historyParticipantIds.contains(userId)) {
            historyParticipantIds.add(userId);
        }
    }

    /**
     * Touches only the current list; the history list keeps the ID.
     */
    private void removeParticipant(String userId) {
        if (participantIds.contains(userId)){
            participantIds.remove(userId);
        }
    }

    private void addExternalParticipant(String number) {
        if (!participantNumbers.contains(number)) {
            participantNumbers.add(number);
        }
        if (!historyParticipantNumbers.contains(number)) {
            historyParticipantNumbers.add(number);
        }
    }

    private void removeExternalParticipant(String number) {
        if (participantNumbers.contains(number)) {
            participantNumbers.remove(number);
        }
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * Appends every ID straight into all three lists, without the duplicate checks of
     * addParticipant, and marks each as DIALING.
     */
    public void initParticipantsStatus(List<String> participants) {
        for (String userId : participants) {
            historyParticipantIds.add(userId);
            participantIds.add(userId);
            participantsStatus.add(new ConferenceCallParticipantStatusInfo(userId, ConferenceCallParticipantStatus.DIALING));
        }
    }

    /**
     * A null list means no external participants; each new entry carries a null user ID and the
     * number.
     */
    public void initExternalParticipantsStatus(List<String> mobileNumbers) {
        if (mobileNumbers != null) {
            for (String mobileNumber : mobileNumbers) {
                historyParticipantNumbers.add(mobileNumber);
                participantNumbers.add(mobileNumber);
                externalParticipantsStatus.add(new ConferenceCallParticipantStatusInfo(null, mobileNumber, ConferenceCallParticipantStatus.DIALING));
            }
        }
    }

    /**
     * Only the first status entry for the ID is removed, and the method returns right after, so
     * the loop never continues over the modified list.
     */
    public void removeParticipantStatus(String userId) {
        removeParticipant(userId);
        for (ConferenceCallParticipantStatusInfo config : participantsStatus) {
            if (userId.equals(config.getUserId())) {
                participantsStatus.remove(config);
                return;
            }
        }
    }

    public void removeExternalParticipantStatus(String mobileNumber) {
        removeExternalParticipant(mobileNumber);
        if (externalParticipantsStatus == null) {
            return;
        }
        for (ConferenceCallParticipantStatusInfo config : externalParticipantsStatus) {
            if (mobileNumber.equals(config.getMobileNumber())) {
                externalParticipantsStatus.remove(config);
                return;
            }
        }
    }

    /**
     * A non-empty mobile number routes the update to the external side whatever userId holds.
     * Otherwise QUIT removes the member, and any other status either adds an unknown ID with that
     * status or overwrites the existing entry; e.g. DIALING for a new ID adds it to the current,
     * history and status lists.
     */
    public void updateParticipantStatus(String userId, String mobileNumber, ConferenceCallParticipantStatus status) {
        if (!TextUtils.isEmpty(mobileNumber)) {
            updateExternalParticipantStatus(mobileNumber, status);
        } else {
            if (status.equals(ConferenceCallParticipantStatus.QUIT)) {
                removeParticipantStatus(userId);
            } else {
                // Membership is checked on the ID list, not the status list, so an ID listed
                // without a status entry gets no entry here.
                if (!participantIds.contains(userId)) {
                    addParticipant(userId);
                    participantsStatus.add(new ConferenceCallParticipantStatusInfo(userId, status));
                } else {
                    for (ConferenceCallParticipantStatusInfo config : participantsStatus) {
                        if (userId.equals(config.getUserId())) {
                            config.setStatus(status);
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * Mirrors the internal branch but is keyed by number; new numbers get an entry with a null
     * user ID.
     */
    private void updateExternalParticipantStatus(String number, ConferenceCallParticipantStatus status) {
        if (status.equals(ConferenceCallParticipantStatus.QUIT)) {
            // For an external QUIT, the number and its status entry are both removed.
            removeExternalParticipantStatus(number);
        } else {
            if (!participantNumbers.contains(number)) {
                addExternalParticipant(number);
                externalParticipantsStatus.add(new ConferenceCallParticipantStatusInfo(null, number, status));
            } else {
                for (ConferenceCallParticipantStatusInfo config : externalParticipantsStatus) {
                    if (number.equals(config.getMobileNumber())) {
                        config.setStatus(status);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Null when the ID is not a current participant or has no status entry.
     */
    public ConferenceCallParticipantStatus getParticipantStatus(String userId) {
        if (getParticipantIds().contains(userId)) {
            for (ConferenceCallParticipantStatusInfo config : participantsStatus) {
                if (userId.equals(config.getUserId())) {
                    return config.getStatus();
                }
            }
        }
        return null;
    }

    /**
     * Checks one string against both IDs and numbers, so a mobile number also counts as a member.
     */
    public boolean isMemberInConference(String id) {
        return getParticipantIds().contains(id) || getParticipantNumbers().contains(id);
    }

    public List<String> getHistoryParticipantNumbers() {
        return historyParticipantNumbers;
    }

    public List<String> getHistoryParticipantIds() {
        return historyParticipantIds;
    }

    /**
     * Empties every member list, history included, but leaves callId, the times, status, initiator
     * and expiry unchanged.
     */
    public void clear() {
        participantIds.clear();
        participantNumbers.clear();
        historyParticipantIds.clear();
        historyParticipantNumbers.clear();
        participantsStatus.clear();
        if (externalParticipantsStatus != null) {
            externalParticipantsStatus.clear();
        }
    }
}
