/*
 * Carries a status-update notice tagged "RCE:UpdateStatus" that holds an id, a version and a
 * CommandType. The byte[] constructor reads these from UTF-8 JSON keys "uid", "version" and
 * "updateType", and maps the number through CommandType.valueOf(int). writeToParcel and the Parcel
 * constructor move the same three fields in a fixed order, and CREATOR calls that constructor.
 * Getters expose the fields with no setters.
 */
package cn.rongcloud.rce.lib.message;

import android.os.Parcel;

import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RCE:UpdateStatus", flag = 16)
public class UpdateStatusMessage extends MessageContent {
	private String id;
	private long version;
    private CommandType commandType;

    /**
     * Each constant pairs a label with a wire number from 1 to 10, and valueOf(int) is the lookup
     * from that number back to a constant.
     */
    public enum CommandType {

        Fav_Group_Updated("Fav group updated", 1),
        Fav_Contact_Updated("Fav contact updated", 2),
        Conversation_Setting_Updated("Conversation setting updated", 3),
        Company_Updated("Company updated", 4),
        Depart_Updated("Department updated", 5),
        Duty_Updated("Duty updated", 6),
        User_Setting_Updated("User setting updated", 7),
        Staff_Updated("staff updated", 8),
        Password_Updated("Password updated", 9),
        Depart_Member_Updated("Depart member updated", 10);

        private String name;
        private int value;

        CommandType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        /**
         * Enum constants are single shared instances, so a change made here is seen by every
         * holder of the constant and by later valueOf(int) lookups.
         */
        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Scans the constants in declaration order and returns the first whose value matches, or
         * null when none does; for example 3 gives Conversation_Setting_Updated, while 0 or 11
         * give null.
         */
        public static CommandType valueOf(int value) {
            for (CommandType enumValue : CommandType.values()) {
                if (value == enumValue.getValue()) {
                    return enumValue;
                }
            }
            return null;
        }
    }

	public UpdateStatusMessage(byte[] data) {
		String jsonString = null;
		try {
			jsonString = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			// Missing keys do not throw: optString gives "", optLong gives 0 and optInt gives 0,
			// and 0 matches no constant, so commandType ends up null.
			JSONObject jsonObject = new JSONObject(jsonString);
			id = jsonObject.optString("uid");
			version = jsonObject.optLong("version");
			commandType = CommandType.valueOf(jsonObject.optInt("updateType"));
		} catch (JSONException e) {
			RceLog.e("UpdateStatusMessage", "JSONException "+e.getMessage());
		}
	}

	public String getId() {
		return id;
	}

	public long getVersion() {
		return version;
	}

    public CommandType getCommandType() {
        return commandType;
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
		dest.writeString(this.id);
		dest.writeLong(this.version);
        // -1 marks a null commandType, since no constant has that value; the Parcel constructor
        // turns it back into null.
        dest.writeInt(this.commandType == null ? -1 : this.commandType.getValue());
	}

	public UpdateStatusMessage() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes (string, long, int), so changing one side
	 * without the other would misread every later field.
	 */
	protected UpdateStatusMessage(Parcel in) {
		this.id = in.readString();
		this.version = in.readLong();
        int tmpCommandType = in.readInt();
        this.commandType = tmpCommandType == -1 ? null : CommandType.valueOf(tmpCommandType);
    }

	public static final Creator<UpdateStatusMessage> CREATOR = new Creator<UpdateStatusMessage>() {
		@Override
		public UpdateStatusMessage createFromParcel(Parcel source) {
			return new UpdateStatusMessage(source);
		}

		@Override
		public UpdateStatusMessage[] newArray(int size) {
			return new UpdateStatusMessage[size];
		}
	};
}
