/*
 * A generic RecyclerView adapter base that keeps its rows in a lazily created list and wraps every
 * row view in an ItemViewHolder. Each row view comes from createItemView if a subclass overrides
 * it, otherwise it is inflated from the subclass's layout id. The list mutators never call notify
 * methods, so callers must tell RecyclerView about changes themselves. A single lastClickTime is
 * shared by all rows, so isClickAllowed throttles clicks across the whole list.
 */
package app.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<DATA> extends RecyclerView.Adapter<ItemViewHolder> {
    public List<DATA> items;
    public static final long CLICK_INTERVAL_MS = 300L;
    public long lastClickTime = 0;
    public Context context;
    public void add(DATA data) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(data);
    }

    public void addAll(List<DATA> data) {
        if (data == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        for (DATA item : data) {
            items.add(item);
        }
    }

    /**
     * Accepts a click only if more than CLICK_INTERVAL_MS has passed since the last accepted one,
     * and a rejected click does not move that window. With clicks at 1000, 1200 and 1301 ms, the
     * first and third pass.
     */
    public boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View itemView = createItemView(viewGroup, i);
        if (itemView == null) {
            // attachToRoot is false because RecyclerView adds the row view to its parent itself.
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutId(), viewGroup, false);
        }
        return new ItemViewHolder(itemView);
    }

    public abstract int getLayoutId();

    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    public List<DATA> getData() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Only the upper bound is checked: a position at or past the size gives null, but a negative
     * position reaches List.get and throws.
     */
    public DATA getItem(int position) {
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isLastPosition(int position) {
        return getItemCount() - 1 == position;
    }
}
