/*
 * Builds a popup menu from the rce_pop_menu layout with scan, create-group, add-friend and PIN
 * rows, and sends a tap on any of these rows to one caller-supplied click listener along with the
 * tapped row's view. The constructor inflates and wires everything. It hides the scan row, hides
 * the PIN row unless the PIN feature flag is on, and widens rows when the app language is English.
 * Callers position the popup with the arrow from getIvArrow, and configPinDeleteMenu can later
 * reduce it to one relabelled action.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.PublicUtil;

/**
 * 弹出菜单
 */
public class OptionMenu extends PopupWindow {
    private TextView contentTextView;
    private ImageView leftImageView;
    /**
     * 弹出框小箭头
     */
    private ImageView ivArrow;

    /**
     * 扫描
     */
    private LinearLayout layoutScanning;
    /**
     * 创建群聊
     */
    private LinearLayout layoutCreateGroup;
    /**
     * 添加好友
     */
    private LinearLayout layoutAddFriend;

    private LinearLayout layoutPin;

    /**
     * Row width in dp used only when the app language is English; dp2px converts it to pixels.
     */
    private static final int LAYOUT_WIDTH_EN = 160;
    /**
     * Shared by every row and read at click time, so it may be set after construction.
     */
    private View.OnClickListener onItemClickListener;
    private static final String ENGLISH = "en";

    /**
     * @param context 上下文
     */
    public OptionMenu(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the popup sizes itself through the WRAP_CONTENT width
        // and height set just below.
        View view = inflater.inflate(R.layout.rce_pop_menu, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 弹出框小箭头
        ivArrow = view.findViewById(R.id.iv_chats_pop_arrow);
        // 扫描
        layoutScanning = view.findViewById(R.id.menuItemStartScanning);
        // 创建群聊
        layoutCreateGroup = view.findViewById(R.id.menuItemCreateGroup);
        layoutAddFriend = view.findViewById(R.id.menuItemAddFriend);
        layoutPin = view.findViewById(R.id.menuItemCreatePIN);

        if (ENGLISH.equals(LanguageUtil.getAppLanguage())) {
            ViewGroup.LayoutParams layoutParams = layoutCreateGroup.getLayoutParams();
            layoutParams.width = PublicUtil.dp2px(context, LAYOUT_WIDTH_EN);
            // One LayoutParams object, taken from the create-group row, is given to the scan,
            // create-group and add-friend rows, so all three get the same 160dp width; the PIN row
            // keeps its own params.
            layoutScanning.setLayoutParams(layoutParams);
            layoutCreateGroup.setLayoutParams(layoutParams);
            layoutAddFriend.setLayoutParams(layoutParams);
        }
        // The scan row is hidden on every construction whatever the language, though its listener
        // is still attached.
        layoutScanning.setVisibility(View.GONE);
        layoutScanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes on the row's own view so the caller can tell rows apart by view id; with
                // no listener set, the tap is ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(view);
                }
            }
        });

        layoutCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(view);
                }
            }
        });
        contentTextView = view.findViewById(R.id.tv_right_text);
        leftImageView = view.findViewById(R.id.iv_left_prompt_icon);

        layoutAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(view);
                }
            }
        });
        TextView pinTextView = view.findViewById(R.id.tvMenuItemCreatePIN);
        // The PIN row label is the rce_pin_create format string with the rce_pin_title text filled
        // in.
        pinTextView.setText(String.format(context.getString(R.string.rce_pin_create),
                context.getString(R.string.rce_pin_title)));
        layoutPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(view);
                }
            }
        });

        // The PIN row stays visible only when the PIN feature is enabled in the feature config.
        boolean menuItemCreatePIN = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_PIN);
        if (!menuItemCreatePIN){
            layoutPin.setVisibility(View.GONE);
        }

        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup, or the back key, dismiss it.
        setBackgroundDrawable(context.getResources().getDrawable(R.color.color_transparent));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * 得到小箭头用于控制其位置
     *
     * @return 弹出框小箭头
     */
    public ImageView getIvArrow() {
        return ivArrow;
    }

    /**
     * 菜单选项的监听器
     *
     * @param onClickListener 监听器
     */
    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    public void configPinDeleteMenu() {
        // Hides every row except create-group and puts the PIN-delete text and icon into
        // tv_right_text and iv_left_prompt_icon; no method here undoes this.
        layoutAddFriend.setVisibility(View.GONE);
        layoutScanning.setVisibility(View.GONE);
        layoutPin.setVisibility(View.GONE);
        contentTextView.setText(R.string.rce_pin_delete_action);
        leftImageView.setImageResource(R.drawable.pin_delete_icon);
    }
}
