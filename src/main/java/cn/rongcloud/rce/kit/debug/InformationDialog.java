/*
 * Shows a debug dialog listing one kind of diagnostic text, picked by the constructor's type:
 * server version details fetched asynchronously, the stored app key, or the installed package's
 * version data. Each init method appends display strings to mData and calls notifyDataSetChanged
 * on the anonymous adapter, which renders one text row per string. While mData is empty the
 * ListView shows mEmptyView instead. So the wait message stays visible until rows arrive, or until
 * the server callback replaces it with an error text.
 */
package cn.rongcloud.rce.kit.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.ServerInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class InformationDialog extends AlertDialog {
    private static final String TAG = "InformationDialog";

    /**
     * Type codes accepted by the constructor. Any other value matches no switch case, so no title
     * or rows are set and only the wait text and OK button appear.
     */
    public static final int TYPE_SERVER_INFO = 0;
    public static final int TYPE_APPKEY_INFO = 1;
    public static final int TYPE_APPVERSION_INFO = 2;

    private LayoutInflater mInflater;
    private TextView mEmptyView;
    private ListView mListView;
    /**
     * Row strings shown in order. They are filled by the chosen init method or server callback and
     * never cleared.
     */
    private ArrayList<String> mData = new ArrayList<>();
    private BaseAdapter mAdapter = new BaseAdapter() {
        // Holds the row's title TextView so recycled rows skip findViewById. The second divider is
        // hidden once, when the row is first created.
        class ViewHoder {

            private View view;
            private TextView textView;

            public TextView getTextView() {
                return textView;
            }

            ViewHoder(View itemView){
                view = itemView;
                this.view = itemView;
                itemView.findViewById(R.id.rce_divider_2).setVisibility(View.GONE);
                textView =  (TextView)itemView.findViewById(R.id.title);
            }
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoder viewHoder;
            if(convertView==null){
                convertView = mInflater.inflate(R.layout.rc_item_debug_text, parent, false);
                viewHoder = new ViewHoder(convertView);
                convertView.setTag(viewHoder);
            }else{
                viewHoder = (ViewHoder) convertView.getTag();
            }
            viewHoder.getTextView().setText(mData.get(position));

            return convertView;
        }
    };

    public InformationDialog(Context context, int type) {
        super(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mEmptyView = new TextView(context);
        mEmptyView.setText(R.string.rce_about_debug_wait);
        mListView = new ListView(context);
        mListView.setDividerHeight(0);
        mListView.setAdapter(mAdapter);

        FrameLayout frameLayout = new FrameLayout(context);
        // Both children share the frame. setEmptyView makes ListView toggle their visibility, so
        // the wait text shows only while the adapter has no rows.
        frameLayout.addView(mEmptyView);
        frameLayout.addView(mListView);
        mListView.setEmptyView(mEmptyView);
        setView(frameLayout);

        this.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.rce_OK), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                InformationDialog.this.dismiss();
            }
        });

        // Runs after the list and adapter are wired up, because each init method may add rows and
        // notify the adapter immediately.
        switch (type){
            case TYPE_SERVER_INFO:
                initServerInfo();
                break;
            case TYPE_APPKEY_INFO:
                initAppKeyInfo();
                break;
            case TYPE_APPVERSION_INFO:
                initAppVersionInfo();
                break;
        }
    }

    private void initAppKeyInfo() {
        setTitle(R.string.rce_about_debug_app_key);
        // Reads the app key from the "RceSp" preferences. An absent key still adds one blank row,
        // which hides the wait text.
        SharedPreferences sp = getContext().getSharedPreferences("RceSp", Context.MODE_PRIVATE);
        String appKey = sp.getString("appkey", "");
        mData.add(appKey);
        mAdapter.notifyDataSetChanged();
    }

    private void initAppVersionInfo() {
        setTitle(R.string.rce_about_debug_app_version);

        PackageManager pm = getContext().getPackageManager();
        PackageInfo pi = null;

        try {
            pi = pm.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        int versionCode = pi.versionCode;
        String versionName = pi.versionName;
        long lastUpdateTime = pi.lastUpdateTime;

        // Only the calendar day of the package's last update time is shown, formatted in the
        // device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String update = format.format(lastUpdateTime);

        // One builder is reused by replacing its whole content before each label. This gives three
        // rows in order: "VersionCode: …", "VersionName: …", "LastUpdateTime: …".
        StringBuilder builder = new StringBuilder();
        builder.append("VersionCode: ");
        builder.append(versionCode);
        mData.add(builder.toString());
        builder.replace(0, builder.length(), "VersionName: ");
        builder.append(versionName);
        mData.add(builder.toString());
        builder.replace(0, builder.length(), "LastUpdateTime: ");
        builder.append(update);
        mData.add(builder.toString());
        mAdapter.notifyDataSetChanged();
    }

    private void initServerInfo() {
        setTitle(R.string.rce_about_debug_server_version);
        // The request completes later; serverInfoCallback then fills the list or swaps the wait
        // text for an error message.
        AuthTask.getInstance().getServerInfo(serverInfoCallback);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        serverInfoCallback = null;
    }

    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor reaches initServerInfo, even though it is declared last.
     */
    private SimpleResultCallback<ServerInfo> serverInfoCallback = new SimpleResultCallback<ServerInfo>(){

        @Override
        public void onFailOnUiThread(RceErrorCode errorCode) {
            super.onFailOnUiThread(errorCode);
            // On failure the list stays empty, so the empty view's text is the only thing the user
            // sees change.
            if (mEmptyView != null) {
                mEmptyView.setText(R.string.rce_about_debug_error);
            }
        }

        @Override
        public void onSuccessOnUiThread(ServerInfo result) {
            // Adds version, branch and build time rows in that order. Once mData is non-empty, the
            // ListView hides the wait text.
            StringBuilder builder = new StringBuilder();
            builder.append("Version: ");
            builder.append(result.getVersion());
            mData.add(builder.toString());
            builder.replace(0, builder.length(), "Branch: ");
            builder.append(result.getBranch());
            mData.add(builder.toString());
            builder.replace(0, builder.length(), "BuildTime: ");
            builder.append(result.getBuildTime());
            mData.add(builder.toString());
            mAdapter.notifyDataSetChanged();
        }
    };
}
