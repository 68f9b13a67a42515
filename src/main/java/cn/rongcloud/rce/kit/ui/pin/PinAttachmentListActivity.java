package cn.rongcloud.rce.kit.ui.pin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.utils.FileUtils;
import cn.rongcloud.rce.lib.PinTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.PinAttachmentInfo;

/**
 * Pin 的附件列表，点一项进入附件预览
 */
public class PinAttachmentListActivity extends BaseActivity {

    private String pinUid;
    private String creatorName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_pin_list);
        pinUid = getIntent().getStringExtra("pinUid");
        creatorName = getIntent().getStringExtra("creatorName");
        final TextView summaryView = (TextView) findViewById(R.id.tv_pin_list_summary);
        final ListView listView = (ListView) findViewById(R.id.lv_pin_list);
        PinTask.getInstance().getPinAttachList(pinUid, new SimpleResultCallback<List<PinAttachmentInfo>>() {
            @Override
            public void onSuccessOnUiThread(final List<PinAttachmentInfo> attachments) {
                // The count and list appear only after the server reply. Until then the list has
                // no adapter and no rows to tap.
                summaryView.setText(getString(R.string.rce_pin_attach_count, attachments.size()));
                listView.setAdapter(new AttachmentAdapter(attachments));
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PinAttachmentListActivity.this, PinAttachPreviewActivity.class);
                // The item comes from the list's adapter, so taps only work once the attachments
                // have loaded.
                intent.putExtra("pinAttachInfo", (PinAttachmentInfo) parent.getItemAtPosition(position));
                intent.putExtra("pinUid", pinUid);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rce_pin_attachment);
    }

    private class AttachmentAdapter extends ArrayAdapter<PinAttachmentInfo> {

        AttachmentAdapter(List<PinAttachmentInfo> attachments) {
            super(PinAttachmentListActivity.this, 0, attachments);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused. Icon, name and detail are all set below so it shows no
                // stale values.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.rce_item_pin_attachment, parent, false);
            }
            PinAttachmentInfo info = getItem(position);
            ((ImageView) convertView.findViewById(R.id.iv_pin_attach_icon)).setImageResource(FileUtils.getSmallIconByFileType(info.getName()));
            ((TextView) convertView.findViewById(R.id.tv_pin_attach_name)).setText(info.getName());
            String detail = FileUtils.formatFileSize(info.getSize());
            // Without a creator name, only the size is shown. Otherwise two spaces separate the
            // size and the name.
            if (creatorName != null) {
                detail = detail + "  " + creatorName;
            }
            ((TextView) convertView.findViewById(R.id.tv_pin_attach_detail)).setText(detail);
            return convertView;
        }
    }
}
