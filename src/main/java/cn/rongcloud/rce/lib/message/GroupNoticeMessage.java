/*
 * Carries a group notice. The byte constructor parses a JSON body into content, an action code,
 * optional extra text, user info and mention info, and encode writes the same keys back as UTF-8
 * JSON. The Parcel constructor and writeToParcel must agree field for field: superclass state
 * first, then the action int, content, extra, user info and mention info. Unknown or missing
 * action codes collapse to ACTION_UNSUPPORT on both the JSON and Parcel paths, once parsing gets
 * as far as that field.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:GrpNoticeNtfy", flag = 3)
public class GroupNoticeMessage extends BaseGroupNotifyMessage {

	private static final String TAG = "GroupNoticeMessage";

	private String content;
	private GroupNoticeActionType actionType;
	protected String extra;

	public GroupNoticeMessage(byte[] body) {
		super(body);

		// The body is read with the platform default charset. If parsing fails, the error is only
		// printed, and content and actionType stay null.
		String jsonStr = new String(body);
		try {

			JSONObject notifyJsonObject = new JSONObject(jsonStr);
			// optString yields an empty string when "content" is absent, so a successful parse
			// never leaves content null.
			content = notifyJsonObject.optString("content");
			// optInt returns 0 for a missing or non-numeric "action", and 0 maps to
			// ACTION_UNSUPPORT.
			actionType = GroupNoticeActionType.getActionType(notifyJsonObject.optInt("action"));

			// extra, user and mentionedInfo are set only when their keys exist, so an absent
			// "extra" leaves the field null.
			if (notifyJsonObject.has("extra")) {
				this.setExtra(notifyJsonObject.optString("extra"));
			}

			if (notifyJsonObject.has("user")) {
				// getJSONObject throws when "user" is not an object, and the catch then skips the
				// mentionedInfo step as well.
				setUserInfo(parseJsonToUserInfo(notifyJsonObject.getJSONObject("user")));
			}

			if (notifyJsonObject.has("mentionedInfo")) {
				setMentionedInfo(parseJsonToMentionInfo(notifyJsonObject.getJSONObject("mentionedInfo")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public byte[] encode() {

		JSONObject jsonObject = new JSONObject();

		try {
			// Sequences like "[/u1F600]" are turned into the code point U+1F600 before sending.
			// The action type is written as its int value when set.
			jsonObject.put("content", getEmotion(getContent()));

			if (actionType != null) {
				jsonObject.put("action", actionType.value);
			}

			// A null or empty extra is left out of the JSON, so decoding that payload gives a null
			// extra rather than "".
			if (!TextUtils.isEmpty(getExtra())){
				jsonObject.put("extra", this.getExtra());
			}

			if (getJSONUserInfo() != null){
				jsonObject.putOpt("user", this.getJSONUserInfo());
			}

			if (getJsonMentionInfo() != null){
				jsonObject.putOpt("mentionedInfo", getJsonMentionInfo());
			}
		} catch (JSONException e) {
			RLog.e(TAG, "JSONException " + e.getMessage());
		}

		try {
			// UTF-8 is always supported, so the null return below is not reached in practice.
			return jsonObject.toString().getBytes("UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 将Unicode字符串转为emoji表情
	 */
	private String getEmotion(String str) {
		// The pattern is compiled on each call. Example: "ok [/u41]" matches group "41", parseInt
		// gives 65, Character.toChars gives "A", so the result is "ok A". Code points above U+FFFF
		// become a surrogate pair of two chars. A hex run that overflows int, or a value past
		// U+10FFFF, throws an unchecked exception that encode does not catch.
		Pattern p = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
		Matcher m = p.matcher(str);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb,
					String.valueOf(Character.toChars(Integer.parseInt(
							m.group(1), 16))));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	@Override
	public String getExtra() {
		return extra;
	}

	@Override
	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getContent() {
		return content;
	}

	public GroupNoticeActionType getActionType() {
		return actionType;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// A null action is written as the UNSUPPORT value 0, so reading the parcel back gives
		// ACTION_UNSUPPORT rather than null.
		if (actionType == null) {
			dest.writeInt(GroupNoticeActionType.ACTION_UNSUPPORT.value);
		} else {
			dest.writeInt(actionType.value);
		}
		dest.writeString(content);
		ParcelUtils.writeToParcel(dest, this.getExtra());
		ParcelUtils.writeToParcel(dest, getUserInfo());
		ParcelUtils.writeToParcel(dest, getMentionedInfo());
	}

	public static final Parcelable.Creator<GroupNoticeMessage> CREATOR = new Parcelable.Creator<GroupNoticeMessage>() {

		@Override
		public GroupNoticeMessage createFromParcel(Parcel source) {
			return new GroupNoticeMessage(source);
		}

		@Override
		public GroupNoticeMessage[] newArray(int size) {
			return new GroupNoticeMessage[size];
		}
	};

	/**
	 * Reads in exactly the order writeToParcel writes, so a change to either side must be mirrored
	 * in the other.
	 */
	protected GroupNoticeMessage(Parcel parcel) {
		super(parcel);
		actionType = GroupNoticeActionType.getActionType(parcel.readInt());
		content = parcel.readString();
		this.setExtra(ParcelUtils.readFromParcel(parcel));
		setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo.class));
		setMentionedInfo(ParcelUtils.readFromParcel(parcel, MentionedInfo.class));
	}

	@Override
	public List<String> getSearchableWord() {
		List<String> list = new ArrayList<String>();
		// The list holds only content, which can be null after a null string passes through a
		// Parcel.
		list.add(content);
		return list;
	}

	/**
	 * Action codes as carried in the "action" JSON field and in parcels.
	 */
	public enum GroupNoticeActionType {
		ACTION_UNSUPPORT(0, "UnSupport"),
		ACTION_PUBLISH(1, "Publish");

		private int value;
		private String msg;

		GroupNoticeActionType(int value, String msg) {
			this.value = value;
			this.msg = msg;
		}

		/**
		 * Linear lookup by code. Any code without a constant, such as 2, gives ACTION_UNSUPPORT,
		 * so the result is never null.
		 */
		public static GroupNoticeActionType getActionType(int value) {
			for (GroupNoticeActionType actionType : values()) {
				if (actionType.value == value) {
					return actionType;
				}
			}
			return ACTION_UNSUPPORT;
		}
	}

	@Override
	public int describeContents() {
		// No file descriptors are written to the parcel.
		return 0;
	}
}
