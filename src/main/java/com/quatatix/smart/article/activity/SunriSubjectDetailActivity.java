/*
 * Shows one article category: its name, introduction and icon in a header, with a list of that
 * category's articles fetched from the server below it. initData reads the category bean from the
 * intent extra "articleCategory", fills the header, sets up the list and calls loadArticles, which
 * appends the returned page to the adapter. On API 23 and above, a scroll listener fades the title
 * bar from transparent to white. Once the bar is mostly opaque, it also switches the back icon and
 * title to a dark color.
 */
package com.quatatix.smart.article.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.article.adapter.ArticleAdapter;
import app.api.MarketingApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.common.ui.GlideImageLoader;
import res.R;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.article.ArticleBean;
import com.quatatix.smart.core.databean.article.ArticleCategoryBean;
import com.quatatix.smart.core.utils.LinearItemDecoration;

public class SunriSubjectDetailActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public FrameLayout toolbarBackground;
    public NestedScrollView scrollView;
    public TextView titleView;
    public TextView introView;
    public ImageView iconView;

    /**
     * Must be present in the intent, since initData and loadArticles dereference it without a null
     * check.
     */
    public ArticleCategoryBean category;

    /**
     * Zero-based page counter; the request sends page + 1.
     */
    public int page = 0;
    public ArticleAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_sunri_subject_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        applyStatusBarPadding(toolbarBackground);
        category = (ArticleCategoryBean) getIntent().getSerializableExtra("articleCategory");
        titleView.setText(category.getName());
        introView.setText(category.getIntroduction());
        GlideImageLoader.loadImage(this, category.getIconUrl(), iconView, -1);

        adapter = new ArticleAdapter();
        adapter.setPosition(1);
        recyclerView.addItemDecoration(new LinearItemDecoration(DensityUtils.dpToPx(this, 10.0F), LinearItemDecoration.Orientation.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearItemDecoration(DensityUtils.dpToPx(this, 10.0F)));

        loadArticles();
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        iconView = findViewById(R.id.iv_icon);
        contentRoot = findViewById(R.id.root_view);
        toolbarBackground = findViewById(R.id.title_bar);
        scrollView = findViewById(R.id.scroll_view);
        titleView = findViewById(R.id.tv_title);
        backIcon = findViewById(R.id.iv_back);
        introView = findViewById(R.id.tv_intro);
    }

    @Override
    public void initListeners() {
        // View.setOnScrollChangeListener exists only from API 23 on, so on older devices the bar
        // keeps its initial look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Alpha grows linearly with scroll and is capped at 254. Example: scrollY 125
                    // gives ratio 0.5 and alpha 127, which is above 120, so the icon and title
                    // turn dark. scrollY 100 gives alpha 101, so they stay white.
                    float ratio = (float) scrollY / 250;
                    int alpha = (int) ((ratio) * 254);
                    alpha = alpha > 254 ? 254 : alpha;

                    if (alpha > 120) {
                        backIcon.getDrawable().setTint(Color.parseColor("#32353b"));
                        titleView.setTextColor(Color.parseColor("#32353b"));
                    } else {
                        backIcon.getDrawable().setTint(Color.WHITE);
                        titleView.setTextColor(Color.WHITE);
                    }
                    // Only the alpha of white changes, so the bar goes from transparent to nearly
                    // opaque white as the user scrolls down.
                    int color = ColorUtils.setAlphaComponent(Color.WHITE, alpha);
                    toolbarBackground.setBackgroundColor(color);
                }
            });
        }
    }


    /**
     * 加载文章列表
     */
    public final void loadArticles() {
        // Requests page page + 1 with 10 items, passing null, the string "1" and the category id
        // as a string. With page at 0, this asks for page 1.
        MarketingApi.fetchArticles(page + 1, 10, null, "1", "" + category.getId(), new ResponseCallback<BaseResponse<PageData<ArticleBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<ArticleBean>> data) {
                PageData<ArticleBean> pageData = data.getData();
                // A null page leaves the list unchanged. Otherwise the items are appended and the
                // whole list is redrawn.
                if (pageData != null) {
                    adapter.addAll(pageData.getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplicationContext(), msg);
            }
        });
    }
}
