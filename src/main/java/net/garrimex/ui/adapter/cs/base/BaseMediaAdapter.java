/*
 * Binds image and video attachment messages. The message status chooses one of three paths: reset
 * the loading view, show the failed state with a retry button, or display the media. Images, and
 * videos that already have a thumbnail, load at once. Other videos have their thumbnail prepared
 * on a cached thread pool, with the load then posted back to the UI thread. mBoundMessages keeps
 * the latest message per holder, so a late background result is dropped if the holder was rebound
 * meanwhile.
 */
package net.garrimex.ui.adapter.cs.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.garrimex.core.ui.adapter.ViewHolder;
import net.garrimex.core.util.concurrent.ApiExecutorFactory;
import net.garrimex.data.model.rpa.msg.base.FileMessage;
import net.garrimex.data.model.rpa.msg.base.Message;
import net.garrimex.ui.adapter.cs.BaseMsgAdapter;
import net.garrimex.ui.widget.GarriMexLoadingImageView;
import net.garrimex.utils.GarriMexLog;
import net.garrimex.utils.ResResolver;

public abstract class BaseMediaAdapter extends BaseMsgAdapter {
    /**
     * A cached pool grows threads on demand, so each bind needing a thumbnail gets a task without
     * waiting behind others.
     */
    private final ExecutorService mExecutorService = Executors.newCachedThreadPool();

    /**
     * The message each holder currently shows, read and written on the UI thread only.
     */
    private final Map<ViewHolder, Message> mBoundMessages = new WeakHashMap<>();

    public BaseMediaAdapter(Context context, Fragment fragment) {
        super(context, fragment);
    }

    @Override
    public void convert(final ViewHolder holder, final Message message, int pos) {
        super.convert(holder, message, pos);
        // Recorded before the type check, so even a non-file bind replaces the entry and cancels
        // any pending thumbnail result for this holder.
        mBoundMessages.put(holder, message);
        if (!(message instanceof FileMessage)) {
            return;
        }
        final FileMessage fileMessage = (FileMessage) message;
        setupContainerWithActionAndQuotation(holder, message);
        // Hidden on every bind so a reused holder does not keep a retry button; only status 3
        // shows it again.
        holder.setVisible(getViewId("garrimex_iv_msg_retry"), false);
        GarriMexLoadingImageView loadingImageView = (GarriMexLoadingImageView) holder.getView(ResResolver.getViewId("garrimex_iv_holder"));
        if (fileMessage.getMsgStatus() == 4 || fileMessage.getMsgStatus() == 2) {
            loadingImageView.resetStatus();
        } else if (fileMessage.getMsgStatus() == 3) {
            loadingImageView.updateLoadingStatus(false);
            holder.setVisible(getViewId("garrimex_iv_msg_retry"), true);
            // The retry listener is built from this bind's pos and message.
            holder.setOnClickListener(getViewId("garrimex_iv_msg_retry"), getFileRetryListener(pos, message));
        } else {
            // When no thumbnail work is needed, the view loads synchronously and the executor is
            // never touched.
            if (fileMessage.isImageMessage() || fileMessage.getVideoThumbnail() != null) {
                loadUpImageView(holder, fileMessage);
                return;
            }
            if (mExecutorService != null) {
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        fileMessage.prepareVideoThumbnail();
                        // Checked after the slow thumbnail work, so a finishing host Activity gets
                        // no UI post. The check only applies when mContext is an Activity.
                        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                            GarriMexLog.e("You cannot start a load for a destroyed activity, interrupt current invoke.");
                            return;
                        }

                        ApiExecutorFactory.getHandlerExecutor().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Identity comparison: if the holder now shows another message, or
                                // a non-file one, this stale thumbnail is discarded instead of
                                // drawn into the wrong row.
                                if (mBoundMessages.get(holder) != fileMessage) {
                                    return;
                                }
                                loadUpImageView(holder, fileMessage);
                            }
                        });
                    }
                });
            }
        }
    }
}
