/*
 * Screen for editing which cards a user shows and in what order. The upper list holds the user's
 * current cards, with a fixed news card first when a news light app exists, and the lower list
 * holds every other card fetched from the server. A delete reported by the upper list's adapter
 * gives the card back to the lower list at its place in the full server order, and an add reported
 * by the lower list's adapter appends the card to the upper list. Drag gestures on the upper list
 * go through CardMoveCallback. The right title button sends the upper list's card ids through
 * WorkEngine.saveUserCards and closes the screen when that succeeds.
 */
package com.evletix.yxtp.activity;

import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.ProgressDialog;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.adapter.UnUsedCardAdapter;
import com.evletix.yxtp.adapter.UserCardsAdapter;
import com.evletix.yxtp.callback.ItemClickListener;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.net.Api;
import com.evletix.yxtp.net.BaseRes;
import com.evletix.yxtp.net.CardItem;
import com.evletix.yxtp.net.CardListRes;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.widget.cards.CardMoveCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CardListEditActivity extends BaseActivity {

    private static final String TAG = "CardListEditActivity";

    @BindView(R.id.title_bar_card_edit)
    TitleBar titleBar;
    @BindView(R.id.edit_cards_recyclerView)
    RecyclerView mUserCardRecyclerView;
    @BindView(R.id.unused_card_list)
    RecyclerView mUnUsedCardRecyclerView;

    @BindView(R.id.layout_cards_loading)
    LinearLayout llLoading;
    @BindView(R.id.iv_cards_loading)
    ImageView ivLoading;
    private UserCardsAdapter mUserCardAdapter;
    private UnUsedCardAdapter mUnUsedCardAdapter;

    /**
     * True when a news light app exists and its card was put at index 0 of cardList; the save loop
     * uses it to leave that fixed card out.
     */
    private boolean bShowNewsCard = false;
    /**
     * Cards shown in the upper list; this same list object is handed to UserCardsAdapter, so index
     * 0 holds the news card whenever bShowNewsCard is true.
     */
    private ArrayList<CardItem> cardList = new ArrayList<>();
    /**
     * Full card list in server order, empty until loadAllCards answers; its order decides where a
     * removed card goes back in the lower list.
     */
    private List<CardItem> mAllCards = new ArrayList<>();
    /**
     * Spinner rotation, built once and reused if initView runs again.
     */
    private Animation am;
    /**
     * Shown while saving; finish() dismisses it if it is still visible.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int initContentView() {
        return R.layout.activity_card_list_edit;
    }


    @Override
    protected void init() {
        // initTitle creates progressDialog, which the save handler and finish() both use.
        initTitle();
        initView();
    }

    private void initTitle() {

        progressDialog = ProgressDialog.createDialog(this, false);

        titleBar.setOnLeftMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardListEditActivity.this.finish();
            }
        });

        titleBar.setLeftText(R.string.cancel);
        titleBar.setBottomLineVisible(false);
        titleBar.setLeftTextColor(getResources().getColor(R.color.default_black));
        titleBar.setTitleBarBackgroundColor(Color.parseColor("#eff0f4"));
        titleBar.setRightText(R.string.success);
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds {"userCards": [id strings]} from each position of the upper list,
                // skipping index 0 when it holds the fixed news card; the same cards are collected
                // into unselectedCardList for saveUserCards.
                JSONObject obj = new JSONObject();
                final ArrayList<CardItem> unselectedCardList = new ArrayList();
                try {
                    List<CardItem> dataList = mUserCardAdapter.getData();
                    final int count = dataList.size();
                    JSONArray op = new JSONArray();
                    for (int i = 0; i < count; i++) {
                        // Example with bShowNewsCard true and entries [news, A, B]: i = 0 is
                        // skipped, so op becomes [A's id, B's id] as strings.
                        if (!bShowNewsCard || (bShowNewsCard && i != 0)) {
                            op.put(cardList.get(i).getCardId() + "");
                            unselectedCardList.add(cardList.get(i));
                        }
                    }
                    obj.put("userCards", op);
                } catch (JSONException e) {
                    // A JSON error is only logged; the save request is still sent with whatever
                    // obj holds.
                    LogUtil.exception(e);
                }
                // The dialog stays up until the callback runs; success closes the screen, while
                // failure keeps it open and shows the message from the result.
                progressDialog.show();
                WorkEngine.saveUserCards(obj,unselectedCardList, new BaseCallback() {
                    @Override
                    public void success(Object data) {
                        progressDialog.dismiss();
                        CardListEditActivity.this.finish();
                    }

                    @Override
                    public void faild(FaildMsg data) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(CardListEditActivity.this,data.getMsg());
                    }
                });

            }
        });
    }

    private void initView() {
        llLoading.setVisibility(View.VISIBLE);
        if (am == null) {
            // Turns 10000 degrees over 20000 ms, half a degree per millisecond, around the image
            // centre, at constant speed and repeating without end.
            am = new RotateAnimation(0, 10000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            am.setDuration(20000);
            am.setRepeatCount(RotateAnimation.INFINITE);
            am.setInterpolator(new LinearInterpolator());
        }

        ivLoading.startAnimation(am);

        // The stored user cards are copied into cardList rather than replacing it, so the field
        // keeps one list object for its whole life.
        ArrayList<CardItem> data = WorkEngine.getUserCardItemList();
        cardList.clear();
        cardList.addAll(data);

        // When a news light app is known, a card built from its address, id, icons and background
        // is inserted before the user's cards.
        LayoutRes.LightApp news = WorkEngine.getLightAppByCode(PubConstant.AppCode.news);
        if (news != null) {
            CardItem newsCard = new CardItem(news.getAddress(), PubConstant.AppCode.news, news.getLightAppId(), getResources().getString(R.string.card_work_group_news), "FIXED_CARD", news.getIconAddressBig(), news.getBackgroundImage(), news.getAppCode(), 0F, 0);
            this.cardList.add(0, newsCard);
        }
        bShowNewsCard = (news != null);
        mUserCardRecyclerView.setLayoutManager(new LinearLayoutManager(CardListEditActivity.this));
        // Outline clipping needs Lollipop (API 21) or later; on older devices both lists keep
        // square corners.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mUserCardRecyclerView.setClipToOutline(true);
            mUserCardRecyclerView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Clips the list to a rounded rectangle of the view's current size with a 6 dp
                    // corner radius.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), PublicUtil.dp2px(getContext(),6));
                }
            });

            mUnUsedCardRecyclerView.setClipToOutline(true);
            mUnUsedCardRecyclerView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), PublicUtil.dp2px(getContext(),6));
                }
            });
        }
        // The adapter gets the same cardList and a flag telling whether the first entry is the
        // news card.
        mUserCardAdapter = new UserCardsAdapter(this, mUserCardRecyclerView, cardList, news != null);

        mUserCardRecyclerView.setAdapter(mUserCardAdapter);
        mUserCardAdapter.notifyDataSetChanged();
        mUnUsedCardAdapter = new UnUsedCardAdapter(this, mUnUsedCardRecyclerView, new ArrayList<CardItem>());
        mUnUsedCardRecyclerView.setLayoutManager(new LinearLayoutManager(CardListEditActivity.this));
        mUnUsedCardRecyclerView.setAdapter(mUnUsedCardAdapter);
        //删除
        mUserCardAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemAdd(int index, CardItem item) {

            }

            @Override
            public void onItemDelete(int index, CardItem item) {
                // Null items and cards already in the lower list are ignored, so a repeated delete
                // cannot add a duplicate; the match goes through contains, i.e. CardItem.equals.
                List<CardItem> unUsedCardList = mUnUsedCardAdapter.getData();
                //判断重复
                if (item == null || unUsedCardList.contains(item)) {
                    return;
                }
                //按原来的位置重新加载
                int originIndex = mAllCards.indexOf(item);
                if (originIndex == -1) {
                    return;
                }
                boolean inserted = false;
                // Inserts before the first lower-list card whose full-list index is larger.
                // Example: mAllCards [A,B,C,D], lower list [A,D], item C at index 2: A has 0, D
                // has 3 > 2, so C goes to position 1, giving [A,C,D].
                for (int i = 0; i < unUsedCardList.size(); i++) {
                    CardItem cardItem = unUsedCardList.get(i);
                    if (mAllCards.indexOf(cardItem) > originIndex) {
                        //在之前的前面
                        mUnUsedCardAdapter.addData(i, item);
                        inserted = true;
                        break;
                    }
                }

                // No card with a larger index was found, so the card belongs at the end.
                if (!inserted) {
                    //在之前的后面
                    mUnUsedCardAdapter.addData(item);
                }

            }
        });

        mUnUsedCardAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemAdd(int index, CardItem item) {
                // Appends the tapped card to the end of the upper list's data.
                mUserCardAdapter.addData(item);
            }

            @Override
            public void onItemDelete(int index, CardItem item) {

            }
        });

        // Fetches every card asynchronously; the response fills mAllCards and the lower list.
        Api.getService().loadAllCards(new Object()).enqueue(new retrofit2.Callback<BaseRes<CardListRes>>() {
            @Override
            public void onResponse(Call<BaseRes<CardListRes>> call, Response<BaseRes<CardListRes>> response) {
                // The spinner is hidden before any checks, so it also goes away on a failed or
                // empty response.
                llLoading.setVisibility(View.GONE);
                ivLoading.clearAnimation();
                // Returns early when Api.isFaild reports the response as failed.
                if (Api.isFaild(response, null)) {
                    return;
                }
                BaseRes<CardListRes> body = response.body();
                // Lower list = server cards after WorkEngine.filterCards that cardList does not
                // contain; example: all [A,B,C] with cardList [news,B] gives [A,C].
                ArrayList<CardItem> allCardList = WorkEngine.filterCards(body.getData().getList());
                if (allCardList == null || allCardList.size() == 0) {
                    return;
                }
                mAllCards.addAll(allCardList);
                List<CardItem> unUsedCardList = new ArrayList<>();
                for (int i = 0; i < allCardList.size(); i++) {
                    if (!cardList.contains(allCardList.get(i))) {
                        unUsedCardList.add(allCardList.get(i));
                    }
                }
                mUnUsedCardAdapter.setNewData(unUsedCardList);
                mUnUsedCardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<BaseRes<CardListRes>> call, Throwable throwable) {
                // A network failure shows a toast and logs the error.
                ToastUtil.showToast(CardListEditActivity.this, R.string.cards_request_failed);
                LogUtil.exception(throwable);
            }
        });

        // Attaches CardMoveCallback to the upper list, so touch gestures there are handled through
        // it together with mUserCardAdapter.
        ItemTouchHelper.Callback callback = new CardMoveCallback(this, mUserCardAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mUserCardRecyclerView);
    }

    @Override
    public void finish() {
        // super.finish() runs first, and the dialog is dismissed afterwards so it does not outlive
        // the screen; this also covers leaving through the cancel button.
        super.finish();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
