/*
 * Shows a swiping news banner at the top of the home screen, or a default image when there are no
 * items. The constructor restores the last list and fetch time from shared preferences, so cached
 * items appear before any request. onRefresh hides the card when the news light app is not
 * available. Otherwise it fetches four items from the intranet portal, at most once a day. A
 * successful fetch saves the list and the time, then rebuilds the banner through setData. The
 * indicator dots and the click handler both read msgList by page index.
 */
package com.evletix.yxtp.widget.card;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.net.LayoutRes;
import com.evletix.yxtp.util.ImageUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页新闻轮播Card
 */
public class NewsHomeCard extends HomeCard {

    private ImageView ivDefault;
    private Banner banner;
    private LinearLayout indicatorInside;
    /**
     * The last news list. It is null when the stored text cannot be parsed or the response had no
     * msgList, and setData treats null and empty the same way.
     */
    private JSONArray msgList;
    /**
     * Time of the last successful fetch in epoch milliseconds. It is 0 when nothing has been
     * fetched, so the first refresh always loads.
     */
    private long lastUpdate;
    private boolean loading;
    private static final int RADIUS = 8;

    public NewsHomeCard(Context context) {
        super(context);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewMain.getLayoutParams();
        // Height keeps a 420:750 ratio to the screen width. On a 1080 px screen that is 1080 / 750
        // * 420 = 604.8, truncated to 604 px. The side and top margins are set to zero so the
        // banner spans the full width.
        layoutParams.height = (int) (PhoneUtil.getWidthPixels(context) * 1f / 750f * 420);
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.topMargin = 0;
        viewMain.setLayoutParams(layoutParams);

        lastUpdate = SharedPrefsHelper.get("NewsUpdateTime", 0L);
        // Falls back to empty array text when nothing is cached. Text that cannot be parsed leaves
        // msgList null, and then the default image shows.
        String msgListStr = SharedPrefsHelper.get("NewsData", "[]");
        try {
            msgList = new JSONArray(msgListStr);
        } catch (JSONException e) {
            LogUtil.exception(e);
        }

        ivDefault = viewMain.findViewById(R.id.iv_news_home_card_default);
        banner = viewMain.findViewById(R.id.banner_news_home_card);
        indicatorInside = banner.findViewById(R.id.indicatorInside);

        initBanner();
        // Shows the cached list, or the default image, right away with no network call.
        setData();
    }

    @Override
    protected int getLayout() {
        return R.layout.view_news_home_card;
    }

    @Override
    protected boolean needBackground() {
        return false;
    }

    @Override
    public void onRefresh() {
        LayoutRes.LightApp newsApp = WorkEngine.getLightAppByCode(PubConstant.AppCode.news);
        // Without the news light app, the card is hidden and nothing is fetched.
        if (newsApp == null) {
            viewMain.setVisibility(View.GONE);
        } else {
            viewMain.setVisibility(View.VISIBLE);

            // 24 * 60 * 60 * 1000 = 86,400,000 ms, so a fetch happens only after a full day since
            // the last success. A failed fetch leaves lastUpdate unchanged, so the next refresh
            // tries again.
            if (System.currentTimeMillis() - lastUpdate > 24 * 60 * 60 * 1000) {
                loadData();
            }
        }
    }

