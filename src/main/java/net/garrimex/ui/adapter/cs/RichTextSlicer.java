package net.garrimex.ui.adapter.cs;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import net.garrimex.config.StyleConfig;
import net.garrimex.data.model.rpa.msg.base.Message;
import net.garrimex.utils.Styles;

/**
 * Turns a message's HTML content into a view with working links.
 */
public class RichTextSlicer {
    private final Context context;

    public RichTextSlicer(Context context) {
        this.context = context;
    }

    /**
     * A new view is built on each call; nothing is kept between messages.
     */
    public View getRichTextMsg(Message message, boolean selectable) {
        TextView textView = new TextView(context);
        // This must come before the setText below, because reRenderTextView also sets the text (to
        // null here) and would wipe the content.
        Styles.reRenderTextView(textView, null, Styles.getColor(StyleConfig.Theme.textColor), true, 14);
        textView.setText(Html.fromHtml(message.getContent()));
        // Without this movement method, links render but do not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextIsSelectable(selectable);
        return textView;
    }
}
