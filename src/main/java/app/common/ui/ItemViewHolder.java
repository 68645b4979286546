/*
 * Holds one RecyclerView row and caches its child views by id, so repeated lookups skip
 * findViewById.
 */
package app.common.ui;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> viewCache;

    public ItemViewHolder(@NonNull final View itemView) {
        super(itemView);
        viewCache = new SparseArray<>();
    }

    public <T extends View> T getView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }
}
