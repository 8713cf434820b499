/*
 * Shows a popup of message actions (copy, select all, reply, translate) just above an anchor view.
 * Actions that do not apply to the message are removed before display. Each tap maps to a code
 * from 1001 to 1004 for the listener and then closes the popup. show registers with EventBus and
 * onDismiss unregisters, so only a showing popup reacts to orientation events, which close it.
 * onClick and onEventComing rely on show having created popupWindow.
 */
package net.garrimex.ui.cs.action;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.garrimex.core.util.bus.EventBus;
import net.garrimex.core.util.bus.Subscribe;
import net.garrimex.core.util.bus.ThreadMode;
import net.garrimex.core.util.bus.event.EventCenter;
import net.garrimex.data.event.OrientationChangeEvent;
import net.garrimex.data.model.rpa.msg.base.Message;
import net.garrimex.ui.cs.quote.IOnActionClickedListener;
import net.garrimex.utils.ResResolver;
import net.garrimex.utils.Styles;

public class CustomActionPopup implements PopupWindow.OnDismissListener, View.OnClickListener {
    private PopupWindow popupWindow;
    private IOnActionClickedListener listener;

    public void show(View anchor, Message message) {
        if (anchor == null) {
            return;
        }
        EventBus.getDefault().register(this);
        Context context = anchor.getContext();
        LinearLayout contentView = (LinearLayout) LinearLayout.inflate(context, ResResolver.getLayoutId("popup_window_layout"), null);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);

        TextView copyTv = (TextView) contentView.findViewById(ResResolver.getViewId("garrimex_tv_copy"));
        copyTv.setOnClickListener(this);
        TextView selectAllTv = (TextView) contentView.findViewById(ResResolver.getViewId("garrimex_tv_select_all"));
        if (!ActionUtils.isTextMessage(message)) {
            contentView.removeView(selectAllTv);
        }
        selectAllTv.setOnClickListener(this);
        TextView replyTv = (TextView) contentView.findViewById(ResResolver.getViewId("garrimex_tv_reply"));
        // Measured with unspecified specs so its height is known for the vertical offset even when
        // the view is later removed from the layout.
        replyTv.measure(0, 0);
        if (!ActionUtils.addReplyAction(message)) {
            contentView.removeView(replyTv);
        }
        replyTv.setOnClickListener(this);
        TextView translateTv = (TextView) contentView.findViewById(ResResolver.getViewId("garrimex_tv_translate"));
        if (!ActionUtils.isTextMessage(message)) {
            contentView.removeView(translateTv);
        }
        translateTv.setOnClickListener(this);
        reAdjustItemPadding(context, contentView);
        popupWindow.setOnDismissListener(this);
        // The negative offset lifts the popup above the anchor by the anchor's height, one item's
        // height and 10 px. For example, anchor 120 px and item 90 px gives y = -220.
        // anchor.getMeasuredHeight reflects its last measure pass.
        popupWindow.showAsDropDown(anchor, 0, -anchor.getMeasuredHeight() - replyTv.getMeasuredHeight() - 10);
    }

    /**
     * Every item gets 15 dp top and bottom and 10 dp at the sides, except the outer edges of the
     * first and last items, which get 15 dp. A single remaining item gets 15 dp on both sides.
     * This runs after removals so the edges fall on the items actually shown.
     */
    private void reAdjustItemPadding(Context context, ViewGroup contentView) {
        int childCount = contentView.getChildCount();
        int padding = Styles.dpToPx(context, 10);
        int bigPadding = Styles.dpToPx(context, 15);
        for (int i = 0; i < childCount; ++i) {
            View view = contentView.getChildAt(i);
            int left = padding;
            int right = padding;
            if (i == 0) {
                left = bigPadding;
            }
            if (i == childCount - 1) {
                right = bigPadding;
            }
            view.setPadding(left, bigPadding, right, bigPadding);
        }
    }

    @Override
    public void onClick(View v) {
        int garrimex_tv_copy = ResResolver.getViewId("garrimex_tv_copy");
        int garrimex_tv_select_all = ResResolver.getViewId("garrimex_tv_select_all");
        int garrimex_tv_reply = ResResolver.getViewId("garrimex_tv_reply");
        int garrimex_tv_translate = ResResolver.getViewId("garrimex_tv_translate");

        // A click from any other view leaves code at -1, so the listener is skipped but the popup
        // still closes.
        int code = -1;
        if (v.getId() == garrimex_tv_copy) {
            code = 1001;
        } else if (v.getId() == garrimex_tv_select_all) {
            code = 1002;
        } else if (v.getId() == garrimex_tv_reply) {
            code = 1003;
        } else if (v.getId() == garrimex_tv_translate) {
            code = 1004;
        }
        if (listener != null && code != -1) {
            listener.onActionClicked(code);
        }
        popupWindow.dismiss();
    }

    public void setOnActionClickedListener(IOnActionClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        EventBus eventBus = EventBus.getDefault();
        // Pairs with the registration in show; the popup stops receiving events once it is no
        // longer visible.
        eventBus.unregister(this);
    }

    /**
     * Delivered on the main thread, where dismissing the PopupWindow is allowed. Events other than
     * OrientationChangeEvent are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComing(EventCenter<?> eventCenter) {
        if (eventCenter instanceof OrientationChangeEvent) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
