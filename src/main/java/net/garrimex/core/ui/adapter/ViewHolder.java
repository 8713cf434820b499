package net.garrimex.core.ui.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * One row's views, found once by id and kept for the row's next bind.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        // Found once and cached. An id the row lacks caches null and is searched again on each
        // call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public void setVisible(int viewId, boolean visible) {
        // GONE hides the view without keeping its space. An id the row lacks makes this throw
        // NullPointerException.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
