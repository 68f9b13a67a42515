/*
 * Holds one call-log entry and builds a composite portrait for it from at most four participants.
 * generateCallLogPortrait first asks UserTask for staff records of the participant IDs. If fewer
 * than four were gathered, it asks CallLogTask to match the phone numbers against phone contacts,
 * then fills any slots left with bare numbers. The finished list goes to PortraitUtils. The
 * assembleCount field is shared by these nested callbacks and reset at the start of each run, so
 * overlapping runs on one instance share the same count.
 */
package cn.rongcloud.rce.lib.calllog;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CallLogTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.PortraitUtils;

import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CallLogInfo {

    private static final String TAG = CallLogInfo.class.getSimpleName();

    /**
     * Portrait edge length in dp; assembleAvatar converts it to pixels with dip2px before building
     * the image.
     */
    private final int PORTRAIT_SIZE = 75;
    /**
     * Upper bound on the participants that feed the composite; every gathering loop stops once
     * assembleCount reaches it.
     */
    private final int COMPOSITE_MAX_NUMBER = 4;

    private String initiator;
    private List<String> participantIds;

    /**
     * External participants known only by phone number; may be null, which the count methods treat
     * as zero.
     */
    private List<String> participantPhoneNumbers;

    private CallType type;
    private CallStatus status;
    private long startTime;

    // 通话类型为单聊时，TA的用户ID
    private String uId;
    // 通话类型为单聊时，TA的头像
    private String portraitUrl;

    private int assembleCount;

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public List<String> getParticipantIds() {
        return participantIds;
    }

    public void setParticipantIds(List<String> participantIds) {
        this.participantIds = participantIds;
    }

    public List<String> getParticipantPhoneNumbers() {
        return participantPhoneNumbers;
    }

    public void setParticipantPhoneNumbers(List<String> participantPhoneNumbers) {
        this.participantPhoneNumbers = participantPhoneNumbers;
    }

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

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public boolean havePhoneNumber() {
        return participantPhoneNumbers != null && participantPhoneNumbers.size() > 0;
    }

    /**
     * The result is delivered only when PortraitUtils reports success. Example: 2 staff IDs and 3
     * numbers, one of which matches a contact, gives 2 staff entries (count 2), then 1 contact
     * entry (count 3), then the first unmatched number in list order (count 4); the last number is
     * left out.
     */
    public void generateCallLogPortrait(final Context context, SimpleResultCallback<Uri> callback) {
        // Reset so a repeated call on the same entry starts counting from zero.
        assembleCount = 0;

        UserTask.getInstance().getStaffInfoList(getParticipantIds(), new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                final List<UserInfo> userInfoList = new ArrayList<>();
                if (staffInfos != null && staffInfos.size() > 0) {
                    for (StaffInfo staffInfo : staffInfos) {
                        // Empty portrait URLs are passed as a null Uri.
                        UserInfo userInfo = new UserInfo(staffInfo.getUserId(), staffInfo.getName(), TextUtils.isEmpty(staffInfo.getPortraitUrl()) ? null : Uri.parse(staffInfo.getPortraitUrl()));
                        userInfoList.add(userInfo);
                        assembleCount++;

                        if (assembleCount >= COMPOSITE_MAX_NUMBER) {
                            break;
                        }
                    }
                }

                // Phone lookups run only while slots remain and a number list exists; otherwise
                // the staff entries alone go to assembleAvatar.
                if (assembleCount < COMPOSITE_MAX_NUMBER && getParticipantPhoneNumbers() != null) {
                    // Working copy from which matched numbers are removed, leaving the numbers no
                    // contact matched for the fallback loop below.
                    final List<String> phoneNumbers = new ArrayList<>(getParticipantPhoneNumbers());
                    CallLogTask.getInstance().getPhoneContactsByNumbers(getParticipantPhoneNumbers(), new SimpleResultCallback<List<PhoneContact>>() {
                        @Override
                        public void onSuccessOnUiThread(List<PhoneContact> phoneContacts) {
                            for (PhoneContact phoneContact : phoneContacts) {
                                String openNumber = phoneContact.getPhoneNum();
                                // Strips the +86 prefix so the entry's ID and label use the bare
                                // number, e.g. "+86" plus eleven digits becomes just the eleven
                                // digits.
                                if (openNumber.startsWith("+86")) {
                                    openNumber = openNumber.replace("+86", "");
                                }
                                // A contact with a photo gets the contact's content URI built from
                                // its contact ID, not the photo URI itself.
                                UserInfo userInfo = new UserInfo(openNumber, phoneContact.getDisplayName(), TextUtils.isEmpty(phoneContact.getPhotoUri()) ? null :
                                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, phoneContact.getContactId()));
                                // Removal uses the unstripped number as the contact returned it,
                                // so it drops a number from the copy only when that string equals
                                // an input number exactly.
                                phoneNumbers.remove(phoneContact.getPhoneNum());
                                userInfoList.add(userInfo);
                                assembleCount++;

                                if (assembleCount >= COMPOSITE_MAX_NUMBER) {
                                    break;
                                }
                            }

                            // Walks the original list rather than the copy so leftovers are added
                            // in their input order, each stripped number serving as both ID and
                            // name with no portrait.
                            if (assembleCount < COMPOSITE_MAX_NUMBER) {
                                for (String phoneNumber : getParticipantPhoneNumbers()) {
                                    if (phoneNumbers.contains(phoneNumber)) {
                                        String openNumber = phoneNumber;
                                        if (openNumber.startsWith("+86")) {
                                            openNumber = openNumber.replace("+86", "");
                                        }
                                        UserInfo userInfo = new UserInfo(openNumber, openNumber, null);
                                        userInfoList.add(userInfo);
                                        assembleCount++;

                                        if (assembleCount >= COMPOSITE_MAX_NUMBER) {
                                            break;
                                        }
                                    }
                                }
                            }

                            assembleAvatar(context, userInfoList, callback);
                        }
                    });

                } else {
                    assembleAvatar(context, userInfoList, callback);
                }
            }
        });
    }

    /**
     * Passes this entry's uId and the pixel size to PortraitUtils together with the gathered list;
     * on success the returned file becomes a file Uri for the callback.
     */
    private void assembleAvatar(Context context, List<UserInfo> userInfoList, final SimpleResultCallback<Uri> callback) {
        PortraitUtils.getInstance().assembleAvatar(getUId(), PortraitUtils.dip2px(context, PORTRAIT_SIZE),
                new PortraitUtils.CreatePortraitCallback() {
                    @Override
                    public void onCreated(Bitmap portrait, File portraitFile) {
                        Uri uri = Uri.fromFile(portraitFile);

                        if (callback != null) {
                            callback.onSuccess(uri);
                        }

                        RceLog.d(TAG, "assembleAvatar : " + portraitFile);
                    }

                    @Override
                    public void onError() {
                        // Failure is only logged; the caller's callback receives nothing.
                        RceLog.e(TAG, "assembleAvatar error");
                    }
                }, userInfoList);
    }

    /**
     * Returns the first participant ID that differs from the current user's ID from CacheTask, or
     * null when the list is empty or holds only that user.
     */
    public String getSingleCallTargetId() {
        for (String userId : participantIds) {
            if (!userId.equals(CacheTask.getInstance().getMyStaffInfo().getUserId())) {
                return userId;
            }
        }
        return null;
    }

    /**
     * Sum of user IDs and phone numbers; the ID list must be non-null, while the number list may
     * be null.
     */
    public int getParticipantCount() {
        int count = getParticipantIds().size();
        if (getParticipantPhoneNumbers() != null) {
            count += getParticipantPhoneNumbers().size();
        }
        return count;
    }

    public int getParticipantUserIdCount() {
        return getParticipantIds().size();
    }

    public int getParticipantPhoneNumberCount() {
        return participantPhoneNumbers != null ? participantPhoneNumbers.size() : 0;
    }

    /**
     * True for a conference of exactly two participants where one is a phone number, so the other
     * is a user ID.
     */
    public boolean isSinglePhoneNumberConference() {
        if (getType().equals(CallType.CONFERENCE)) {
            return getParticipantCount() == 2 && havePhoneNumber() && getParticipantPhoneNumberCount() == 1;
        }
        return false;
    }

    /**
     * True for a conference of exactly two participants who are both user IDs, with no phone
     * numbers.
     */
    public boolean isSingleConference() {
        if (getType().equals(CallType.CONFERENCE)) {
            return getParticipantCount() == 2 && getParticipantUserIdCount() == 2;
        }
        return false;
    }
}
