package net.garrimex.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.garrimex.config.GarriMexContext;
import net.garrimex.core.ui.adapter.ViewHolder;
import net.garrimex.data.model.rpa.msg.base.FileMessage;
import net.garrimex.data.model.rpa.msg.base.Message;
import net.garrimex.ui.adapter.cs.base.BaseFileAdapter;
import net.garrimex.ui.adapter.cs.base.BaseMediaAdapter;
import net.garrimex.ui.adapter.task.ReplyTextAdapter;
import net.garrimex.ui.cs.action.CustomActionPopup;
import net.garrimex.ui.widget.GarriMexLoadingImageView;
import net.garrimex.utils.ResResolver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import start.ChatRows;

/**
 * The chat rows bind their messages, and the long-press popup hands its actions to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRowsTest {
    /**
     * Each test gets a fresh activity, and GarriMexContext is initialised with it before any row
     * is built.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GarriMexContext.getInstance().init(activity);
    }

    private static int id(String name) {
        // Ids are resolved by the names the layouts give their views.
        return ResResolver.getViewId(name);
    }

    private ViewHolder showRow(String layout) {
        View row = LayoutInflater.from(activity).inflate(ResResolver.getLayoutId(layout), null);
        // The row becomes the activity's content so it is shown in a window; its clicks, long
        // press and the popup anchored on it need that.
        activity.setContentView(row);
        return new ViewHolder(row);
    }

    private PopupWindow latestPopup() {
        // Robolectric keeps the last PopupWindow shown, and the row's long-press popup is read
        // from there.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void fileRowShowsTheFileOpensItsAddressAndOffersActions() {
        BaseFileAdapter adapter = new ChatRows.FileRows(activity, new Fragment());
        ViewHolder holder = showRow("garrimex_ada_file_container");
        String url = "https://files.example/report.pdf";
        adapter.convert(holder, new FileMessage(300, 1, Message.FROM_AGENT, url, "report.pdf", "12 KB"), 0);

        assertEquals("report.pdf", ((TextView) holder.getView(id("garrimex_tv_file_name"))).getText().toString());
        assertEquals("12 KB", ((TextView) holder.getView(id("garrimex_tv_file_size"))).getText().toString());
        assertNotNull(((ImageView) holder.getView(id("garrimex_iv_file"))).getDrawable());
        assertNotNull(holder.getView(id("garrimex_rl_file_container")).getBackground());

        // The download icon opens the bound address with ACTION_VIEW, the same string that was
        // given to the message.
        holder.getView(id("garrimex_iv_download")).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());

        // A file row's popup offers reply but not translate; the popup test shows translate for a
        // text message.
        holder.getConvertView().performLongClick();
        View actions = latestPopup().getContentView();
        assertNull(actions.findViewById(id("garrimex_tv_translate")));
        assertNotNull(actions.findViewById(id("garrimex_tv_reply")));
    }

    @Test
    public void mediaRowShowsLoadingFailureAndTheLoadedImage() throws Exception {
        BaseMediaAdapter adapter = new ChatRows.MediaRows(activity, new Fragment());
        ViewHolder holder = showRow("garrimex_ada_media_container");
        GarriMexLoadingImageView image = (GarriMexLoadingImageView) holder.getView(id("garrimex_iv_holder"));
        File file = new File(activity.getCacheDir(), "shot.png");
        // A real 4x4 PNG is written to disk so that the load below has something to decode.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // With 3 as the second argument the retry mark shows; with 2 it is hidden and no image is
        // set; with 1 the file is loaded.
        adapter.convert(holder, new FileMessage(400, 3, Message.FROM_USER, file.getPath(), "shot.png", "1 KB"), 0);
        assertEquals(View.VISIBLE, holder.getView(id("garrimex_iv_msg_retry")).getVisibility());

        adapter.convert(holder, new FileMessage(400, 2, Message.FROM_USER, file.getPath(), "shot.png", "1 KB"), 0);
        assertEquals(View.GONE, holder.getView(id("garrimex_iv_msg_retry")).getVisibility());
        assertNull(image.getDrawable());

        adapter.convert(holder, new FileMessage(400, 1, Message.FROM_USER, file.getPath(), "shot.png", "1 KB"), 0);
        // The image arrives later. This tries up to 200 rounds of 10 ms, about 2 s, and each round
        // runs what was posted to the main looper.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(activity.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        // Once the image is loaded, the view's background is a ColorDrawable of colour 0, which is
        // fully transparent.
        assertEquals(0, ((ColorDrawable) image.getBackground()).getColor());
    }

    @Test
    public void replyRowTakesTaskRepliesAndShowsOneRichText() {
        ReplyTextAdapter adapter = new ReplyTextAdapter(activity, new Fragment());
        Message reply = new Message(100, 1, Message.FROM_AGENT, "<b>Fixed</b> now", null);
        // Only a message whose first argument is 100 goes to the reply row; one with 300 does not.
        assertTrue(adapter.isForViewType(reply, 0));
        assertFalse(adapter.isForViewType(new Message(300, 1, Message.FROM_AGENT, "x", null), 0));

        ViewHolder holder = showRow("garrimex_ada_task_reply_container");
        adapter.convert(holder, reply, 0);
        // Binding twice must still leave a single child, so convert replaces the content rather
        // than adding to it.
        adapter.convert(holder, reply, 0);
        LinearLayout content = (LinearLayout) holder.getView(id("garrimex_ll_content"));
        assertEquals(1, content.getChildCount());
        // The HTML is shown as rich text, so the tags do not appear in the text.
        assertEquals("Fixed now", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void popupActionsReachTheListenerAndClose() {
        View anchor = new View(activity);
        activity.setContentView(anchor);
        List<Integer> codes = new ArrayList<>();
        CustomActionPopup popup = new CustomActionPopup();
        // Every action code the popup reports is collected, in order.
        popup.setOnActionClickedListener(codes::add);

        popup.show(anchor, new Message(100, 1, Message.FROM_AGENT, "hello", null));
        PopupWindow window = latestPopup();
        window.getContentView().findViewById(id("garrimex_tv_translate")).performClick();
        // Tapping translate reports 1004 exactly once and closes the popup.
        assertEquals(Collections.singletonList(1004), codes);
        assertFalse(window.isShowing());
    }
}
