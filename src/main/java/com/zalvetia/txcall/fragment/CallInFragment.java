package com.zalvetia.txcall.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.util.GSonUtil;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.imkit.IImKitImageService;
import com.zalvetia.txcall.R;
import com.zalvetia.txcall.activity.IControlCallback;
import com.zalvetia.txcall.entity.UserInfo;

import java.util.List;

/**
 * 来电界面：显示呼叫方（成员列表第一位），接听或挂断；显示期间响铃震动
 */
public class CallInFragment extends BaseFragment implements View.OnClickListener {
    private ImageView ivAnswer;
    private ImageView ivHangUp;
    private boolean bCallIn;
    private String mUserId;
    private List<String> mTargetUsers;

    /**
     * Call this before the view is created, because init reads mTargetUsers to show the caller.
     */
    public void setInfo(boolean bCallIn, String mRoomId, String mUserId, String mOperatorId, List<String> mTargetUsers, String mConversationType, String mNotificationType) {
        this.bCallIn = bCallIn;
        this.mUserId = mUserId;
        this.mTargetUsers = mTargetUsers;
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_call_in;
    }

    @Override
    protected void init(View view) {
        ImageView ivAvatar = view.findViewById(R.id.iv_caller_avatar);
        TextView tvName = view.findViewById(R.id.tv_caller_name);
        ivAnswer = view.findViewById(R.id.iv_call_in_answer);
        ivHangUp = view.findViewById(R.id.iv_call_in_hang_up);
        ivAnswer.setOnClickListener(this);
        ivHangUp.setOnClickListener(this);

        UserInfo caller = null;
        // Each entry is a UserInfo in JSON, and the first entry is shown as the caller. With a
        // null or empty list, the name and avatar stay as the layout defines them.
        if (mTargetUsers != null && !mTargetUsers.isEmpty()) {
            caller = GSonUtil.get().fromJson(mTargetUsers.get(0), UserInfo.class);
        }
        if (caller != null) {
            tvName.setText(caller.name);
            IImKitImageService imageService = TpServiceManager.getInstance().getService(IImKitImageService.class);
            if (imageService != null) {
                if (TextUtils.isEmpty(caller.portrait_url)) {
                    imageService.setAvatar(caller.id, caller.name, ivAvatar, R.mipmap.ic_launcher);
                } else {
                    imageService.setAvatar(caller.portrait_url, ivAvatar, R.mipmap.ic_launcher);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IControlCallback callback = callback();
        // Ringing starts only for incoming calls and only while the fragment is visible. Resuming
        // while hidden stays silent.
        if (bCallIn && callback != null && !isHidden()) {
            callback.playBackgroundMusic();
        }
    }

    @Override
    public void onClick(View v) {
        IControlCallback callback = callback();
        if (callback == null) {
            return;
        }
        // Ringing stops before either action, so answering or hanging up never leaves it playing.
        callback.stopBackgroundMusic();
        if (v == ivAnswer) {
            callback.callInAnswer();
        } else if (v == ivHangUp) {
            callback.callInHangUp();
        }
    }

    private IControlCallback callback() {
        Activity activity = getActivity();
        // Returns null when the activity is gone, finishing, or not an IControlCallback. Clicks
        // and resumes then do nothing.
        if (activity == null || activity.isFinishing() || !(activity instanceof IControlCallback)) {
            return null;
        }
        return (IControlCallback) activity;
    }
}
