package com.evletix.yxtp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LogicEngine;

/**
 * 语言设置：跟随系统、简体中文、English；保存后重启应用使之生效
 */
public class LanguageSettingActivity extends BaseActivity {

    @BindView(R.id.title_language_setting)
    TitleBar titleBar;
    @BindView(R.id.iv_language_setting_system)
    ImageView ivSystem;
    @BindView(R.id.iv_language_setting_simplified)
    ImageView ivSimplified;
    @BindView(R.id.iv_language_setting_english)
    ImageView ivEnglish;

    /**
     * 选中的语言类型：""跟随系统，"zh"，"en"
     */
    private String selected;

    @Override
    protected int initContentView() {
        return R.layout.activity_language_setting;
    }

    @Override
    protected void init() {
        // Starts from the saved choice so the check mark matches it.
        selected = LanguageUtil.getLanguageType("LanguageSettingActivity");
        showSelected();
        titleBar.setRightText(R.string.language_setting_save);
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @OnClick({R.id.ll_language_setting_system, R.id.ll_language_setting_simplified, R.id.ll_language_setting_english})
    void click(View view) {
        // Any other id leaves the selection unchanged, but the marks are still redrawn.
        switch (view.getId()) {
            case R.id.ll_language_setting_system:
                selected = "";
                break;
            case R.id.ll_language_setting_simplified:
                selected = "zh";
                break;
            case R.id.ll_language_setting_english:
                selected = "en";
                break;
        }
        showSelected();
    }

    private void showSelected() {
        // INVISIBLE rather than GONE keeps each row's layout fixed as the mark moves between rows.
        ivSystem.setVisibility(TextUtils.isEmpty(selected) ? View.VISIBLE : View.INVISIBLE);
        ivSimplified.setVisibility("zh".equals(selected) ? View.VISIBLE : View.INVISIBLE);
        ivEnglish.setVisibility("en".equals(selected) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * An unchanged choice just closes the page, with no save and no restart.
     */
    private void save() {
        if (selected.equals(LanguageUtil.getLanguageType("LanguageSettingActivity"))) {
            finish();
            return;
        }
        // Saves first, then restarts the app so every page is rebuilt in the new language.
        LanguageUtil.setLanguage(this, selected);
        ToastUtil.showToast(this, R.string.language_setting_save_success);
        LogicEngine.restartApp(this);
    }
}
