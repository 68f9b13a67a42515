/*
 * Binds one row of the picked-participant list; the row holds either a staff member or a phone
 * contact wrapped in ParticipantWrapper. update records the bound wrapper and fills the portrait,
 * the name and, for staff, the department path. The delete icon hands that recorded wrapper to the
 * remove listener supplied by the adapter. A wrapper holding any other type leaves the views as
 * they were and only updates the recorded wrapper.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.ContentUris;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class PickedParticipantItemViewHolder extends BaseItemViewHolder<PickedParticipantListAdapter.ParticipantWrapper> {
    protected AsyncImageView portrait;
    private TextView nameTextView;
    private TextView pathTextView;
    private ImageView deleteImageView;
    /**
     * Set on each update, so a click on the delete icon removes the row currently bound, not the
     * one the holder was created for.
     */
    private PickedParticipantListAdapter.ParticipantWrapper participant;
    private PickedParticipantListAdapter.OnRemoveParticipantButtonClickListener listener;

    public PickedParticipantItemViewHolder(View itemView
        , PickedParticipantListAdapter.OnRemoveParticipantButtonClickListener listener) {
        super(itemView);
        portrait = (AsyncImageView) itemView.findViewById(R.id.rce_portrait);
        nameTextView = (TextView) itemView.findViewById(R.id.rce_title);
        pathTextView = (TextView) itemView.findViewById(R.id.rce_detail);
        deleteImageView = (ImageView) itemView.findViewById(R.id.rce_delete);
        // The click handler reads listener only when clicked, so assigning the field after
        // registering the handler still works. A null listener makes the click do nothing.
        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PickedParticipantItemViewHolder.this.listener != null) {
                    PickedParticipantItemViewHolder.this.listener.onRemoveParticipantButtonClick(participant);
                }
            }
        });
        this.listener = listener;
    }

    @Override
    public void update(PickedParticipantListAdapter.ParticipantWrapper participantWrapper) {
        participant = participantWrapper;
        if (participantWrapper.value instanceof StaffInfo) {
            StaffInfo staffInfo = (StaffInfo) participantWrapper.value;
            // Without a portrait URL the avatar is generated from user id and name; otherwise it
            // is loaded from the URL. Both use the default portrait as placeholder.
            if (TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
                portrait.setAvatar(staffInfo.getUserId(), staffInfo.getName(), R.drawable.rc_default_portrait);
            } else {
                portrait.setAvatar(staffInfo.getPortraitUrl(), R.drawable.rc_default_portrait);
            }
            nameTextView.setText(staffInfo.getName());
            if (staffInfo.getDepartPath() == null) {
                pathTextView.setVisibility(View.GONE);
            } else {
                // The decoded path is joined as names, each followed by " > ". For names A and B
                // the builder holds "A > B > ", and the trim below cuts the last three characters
                // to give "A > B". A null or empty decode leaves the line visible with empty text.
                List<OrganizationPathInfo> pathInfos = OrganizationTask.getInstance().decodePathInfo(staffInfo.getDepartPath(), true);
                StringBuilder builder = new StringBuilder();
                if (pathInfos != null) {
                    for (OrganizationPathInfo pathInfo : pathInfos) {
                        builder.append(pathInfo.getName());
                        builder.append(" > ");
                    }
                }
                // 去掉末尾多余的分隔符
                if (builder.length() >= 3) {
                    builder.setLength(builder.length() - 3);
                }
                pathTextView.setVisibility(View.VISIBLE);
                pathTextView.setText(builder.toString());
            }
        } else if (participantWrapper.value instanceof PhoneContact) {
            PhoneContact phoneContact = (PhoneContact) participantWrapper.value;
            // When a photo URI exists, the avatar is loaded not from that URI but from the
            // contact's content URI built from its contact id.
            if (TextUtils.isEmpty(phoneContact.getPhotoUri())) {
                portrait.setAvatar(phoneContact.getPhoneNum(), phoneContact.getDisplayName(), R.drawable.rc_default_portrait);
            } else {
                portrait.setAvatar(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                        phoneContact.getContactId()));
            }
            nameTextView.setText(phoneContact.getDisplayName());
            // Phone contacts have no department, so the detail line is hidden. This also clears a
            // path left visible by a recycled staff row.
            pathTextView.setVisibility(View.GONE);
        }
    }
}
