/*
 * Shows the device's phone contacts in a RecyclerView with letter section headers, check marks and
 * dimmed rows for numbers that fail the phone-number pattern. The constructor wraps each contact
 * with a flag that says whether it opens a new letter group. Binding reads check state from
 * PickManager each time, so notifyDataSetChanged is enough to refresh the marks. One click
 * listener serves all rows: each row's position is stored as its tag when bound and used to look
 * up the contact passed to OnItemClickListener.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.ContentUris;
import android.content.Context;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.picker.PickManager;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallPhoneContactPickAdapter extends RecyclerView.Adapter<CallPhoneContactPickAdapter.PhoneContactViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Wrapped entries in input order; the constructor's list is read once and not kept.
     */
    private List<PhoneContactWapper> data = new ArrayList<>();
    private OnItemClickListener listener;

    public static class PhoneContactViewHolder extends RecyclerView.ViewHolder {
        ImageView checkbox;
        AsyncImageView portrait;
        TextView name;
        TextView phone;
        LinearLayout llFirstChar;
        TextView tvFirstChar;
        LinearLayout layoutPhoneContact;

        public PhoneContactViewHolder(View itemView) {
            super(itemView);
            checkbox = (ImageView) itemView.findViewById(R.id.rce_checkbox);
            portrait = (AsyncImageView) itemView.findViewById(R.id.rce_user_portrait);
            name = (TextView) itemView.findViewById(R.id.rce_user_name);
            phone = (TextView) itemView.findViewById(R.id.rce_user_phone);
            llFirstChar = (LinearLayout) itemView.findViewById(R.id.ll_conference_firstchar);
            tvFirstChar = (TextView) itemView.findViewById(R.id.tv_conference_char);
            layoutPhoneContact = (LinearLayout) itemView.findViewById(R.id.layout_phone_contact);
        }
    }

    interface OnItemClickListener {
        void onOnItemClick(PhoneContact phoneContact);
    }

    public CallPhoneContactPickAdapter(Context context, List<PhoneContact> data, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        // The start value is not a single character, so the first contact always opens a section,
        // and after that a header appears only where the uppercased first char differs from the
        // previous one: first chars A, A, B give flags true, false, true. The input must already
        // be grouped by first char, or a letter gets more than one header.
        String tempChar = "Empty",nowChar;
        boolean isSection = false;
        for (PhoneContact contact : data) {
            nowChar = contact.getFirstChar().toUpperCase();
            isSection = !tempChar.equals(nowChar);
            this.data.add(new PhoneContactWapper(contact,isSection));
            tempChar = nowChar;
        }
    }

    @Override
    public PhoneContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_item_phone_contact, parent, false);
        PhoneContactViewHolder viewHolder = new PhoneContactViewHolder(view);
        // One listener on every row's clickable layout; which contact was hit comes from the tag
        // that update sets.
        viewHolder.layoutPhoneContact.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PhoneContactViewHolder holder, int position) {
        update(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is reset on every bind, so a recycled view always maps to the position it
        // currently shows.
        int position = (int) v.getTag();
        listener.onOnItemClick(data.get(position).getPhoneContact());
    }

    public void update(PhoneContactViewHolder holder, int position) {
        holder.layoutPhoneContact.setTag(position);
        PhoneContact phoneContact = data.get(position).phoneContact;
        // The header is hidden explicitly as well as shown, because a recycled holder may still
        // have it visible from an earlier row.
        if (data.get(position).isShowSection){
            holder.llFirstChar.setVisibility(View.VISIBLE);
            holder.tvFirstChar.setText(phoneContact.getFirstChar());
        }else {
            holder.llFirstChar.setVisibility(View.GONE);
        }
        if (phoneContact != null) {
            holder.name.setText(phoneContact.getDisplayName());
            holder.phone.setText(phoneContact.getPhoneNum());
            // With no photo uri, the avatar is drawn from the number and name with the default
            // portrait; otherwise it is loaded from a contact URI built from the contact id, not
            // from the stored photo uri string.
            if (TextUtils.isEmpty(phoneContact.getPhotoUri())) {
                holder.portrait.setAvatar(phoneContact.getPhoneNum(), phoneContact.getDisplayName(), R.drawable.rc_default_portrait);
            } else {
                holder.portrait.setAvatar(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, phoneContact.getContactId()));
            }
            updateCheckBox(holder.checkbox, phoneContact);
            updateLayoutEnable(holder, phoneContact);
        }
    }

    private void updateLayoutEnable(PhoneContactViewHolder holder, PhoneContact phoneContact) {
        // Rows whose number fails the pattern are disabled so their clicks do not reach onClick,
        // and dimmed: 127 on the 0 to 255 image alpha scale is about half, matching the 0.5f text
        // alpha.
        boolean isPhoneNum = isPhoneNum(phoneContact.getPhoneNum());
        if (!isPhoneNum) {
            holder.layoutPhoneContact.setEnabled(false);
            // setImageAlpha exists only from API 16, so older devices use ImageView.setAlpha(int)
            // with the same scale.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.portrait.setAlpha(127);
            } else {
                holder.portrait.setImageAlpha(127);
            }
            holder.name.setAlpha(0.5f);
            holder.phone.setAlpha(0.5f);
        } else {
            // Every value is set in both branches because holders are recycled, and a dimmed
            // holder reused for a valid number must be fully restored.
            holder.layoutPhoneContact.setEnabled(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.portrait.setAlpha(255);
            } else {
                holder.portrait.setImageAlpha(255);
            }
            holder.name.setAlpha(1f);
            holder.phone.setAlpha(1f);
        }
    }

    private void updateCheckBox(ImageView checkbox, PhoneContact phoneContact) {
        if (PickManager.getInstance().getCheckedPhoneContacts().contains(phoneContact)) {
            checkbox.setImageResource(R.drawable.rce_ic_checkbox_full);
        } else {
            checkbox.setImageResource(R.drawable.rce_ic_checkbox_none);
        }
        // Checked after the checked state, so for an uncheckable contact the gray mark replaces
        // whichever mark was just set.
        if (PickManager.getInstance().getUncheckablePhoneContacts().contains(phoneContact)) {
            checkbox.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
        }
    }

    /**
     * Optional +86 or 86, then a three-digit prefix from the listed ranges, then exactly eight
     * digits; matches() needs the whole string, so 13812345678 and +8613812345678 pass, while 138
     * 1234 5678 or 021-12345678 fail.
     */
    private static final Pattern PHONE_NUMBER_PATTERN = Pattern
            .compile("^((\\+86)|(86))?(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}");

    public static boolean isPhoneNum(String phoneNum){
        // Null or empty numbers count as invalid, so such rows are shown disabled.
        if (TextUtils.isEmpty(phoneNum)) return false;
        Matcher m = PHONE_NUMBER_PATTERN.matcher(phoneNum);
        return m.matches();
    }

    public int getFirstCharPosition(String nowChar) {
        // Linear scan that returns the first index whose uppercased first char equals the letter;
        // a side bar letter with no contacts gives 0, so the list scrolls to the top.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getPhoneContact().getFirstChar().toUpperCase().equals(nowChar)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Pairs a contact with its section-header flag, which is fixed when the adapter is built.
     */
    public static class PhoneContactWapper {
        private PhoneContact phoneContact;
        private boolean isShowSection;

        public PhoneContactWapper(PhoneContact phoneContact, boolean isShowSection) {
            this.phoneContact = phoneContact;
            this.isShowSection = isShowSection;
        }

        public PhoneContact getPhoneContact() {
            return phoneContact;
        }

        public boolean isShowSection() {
            return isShowSection;
        }
    }

}
