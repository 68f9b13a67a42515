/*
 * Binds each customer-support contact into a list row and makes the row's parts actionable: chat,
 * dialing either of two numbers, and email. convert fills the texts and avatar and attaches click
 * listeners on every bind. Chat is clickable only when MainTabEngine reports IM enabled, and the
 * tap is handed to a ChatInterface that the host supplies through setChatInterface. Dialing opens
 * the system dialer. Email goes to an in-app compose route when the user is logged in and the
 * email light app exists; otherwise it falls back to a mailto chooser. The Context passed to the
 * constructor starts every one of these activities.
 */
package com.evletix.yxtp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.base.util.PublicUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.engine.MainTabEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.net.CustomerListRes.CustomerItem;
import com.evletix.yxtp.util.ImageUtil;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class ServiceSupportAdapter extends BaseQuickAdapter<CustomerItem, BaseViewHolder> {

    /**
     * Used to start the dial and email activities and to read the package name and string
     * resources.
     */
    private Context mContext;
    /**
     * May stay null; startChat then ignores chat taps.
     */
    private ChatInterface chatInterface;

    public ServiceSupportAdapter(int layoutResId, Context context, @Nullable List<CustomerItem> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    public void setChatInterface(ChatInterface chatInterface) {
        this.chatInterface = chatInterface;
    }

    /**
     * Listeners are attached again on every bind and capture the final item, so a recycled row
     * always acts on the contact it currently shows.
     */
    @Override
    protected void convert(BaseViewHolder helper, final CustomerItem item) {
        View chatLayout = helper.getView(R.id.ll_service_support_chat);
        AsyncImageView ivHeader = helper.getView(R.id.iv_service_support_user_header);
        ImageView ivChatArrow = helper.getView(R.id.iv_service_support_chat_arrow);
        View phoneLayout = helper.getView(R.id.ll_service_support_phone);
        View telephoneLayout = helper.getView(R.id.ll_service_support_telephone);
        View mailLayout = helper.getView(R.id.ll_service_support_mail);
        helper.setText(R.id.tv_service_support_user_name, item.getUserName());
        helper.setText(R.id.tv_service_support_phone, item.getPhoneNumber());
        helper.setText(R.id.tv_service_support_telephone, item.getTelephoneNumber());
        helper.setText(R.id.tv_service_support_ip_phone, item.getIptelephone());
        helper.setText(R.id.tv_service_support_mail, item.getEmail());

        ImageUtil.setUserHead(ivHeader, item.getCode(), item.getUserName());
        // The chat arrow depends only on login state, separately from the IM check below.
        ivChatArrow.setVisibility(LoginEngine.isLogined() ? View.VISIBLE : View.GONE);
        // Only this branch attaches a click listener to the chat row; the other branch only swaps
        // in a background without the selector.
        if (MainTabEngine.getInstance().isIMEnable()) {
            chatLayout.setBackgroundResource(R.drawable.selector_default_item_corner_round_bg);
            chatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops a second tap that arrives too quickly, so a double tap does not open
                    // chat twice.
                    if (PublicUtil.isFastDoubleClick()) {
                        return;
                    }
                    startChat(item);
                }
            });
        } else {
            chatLayout.setBackgroundResource(R.drawable.default_item_corner_round_bg);
        }
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDial(item.getPhoneNumber());
            }
        });
        telephoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDial(item.getTelephoneNumber());
            }
        });
        mailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEmail(item);
            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call. For
     * example, "12345" becomes "tel:12345". An empty or null number does nothing, and any
     * exception from starting the activity is printed and swallowed.
     */
    private void doDial(String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        try {
            Uri uri = Uri.parse("tel:" + number);
            mContext.startActivity(new Intent(Intent.ACTION_DIAL, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null item or an empty address does nothing.
     */
    private void doEmail(CustomerItem item) {
        if (item == null || TextUtils.isEmpty(item.getEmail())) {
            return;
        }
        try {
            // The in-app route needs both a logged-in user and the email light app to be present.
            if (LoginEngine.isLogined() && WorkEngine.isExistLightApp(PubConstant.AppCode.emailOriginal)) {
                Intent emailIntent = new Intent();
                emailIntent.putExtra("name", item.getUserName());
                emailIntent.putExtra("email", item.getEmail());
                Uri.Builder builder = Uri.parse("yxtp://" + mContext.getPackageName()).buildUpon();
                builder.appendPath("email");
                builder.appendPath("create");
                emailIntent.setData(builder.build());
                // The intent starts only if some activity resolves it; if none does, control falls
                // through to the mailto fallback.
                if (emailIntent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(emailIntent);
                    // Returning here skips the fallback chooser.
                    return;
                }
            }
            // The fallback pre-fills the subject from resources and leaves the body empty, and a
            // chooser lets the user pick the mail app.
            Uri uri = Uri.parse("mailto:" + item.getEmail());
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.service_support_email_title));
            intent.putExtra(Intent.EXTRA_TEXT, "");
            mContext.startActivity(Intent.createChooser(intent, mContext.getResources().getString(R.string.service_support_email_seletor_title)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startChat(CustomerItem item) {
        if (chatInterface != null) {
            chatInterface.onChatClick(item);
        }
    }

    /**
     * Callback through which the host opens a chat for the tapped contact.
     */
    public interface ChatInterface {
        void onChatClick(CustomerItem item);
    }
}
