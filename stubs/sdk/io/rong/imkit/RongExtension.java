// Stand-in for the io.rong IM SDK: the chat input: an input bar (voice toggle, text, emoticon,
// "+" and send buttons) over a board that shows the plugins of the extension modules or an
// emoticon tab. What the user does goes to the IExtensionClickListener (the chat screen);
// plugins start activities and ask for permissions through it.
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.emoticon.EmojiTab;
import io.rong.imkit.emoticon.IEmojiItemClickListener;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.PublicServiceMenu;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private IExtensionClickListener listener;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final List<IEmoticonTab> emoticonTabs = new ArrayList<>();
    private final ViewGroup container;
    private final EditText editText;
    private final View sendButton;
    private final View pluginToggle;
    private final View emoticonToggle;
    private final View voiceToggle;
    private final View voiceInput;
    private final FrameLayout board;
    private final LinearLayout menuBar;
    private boolean voiceMode;
    private int boardShowing;
    private static final int BOARD_NONE = 0;
    private static final int BOARD_PLUGINS = 1;
    private static final int BOARD_EMOTICONS = 2;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.rc_extension_board, this, true);
        container = findViewById(R.id.rc_container_layout);
        editText = findViewById(R.id.rc_edit_text);
        sendButton = findViewById(R.id.rc_send_toggle);
        pluginToggle = findViewById(R.id.rc_plugin_toggle);
        emoticonToggle = findViewById(R.id.rc_emoticon_toggle);
        voiceToggle = findViewById(R.id.rc_voice_toggle);
        voiceInput = findViewById(R.id.rc_audio_input_toggle);
        board = findViewById(R.id.rc_extension_board);
        menuBar = findViewById(R.id.rc_menu_bar);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (listener != null) {
                    listener.onSendToggleClick(v, text);
                }
                editText.setText("");
            }
        });
        pluginToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPluginToggleClick(v, board);
                }
                showBoard(boardShowing == BOARD_PLUGINS ? BOARD_NONE : BOARD_PLUGINS);
            }
        });
        emoticonToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEmoticonToggleClick(v, board);
                }
                showBoard(boardShowing == BOARD_EMOTICONS ? BOARD_NONE : BOARD_EMOTICONS);
            }
        });
        voiceToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSwitchToggleClick(v, container);
                }
                setVoiceMode(!voiceMode);
            }
        });
        voiceInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener != null) {
                    listener.onVoiceInputToggleTouch(v, event);
                }
                return true;
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBoard(BOARD_NONE);
                if (listener != null) {
                    listener.onEditTextClick(editText);
                }
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return listener != null && listener.onKey(v, keyCode, event);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null) {
                    listener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();
                RongMentionManager.getInstance().onTextChanged(s, start, before, count);
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.afterTextChanged(s);
                }
            }
        });
        updateSendButton();
    }

    /** Binds the input to a conversation: loads the plugins and emoticon tabs of the modules. */
    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
        plugins.clear();
        emoticonTabs.clear();
        IExtensionProxy proxy = RongExtensionManager.getExtensionProxy();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(this);
            List<IPluginModule> modulePlugins = module.getPluginModules(type);
            if (modulePlugins != null) {
                plugins.addAll(modulePlugins);
            }
            IExtensionModule emoticonModule = proxy == null ? module : proxy.onPreLoadEmoticons(type, targetId, module);
            if (emoticonModule != null && emoticonModule.getEmoticonTabs() != null) {
                for (IEmoticonTab tab : emoticonModule.getEmoticonTabs()) {
                    if (tab instanceof EmojiTab) {
                        ((EmojiTab) tab).setOnItemClickListener(emojiInput);
                    }
                    emoticonTabs.add(tab);
                }
            }
        }
        if (proxy != null) {
            proxy.onPreLoadPlugins(type, targetId, plugins);
        }
        RongMentionManager.getInstance().createInstance(type, targetId, editText);
        pluginToggle.setVisibility(plugins.isEmpty() ? GONE : VISIBLE);
        updateSendButton();
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.listener = listener;
    }

    public IExtensionClickListener getExtensionClickListener() {
        return listener;
    }

    public EditText getInputEditText() {
        return editText;
    }

    public List<IPluginModule> getPluginModules() {
        return plugins;
    }

    // ---- boards

    private void updateSendButton() {
        boolean hasText = !TextUtils.isEmpty(editText.getText());
        sendButton.setVisibility(hasText || plugins.isEmpty() ? VISIBLE : GONE);
        pluginToggle.setVisibility(!hasText && !plugins.isEmpty() ? VISIBLE : GONE);
    }

    private void showBoard(int which) {
        boardShowing = which;
        board.removeAllViews();
        if (which == BOARD_PLUGINS) {
            board.addView(pluginBoard());
        } else if (which == BOARD_EMOTICONS && !emoticonTabs.isEmpty()) {
            board.addView(emoticonTabs.get(0).obtainTabPager(getContext()));
            emoticonTabs.get(0).onTableSelected(0);
        }
        board.setVisibility(which == BOARD_NONE ? GONE : VISIBLE);
        if (which != BOARD_NONE) {
            hideSoftInput();
            if (listener != null) {
                listener.onExtensionExpanded(board.getHeight());
            }
        } else if (listener != null) {
            listener.onExtensionCollapsed();
        }
    }

    private View pluginBoard() {
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(4);
        for (int i = 0; i < plugins.size(); i++) {
            final IPluginModule plugin = plugins.get(i);
            final int position = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            // four equal columns, icon over its centred title
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            int gap = (int) (8 * getResources().getDisplayMetrics().density);
            item.setPadding(0, gap, 0, gap);
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(plugin.obtainDrawable(getContext()));
            TextView title = new TextView(getContext());
            title.setText(plugin.obtainTitle(getContext()));
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            item.addView(icon);
            item.addView(title);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPluginClicked(plugin, position);
                    }
                    plugin.onClick(fragment, RongExtension.this);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            grid.addView(item, params);
        }
        return grid;
    }

    public boolean isMoreActionShown() {
        return boardShowing == BOARD_PLUGINS;
    }

    public void collapseExtension() {
        showBoard(BOARD_NONE);
        hideSoftInput();
    }

    public void showSoftInput() {
        editText.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    private void hideSoftInput() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void setVoiceMode(boolean voice) {
        voiceMode = voice;
        voiceInput.setVisibility(voice ? VISIBLE : GONE);
        editText.setVisibility(voice ? GONE : VISIBLE);
        if (voice) {
            collapseExtension();
        }
    }

    /** Back from voice input to the text field. */
    public void changeVoiceToText() {
        setVoiceMode(false);
    }

    public void addEmoticonTab(int index, IEmoticonTab tab, String tag) {
        emoticonTabs.add(Math.min(index, emoticonTabs.size()), tab);
    }

    /** Emoji go into the text at the cursor; the delete key deletes before it. */
    private final IEmojiItemClickListener emojiInput = new IEmojiItemClickListener() {
        @Override
        public void onEmojiClick(String emoji) {
            editText.getText().insert(Math.max(editText.getSelectionStart(), 0), emoji);
        }

        @Override
        public void onDeleteClick() {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
    };

    public void setEmoticonTabBarEnable(boolean enable) {
        emoticonToggle.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Shows a public service's menu in place of the input bar's plugins. */
    public void setInputMenu(List<PublicServiceMenu.PublicServiceMenuItem> items, final OnMenuItemClick click) {
        menuBar.removeAllViews();
        for (int i = 0; items != null && i < items.size(); i++) {
            final int root = i;
            final PublicServiceMenu.PublicServiceMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.getName());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onClick(root, -1, item);
                    if (listener != null) {
                        listener.onMenuClick(root, -1);
                    }
                }
            });
            menuBar.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        menuBar.setVisibility(items == null || items.isEmpty() ? GONE : VISIBLE);
    }

    public interface OnMenuItemClick {
        void onClick(int root, int sub, PublicServiceMenu.PublicServiceMenuItem item);
    }

    // ---- plugins' activities and permissions

    /**
     * Starts an activity for a plugin; the result comes back to it through onActivityPluginResult.
     * requestCode must fit in 8 bits: the plugin's index goes in the bits above.
     */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("requestCode must be less than 256");
        }
        int index = plugins.indexOf(plugin);
        if (index < 0) {
            plugins.add(plugin);
            index = plugins.size() - 1;
        }
        fragment.startActivityForResult(intent, ((index + 1) << 8) + (requestCode & 0xff));
    }

    /** Hands an activity result to the plugin that asked for it. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < plugins.size()) {
            plugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    /** Asks for permissions for a plugin; true when they are granted already. */
    public boolean requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        if (PermissionCheckUtil.checkPermissions(getContext(), permissions)) {
            return true;
        }
        int index = plugins.indexOf(plugin);
        fragment.requestPermissions(permissions, ((index + 1) << 8) + (requestCode & 0xff));
        return false;
    }

    /** Hands a permission answer to the plugin that asked; true when it took it. */
    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < plugins.size() && plugins.get(index) instanceof IPluginRequestPermissionResultCallback) {
            return ((IPluginRequestPermissionResultCallback) plugins.get(index)).onRequestPermissionResult(fragment, this,
                    requestCode & 0xff, permissions, grantResults);
        }
        return false;
    }

    public void showRequestPermissionFailedAlter(String content) {
        new AlertDialog.Builder(getContext()).setMessage(content).setPositiveButton(android.R.string.ok, null).show();
    }

    /** A location plugin's pick: sent as a location message of this conversation. */
    public void onLocationResult(double lat, double lng, String poi, Uri thumb) {
        if (listener != null) {
            listener.onLocationResult(lat, lng, poi, thumb);
        }
    }
}
