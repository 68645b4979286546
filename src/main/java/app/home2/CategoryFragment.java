/*
 * Shows a vertical list of article categories that is fetched once, when the data is initialised.
 * initViews binds the RecyclerView. initData attaches the adapter, the layout manager and a 15 dp
 * spacing decoration, then calls loadCategories, which hands the server's list to the adapter.
 * There is no refresh gesture, and initListeners registers nothing.
 */
package app.home2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.article.ArticleCategoryBean;
import com.quatatix.smart.core.utils.LinearItemDecoration;

import app.api.MarketingApi;
import app.api.ResponseCallback;
import app.article.R;
import app.article.adapter.SubjectCategoryAdapter;
import app.base.BaseFragment;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import java.util.List;

public class CategoryFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SubjectCategoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article_category;
    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {

        adapter = new SubjectCategoryAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LinearItemDecoration(DensityUtils.dp2px(getContext(), 15f)));

        loadCategories();
    }

    @Override
    public void initListeners() {

    }

    public final void loadCategories() {
        // Asks for categories with argument 1, where HomeFragment passes 0 for its own strip.
        MarketingApi.fetchArticleCategories(1, new ResponseCallback<BaseResponse<List<ArticleCategoryBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ArticleCategoryBean>> data) {
                List<ArticleCategoryBean> result = data.getData();
                // Whatever list the response carries goes to the adapter; on failure only a toast
                // is shown and the list keeps its current content.
                adapter.addAll(result);
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(int code, String errorMessage) {
                ToastUtil.showToast(getContext(), errorMessage);
            }
        });
    }

}
