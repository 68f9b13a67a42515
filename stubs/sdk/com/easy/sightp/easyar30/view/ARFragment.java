// Stand-in for the EasyAR view wrapper (not served): an AR camera page with no AR renderer; it shows a plain page and clears the host's loading mask.
package com.easy.sightp.easyar30.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evletix.base.ui.fragment.BaseFragment;

public class ARFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setText("AR");
        init(view);
        return view;
    }

    @Override
    protected int initContentView() {
        return 0;
    }

    @Override
    protected void init(View contentView) {
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity instanceof ILoadingView) {
            ((ILoadingView) activity).hideLoading();
        }
    }
}
