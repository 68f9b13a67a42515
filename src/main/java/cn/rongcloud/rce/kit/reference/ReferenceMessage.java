package cn.rongcloud.rce.kit.reference;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.R;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.MeetingMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引用消息：新输入的文字 + 被引用的消息（作者、类型、内容）。被引用的是文件或图片时，
 * 其文件地址也放在本消息上，下载后的本地路径就是被引用文件的本地路径。
 */
@MessageTag(value = ReferenceMessage.MESSAGE_TAG_VALUE, flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ReferenceMessage extends MediaMessageContent {
    private static final String TAG = "ReferenceMessage";
    /**
     * Also written as objName when a ReferenceMessage is itself quoted. getReferenceContent
     * matches stored objName against this value, so changing it stops older nested quotes from
     * decoding.
     */
    public static final String MESSAGE_TAG_VALUE = "RCE:ReferenceMsg";

    /**
     * 可被引用的消息类型
     */
    private static final Class<?>[] REFERABLE = {TextMessage.class, ImageMessage.class, FileMessage.class,
            RichContentMessage.class, MeetingMessage.class, ReferenceMessage.class};

    private String editSendText;
    private String userId;
    private String objName;
    private String referMsg;
    private MessageContent referenceContent;

    /**
     * Used only by obtain and buildSendText, which fill the fields directly.
     */
    private ReferenceMessage() {
    }

    /**
     * Decodes the JSON written by encode. Missing keys stay null. Malformed JSON or bytes are
     * logged, and the message is left partly filled instead of throwing.
     */
    public ReferenceMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            editSendText = json.optString("content", null);
            userId = json.optString("referMsgUserId", null);
            objName = json.optString("objName", null);
            referMsg = json.optString("referMsg", null);
            // The media URL is set only when the key exists, so a quote without a file keeps a
            // null URL.
            if (json.has("mediaUrl")) {
                setMediaUrl(Uri.parse(json.optString("mediaUrl")));
            }
            setName(json.optString("name", null));
            // Reads the shared fields that putCommon writes in encode.
            readCommon(json);
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 引用一条消息（还没有输入文字）
     */
    public static ReferenceMessage obtain(UIMessage uiMessage) {
        ReferenceMessage message = new ReferenceMessage();
        MessageContent content = uiMessage.getContent();
        message.userId = uiMessage.getSenderUserId();
        // The quoted content's class must carry @MessageTag. Its value is what getReferenceContent
        // later uses to pick the class to decode with.
        message.objName = content.getClass().getAnnotation(MessageTag.class).value();
        try {
            // Stores the quoted message's own encoded JSON as text, so a receiver can rebuild it
            // through that class's byte[] constructor.
            message.referMsg = new String(content.encode(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, e.getMessage());
        }
        // Keeps the live object, so the sender never has to decode referMsg.
        message.referenceContent = content;
        if (content instanceof MediaMessageContent) {
            MediaMessageContent media = (MediaMessageContent) content;
            // For images the remote URI is copied; other media use their media URL.
            message.setMediaUrl(content instanceof ImageMessage ? ((ImageMessage) content).getRemoteUri() : media.getMediaUrl());
            message.setName(media.getName());
        }
        return message;
    }

    /**
     * 以输入的文字生成要发送的引用消息
     */
    public ReferenceMessage buildSendText(String text) {
        // Builds a new message and leaves this one unchanged. The local path is not copied, only
        // the remote address and the name.
        ReferenceMessage message = new ReferenceMessage();
        message.editSendText = text;
        message.userId = userId;
        message.objName = objName;
        message.referMsg = referMsg;
        message.referenceContent = referenceContent;
        message.setMediaUrl(getMediaUrl());
        message.setName(getName());
        return message;
    }

    public String getEditSendText() {
        return editSendText;
    }

    /**
     * 被引用消息的作者
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 被引用的消息内容
     */
    public MessageContent getReferenceContent() {
        // Decodes lazily and caches the result. If objName matches no REFERABLE class or decoding
        // fails, the field stays null and the decode is tried again on the next call.
        if (referenceContent == null && objName != null && referMsg != null) {
            for (Class<?> type : REFERABLE) {
                if (objName.equals(type.getAnnotation(MessageTag.class).value())) {
                    try {
                        referenceContent = (MessageContent) type.getConstructor(byte[].class).newInstance(referMsg.getBytes("UTF-8"));
                    } catch (Exception e) {
                        RLog.e(TAG, "decode " + objName + ": " + e.getMessage());
                    }
                    // Stops at the first matching tag even when its constructor failed.
                    break;
                }
            }
            // This message's downloaded file is the quoted file, so its local path is handed to
            // the decoded content.
            if (referenceContent instanceof MediaMessageContent && getLocalPath() != null) {
                ((MediaMessageContent) referenceContent).setLocalPath(getLocalPath());
            }
        }
        return referenceContent;
    }

    /**
     * 被引用内容的一行摘要：“作者: 内容”
     */
    public String getReferenceSummary(Context context) {
        // Falls back to the raw user id when there is no cached user or the name is empty.
        UserInfo user = io.rong.imkit.userInfoCache.RongUserInfoManager.getInstance().getUserInfo(userId);
        String name = user == null || TextUtils.isEmpty(user.getName()) ? userId : user.getName();
        return name + ": " + summary(context, getReferenceContent());
    }

    /**
     * Returns an empty string for null or unlisted content types. A quoted ReferenceMessage is
     * summarised by its own typed text only, not by its nested quote.
     */
    static String summary(Context context, MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return context.getString(R.string.rce_reference_image);
        } else if (content instanceof FileMessage) {
            return context.getString(R.string.rce_reference_file) + ((FileMessage) content).getName();
        } else if (content instanceof RichContentMessage) {
            return context.getString(R.string.rce_reference_link) + ((RichContentMessage) content).getTitle();
        } else if (content instanceof MeetingMessage) {
            return context.getString(R.string.rc_message_content_meeting);
        } else if (content instanceof ReferenceMessage) {
            return ((ReferenceMessage) content).getEditSendText();
        }
        return "";
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so those keys are left out; the byte[] constructor then
            // reads them back as null.
            json.putOpt("content", editSendText);
            json.putOpt("referMsgUserId", userId);
            json.putOpt("objName", objName);
            json.putOpt("referMsg", referMsg);
            if (getMediaUrl() != null) {
                json.put("mediaUrl", getMediaUrl().toString());
            }
            json.putOpt("name", getName());
            putCommon(json);
            // On failure this logs and returns null instead of bytes.
            return json.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> words = new ArrayList<>();
        if (editSendText != null) {
            words.add(editSendText);
        }
        return words;
    }

    public static final Parcelable.Creator<ReferenceMessage> CREATOR = new Parcelable.Creator<ReferenceMessage>() {
        @Override
        public ReferenceMessage createFromParcel(Parcel source) {
            return new ReferenceMessage(source);
        }

        @Override
        public ReferenceMessage[] newArray(int size) {
            return new ReferenceMessage[size];
        }
    };

    /**
     * The read order must match writeToParcel exactly.
     */
    public ReferenceMessage(Parcel in) {
        editSendText = ParcelUtils.readFromParcel(in);
        userId = ParcelUtils.readFromParcel(in);
        objName = ParcelUtils.readFromParcel(in);
        referMsg = ParcelUtils.readFromParcel(in);
        String mediaUrl = ParcelUtils.readFromParcel(in);
        setMediaUrl(mediaUrl == null ? null : Uri.parse(mediaUrl));
        String localPath = ParcelUtils.readFromParcel(in);
        setLocalPath(localPath == null ? null : Uri.parse(localPath));
        setName(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Unlike encode, the parcel also carries the local path and user info. referenceContent is not
     * written; after unparcelling it is decoded again from referMsg.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, editSendText);
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, objName);
        ParcelUtils.writeToParcel(dest, referMsg);
        ParcelUtils.writeToParcel(dest, getMediaUrl() == null ? null : getMediaUrl().toString());
        ParcelUtils.writeToParcel(dest, getLocalPath() == null ? null : getLocalPath().toString());
        ParcelUtils.writeToParcel(dest, getName());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
