/*
 * Represents a phone contact chosen for a conference call, holding a contact id, display name,
 * number, photo URI, lookup key, first character and user id. Equality and hashing are based only
 * on the phone number. Two entries with different names but the same number therefore count as one
 * in sets and maps. The object can be passed between components as a Parcelable.
 */
package cn.rongcloud.rce.lib.conference.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;

public class PhoneContact implements Parcelable {
    private String userId;
    private int contactId;
    private String displayName;
    private String phoneNum;
    private String photoUri;
    private String lookUpKey;
    private String firstChar;

    public PhoneContact() {
    }

    public PhoneContact(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Reads five fields in the order writeToParcel writes them. userId and firstChar are not
     * parceled, so a copy built here has both of them null.
     */
    protected PhoneContact(Parcel in) {
        contactId = in.readInt();
        displayName = in.readString();
        phoneNum = in.readString();
        photoUri = in.readString();
        lookUpKey = in.readString();
    }

    public static final Creator<PhoneContact> CREATOR = new Creator<PhoneContact>() {
        @Override
        public PhoneContact createFromParcel(Parcel in) {
            return new PhoneContact(in);
        }

        @Override
        public PhoneContact[] newArray(int size) {
            return new PhoneContact[size];
        }
    };

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getLookUpKey() {
        return lookUpKey;
    }

    public void setLookUpKey(String lookUpKey) {
        this.lookUpKey = lookUpKey;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 返回去掉 - 的号码
     */
    public String getPhoneNum() {
        // Removes only hyphens and leaves other separators such as spaces, so "12-34 56" gives
        // "1234 56".
        return phoneNum.replace("-", "");
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PhoneContact)) {
            return false;
        }
        // Compares this contact's raw number with the other contact's hyphen-stripped number using
        // PhoneNumberUtils.compare, which compares phone numbers rather than exact strings.
        return PhoneNumberUtils.compare(phoneNum, ((PhoneContact) o).getPhoneNum());
    }

    @Override
    public int hashCode() {
        // Hashes the number with separators such as dashes removed, so formatting differences
        // do not change the hash.
        return PhoneNumberUtils.stripSeparators(phoneNum).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contactId);
        dest.writeString(displayName);
        dest.writeString(phoneNum);
        dest.writeString(photoUri);
        dest.writeString(lookUpKey);
    }
}
