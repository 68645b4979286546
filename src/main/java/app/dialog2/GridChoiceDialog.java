/*
 * Shows a bottom sheet of avatar images in a four-column grid and reports the tapped image's
 * string and position to onItemClick after dismissing. The images come from
 * DataCenterApi.loadAvatarList, which starts from initViews while the dialog is being constructed.
 * The response maps style keys to lists of image strings, and only the list stored under the
 * current AppConfig avatar style is shown.
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;
import app.config.AppConfig;
import res.R;

public abstract class GridChoiceDialog extends BaseDialog {

    public GridChoiceDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_grid_choice;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public RecyclerView gridView;
    public GridAdapter adapter;

    @Override
    public void initViews() {
        // adapter must be assigned before loadData, since the response callback adds to it. The
        // field has no initializer, so this value survives the superclass constructor that calls
        // initViews.
        adapter = new GridAdapter();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        loadData();
    }

    public final void loadData() {
        DataCenterApi.loadAvatarList(new ResponseCallback<BaseResponse<HashMap<String, ArrayList<String>>>>() {
            @Override
            public void onSuccess(BaseResponse<HashMap<String, ArrayList<String>>> result) {
                HashMap<String, ArrayList<String>> data = result.getData();
                // A null data map leaves the grid empty, as does a failed request, whose callback
                // does nothing.
                if (data != null) {
                    // The map is keyed by the style number written as a string; for example, style
                    // 2 is looked up as "2".
                    adapter.addAll(data.get("" + AppConfig.getAvatarStyle()));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public class GridAdapter extends BaseListAdapter<String> {

        @Override
        public int getLayoutId() {
            return R.layout.item_grid_choice;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.getView(R.id.iv_item);
            final String item = getItem(position);
            GlideImageLoader.loadImageWithDefaults(context, item, imageView, -1);
            imageView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dismiss();
                    // onItemClick receives the position captured when this view was bound.
                    onItemClick(item, position);
                }
            });
        }
    }

    public abstract void onItemClick(String item, int position);

}
