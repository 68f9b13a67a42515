/*
 * Carries a single company name for a message tagged "RCE:UserTypeChanged". An instance is built
 * from UTF-8 JSON bytes, from a Parcel through CREATOR, or empty and filled later with
 * setCompanyName. writeToParcel and the Parcel constructor move that one string between instances.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;

import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:UserTypeChanged", flag = 0)
public class UserTypeChangedMessage extends MessageContent {
	private String companyName;

	/**
	 * Must stay in step with writeToParcel, which writes only companyName.
	 */
	public UserTypeChangedMessage(Parcel in) {
		this.companyName = in.readString();
	}

	public UserTypeChangedMessage() {
	}

	public UserTypeChangedMessage(byte[] data) {
		String jsonString = null;
		try {
			jsonString = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// A missing "company_name" key leaves companyName as the empty string rather than
			// null, because optString returns "" by default.
			this.companyName = jsonObject.optString("company_name");
		} catch (JSONException e) {
			RceLog.e("UserTypeChangedMessage", "JSONException "+e.getMessage());
		}
	}

	@Override
	public byte[] encode() {
		return new byte[0];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.companyName);
	}

	public static final Parcelable.Creator<UserTypeChangedMessage> CREATOR = new Parcelable.Creator<UserTypeChangedMessage>() {
		@Override
		public UserTypeChangedMessage createFromParcel(Parcel source) {
			return new UserTypeChangedMessage(source);
		}

		@Override
		public UserTypeChangedMessage[] newArray(int size) {
			return new UserTypeChangedMessage[size];
		}
	};

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
