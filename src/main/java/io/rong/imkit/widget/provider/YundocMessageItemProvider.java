/*
 * Renders a chat bubble for YundocMessage content. newView inflates the item layout once and
 * caches its child views in a ViewHolder stored as the view's tag. bindView reads that holder back
 * to fill in the icon, title, size, optional preview image and an edit area. Bubble style and left
 * padding depend on message direction. A click builds a yxtp deep-link intent that carries the
 * message as JSON, and the list summary is the file label followed by the title.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.base.util.FileIconUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.PublicUtil;
import com.google.gson.Gson;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Message;
import io.rong.message.YundocMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@ProviderTag(messageContent = YundocMessage.class, showReadState = true)
public class YundocMessageItemProvider extends IContainerItemProvider.MessageProvider<YundocMessage> {

    /**
     * Lowercase extensions for which bindView shows the edit area. showEditView lowercases the
     * type before the lookup, so "DOCX" also matches.
     */
    private List<String> fileTypes = new ArrayList<String>() {{
        add("txt");
        add("doc");
        add("docx");
        add("xls");
        add("xlsx");
        add("ppt");
        add("pptx");
    }};

    /**
     * Base padding passed straight to setPadding, which takes pixels. It is used for the top and
     * right edges, and for the bottom edge when the edit area is hidden.
     */
    private int padding = 12;
    /**
     * Left padding held as instance state across binds. bindView overwrites it on every call
     * before using it: 12 for sent messages and 18 for received ones.
     */
    private int paddingLeft = padding;

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_yundoc_message, null);
        ViewHolder holder = new ViewHolder();
        holder.viewYundoc = view.findViewById(R.id.view_yundoc);

        holder.ivType = (ImageView) view.findViewById(R.id.iv_yundoc_type);
        holder.tvTitle = (TextView) view.findViewById(R.id.tv_yundoc_title);
        holder.tvSize = (TextView) view.findViewById(R.id.tv_yundoc_size);

        holder.ivFilePre = (AsyncImageView) view.findViewById(R.id.iv_yundoc_file_pre);
        holder.viewFilePre = view.findViewById(R.id.ll_yundoc_file_pre);

        holder.viewYundocEdit = view.findViewById(R.id.ll_yundoc_edit);

        // bindView casts this tag back to a ViewHolder, so every view passed to bindView must come
        // from newView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, YundocMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // Sent messages use the right-hand white bubble with 12 left padding. Received ones use
        // the left bubble with 6 more, giving 18.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.viewYundoc.setBackgroundResource(R.drawable.rc_ic_bubble_right_white);
            paddingLeft = padding;
        } else {
            paddingLeft = padding + 6;
            holder.viewYundoc.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        String type = content.getType();
        // When the message carries no type, the type comes from the title through
        // FileUtil.getFileType. The same value drives both the icon and the edit-area check.
        if (TextUtils.isEmpty(type)) {
            type = FileUtil.getFileType(content.getTitle());
        }
        holder.ivType.setImageResource(FileIconUtil.getFileIconId(type));

        holder.tvTitle.setText(content.getTitle());
        long size = content.getSize();
        holder.tvSize.setText(FileTypeUtils.formatFileSize(size));

        // The preview row is set to GONE for a null or empty image URL and to VISIBLE otherwise,
        // so a reused view never keeps its previous state.
        if (TextUtils.isEmpty(content.getImage())) {
            holder.viewFilePre.setVisibility(View.GONE);
        } else {
            holder.viewFilePre.setVisibility(View.VISIBLE);
            holder.ivFilePre.setAvatar(content.getImage(), 0);
        }

        boolean isEdit = showEditView(type);
        holder.viewYundocEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The edit area sits below the content, so the bottom padding drops to 0 while it shows.
        // Type "xlsx" gives padding (left, 12, 12, 0); type "pdf" gives (left, 12, 12, 12).
        if (isEdit) {
            holder.viewYundoc.setPadding(paddingLeft, padding, padding, 0);
        } else {
            holder.viewYundoc.setPadding(paddingLeft, padding, padding, padding);
        }
    }

    /**
     * Returns true only for a non-empty type whose lowercase form is in fileTypes. Null or empty
     * input returns false.
     */
    private boolean showEditView(String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        if (fileTypes.contains(message.toLowerCase())) {
            return true;
        }
        return false;
    }

    @Override
    public Spannable getContentSummary(Context context, YundocMessage content) {
        // The summary is the localized file label, a space, then the title. A null title appears
        // as the text "null" through string concatenation.
        String message = context.getString(R.string.rc_message_content_file) + " " + content.getTitle();
        return new SpannableString(message);
    }

    @Override
    public void onItemClick(View view, int position, YundocMessage data, UIMessage message) {
        // Returns early whenever PublicUtil.isFastDoubleClick(500L) reports true.
        if (PublicUtil.isFastDoubleClick(500L)) {
            return;
        }

        if (data != null) {
            try {
                Intent intent = new Intent();
                String scheme = "yxtp://" + view.getContext().getPackageName();
                Uri.Builder builder = Uri.parse(scheme).buildUpon();
                builder.appendPath("work");
                builder.appendPath("msg");
                intent.setData(builder.build());

                JSONObject js = new JSONObject();
                // The message is converted with Gson, given "edit": false, and wrapped as
                // {"type":"RCD:yundoc","message":{...}} in the "content" extra.
                JSONObject jsonObject = new JSONObject(new Gson().toJson(data));
                jsonObject.put("edit", false);
                js.put("type", "RCD:yundoc");
                js.put("message", jsonObject);
                intent.putExtra("content", js.toString());
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position, YundocMessage content, UIMessage message) {
        super.onItemLongClick(view, position, content, message);
    }

    private static class ViewHolder {
        ImageView ivType;
        TextView tvTitle;
        TextView tvSize;

        AsyncImageView ivFilePre;
        View viewFilePre;
        View viewYundocEdit;
        View viewYundoc;
    }

    @Override
    public Spannable getContentSummary(YundocMessage yundocMessage) {
        return null;
    }
}