    private void initBanner() {
        banner.setBannerStyle(5);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Entries without an image arrive from setData as empty strings and show the logo
                // centred instead of a cropped picture.
                if (TextUtils.isEmpty(path.toString())) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    imageView.setImageResource(R.mipmap.ic_white_logo);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageUtil.setImage(imageView, path.toString(), R.drawable.layer_list_news_card_place_holder);
                }
            }
        });

        banner.setDelayTime(3000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                try {
                    // The page position indexes straight into msgList. An index out of range or an
                    // id that is not a string throws, and the catch below logs it.
                    JSONObject msg = msgList.getJSONObject(position);
                    String id = (String) msg.get("id");
                    // An empty id means the item has no detail page, so the click is ignored.
                    if (TextUtils.isEmpty(id)) { //默认页不加载详情，相当于无效
                        return;
                    }
                    String url = "index.html#/detail/" + id;
                    WorkEngine.openLightAppByCode(context, PubConstant.AppCode.news, url,
                            new BaseCallback<LayoutRes.LightApp>() {
                                @Override
                                public void success(LayoutRes.LightApp res) {
                                }

                                @Override
                                public void faild(BaseCallback.FaildMsg faildMsg) {
                                    ToastUtil.showToast(context, faildMsg.getMsg());
                                }
                            });
                } catch (Exception e) {
                    LogUtil.exception(e);
                }
            }
        });
        // Draws the dots once with the first page selected. Each later page selection redraws
        // them.
        setIndicator(0);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every selection rebuilds all the dots, so their count follows msgList even after
                // it is replaced.
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Rebuilds one dot per item. The selected dot is 25 dp wide, the others RADIUS dp wide, and
     * all are 2 dp tall. A null msgList gives no dots.
     */
    private void setIndicator(int position) {
        // Old dots are removed first, so each call leaves exactly one set.
        indicatorInside.removeAllViews();
        for (int i = 0; msgList != null && i < msgList.length(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params;

            int width = PublicUtil.dp2px(context, RADIUS);
            int height = PublicUtil.dp2px(context, 2);

            if (i == position) {
                width = PublicUtil.dp2px(context, 25);  //选中时加长
                imageView.setImageResource(R.drawable.shape_home_baner_selected);
            } else {
                imageView.setImageResource(R.drawable.shape_home_baner_unselected);
            }
            params = new LinearLayout.LayoutParams(width, height);
            // These margins are raw pixels, while the dot size is converted from dp.
            params.leftMargin = 5;
            params.rightMargin = 5;
            indicatorInside.addView(imageView, params);
        }
    }

    private void loadData() {
        // While a fetch is in flight, further calls return at once.
        if (loading) {
            return;
        }
        loading = true;

        JSONObject msg = new JSONObject();
        try {
            // Asks for the first page, index 0, holding four items, with type 0.
            msg.put("type", 0);
            msg.put("pagesize", 4);
            msg.put("pageindex", 0);
        } catch (JSONException e) {
            LogUtil.exception(e);
        }

        LogicEngine.callBusinessSystem(context, PubConstant.SystemCode.intranetProtal, "/list.do", msg,
                new BaseCallback<JSONObject>() {
                    @Override
                    public void success(JSONObject res) {
                        // The time and list are saved before setData, so the cache is written
                        // whether or not building the banner succeeds.
                        lastUpdate = System.currentTimeMillis();
                        SharedPrefsHelper.put("NewsUpdateTime", lastUpdate);
                        // A response without msgList stores empty array text and leaves msgList
                        // null, which shows the default image.
                        msgList = res.optJSONArray("msgList");
                        SharedPrefsHelper.put("NewsData", msgList == null ? "[]" : msgList.toString());

                        setData();
                        loading = false;
                    }

                    @Override
                    public void faild(BaseCallback.FaildMsg faildMsg) {
                        // A failure only clears the flag. The current banner and lastUpdate stay
                        // as they were.
                        loading = false;
                    }
                });
    }

    private void setData() {
        // With no items, the default image replaces the banner.
        if (msgList == null || msgList.length() == 0) {
            ivDefault.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
            return;
        }

        if (msgList == null) {
            msgList = new JSONArray();
        }
        if (msgList.length() == 0) {
            try {
                JSONObject msg = new JSONObject();
                msg.put("id", "");
                msg.put("title", context.getResources().getString(R.string.home_card_news_default_title));
                msg.put("imgUrl", "");
                msgList.put(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                ivDefault.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
                return;
            }
        }

        try {
            // Titles and images are built in msgList order, so banner page i matches entry i.
            List<String> titles = new ArrayList<>();
            List<String> images = new ArrayList<>();
            for (int i = 0; msgList != null && i < msgList.length(); i++) {
                JSONObject jsonObject = msgList.optJSONObject(i);
                // getString throws when title or imgUrl is missing. The catch then logs it, and
                // the banner and default image keep their previous visibility.
                titles.add(jsonObject.getString("title"));
                String imgUrl = jsonObject.getString("imgUrl");
                if (TextUtils.isEmpty(imgUrl)) {
                    images.add("");
                } else {
                    // The image address is Base64-encoded, and the line breaks that Base64.DEFAULT
                    // inserts are stripped, so it fits as one path segment of the picture proxy
                    // URL.
                    String base64Url = Base64.encodeToString(imgUrl.getBytes(), Base64.DEFAULT).replace("\n", "");
                    String url = PubConstant.Server.baseUrl + "/xweb/api/v1/proxy/picProxy/" + base64Url;
                    // When the base URL uses the app host, the proxy address is switched to the
                    // alt host.
                    url = url.replace("https://app-host.example", "https://alt-host.example");
                    images.add(url);
                }
            }

            banner.setBannerTitles(titles);
            banner.setImages(images);
            banner.setVisibility(View.VISIBLE);
            banner.start();

            // The default image is hidden only after the banner started without an exception.
            ivDefault.setVisibility(View.GONE);
        } catch (Exception e) {
            LogUtil.exception(e);
        }
    }
}
