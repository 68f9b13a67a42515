package com.pingan.pfmcdemo.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.engine.RoomEngine;

/**
 * 通话中的悬浮提示：在房间里时在界面右上角显示“通话中”，点按关闭当前界面回到通话
 */
public class FloatViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty frame is returned when not in a room, so the host always gets a view.
        FrameLayout root = new FrameLayout(inflater.getContext());
        RoomEngine engine = PFMCEngine.instance();
        // Checked only when the view is created; a call that starts later shows no tip until the
        // view is built again.
        if (engine.isInTheRoom()) {
            TextView tip = new TextView(inflater.getContext());
            tip.setText("通话中");
            tip.setTextColor(0xffffffff);
            tip.setBackgroundColor(0xff1e9e48);
            // Padding is in pixels, not dp.
            tip.setPadding(24, 12, 24, 12);
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            root.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return root;
    }
}
