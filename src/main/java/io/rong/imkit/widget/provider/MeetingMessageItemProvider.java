/*
 * Shows MeetingMessage chat items as one bubbled line naming the meeting type and room id, and
 * joins the meeting on tap. The type string chooses both the label and the join route. "xy" and
 * any unknown type call XyApplication.joinConference with the room id and password, "pa" calls
 * PaConferenceActivity.joinMeeting with the room id, and "hst" is shown but does nothing when
 * tapped. newView stores the text view in a tagged ViewHolder that bindView reads back.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletix.conference.ui.PaConferenceActivity;
import com.jalrovik.sdk.sample.XyApplication;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.MeetingMessage;

@ProviderTag(messageContent = MeetingMessage.class, showReadState = true)
public class MeetingMessageItemProvider extends IContainerItemProvider.MessageProvider<MeetingMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflating with the parent and attachToRoot false keeps the layout's own layout params
        // without adding the view to the group.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_meeting_message, group, false);

        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(android.R.id.text1);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, MeetingMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        String typeName;
        TextView textView = holder.message;
        // An unknown type falls back to the xy label, matching how onItemClick treats it.
        if ("hst".equals(content.type)) {
            typeName = v.getResources().getString(R.string.rc_message_meeting_type_name_hst);
        } else if ("xy".equals(content.type)) {
            typeName = v.getResources().getString(R.string.rc_message_meeting_type_name_xy);
        } else if ("pa".equals(content.type)) {
            typeName = v.getResources().getString(R.string.rc_message_meeting_type_name_pa);
        } else {
            typeName = v.getResources().getString(R.string.rc_message_meeting_type_name_xy);
        }

        // The two-argument Html.fromHtml exists from API 24 (N), so older releases use the
        // one-argument form. The format string is filled with typeName and roomId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(v.getResources().getString(R.string.rc_message_meeting_content, typeName, content.roomId), Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(v.getResources().getString(R.string.rc_message_meeting_content, typeName, content.roomId)));
        }

    }

    @Override
    public Spannable getContentSummary(MeetingMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, MeetingMessage data) {
        // The list summary is a fixed string that does not depend on meeting type or room.
        return new SpannableString(context.getString(R.string.rc_message_content_meeting));
    }

    @Override
    public void onItemClick(View view, int position, MeetingMessage content, UIMessage message) {
        // A null message also stops here, so the branches below never receive a null content.
        if (content == null || "hst".equals(content.type)) {
            // hst 会议点击不做处理
        } else if ("xy".equals(content.type)) {
            XyApplication.joinConference(view.getContext(), content.roomId, content.password);
        } else if ("pa".equals(content.type)) {
            PaConferenceActivity.joinMeeting(view.getContext(), content.roomId);
        } else {//默认按 xy 会议加入
            XyApplication.joinConference(view.getContext(), content.roomId, content.password);
        }
    }

    private static class ViewHolder {
        TextView message;
        boolean longClick;
    }
}
