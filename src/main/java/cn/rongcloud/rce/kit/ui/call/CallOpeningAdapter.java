/*
 * Renders the participant grid of a call-opening screen from a list of ParticipantInfo. Each
 * entry's type decides how its cell is drawn: type 1 is an add tile showing how many more can be
 * selected, type 2 is a remove tile, type 3 is a user whose name and portrait are fetched
 * asynchronously by user id, and type 4 is a phone contact matched by number against
 * phoneContacts. A shared isDeleteStatus flag, switched through setDeleteStatus, decides whether
 * type 3 and type 4 cells show a delete icon. Tapping that icon hands the participant to the
 * DeleteMemberListener. Cells are recycled through a ViewHolder.
 */
package cn.rongcloud.rce.kit.ui.call;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.conference.ParticipantInfo;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class CallOpeningAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts false; while true, contact cells and user cells other than the current user show the
     * delete icon.
     */
    private boolean isDeleteStatus = false;
    private List<ParticipantInfo> participantInfoList;
    private List<PhoneContact> phoneContacts;
    private DeleteMemberListener deleteMemberListener;

    public CallOpeningAdapter(Context context, List<ParticipantInfo> participantInfoList, List<PhoneContact> phoneContacts, DeleteMemberListener deleteMemberListener) {
        this.context = context;
        this.participantInfoList = participantInfoList;
        this.phoneContacts = phoneContacts;
        this.deleteMemberListener = deleteMemberListener;
    }

    public boolean isDeleteStatus() {
        return isDeleteStatus;
    }

    /**
     * Redraws every cell so the delete icons appear or disappear at once.
     */
    public void setDeleteStatus(boolean isDeleteStatus) {
        this.isDeleteStatus = isDeleteStatus;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count includes the add and remove entries, so the size arithmetic in getView counts
        // them too.
        return participantInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return participantInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot, not a participant, and changes when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rce_item_conference_opening, null);
            viewHolder.ivAvatar = (AsyncImageView) convertView.findViewById(R.id.iv_conference_opening_avatar);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_conference_opening_name);
            viewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_conference_opening_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled cell may still show the delete icon of its previous participant, so it is
        // hidden first and only the branches below show it again.
        viewHolder.ivDelete.setVisibility(View.GONE);
        final ParticipantInfo participantInfo = participantInfoList.get(position);
        // Records which participant this holder now shows; the type 3 callback compares against it
        // by reference.
        viewHolder.boundInfo = participantInfo;
        if (participantInfo.getType() == 1) {
            // The count is 16 minus (list size - 2); with 10 entries it shows 16 - 8 = 8, and with
            // 18 entries it reaches 0.
            viewHolder.tvName.setText(context.getString(R.string.rce_conference_can_select_person, 16 - (participantInfoList.size() - 2)));
            // At 18 entries the count above is 0, so the add tile switches to its disabled icon.
            if (participantInfoList.size() == 18) {
                viewHolder.ivAvatar.setImageResource(R.drawable.rce_ic_conference_call_add_disable);
            } else {
                viewHolder.ivAvatar.setImageResource(R.drawable.rce_ic_conference_call_add_default);
            }
        } else if (participantInfo.getType() == 2) {
            viewHolder.tvName.setText(context.getString(R.string.rce_conference_remove));
            // With 4 or fewer entries the remove tile is made non-clickable and drawn with the
            // pressed icon; larger lists get the normal icon.
            if (participantInfoList.size() <= 4) {
                viewHolder.ivAvatar.setClickable(false);
                viewHolder.ivAvatar.setImageResource(R.drawable.rce_ic_conference_call_remove_pressed);
            } else {
                viewHolder.ivAvatar.setImageResource(R.drawable.rce_ic_conference_call_remove);
            }
        } else if (participantInfo.getType() == 4) {
            // Only the first contact whose number equals the participant's number is used, because
            // the loop breaks after it.
            for (PhoneContact contact : phoneContacts) {
                if (contact.getPhoneNum().equals(participantInfo.getPhoneNum())) {
                    viewHolder.tvName.setText(contact.getDisplayName());
                    // Without a photo URI the avatar is generated from the number and display name
                    // with the default portrait; otherwise it loads from the contacts content URI
                    // built from the contact id.
                    if (TextUtils.isEmpty(contact.getPhotoUri())) {
                        viewHolder.ivAvatar.setAvatar(contact.getPhoneNum(), contact.getDisplayName(), io.rong.imkit.R.drawable.rc_default_portrait);
                    } else {
                        viewHolder.ivAvatar.setAvatar(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getContactId()));
                    }
                    if (isDeleteStatus) {
                        viewHolder.ivDelete.setVisibility(View.VISIBLE);
                        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (deleteMemberListener != null) {
                                    deleteMemberListener.onDeleteMember(participantInfo);
                                }
                            }
                        });
                    }
                    break;
                }
            }
        } else if (participantInfo.getType() == 3) {
            // The lookup is asynchronous, so the callback only writes into the holder if it is
            // still bound to this participant when the result returns.
            UserTask.getInstance().getStaffInfo(participantInfo.getUserId(), new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo info) {
                    if (viewHolder.boundInfo != participantInfo) {
                        return;
                    }
                    // The current user's own cell gets the "me" label and never a delete icon,
                    // even in delete mode.
                    if (CacheTask.getInstance().getUserId().equals(participantInfo.getUserId())) {
                        viewHolder.tvName.setText(context.getString(R.string.rce_conference_me));
                    } else {
                        viewHolder.tvName.setText(info.getName());

                        if (isDeleteStatus) {
                            viewHolder.ivDelete.setVisibility(View.VISIBLE);
                            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (deleteMemberListener != null) {
                                        deleteMemberListener.onDeleteMember(participantInfo);
                                    }
                                }
                            });
                        }
                    }

                    String portrait = info.getPortraitUrl();
                    // An empty or null portrait URL falls back to an avatar generated from the
                    // user id and name with the default portrait; this applies to the current user
                    // as well.
                    if (TextUtils.isEmpty(portrait)) {
                        viewHolder.ivAvatar.setAvatar(info.getUserId(), info.getName(), io.rong.imkit.R.drawable.rc_default_portrait);
                    } else {
                        viewHolder.ivAvatar.setAvatar(Uri.parse(portrait));
                    }

                }
            });

        }
        return convertView;
    }

    /**
     * Holds a cell's views plus the participant last bound to it, which getView sets before any
     * asynchronous lookup starts.
     */
    private class ViewHolder {
        AsyncImageView ivAvatar;
        TextView tvName;
        ImageView ivDelete;
        ParticipantInfo boundInfo;
    }

    /**
     * Receives the participant whose delete icon was tapped; the adapter does not remove it from
     * its own list.
     */
    interface DeleteMemberListener {
        public void onDeleteMember(ParticipantInfo participantInfo);
    }

}
