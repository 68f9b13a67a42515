/*
 * Shows location messages as a map thumbnail bubble with the place name as title. newView stores a
 * ViewHolder in the view tag, and bindView picks the image source, the bubble side and the title
 * margin from the message direction. A tap opens a map preview activity only when the network
 * location client class is on the classpath. The summary is a fixed localized location label.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

import com.evletix.base.util.PublicUtil;

import io.rong.common.RLog;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.location.AMapPreviewActivity;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

@ProviderTag(messageContent = LocationMessage.class, showReadState = true)
public class RceLocationMessageItemProvider extends IContainerItemProvider.MessageProvider<LocationMessage> {
    private final static String TAG = "LocationMessageItemProvider";
    /**
     * Set by newView to the context of the most recently inflated row.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.rce_item_location_message, null);
        ViewHolder holder = new ViewHolder();
        holder.img = (AsyncImageView) view.findViewById(R.id.rc_img);
        holder.title = (TextView) view.findViewById(R.id.rc_content);
        holder.mLayout = view.findViewById(R.id.rc_layout);
        holder.bgImg = view.findViewById(R.id.rc_location_text_background);
        holder.img.setCircle(false);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onItemClick(View view, int position, LocationMessage content, UIMessage message) {
        // Taps that PublicUtil reports as a fast repeat within the 500 window are ignored.
        if (PublicUtil.isFastDoubleClick(500)) {
            return;
        }
        try {
            // Class.forName throws when the class is absent rather than returning null, so the
            // missing case goes to the catch block below.
            if (Class.forName("com.amap.api.netlocation.AMapNetworkLocationClient") != null) {
                Intent intent = new Intent(view.getContext(), AMapPreviewActivity.class);
                // The whole LocationMessage content is passed under the "location" key for the
                // preview activity.
                intent.putExtra("location", message.getContent());
                // NEW_TASK lets the activity start from a view context that may not be an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            // When the class is missing, the failure is logged and the tap has no effect.
            RLog.i(TAG, "Not default AMap Location");
            e.printStackTrace();
        }
    }

    @Override
    public void bindView(View v, int position, LocationMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Uri uri = content.getImgUri();
        RLog.d(TAG, "uri = " + uri);
        // Only local file URIs are loaded into the thumbnail; a null URI or any other scheme shows
        // the default drawable.
        if (uri != null && uri.getScheme().equals("file")) {
            holder.img.setResource(uri);
        } else {
            holder.img.setDefaultDrawable();
        }

        // Fresh layout params keep the title's current width, wrap its height and pin it to the
        // top.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(holder.title.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        // Sent messages use the right-hand bubble and text background with no left margin.
        // Received messages use the left-hand versions with a 4dp left margin.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
            lp.leftMargin = 0;
            holder.title.setLayoutParams(lp);
            holder.bgImg.setBackgroundResource(R.drawable.rce_location_text_right);
        } else {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
            // dp to px by screen density, truncated by the cast. For example, density 1.5 gives 6
            // px and density 2.75 gives 11 px.
            lp.leftMargin = (int) (4 * v.getResources().getDisplayMetrics().density); // 4dp
            holder.title.setLayoutParams(lp);
            holder.bgImg.setBackgroundResource(R.drawable.rce_location_text_left);
        }
        holder.title.setText(content.getPoi());
    }

    @Override
    public Spannable getContentSummary(LocationMessage data) {
        // The one-argument summary yields nothing; the Context overload supplies the text.
        return null;
    }

    /**
     * Returns the same localized label for every location message, whatever its contents.
     */
    public Spannable getContentSummary(Context context, LocationMessage data) {
        String content = context.getResources().getString(R.string.rc_message_content_location);
        return new SpannableString(content);
    }

    private static class ViewHolder {
        AsyncImageView img;
        TextView title;
        FrameLayout mLayout;
        ImageView bgImg;
    }
}
