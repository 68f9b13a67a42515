/*
 * Keeps a time-ordered log of conference participants' call status changes and shows each entry as
 * one text row, "time status", in a list view. Callers feed events through
 * addParticipantStatusInfo. It drops an event when the participant's newest logged entry already
 * has the same status, and it rewrites or drops CONNECTED events depending on whether that newest
 * entry is MUTE or UN_MUTE. getView resolves the display name per row: staff names come
 * asynchronously from UserTask, and outside numbers are matched against the phone contact list
 * given to the constructor, with the raw number as fallback.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.utils.RceDateUtils;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.ConferenceCallParticipantType;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class ConferenceStatusAdapter extends BaseAdapter {
    private Context context;
    /**
     * Append-only log, oldest first. The checks scan it newest-first with descendingIterator, so
     * only a participant's latest entry counts.
     */
    private LinkedList<ConferenceCallParticipantStatusInfo> statusInfoList;
    /**
     * Used only to look up names for external numbers. It may be null, in which case every
     * external row shows its number.
     */
    private ArrayList<PhoneContact> phoneContacts;

    class ViewHolder {
        TextView textView;

        ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.tv_conference_status);
        }
    }

    /**
     * Starts with an empty log; rows appear only through addParticipantStatusInfo.
     */
    ConferenceStatusAdapter (Context context, ArrayList<PhoneContact> phoneContacts) {
        this.context = context;
        this.statusInfoList = new LinkedList<>();
        this.phoneContacts = phoneContacts;
    }

    @Override
    public int getCount() {
        return statusInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return statusInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Usual convertView reuse: a fresh row is inflated once and its ViewHolder is stored as
        // the tag, and recycled rows fetch it back.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_conference_status, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For internal participants the text is set only when the staff lookup succeeds, on the UI
        // thread, so the row keeps its previous text until then.
        if (statusInfoList.get(position).getType() == ConferenceCallParticipantType.INTERNAL) {
            UserTask.getInstance().getStaffInfo(statusInfoList.get(position).getUserId(), new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo data) {
                    viewHolder.textView.setText(RceDateUtils.getTimeString(statusInfoList.get(position).getTime(), context) + " "
                            + getConferenceStatus(statusInfoList.get(position).getStatus(), data.getName()));
                }
            });
        } else if (statusInfoList.get(position).getType() == ConferenceCallParticipantType.EXTERNAL) {
            // External rows resolve synchronously. With no contact matching the number, the number
            // itself stands in for the name.
            PhoneContact phoneContact = getPhoneContactByNumber(statusInfoList.get(position).getMobileNumber());
            if (phoneContact != null) {
                viewHolder.textView.setText(RceDateUtils.getTimeString(statusInfoList.get(position).getTime(), context) + " "
                        + getConferenceStatus(statusInfoList.get(position).getStatus(), phoneContact.getDisplayName()));
            } else {
                viewHolder.textView.setText(RceDateUtils.getTimeString(statusInfoList.get(position).getTime(), context) + " "
                        + getConferenceStatus(statusInfoList.get(position).getStatus(), statusInfoList.get(position).getMobileNumber()));
            }
        }
        return convertView;
    }

    /**
     * Builds "<name> <status text>" from string resources, except DIALING, which puts the
     * connecting text before the name. A status that no case matches keeps the initial no-answer
     * text, so it reads the same as NOT_ANSWERED.
     */
    private String getConferenceStatus(ConferenceCallParticipantStatus status, String name) {
        String statusString = name + " " + context.getResources().getString(R.string.rce_conference_no_answer);
        switch (status) {
            case DIALING:
                statusString = context.getResources().getString(R.string.rce_conference_connecting) + " " + name;
                break;
            case CONNECTED:
                statusString = name + " " + context.getResources().getString(R.string.rce_conference_call_participant_connected);
                break;
            case NOT_ANSWERED:
                statusString = name + " " + context.getResources().getString(R.string.rce_conference_no_answer);
                break;
            case DENIED:
                statusString = name + " " + context.getResources().getString(R.string.rce_conference_denied);
                break;
            case POWER_OFF:
                statusString = name + " " + context.getResources().getString(R.string.rce_conference_power_off);
                break;
            case OUT_OF_SERVICE:
                statusString = name + " " + context.getResources().getString(R.string.rce_conference_out_of_service);
                break;
            case QUIT:
                statusString = name + " " + context.getResources().getString(R.string.rce_conference_call_participant_quit);
                break;
            case MUTE:
                statusString = name + " " + context.getResources().getString(R.string.rce_conference_mute);
                break;
            case HANG_UP:
                statusString = name + " " + context.getResources().getString(R.string.rce_conference_hang_up_phone);
                break;
            case BUSY:
                statusString = name + " " + context.getResources().getString(R.string.rce_conference_busy);
                break;
            case RINGING:
                statusString = name + " " + context.getResources().getString(R.string.rce_conference_ringing);
                break;
            case UN_MUTE:
                statusString = name + " " + context.getResources().getString(R.string.rce_conference_un_mute);
                break;
        }
        return statusString;
    }

    /**
     * Linear scan that returns the first contact whose phone number equals number exactly, or null
     * when the list is null or has no match.
     */
    private PhoneContact getPhoneContactByNumber(String number) {
        if (phoneContacts != null) {
            for (PhoneContact phoneContact : phoneContacts) {
                if (number.equals(phoneContact.getPhoneNum())) {
                    return phoneContact;
                }
            }
        }
        return null;
    }

    /**
     * Two filters run in order: the duplicate check first, then getParticipant. getParticipant may
     * return null to drop the event, or a substitute UN_MUTE entry to add instead. getParticipant
     * is called twice but only reads the log, so both calls give the same outcome, and the second
     * result is the one added.
     */
    public void addParticipantStatusInfo(ConferenceCallParticipantStatusInfo statusInfo) {
        if (!checkAddNewParticipantStatus(statusInfo)) {
            return;
        }
        if (getParticipant(statusInfo) == null) {
            return;
        }
        statusInfoList.add(getParticipant(statusInfo));
        // Entries always go to the end, so rows show events in arrival order.
        notifyDataSetChanged();
    }

    /**
     * Returns false only when the participant's newest entry has the same status as the incoming
     * one. A participant not yet logged, or one with a different latest status, passes. Example:
     * with log [A DIALING, A RINGING], an incoming A RINGING is rejected and an incoming A
     * CONNECTED passes.
     */
    private boolean checkAddNewParticipantStatus(ConferenceCallParticipantStatusInfo conferenceCallParticipantStatusInfo) {
        for (Iterator<ConferenceCallParticipantStatusInfo> iterator = statusInfoList.descendingIterator(); iterator.hasNext();) {
            ConferenceCallParticipantStatusInfo statusInfo = iterator.next();
            if (isSameParticipant(conferenceCallParticipantStatusInfo, statusInfo)) {
                return !conferenceCallParticipantStatusInfo.getStatus().equals(statusInfo.getStatus());
            }
        }
        return true;
    }

    /**
     * Participants match only within the same type: INTERNAL ones by user id, and any other type
     * by mobile number.
     */
    private boolean isSameParticipant(ConferenceCallParticipantStatusInfo conferenceCallParticipantStatusInfo, ConferenceCallParticipantStatusInfo statusInfo) {
        if (conferenceCallParticipantStatusInfo.getType().equals(statusInfo.getType())) {
            if (conferenceCallParticipantStatusInfo.getType().equals(ConferenceCallParticipantType.INTERNAL)) {
                return conferenceCallParticipantStatusInfo.getUserId().equals(statusInfo.getUserId());
            } else {
                return conferenceCallParticipantStatusInfo.getMobileNumber().equals(statusInfo.getMobileNumber());
            }
        }
        return false;
    }

    // 收到已连接状态时：若该与会人员之前是禁言状态，则改为取消禁言状态；若已取消禁言，则不再添加
    private ConferenceCallParticipantStatusInfo getParticipant(ConferenceCallParticipantStatusInfo conferenceCallParticipantStatusInfo) {
        // Only the newest entry for the same participant decides. Example: with log [A CONNECTED,
        // A MUTE], an incoming A CONNECTED becomes a new A UN_MUTE entry carrying the incoming
        // time. A later A CONNECTED then finds UN_MUTE and returns null. Every other combination
        // returns the incoming entry unchanged.
        for (Iterator<ConferenceCallParticipantStatusInfo> iterator = statusInfoList.descendingIterator(); iterator.hasNext();) {
            ConferenceCallParticipantStatusInfo statusInfo = iterator.next();
            if (isSameParticipant(conferenceCallParticipantStatusInfo, statusInfo)) {
                if (conferenceCallParticipantStatusInfo.getStatus().equals(ConferenceCallParticipantStatus.CONNECTED)) {
                    if (statusInfo.getStatus().equals(ConferenceCallParticipantStatus.UN_MUTE)) {
                        return null;
                    } else if (statusInfo.getStatus().equals(ConferenceCallParticipantStatus.MUTE)) {
                        // The copy keeps every identifying field and the incoming time, so
                        // isSameParticipant still matches it against later events.
                        ConferenceCallParticipantStatusInfo newStatusInfo = new ConferenceCallParticipantStatusInfo();
                        newStatusInfo.setMobileNumber(conferenceCallParticipantStatusInfo.getMobileNumber());
                        newStatusInfo.setStatus(ConferenceCallParticipantStatus.UN_MUTE);
                        newStatusInfo.setTime(conferenceCallParticipantStatusInfo.getTime());
                        newStatusInfo.setType(conferenceCallParticipantStatusInfo.getType());
                        newStatusInfo.setUserId(conferenceCallParticipantStatusInfo.getUserId());
                        return newStatusInfo;
                    }
                }
                return conferenceCallParticipantStatusInfo;
            }
        }
        return conferenceCallParticipantStatusInfo;
    }
}
