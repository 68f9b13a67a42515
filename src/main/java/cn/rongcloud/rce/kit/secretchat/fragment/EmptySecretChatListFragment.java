/*
 * Shows a placeholder for an empty secret chat list whose one button opens the screen for starting
 * a new secret chat. The listener is a field initializer, so it already exists when onCreateView
 * attaches it to the button.
 */
package cn.rongcloud.rce.kit.secretchat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.secretchat.activity.CreateSecretChatActivity;

public class EmptySecretChatListFragment extends Fragment {
    private Button mStartChatBtn;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_secret_chat_fragment_empty_chat_list, container, false);

        mStartChatBtn = (Button) view.findViewById(R.id.start_secret_chat);
        mStartChatBtn.setOnClickListener(mStartChatListener);

        return view;
    }

    /**
     * Opens the creation screen with no target id or action, unlike the input-panel plugin, which
     * passes the contact's id and a from_private_chat action.
     */
    private View.OnClickListener mStartChatListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), CreateSecretChatActivity.class);
            startActivity(intent);
        }
    };
}
