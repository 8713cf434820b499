/*
 * Builds a dropdown PopupWindow that lists saved accounts through AccountListAdapter and passes
 * the adapter's callbacks on to listeners the caller registers. The caller sets the width and the
 * listeners, then calls createPopup. createPopup inflates a layout looked up by name, sizes the
 * window from the row count and the screen density, and returns the window for the caller to show.
 * The two handler fields sit between the adapter and the caller: each one forwards the chosen
 * account and then dismisses the popup. Every dismissal, whether from a choice or an outside
 * touch, reaches the dismiss listener.
 */
package app.loading;

import account.AccountListAdapter;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.util.ReflectResourceUtil;

import java.util.ArrayList;

public class AccountPopup {
    private PopupWindow popupWindow;
    private Activity activity;
    private int maxVisibleItems = 4;
    /**
     * Width in dp, scaled by screen density in createPopup; it stays 0 unless setWidth runs first.
     */
    private int width;
    private OnAccountSelectListener selectListener;
    private OnAccountClickListener clickListener;
    private OnPopupDismissListener dismissListener;
    /**
     * Does nothing before createPopup has made the window; otherwise it forwards the account, then
     * closes the popup, which also fires the dismiss listener.
     */
    private AccountListAdapter.OnAccountSelectListener selectHandler = new AccountListAdapter.OnAccountSelectListener() {
        @Override
        public void onAccountSelect(KuLocalAccountInfo account) {
            if (popupWindow != null) {
                if (selectListener != null) {
                    selectListener.onAccountSelect(account);
                }
                popupWindow.dismiss();
            }
        }
    };
    /**
     * Takes the adapter's remove callback and reports it to the caller as an account click, then
     * closes the popup the same way a selection does.
     */
    private AccountListAdapter.OnAccountRemoveListener clickHandler = new AccountListAdapter.OnAccountRemoveListener() {
        @Override
        public void onAccountRemove(KuLocalAccountInfo data) {
            if (popupWindow != null) {
                if (clickListener != null) {
                    clickListener.onAccountClick(data);
                }
                popupWindow.dismiss();
            }
        }
    };

    public PopupWindow createPopup(Activity activity, ArrayList<KuLocalAccountInfo> dataList) {
        this.activity = activity;
        popupWindow = new PopupWindow(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        ReflectResourceUtil helper = getResHelper();
        View view = inflater.inflate(helper.getLayoutId("ku_sdk_account_pop_list_layout"), null);

        // The inflated layout must carry a ListView tagged with this name.
        ListView listView = (ListView) view.findViewWithTag("ku_account_pop_list");
        BaseAdapter adapter = new AccountListAdapter(activity, dataList, selectHandler, clickHandler);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float scale = activity.getResources().getDisplayMetrics().density;
        // each row is 32dp high; at least one row, at most maxVisibleItems rows
        int height = (int) (32f * scale);
        // At density 2.0 a row is 64 px: no accounts gives 64, three give 192, and six exceed the
        // limit of four and give 256.
        int dataHeight = dataList.size();
        dataHeight = dataHeight != 0 ? dataHeight : 1;
        dataHeight = height * dataHeight;
        int newHeight = dataList.size() > maxVisibleItems ? maxVisibleItems * height : dataHeight;
        popupWindow.setHeight((int) newHeight);
        popupWindow.setWidth((int) (width * scale));
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(helper.getDrawableId("ku_bg_spinner")));
        popupWindow.setContentView(view);
        // The dismiss listener is called without a null check, so setDismissListener must run
        // before the popup can close.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissListener.onDismiss2();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    private ReflectResourceUtil getResHelper() {
        return ReflectResourceUtil.getInstance(activity.getResources(), activity.getPackageName());
    }

    public interface OnAccountSelectListener {
        void onAccountSelect(KuLocalAccountInfo data);
    }

    public interface OnAccountClickListener {
        void onAccountClick(KuLocalAccountInfo data);
    }

    public interface OnPopupDismissListener {
        void onDismiss2();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSelectListener(OnAccountSelectListener mSelectListener) {
        this.selectListener = mSelectListener;
    }

    public void setClickListener(OnAccountClickListener mClickListener) {
        this.clickListener = mClickListener;
    }

    public void setDismissListener(OnPopupDismissListener mDismissListener) {
        this.dismissListener = mDismissListener;
    }
}
