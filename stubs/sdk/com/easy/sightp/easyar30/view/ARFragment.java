// Stand-in for the AR SDK's scanning view: no camera tracking or 3D rendering; it loads the start schema's image
// targets from the AR cloud (OCClient, address and access key from settings) and lists what it could recognise.
package com.easy.sightp.easyar30.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.easy.sightp.easyar30.occlient.OCARTarget;
import com.easy.sightp.easyar30.occlient.OCClient;
import com.easy.sightp.easyar30.occlient.OCPreload;
import com.easy.sightp.easyar30.occlient.net.AsyncCallbackImp;
import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.util.ConfigUtil;
import com.evletix.yxtp.R;

public class ARFragment extends BaseFragment {

    /** 启动扫描时可在intent中指定要加载的场景 */
    public static final String EXTRA_START_SCHEMA = "ar_start_schema";

    private TextView mStatus;

    @Override
    protected int initContentView() {
        return R.layout.fragment_ar_scan;
    }

    @Override
    protected void init(View contentView) {
        mStatus = contentView.findViewById(R.id.tv_ar_status);
        mStatus.setText(R.string.ar_loading_targets);
        String schema = getActivity().getIntent().getStringExtra(EXTRA_START_SCHEMA);
        if (schema == null) {
            schema = value("ar_start_schema");
        }
        OCClient client = new OCClient();
        client.setServerAddress(value("ar_cloud_url"));
        client.setServerAccessKey(value("ar_cloud_key"), value("ar_cloud_secret"));
        client.preloadForStartSchema(schema, new AsyncCallbackImp<OCPreload>() {
            @Override
            public void onSuccess(OCPreload preload) {
                StringBuilder names = new StringBuilder();
                for (OCARTarget target : preload.getTargets()) {
                    names.append('\n').append(target.getName());
                }
                show(getString(R.string.ar_targets_loaded, preload.getTargets().size()) + names);
            }

            @Override
            public void onFail(Throwable e) {
                show(getString(R.string.ar_load_failed));
            }
        });
    }

    private static String value(String key) {
        String value = ConfigUtil.get(key);
        return value == null ? "" : value;
    }

    private void show(String text) {
        if (isAdded()) {
            mStatus.setText(text);
            Activity activity = getActivity();
            if (activity instanceof ILoadingView) {
                ((ILoadingView) activity).hideLoading();
            }
        }
    }
}
