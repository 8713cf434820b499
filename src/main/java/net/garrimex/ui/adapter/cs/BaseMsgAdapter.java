package net.garrimex.ui.adapter.cs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.garrimex.core.ui.adapter.ViewHolder;
import net.garrimex.core.util.concurrent.ApiExecutorFactory;
import net.garrimex.data.model.rpa.msg.base.FileMessage;
import net.garrimex.data.model.rpa.msg.base.Message;
import net.garrimex.ui.cs.action.CustomActionPopup;
import net.garrimex.ui.cs.quote.IOnActionClickedListener;
import net.garrimex.ui.widget.GarriMexLoadingImageView;
import net.garrimex.utils.GarriMexLog;
import net.garrimex.utils.ResResolver;
import net.garrimex.utils.Styles;

/**
 * One kind of chat row: the layout it inflates, the messages it takes and how it binds them. The
 * row's actions go to the fragment when it listens for them.
 */
public abstract class BaseMsgAdapter {
    private static final int ADMIN_BUBBLE_COLOR = Color.parseColor("#F1F1F1");
    private static final int USER_BUBBLE_COLOR = Color.parseColor("#D6E4FF");
    private static final ExecutorService IMAGE_EXECUTOR = Executors.newCachedThreadPool();

    protected final Context mContext;
    protected final Fragment mFragment;
    protected final boolean isCurrentRtl;
    protected final RichTextSlicer slicer;

    public BaseMsgAdapter(Context context, Fragment fragment) {
        mContext = context;
        mFragment = fragment;
        isCurrentRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        slicer = new RichTextSlicer(context);
    }

    public abstract int getItemViewLayoutId();

    public abstract boolean isForViewType(Message item, int position);

    public void convert(ViewHolder holder, Message message, int position) {
    }

    protected boolean isPortraitVisible() {
        return false;
    }

    protected int getViewId(String name) {
        return ResResolver.getViewId(name);
    }

    /**
     * A long press on the row opens the action popup for its message.
     */
    protected void setupContainerWithActionAndQuotation(ViewHolder holder, final Message message) {
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CustomActionPopup popup = new CustomActionPopup();
                if (mFragment instanceof IOnActionClickedListener) {
                    popup.setOnActionClickedListener((IOnActionClickedListener) mFragment);
                }
                popup.show(v, message);
                return true;
            }
        });
    }

    protected boolean isCarriedQuotedMessage(Message message) {
        return message.getQuotedMessage() != null;
    }

    protected Drawable getAdminBackgroundDrawable(boolean isRtl, boolean withTail) {
        return getBubble(ADMIN_BUBBLE_COLOR, withTail && !isRtl, withTail && isRtl);
    }

    protected Drawable getUserBackgroundDrawable(boolean isRtl, boolean withTail) {
        return getBubble(USER_BUBBLE_COLOR, withTail && isRtl, withTail && !isRtl);
    }

    /**
     * Rounded on every corner but the tail's, which sits at the top on the sender's side.
     */
    private Drawable getBubble(int color, boolean tailLeft, boolean tailRight) {
        float radius = dip2px(mContext, 12);
        float tail = dip2px(mContext, 2);
        float left = tailLeft ? tail : radius;
        float right = tailRight ? tail : radius;
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(color);
        bubble.setCornerRadii(new float[]{left, left, right, right, radius, radius, radius, radius});
        return bubble;
    }

    protected int dip2px(Context context, float dp) {
        return Styles.dpToPx(context, dp);
    }

    /**
     * Nothing in this part sends files, so a failed one has no retry here; the screen that owns
     * the rows gives one by overriding this.
     */
    protected View.OnClickListener getFileRetryListener(int position, Message message) {
        return null;
    }

    /**
     * An image is read from its path or URL off the UI thread; a video shows its thumbnail.
     */
    protected void loadUpImageView(ViewHolder holder, final FileMessage message) {
        final GarriMexLoadingImageView imageView = (GarriMexLoadingImageView) holder.getView(getViewId("garrimex_iv_holder"));
        imageView.setTag(message);
        if (!message.isImageMessage()) {
            showImage(imageView, message.getVideoThumbnail());
            return;
        }
        IMAGE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = message.getContent().startsWith("http")
                        ? new URL(message.getContent()).openStream() : new FileInputStream(message.getContent())) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    GarriMexLog.e("image not loaded: " + e);
                }
                final Bitmap loaded = bitmap;
                ApiExecutorFactory.getHandlerExecutor().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (imageView.getTag() == message) {
                            showImage(imageView, loaded);
                        }
                    }
                });
            }
        });
    }

    private void showImage(GarriMexLoadingImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        imageView.updateLoadingStatus(bitmap != null);
    }
}
