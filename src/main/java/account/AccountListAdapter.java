/*
 * Shows a list of saved accounts in an Android list view, one row per entry, and passes row taps
 * to two listeners supplied by the caller. getView inflates the row layout by resource name and
 * finds its parts by tag. It caches those parts in a holder stored on the row, then binds the
 * account name and the click handlers for the current position. The adapter keeps the caller's
 * list reference rather than a copy, so changes to that list are seen the next time the list view
 * asks for rows.
 */
package account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.util.ReflectResourceUtil;

import java.util.ArrayList;

public class AccountListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Raw list whose elements are cast to KuLocalAccountInfo in getView and in the click handlers,
     * so any other element type throws a ClassCastException there.
     */
    private ArrayList accounts;
    /**
     * Neither listener is null-checked before use, so a null listener throws when its part of a
     * row is tapped.
     */
    private OnAccountSelectListener selectListener;
    private OnAccountRemoveListener removeListener;

    public AccountListAdapter(Activity activity,
                              ArrayList accounts,
                              OnAccountSelectListener selectListener,
                              OnAccountRemoveListener removeListener) {
        this.activity = activity;
        this.accounts = accounts;
        this.selectListener = selectListener;
        this.removeListener = removeListener;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int i) {
        return accounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an entry's id shifts when entries before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;

        // A recycled row already carries its holder in its tag, so inflation and the tag lookups
        // run only for newly created rows.
        if (convertView == null) {
            ReflectResourceUtil reflectResourceUtil = ReflectResourceUtil.getInstance(
                    activity.getResources(),
                    activity.getPackageName());
            convertView = LayoutInflater.from(activity).inflate(
                    reflectResourceUtil.getLayoutId("ku_sdk_account_pop_list_item_layout"), null);
            holder = new ViewHolder2();
            // Children are found by tag string, so the row layout must set these exact tags, or
            // the field stays null and the binding below throws.
            holder.itemLayout = (LinearLayout) convertView.findViewWithTag("ku_account_pop_list_item_ll");
            holder.iconView = (ImageView) convertView.findViewWithTag("ku_account_pop_list_item_iv");
            holder.nameText = (TextView) convertView.findViewWithTag("ku_account_pop_list_item_account_tv");
            holder.closeIcon = (ImageView) convertView.findViewWithTag("ku_account_pop_close_item_iv");

            // Stored so the else branch can recover the same holder when this row is handed back
            // for reuse.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // Every bind rewrites the text and both listeners, because a recycled row still holds the
        // values from the position it showed before.
        holder.nameText.setText(((KuLocalAccountInfo) accounts.get(position)).getAccountName());
        ((KuLocalAccountInfo) accounts.get(position)).getLoginType();

        // The handlers capture position and read the list when clicked, so they act on whatever
        // entry sits at that index at click time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectListener.onAccountSelect((KuLocalAccountInfo) accounts.get(position));
            }
        });
        holder.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeListener.onAccountRemove((KuLocalAccountInfo) accounts.get(position));
            }
        });

        return convertView;
    }


    class ViewHolder2 {
        LinearLayout itemLayout;
        ImageView iconView;
        TextView nameText;
        ImageView closeIcon;
    }

    /**
     * Receives the row's account when the row body is tapped.
     */
    public interface OnAccountSelectListener {
        public void onAccountSelect(KuLocalAccountInfo account);
    }

    /**
     * Receives the row's account when its close icon is tapped; the adapter itself removes nothing
     * from the list.
     */
    public interface OnAccountRemoveListener {
        public void onAccountRemove(KuLocalAccountInfo account);
    }
}
