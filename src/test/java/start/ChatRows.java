package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jz.overseasdk.thirdplatform.garrimex.KuGarrimexManager;

import net.garrimex.core.ui.adapter.ViewHolder;
import net.garrimex.data.model.rpa.msg.base.FileMessage;
import net.garrimex.data.model.rpa.msg.base.Message;
import net.garrimex.init.GarriMexSupport;
import net.garrimex.ui.adapter.cs.BaseMsgAdapter;
import net.garrimex.ui.adapter.cs.base.BaseFileAdapter;
import net.garrimex.ui.adapter.cs.base.BaseMediaAdapter;
import net.garrimex.ui.adapter.task.ReplyTextAdapter;
import net.garrimex.ui.cs.quote.IOnActionClickedListener;
import net.garrimex.utils.ResResolver;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The example of the customer-service chat rows (README "The chat rows"), not a test: the start,
 * its host and its lines, with a chat screen in place of the game. The screen is the caller's
 * part. It shows the agent replies to player 10001 as the entrance page that the client opens
 * lists them, one row each: a file address (a URL or a path) of an image or a video in a media
 * row, of another file in a file row, any other text in a reply row. A long press on a row opens
 * the action popup, whose actions come back to the screen's listener.
 */
public class ChatRows extends Start {
    /**
     * Opens the chat screen in place of the app's launcher; the rest of the start runs as usual.
     */
    @Override
    protected Intent firstScreen(Context app) {
        return new Intent(app, Screen.class);
    }

    public static class Screen extends Activity {
        /**
         * The pattern is lazy and DOTALL, so each <p>Agent: …</p> is one reply even when its text
         * spans lines, and two on one line stay two.
         */
        private static final Pattern REPLY = Pattern.compile("<p>Agent: (.*?)</p>", Pattern.DOTALL);
        private LinearLayout list;
        private List<BaseMsgAdapter> kinds;

        /** Customer service as the Ku SDK joins it, the player logged in as the SDK logs in an account. */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            KuGarrimexManager.getInstance().init(this);
            GarriMexSupport.login("10001");
            Actions actions = new Actions();
            actions.onAttach(this);
            // The order decides the row, because the first kind whose isForViewType accepts a
            // message takes it. MediaRows must stay ahead of FileRows, which accepts every
            // FileMessage.
            kinds = Arrays.asList(new ReplyTextAdapter(this, actions), new MediaRows(this, actions), new FileRows(this, actions));
            Button load = new Button(this);
            load.setText("Load replies");
            load.setOnClickListener(v -> load());
            list = new LinearLayout(this);
            list.setOrientation(LinearLayout.VERTICAL);
            // The button stays child 0, and show() clears only the rows after it.
            list.addView(load);
            ScrollView scroll = new ScrollView(this);
            scroll.addView(list);
            setContentView(scroll);
        }

        /** Fetches the player's entrance page off the UI thread and shows its replies. */
        private void load() {
            String url = GarriMexSupport.getEntranceUrl("E001");
            // The page is fetched on its own thread, and rows are built on the UI thread only
            // after the whole page has been read.
            new Thread(() -> {
                List<Message> replies = new ArrayList<>();
                try (InputStream in = new URL(url).openStream()) {
                    Matcher reply = REPLY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (reply.find()) {
                        String text = reply.group(1);
                        replies.add(text.matches("\\S*/\\S+\\.\\w+")
                                ? new FileMessage(300, 1, Message.FROM_AGENT, text, text.substring(text.lastIndexOf('/') + 1), "")
                                : new Message(100, 1, Message.FROM_AGENT, text, null));
                    }
                    runOnUiThread(() -> show(replies));
                } catch (Exception e) {
                    // A failed fetch keeps the rows already shown and shows the exception in a
                    // toast.
                    runOnUiThread(() -> Toast.makeText(this, "replies not loaded: " + e, Toast.LENGTH_SHORT).show());
                }
            }).start();
        }

        /** One row a reply, of the first kind that takes it, named by its place in the list. */
        private void show(List<Message> replies) {
            // When only the button is present, this removes nothing.
            list.removeViews(1, list.getChildCount() - 1);
            for (int i = 0; i < replies.size(); i++) {
                // A reply that no kind accepts gets no row.
                for (BaseMsgAdapter kind : kinds) {
                    if (kind.isForViewType(replies.get(i), i)) {
                        View row = LayoutInflater.from(this).inflate(kind.getItemViewLayoutId(), list, false);
                        // The tag ("row 1" for the first reply) is the name that Start's tap and
                        // hold use for a row.
                        row.setTag("row " + (i + 1));
                        kind.convert(new ViewHolder(row), replies.get(i), i);
                        list.addView(row);
                        break;
                    }
                }
            }
        }
    }

    public static class MediaRows extends BaseMediaAdapter {
        public MediaRows(Context context, Fragment fragment) {
            super(context, fragment);
        }

        @Override
        public int getItemViewLayoutId() {
            return ResResolver.getLayoutId("garrimex_ada_media_container");
        }

        @Override
        public boolean isForViewType(Message item, int position) {
            // The type is guessed from the file name's extension alone. An unknown extension gives
            // null, and the message then goes to FileRows.
            String type = item instanceof FileMessage ? URLConnection.guessContentTypeFromName(((FileMessage) item).getFileName()) : null;
            return type != null && (type.startsWith("image/") || type.startsWith("video/"));
        }
    }

    public static class FileRows extends BaseFileAdapter {
        public FileRows(Context context, Fragment fragment) {
            super(context, fragment);
        }

        @Override
        public int getItemViewLayoutId() {
            return ResResolver.getLayoutId("garrimex_ada_file_container");
        }

        @Override
        public boolean isForViewType(Message item, int position) {
            return item instanceof FileMessage;
        }
    }

    /** The popup's actions (1001 copy, 1002 select all, 1003 reply, 1004 translate) reach the screen here. */
    static class Actions extends Fragment implements IOnActionClickedListener {
        @Override
        public void onActionClicked(int code) {
            Toast.makeText(getContext(), "action " + code, Toast.LENGTH_SHORT).show();
        }
    }
}
