/*
 * Base for group notification message providers that turns the framework's untyped calls into
 * typed calls on subclasses. The final getContentSummary and bindView overloads that take
 * MessageContent cast it to T and forward to the abstract typed versions. newView inflates one
 * shared layout and stores a ViewHolder as the view's tag, which subclasses read back in their
 * bindView. Item clicks are final no-ops, and the context-free summary returns null.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.message.BaseGroupNotifyMessage;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.SpannableTextView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

/**
 * 群组通知消息基类
 */
public abstract class AbsGroupNotifyMessageProvider<T extends BaseGroupNotifyMessage>
    extends IContainerItemProvider.MessageProvider {

  @Override
  public final Spannable getContentSummary(Context context, MessageContent data) {
    // Unchecked cast: the content is expected to be of the subclass's message type.
    T bean = (T) data;
    Spannable contentSummary = getContentSummary(context, bean);
    return contentSummary;
  }

  @Override
  public final Spannable getContentSummary(MessageContent messageContent) {
    // Summaries come only from the Context overload above.
    return null;
  }

  @Override
  public View newView(Context context, ViewGroup group) {
    View view = LayoutInflater.from(context).inflate(R.layout.rce_item_group_notify_message, null);
    ViewHolder mViewHolder = new ViewHolder();
    mViewHolder.contentTextView = (SpannableTextView) view.findViewById(R.id.rce_msg);
    // Lets clickable spans in the notification text respond to taps.
    mViewHolder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
    // Subclasses cast this tag back to ViewHolder in bindView(View, T).
    view.setTag(mViewHolder);
    return view;
  }

  @Override
  public final void bindView(View v, int position, MessageContent data, UIMessage message) {
    T bean = (T) data;
    bindView(v, bean);
  }


  /**
   * Public so subclasses can reach the text view through the view tag.
   */
  public static class ViewHolder {
    /**
     * 通知消息内容
     */
    public SpannableTextView contentTextView;

  }

  public abstract void bindView(View v, T bean);

  public abstract Spannable getContentSummary(Context context, T bean);

  @Override
  public final void onItemClick(View v, int position, MessageContent data, UIMessage message) {

  }
}
