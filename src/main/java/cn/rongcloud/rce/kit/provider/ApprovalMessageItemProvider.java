/*
 * Renders approval messages as a bubble with title, content, start and end times and a colored
 * status label, and opens the approval's link in an in-app web view on tap. newView inflates the
 * layout and caches its child views in a ViewHolder tag, which bindView reads back on every bind.
 * The summary shown outside the chat is the plain content text; the context-free summary returns
 * null. Long presses do nothing.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.kit.ui.utils.RceDateUtils;
import cn.rongcloud.rce.lib.message.ApprovalMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.Date;

@ProviderTag(messageContent = ApprovalMessage.class,
    showReadState = true)
public class ApprovalMessageItemProvider extends IContainerItemProvider.MessageProvider<ApprovalMessage> {

  private static final String TAG = ApprovalMessageItemProvider.class.getSimpleName();

  /**
   * Cached child views, stored as the item view's tag by newView.
   */
  private static class ViewHolder {
    LinearLayout layout;
    TextView title;
    TextView content;
    TextView startTime;
    TextView endTime;
    TextView statusText;
  }

  /**
   * 待审批
   */
  private static final int APPROVING = 1;

  /**
   * 已同意
   */
  private static final int APPROVED = 2;

  /**
   * 已拒绝
   */
  private static final int DENIED = 3;

  public ApprovalMessageItemProvider() {

  }

  @Override
  public View newView(Context context, ViewGroup group) {
    View view = LayoutInflater.from(context).inflate(R.layout.rc_item_approval_message, null);
    ViewHolder holder = new ViewHolder();
    holder.layout = (LinearLayout) view.findViewById(R.id.layout_approval);
    holder.title = (TextView) view.findViewById(R.id.tv_approval_title);
    holder.content = (TextView) view.findViewById(R.id.tv_approval_content);
    holder.startTime = (TextView) view.findViewById(R.id.tv_approval_start_time);
    holder.endTime = (TextView) view.findViewById(R.id.tv_approval_end_time);
    holder.statusText = (TextView) view.findViewById(R.id.tv_approval_status);
    view.setTag(holder);
    return view;
  }

  @Override
  public Spannable getContentSummary(Context context, ApprovalMessage data) {
    // The conversation-list summary is the content text with no styling.
    return new SpannableString(data.getContent());
  }

  @Override
  public Spannable getContentSummary(ApprovalMessage data) {
    return null;
  }

  @Override
  public void onItemClick(View view, int position, ApprovalMessage content, UIMessage message) {
    // The message's extra field becomes the URL for RceWebViewActivity. FLAG_ACTIVITY_NEW_TASK
    // allows starting it from a view context that may not be an Activity, and setPackage limits
    // the intent to this app.
    Intent intent = new Intent(view.getContext(), RceWebViewActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(Const.URL, content.getExtra());
    intent.putExtra(Const.ABOUT, true);
    intent.setPackage(view.getContext().getPackageName());
    view.getContext().startActivity(intent);
  }

  @Override
  public void bindView(View view, int position, ApprovalMessage content, UIMessage message) {
    ViewHolder holder = (ViewHolder) view.getTag();
    Context context = holder.layout.getContext();
    holder.content.setText(content.getContent());
    // Sent messages use the right-hand bubble and received ones the left.
    if (message.getMessageDirection() == Message.MessageDirection.SEND) {
      holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
    } else {
      holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
    }
    holder.title.setText(content.getTitle());
    // Start and end times are epoch milliseconds, shown as a two-digit year, month and day
    // followed by hours and minutes.
    holder.startTime.setText(RceDateUtils
        .formatDate(new Date(content.getStartTime()), "yy/MM/dd HH:mm"));
    holder.endTime.setText(RceDateUtils
        .formatDate(new Date(content.getEndTime()), "yy/MM/dd HH:mm"));
    // Codes 1, 2 and 3 select pending, approved and denied text and color. Any other value leaves
    // the label's text and color as the view's previous binding set them.
    switch (content.getStatus()) {
      case APPROVING:
        holder.statusText.setText(context.getString(R.string.rce_approval_need_approving));
        holder.statusText.setTextColor(context.getResources()
            .getColor(R.color.rce_approval_message_need_approving));
        break;
      case APPROVED:
        holder.statusText.setText(context.getString(R.string.rce_approval_approved));
        holder.statusText.setTextColor(context.getResources()
            .getColor(R.color.rce_approval_message_approved));
        break;
      case DENIED:
        holder.statusText.setText(context.getString(R.string.rce_approval_denied));
        holder.statusText.setTextColor(context.getResources()
            .getColor(R.color.rce_approval_message_denied));
        break;
      default:
        break;
    }
  }

  @Override
  public void onItemLongClick(View view, int position, ApprovalMessage content,
                              UIMessage message) {

  }

}
