/*
 * Backs a grid of conference call participants, turning each ConferenceCallParticipantStatusInfo
 * into a cell with a name, an avatar, status text and a mute icon. getView picks the display
 * source per entry. The ADD_MEMBERS entry becomes an add button. INTERNAL entries are filled from
 * staff info fetched asynchronously. Other entries use a phone contact found in the shared contact
 * list or looked up by number. Found contacts are appended to phoneContactList and numbers with no
 * contact are recorded, so later redraws skip repeat lookups. Callers change the data through the
 * add, remove and update methods, and updateParticipant(info, GridView) rewrites one status and
 * rebinds only that cell.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CallLogTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.ConferenceCallParticipantType;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话会议成员View管理过程中涉及的 联系人信息实体类ConferenceCallParticipant与其View的Adapter.
 * 用于电话会议拨号阶段获取成员头像获取信息与\刷新\添加成员
 */
public class ConferenceCallAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list; each grid position is an index into it, and updateParticipants replaces this
     * reference with the caller's list.
     */
    private List<ConferenceCallParticipantStatusInfo> participantStatusInfoList;
    /**
     * Contacts already resolved by number; getPhoneContactByNumber searches it first and the
     * lookup callback appends to it; the search treats null as empty.
     */
    private List<PhoneContact> phoneContactList;
    /**
     * Numbers whose lookup returned no contact, so getView shows the raw number instead of
     * querying again.
     */
    private List<String> phoneNumbersWithNoName;

    public ConferenceCallAdapter(final Context context, List<ConferenceCallParticipantStatusInfo> participants, List<PhoneContact> phoneContactList) {
        this.context = context;
        participantStatusInfoList = participants;
        this.phoneContactList = phoneContactList;
        phoneNumbersWithNoName = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return participantStatusInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return participantStatusInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup GridView) {
        ViewHolder holder = null;
        // A recycled cell reuses the ViewHolder stored in its tag; a new cell is inflated once and
        // its child views are cached in a fresh holder.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.rce_item_conference_call_participant, null);
            holder.ivParticipant = (AsyncImageView) convertView.findViewById(R.id.iv_call_conference_participant);

            holder.tvParticipantName = (TextView) convertView.findViewById(R.id.tv_conference_participant);
            holder.tvParticipantStatus = (TextView) convertView.findViewById(R.id.tv_call_conference_participant_status);
            holder.ivMute = (ImageView) convertView.findViewById(R.id.iv_conference_avatar_mute);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The ADD_MEMBERS entry is the add button, not a person; its label shows 15 minus the
        // other entries, e.g. a list of 4 entries (3 people plus the button) gives 15 - 3 = 12.
        if (Const.ADD_MEMBERS.equals(getUserId(position))) {
            holder.ivParticipant.setVisibility(View.VISIBLE);
            holder.tvParticipantName.setText(context.getString(R.string.rce_conference_can_select_person, (15 - (participantStatusInfoList.size() - 1))));

            // At 16 entries the label count is 0 and the disabled add icon is shown; any other
            // size uses the default icon.
            if (participantStatusInfoList.size() == 16) {
                holder.ivParticipant.setImageResource(R.drawable.rce_ic_conference_call_add_disable);
            } else {
                holder.ivParticipant.setImageResource(R.drawable.rce_ic_conference_call_add_default);
            }
        } else {
            // INTERNAL participants are resolved by user id through UserTask; the callback writes
            // into the holder captured here, so the name and avatar appear after getView has
            // returned.
            if (getParticipantType(position).equals(ConferenceCallParticipantType.INTERNAL)) {
                final ViewHolder finalHolder = holder;
                UserTask.getInstance().getStaffInfo(getUserId(position), new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo result) {
                        final StaffInfo data = result;
                        // The current user's own cell shows the "me" string instead of the staff
                        // name.
                        if (CacheTask.getInstance().getUserId().equals(data.getUserId())) {
                            finalHolder.tvParticipantName.setText(context.getString(R.string.rce_conference_me));
                        } else {
                            finalHolder.tvParticipantName.setText(data.getName());
                        }
                        // Without a portrait URL the avatar is generated from user id and name
                        // with the default portrait as fallback; otherwise the URL is loaded.
                        if (TextUtils.isEmpty(data.getPortraitUrl())) {
                            finalHolder.ivParticipant.setAvatar(data.getUserId(), data.getName(), R.drawable.rc_default_portrait);
                        } else {
                            finalHolder.ivParticipant.setAvatar(data.getPortraitUrl(), R.drawable.rc_default_portrait);
                        }
                    }
                });
            } else {
                // Non-internal participants are matched by mobile number, first against the cached
                // contact list.
                PhoneContact phoneContact = getPhoneContactByNumber(participantStatusInfoList.get(position).getMobileNumber());
                if (phoneContact != null) {
                    updateParticipantView(holder, phoneContact);
                } else {
                    final String number = participantStatusInfoList.get(position).getMobileNumber();
                    // Only numbers not already known to have no contact are looked up; a found
                    // contact is cached in phoneContactList, a miss adds the number to
                    // phoneNumbersWithNoName, and either way the cell is filled inside the
                    // callback.
                    if (!phoneNumbersWithNoName.contains(number)) {
                        final ViewHolder finalHolder1 = holder;
                        CallLogTask.getInstance().getPhoneContactByNumber(number, new SimpleResultCallback<PhoneContact>() {
                            @Override
                            public void onSuccessOnUiThread(PhoneContact object) {
                               if (object != null) {
                                   phoneContactList.add(object);
                                   updateParticipantView(finalHolder1, object);
                               } else {
                                   phoneNumbersWithNoName.add(number);
                                   updateParticipantView(finalHolder1, number);
                               }
                            }
                        });
                    } else {
                        // Known miss: show the bare number without another lookup.
                        updateParticipantView(holder, number);
                    }
                }
            }

            // Status text, avatar and mute icon get their default visibility on every bind because
            // the cell may be recycled from a row whose status hid or showed them.
            holder.tvParticipantStatus.setVisibility(View.VISIBLE);
            holder.ivParticipant.setVisibility(View.VISIBLE);
            holder.ivMute.setVisibility(View.GONE);

            ConferenceCallParticipantStatus status = participantStatusInfoList.get(position).getStatus();

            // Dialing and ringing share one label, connected hides the label, denied and hang-up
            // share the hang-up label, the four failure statuses share the no-answer label, and
            // mute swaps the label for the mute icon.
            if (status.equals(ConferenceCallParticipantStatus.DIALING)
                    || status.equals(ConferenceCallParticipantStatus.RINGING)) {
                holder.tvParticipantStatus.setText(context.getString(R.string.rce_conference_dialing));
            } else if (status.equals(ConferenceCallParticipantStatus.CONNECTED)) {
                holder.tvParticipantStatus.setVisibility(View.GONE);
                holder.ivParticipant.setVisibility(View.VISIBLE);
            } else if (status.equals(ConferenceCallParticipantStatus.DENIED)
                    || status.equals(ConferenceCallParticipantStatus.HANG_UP)) {
                holder.tvParticipantStatus.setText(context.getString(R.string.rce_conference_hang_up));
            } else if (status.equals(ConferenceCallParticipantStatus.BUSY)
                    || status.equals(ConferenceCallParticipantStatus.NOT_ANSWERED)
                    || status.equals(ConferenceCallParticipantStatus.OUT_OF_SERVICE)
                    || status.equals(ConferenceCallParticipantStatus.POWER_OFF)) {
                holder.tvParticipantStatus.setText(context.getString(R.string.rce_conference_no_answer));
            } else if (status.equals(ConferenceCallParticipantStatus.MUTE)) {
                holder.tvParticipantStatus.setVisibility(View.GONE);
                holder.ivMute.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Updates one participant's status in place, then rebinds its cell. When pos lies between the
     * first and last visible positions, the on-screen cell is child pos minus first visible, e.g.
     * first visible 4 and pos 6 gives child 2; otherwise getView runs with no view to reuse.
     */
    public void updateParticipant(ConferenceCallParticipantStatusInfo participant, GridView gridView) {
        int pos = updateParticipant(participant);
        if (pos != -1) {
            int visiblePosition = gridView.getFirstVisiblePosition();
            int lastVisiblePosition = gridView.getLastVisiblePosition();
            if(pos >= visiblePosition && pos<= lastVisiblePosition){
                View view = gridView.getChildAt(pos - visiblePosition);
                getView(pos, view, gridView);
            }else{
                getView(pos, null, gridView);
            }
        }
    }

    /**
     * 移除一个不再电话会议中不再接听的成员
     */
    public void removeParticipant(ConferenceCallParticipantStatusInfo participant) {
        // Removes the first entry that matches by type and by user id or number; the break right
        // after remove ends the for-each loop before its iterator advances over the changed list.
        for (ConferenceCallParticipantStatusInfo info : participantStatusInfoList) {
            if (equals(participant, info)) {
                participantStatusInfoList.remove(info);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void addParticipant(ConferenceCallParticipantStatusInfo participant) {
        // Appends and redraws the grid; no check is made for an existing matching entry.
        participantStatusInfoList.add(participant);
        notifyDataSetChanged();
    }

    /**
     * Replaces the backing list with the caller's list and redraws the whole grid.
     */
    public void updateParticipants (List<ConferenceCallParticipantStatusInfo> participants) {
        participantStatusInfoList = participants;
        notifyDataSetChanged();
    }
    /**
     * Entries match only when their types are equal and either info's user id is non-null and
     * equal to the other's, or info's mobile number is non-null and equal to the other's; a null
     * user id on info falls through to the number test.
     */
    private boolean equals(ConferenceCallParticipantStatusInfo participant, ConferenceCallParticipantStatusInfo info) {
        if (!info.getType().equals(participant.getType())) {
            return false;
        }

        if ((info.getUserId() != null && info.getUserId().equals(participant.getUserId()))
                || (info.getMobileNumber() != null && info.getMobileNumber().equals(participant.getMobileNumber()))) {
            return true;
        }
        return false;
    }

    private String getUserId(int position) {
        return participantStatusInfoList.get(position).getUserId();
    }

    private ConferenceCallParticipantType getParticipantType(int position) {
        return participantStatusInfoList.get(position).getType();
    }

    /**
     * Copies the new status onto the matching stored entry; pos is incremented before each
     * comparison, so at a match it equals that entry's index, e.g. a match at the third entry
     * returns 2.
     */
    private int updateParticipant(ConferenceCallParticipantStatusInfo newParticipant) {
        int pos = -1;
        for (ConferenceCallParticipantStatusInfo info : participantStatusInfoList) {
            pos++;
            if (equals(newParticipant, info)) {
                info.setStatus(newParticipant.getStatus());
                break;
            }
        }
        return pos;
    }

    /**
     * Linear search by exact number string; returns null when the list is null or holds no match.
     */
    private PhoneContact getPhoneContactByNumber(String number) {
        if (phoneContactList != null) {
            for (PhoneContact contact : phoneContactList) {
                if (contact.getPhoneNum().equals(number)) {
                    return contact;
                }
            }
        }
        return null;
    }

    /**
     * Shows the contact's display name and the portrait URI chosen by getPortrait.
     */
    private void updateParticipantView(ViewHolder holder, PhoneContact phoneContact) {
        holder.tvParticipantName.setText(phoneContact.getDisplayName());
        holder.ivParticipant.setAvatar(getPortrait(phoneContact));
    }

    /**
     * Used for numbers without a contact: the number serves as the label and as both the id and
     * the name for the generated avatar.
     */
    private void updateParticipantView(ViewHolder holder, final String number) {
        holder.tvParticipantName.setText(number);
        holder.ivParticipant.setAvatar(number, number, R.drawable.rc_default_portrait);
    }

    /**
     * A contact without a photo URI gets a generated default avatar built from its display name
     * and number; otherwise the avatar is the system contacts URI with the contact id appended.
     */
    private Uri getPortrait(PhoneContact phoneContact) {
        if (TextUtils.isEmpty(phoneContact.getPhotoUri())) {
            return Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(phoneContact.getDisplayName(), phoneContact.getPhoneNum()));
        }
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, phoneContact.getContactId());
    }

    /**
     * Holds the four child views of one cell so that recycled cells skip findViewById.
     */
    private class ViewHolder {
        AsyncImageView ivParticipant;
        TextView tvParticipantName;
        TextView tvParticipantStatus;
        ImageView ivMute;
    }
}
