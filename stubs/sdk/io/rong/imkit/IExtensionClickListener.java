// Stand-in for the io.rong IM SDK: what the chat input (RongExtension) tells its owner.
package io.rong.imkit;

import android.net.Uri;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.MessageContent;

import java.util.LinkedHashMap;

public interface IExtensionClickListener extends TextWatcher {
    void onSendToggleClick(View v, String text);

    void onImageResult(LinkedHashMap<String, Integer> selectedImages, boolean origin);

    void onLocationResult(double lat, double lng, String poi, Uri thumb);

    void onSwitchToggleClick(View v, ViewGroup inputBoard);

    void onVoiceInputToggleTouch(View v, MotionEvent event);

    void onEmoticonToggleClick(View v, ViewGroup emoticonBoard);

    void onPluginToggleClick(View v, ViewGroup pluginBoard);

    void onMenuClick(int root, int sub);

    void onEditTextClick(EditText editText);

    boolean onKey(View v, int keyCode, KeyEvent event);

    void onExtensionCollapsed();

    void onExtensionExpanded(int height);

    void onPluginClicked(IPluginModule pluginModule, int position);

    void onPhrasesClicked(String phrases, int commonPhrasesId);

    void onSendMsg(MessageContent content);
}
