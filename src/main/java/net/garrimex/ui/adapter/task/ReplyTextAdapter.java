/*
 * Renders messages of type 100 or 200 as rich text inside the task reply container layout, with
 * the portrait always shown.
 */
package net.garrimex.ui.adapter.task;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import net.garrimex.core.ui.adapter.ViewHolder;
import net.garrimex.data.model.rpa.msg.base.Message;
import net.garrimex.ui.adapter.cs.BaseMsgAdapter;
import net.garrimex.utils.ResResolver;

public class ReplyTextAdapter extends BaseMsgAdapter {
    public ReplyTextAdapter(Context context, Fragment fragment) {
        super(context, fragment);
    }

    @Override
    protected boolean isPortraitVisible() {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Message msg, int pos) {
        super.convert(holder, msg, pos);
        LinearLayout contentLl = (LinearLayout) holder.getView(getViewId("garrimex_ll_content"));
        // A reused holder still holds the previous bind's rich-text view; without clearing it,
        // views would pile up in the row.
        contentLl.removeAllViews();
        contentLl.addView(slicer.getRichTextMsg(msg, false));
    }

    @Override
    public int getItemViewLayoutId() {
        return ResResolver.getLayoutId("garrimex_ada_task_reply_container");
    }

    @Override
    public boolean isForViewType(Message item, int position) {
        return item.getMsgType() == 100 || item.getMsgType() == 200;
    }
}
