/*
 * Runs a local mail search as the user types and lists matching contacts and matching message
 * subjects in two separate lists, then hands the chosen search back to EmailActivity. start passes
 * the folder, an initial search value and a suggest type through the intent; init restores them,
 * builds both adapters with bold header rows and renders the first results. Each change of search
 * text goes through resetSearchResultView, which clears both lists and refills them from
 * EmailManager queries capped at SEARCH_TOTAL_LIMIT. Clicks and the keyboard's search key call
 * EmailActivity.startBySearch and then finish; the suggest filter rows appear only in the $inbox
 * folder.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.StatusBarUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.EmailSearchResultAdapter;
import com.evletix.yxtp.db.manager.EmailManager;
import com.evletix.yxtp.entity.EmailContactEntity;
import com.evletix.yxtp.entity.EmailInfoEntity;
import com.evletix.yxtp.widget.SearchBarView;

import java.util.ArrayList;
import java.util.List;

public class EmailSearchActivity extends BaseActivity {
    private static final String SEARCH_VALUE = "SEARCH_VALUE";
    private static final String FOLDER_NAME = "FOLDER_NAME";
    private static final String SUGGEST_SEARCH_TYPE = "SUGGEST_SEARCH_TYPE";
    /**
     * Passed as the limit to both the contact query and the subject query, so each list holds at
     * most 50 query rows plus its one extra "contains" row.
     */
    private static final int SEARCH_TOTAL_LIMIT = 50; // 最大搜索出的邮件数量

    private EmailManager manager;

    @BindView(R.id.sb_email_search)
    SearchBarView search;
    @BindView(R.id.tv_email_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.sv_email_search_result)
    NestedScrollView svSearchResult;
    @BindView(R.id.ll_email_search_content_layout)
    RelativeLayout llSearchContentLayout;
    @BindView(R.id.tv_email_search_content)
    TextView tvSearchContent;
    @BindView(R.id.rv_email_search_contact_result)
    RecyclerView rvSearchContactResult;
    @BindView(R.id.rv_email_search_theme_result)
    RecyclerView rvSearchThemeResult;

    @BindView(R.id.ll_email_search_item)
    LinearLayout llSearchItem;
    @BindView(R.id.tv_icon_email_suggest_icon)
    TextView tvSuggestIcon;  // 搜索参数icon

    /**
     * Both backing lists are handed to the adapters in init and then changed in place by
     * resetSearchResultView, so they must not be reassigned after init or the adapters would keep
     * showing the old lists.
     */
    private List<EmailSearchResultAdapter.SearchResultItem> searchThemeEmailList; // 主题
    private List<EmailSearchResultAdapter.SearchResultItem> searchContactEmailList;    // 联系人

    private EmailSearchResultAdapter themeAdapter;
    private EmailSearchResultAdapter contactAdapter;

    private String folderName; // 所处的子邮箱
    private String searchValue; // 搜索内容
    /**
     * 0 means no filter; the unread, vip and receiver clicks set 1, 2 and 3, and
     * resetSuggestSearchView turns those values into the icon label.
     */
    private int suggestSearchType; // 建议搜索参数

    public static void start(Context context, String folderName, String searchValue, int suggestSearchType) {
        Intent intent = new Intent(context, EmailSearchActivity.class);
        intent.putExtra(FOLDER_NAME, folderName);
        intent.putExtra(SEARCH_VALUE, searchValue);
        intent.putExtra(SUGGEST_SEARCH_TYPE, suggestSearchType);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_email_search;
    }

    /**
     * Every branch returns to EmailActivity and finishes. Cancel passes 0 and null. The other
     * views pass 1 with the current searchValue. The unread, vip and receiver rows first set
     * suggestSearchType to 1, 2 or 3, so the new value is the one passed on.
     */
    @OnClick({R.id.tv_email_search_cancel, R.id.ll_email_search_content_layout, R.id.rl_email_search_unread, R.id
            .rl_email_search_vip, R.id.rl_email_search_receiver})
    void click(View view) {
        final int i = view.getId();
        if (R.id.tv_email_search_cancel == i) {
            EmailActivity.startBySearch(getContext(), folderName, 0, null, 0);
            finish();
        } else if (R.id.ll_email_search_content_layout == i) {
            EmailActivity.startBySearch(getContext(), folderName, 1, searchValue, suggestSearchType);
            finish();
        } else if (R.id.rl_email_search_unread == i) {
            suggestSearchType = 1;
            EmailActivity.startBySearch(getContext(), folderName, 1, searchValue, suggestSearchType);
            finish();
        } else if (R.id.rl_email_search_vip == i) {
            suggestSearchType = 2;
            EmailActivity.startBySearch(getContext(), folderName, 1, searchValue, suggestSearchType);
            finish();
        } else if (R.id.rl_email_search_receiver == i) {
            suggestSearchType = 3;
            EmailActivity.startBySearch(getContext(), folderName, 1, searchValue, suggestSearchType);
            finish();
        }
    }

    @Override
    protected void init() {
        // Colours the status bar from the theme title colour, then picks the system UI flag from
        // PublicUtil.isDarkColor of that colour.
        StatusBarUtil.setColor(this, getResources().getColor(cn.rongcloud.rce.kit.R.color.theme_title_bg), 0);
        if (PublicUtil.isDarkColor(getResources().getColor(com.evletix.base.R.color.theme_title_bg))) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Zero animations here and in finish make the screen appear and leave with no transition.
        overridePendingTransition(0, 0);
        manager = EmailManager.getInstance(getContext());

        folderName = getIntent().getStringExtra(FOLDER_NAME);
        searchValue = getIntent().getStringExtra(SEARCH_VALUE);
        suggestSearchType = getIntent().getIntExtra(SUGGEST_SEARCH_TYPE, 0);
        // Prefills the search box with the value carried in the intent, so a search reopened from
        // EmailActivity shows its earlier text.
        if (!TextUtils.isEmpty(searchValue)) {
            search.getEditText().setText(searchValue);
        }
        search.setSearchBarListener(new SearchBarView.SearchBarListener() {
            @Override
            public void onSearchStart(String key) {
                resetSearchResultView(key);
            }

            @Override
            public void onSoftSearchKeyClick(String key) {
                // An empty box with no suggest filter returns with 0 and null. Any text, or a set
                // filter, returns with 1 and the stored searchValue, which onSearchStart keeps
                // current through resetSearchResultView.
                if (TextUtils.isEmpty(key) && suggestSearchType == 0) {
                    EmailActivity.startBySearch(getContext(), folderName, 0, null, suggestSearchType);
                } else {
                    EmailActivity.startBySearch(getContext(), folderName, 1, searchValue, suggestSearchType);
                }
                finish();
            }

            @Override
            public void onClearButtonClick() {
                // Clearing drops the suggest filter along with the text, so the next return to
                // EmailActivity carries type 0.
                suggestSearchType = 0;
                resetSearchResultView(null);
            }
        });
        // Two 30dp bold header rows, built the same way except for their text: the first heads the
        // contact list and the second the subject list, each added as its adapter's header view.
        TextView header = new TextView(getContext());
        header.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PublicUtil.dp2px
                (getContext(), 30)));
        header.setPadding(PublicUtil.dp2px(getContext(), 25), 0, 0, 0);
        header.setTextSize(14);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setText(R.string.email_search_contact);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setTextColor(getContext().getResources().getColor(R.color.default_text_color));
        header.setBackgroundColor(getContext().getResources().getColor(R.color.email_contact_search_bg));
        TextView headerTheme = new TextView(getContext());
        headerTheme.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PublicUtil.dp2px
                (getContext(), 30)));
        headerTheme.setPadding(PublicUtil.dp2px(getContext(), 25), 0, 0, 0);
        headerTheme.setTextSize(14);
        headerTheme.setTypeface(Typeface.DEFAULT_BOLD);
        headerTheme.setText(R.string.email_search_theme);
        headerTheme.setGravity(Gravity.CENTER_VERTICAL);
        headerTheme.setTextColor(getContext().getResources().getColor(R.color.default_text_color));
        headerTheme.setBackgroundColor(getContext().getResources().getColor(R.color.email_contact_search_bg));
        // On first init both lists are null and get fresh empty lists; lists that already exist
        // are kept.
        if (searchContactEmailList == null) {
            searchContactEmailList = new ArrayList<>();
        }
        // The boolean is true for the contact adapter and false for the subject adapter; the
        // current folder name and suggest type are passed in when each adapter is built.
        contactAdapter = new EmailSearchResultAdapter(searchContactEmailList, true, folderName, suggestSearchType);
        contactAdapter.addHeaderView(header);
        rvSearchContactResult.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSearchContactResult.setAdapter(contactAdapter);
        if (searchThemeEmailList == null) {
            searchThemeEmailList = new ArrayList<>();
        }
        themeAdapter = new EmailSearchResultAdapter(searchThemeEmailList, false, folderName, suggestSearchType);
        themeAdapter.addHeaderView(headerTheme);
        rvSearchThemeResult.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSearchThemeResult.setAdapter(themeAdapter);
        // Renders results for the intent's value straight away, so a screen opened with a value
        // shows its matches without any typing.
        resetSearchResultView(searchValue);

        // Suggest filters apply only to the $inbox folder; in any other folder both the filter
        // rows and the filter icon are hidden.
        if ("$inbox".equals(folderName)) {
            resetSuggestSearchView();
        } else {
            llSearchItem.setVisibility(View.GONE);
            tvSuggestIcon.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focuses the search box and asks for the soft keyboard every time the screen resumes.
        search.getEditText().setFocusable(true);
        search.getEditText().requestFocus();
        search.getEditText().setFocusableInTouchMode(true);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(search.getEditText(), 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The parameter shadows the field and is stored first, so the keyboard search key and the
     * content-row click later use the latest text. Both lists are cleared before any query, and
     * empty text hides every result area. Otherwise matched contacts are listed by name, or by
     * email header when the name is empty, followed by one trailing contact-contains row. The
     * subject list starts with a subject-contains row, followed by the matching subjects with
     * their unid.
     */
    private void resetSearchResultView(String searchValue) {
        this.searchValue = searchValue;
        searchThemeEmailList.clear();
        searchContactEmailList.clear();
        if (TextUtils.isEmpty(searchValue)) {
            llSearchContentLayout.setVisibility(View.GONE);
            rvSearchContactResult.setVisibility(View.GONE);
            rvSearchThemeResult.setVisibility(View.GONE);
        } else {
            llSearchContentLayout.setVisibility(View.VISIBLE);
            tvSearchContent.setText(searchValue);
            // 查询出匹配的联系人
            List<EmailContactEntity> emailResultList = manager.getEmailContactEntityList(searchValue,
                    SEARCH_TOTAL_LIMIT);
            // A null or empty result hides the contact list. For example, three matched contacts
            // give four rows: the three contacts, then the contains row.
            if (emailResultList == null || emailResultList.size() == 0) {
                rvSearchContactResult.setVisibility(View.GONE);
            } else {
                rvSearchContactResult.setVisibility(View.VISIBLE);
                for (EmailContactEntity entity : emailResultList) {
                    EmailSearchResultAdapter.SearchResultItem item = new EmailSearchResultAdapter.SearchResultItem();
                    if (TextUtils.isEmpty(entity.getName())) {
                        item.setContent(entity.getEmailHeader());
                    } else {
                        item.setContent(entity.getName());
                    }
                    searchContactEmailList.add(item);
                }
                EmailSearchResultAdapter.SearchResultItem item = new EmailSearchResultAdapter.SearchResultItem();
                // The wording of the trailing row depends on the folder: in $inbox it uses the
                // sent-contact string, elsewhere the received-contact string, each with the search
                // text appended.
                if ("$inbox".equals(folderName)) {
                    item.setContent(getContext().getResources().getString(R.string.email_search_sent_contact_cotain) + searchValue);
                } else {
                    item.setContent(getContext().getResources().getString(R.string.email_search_receive_contact_cotain) +
                            searchValue);
                }
                searchContactEmailList.add(item);
                contactAdapter.notifyDataSetChanged();
            }

            List<EmailInfoEntity> themelist = manager.getEmailInfoEntityListBySearchSubject(folderName, searchValue,
                    SEARCH_TOTAL_LIMIT);
            if (themelist == null || themelist.size() == 0) {
                rvSearchThemeResult.setVisibility(View.GONE);
            } else {
                rvSearchThemeResult.setVisibility(View.VISIBLE);
                // This leading subject-contains row has no unid; only the rows built from
                // EmailInfoEntity carry one.
                EmailSearchResultAdapter.SearchResultItem item = new EmailSearchResultAdapter.SearchResultItem();
                item.setContent(getContext().getResources().getString(R.string.email_search_theme_cotain) + searchValue);
                searchThemeEmailList.add(item);
                for (EmailInfoEntity entity : themelist) {
                    EmailSearchResultAdapter.SearchResultItem searchResultItem = new EmailSearchResultAdapter
                            .SearchResultItem();
                    searchResultItem.setUnid(entity.getUnid());
                    searchResultItem.setContent(entity.getSubject());
                    searchThemeEmailList.add(searchResultItem);
                }
                themeAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Rebuilds the search field's layout params with weight 1. With no filter the filter rows show
     * and the field gets 5dp margins on both sides. With a filter the rows hide, the icon label
     * shows, and the left margin grows to 65dp to leave room for the label.
     */
    private void resetSuggestSearchView() {
        LinearLayout.LayoutParams searchContentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        if (suggestSearchType == 0) {
            llSearchItem.setVisibility(View.VISIBLE);
            tvSuggestIcon.setVisibility(View.GONE);
            searchContentParams.setMargins(PublicUtil.dp2px(getContext(), 5), 0, PublicUtil.dp2px(getContext(), 5), 0);
        } else {
            tvSuggestIcon.setVisibility(View.VISIBLE);
            llSearchItem.setVisibility(View.GONE);
            searchContentParams.setMargins(PublicUtil.dp2px(getContext(), 65), 0, PublicUtil.dp2px(getContext(), 5), 0);
            switch (suggestSearchType) {
                case 1: {
                    tvSuggestIcon.setText(R.string.email_search_suggest_icon_unread);
                    break;
                }
                case 2: {
                    tvSuggestIcon.setText(R.string.email_search_suggest_icon_vip);
                    break;
                }
                case 3: {
                    // Only the receiver filter clears the icon's compound drawables before setting
                    // its text.
                    tvSuggestIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvSuggestIcon.setText(R.string.email_sent_to_mark);
                    break;
                }
            }
        }

        search.getEditSearch().setLayoutParams(searchContentParams);
    }
}
