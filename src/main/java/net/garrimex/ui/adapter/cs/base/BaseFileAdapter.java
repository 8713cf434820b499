/*
 * Renders a file-attachment message bubble in the chat list. convert lets the base adapter bind
 * the shared parts first and stops for anything that is not a FileMessage. It then wires the
 * container and fills in the attachment contents. The file-name width is capped by taking fixed dp
 * allowances for margins, both icons and, when shown, the portrait off the screen width. Icon
 * sizes and those allowances both pass through getScaledSize, which caps the theme scale at 1.3.
 */
package net.garrimex.ui.adapter.cs.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.garrimex.config.StyleConfig;
import net.garrimex.core.ui.adapter.ViewHolder;
import net.garrimex.data.model.rpa.msg.base.FileMessage;
import net.garrimex.data.model.rpa.msg.base.Message;
import net.garrimex.ui.adapter.cs.BaseMsgAdapter;
import net.garrimex.ui.preview.PreviewActivity;
import net.garrimex.ui.preview.data.PreviewInfo;
import net.garrimex.utils.AppInfoUtil;
import net.garrimex.utils.ResResolver;
import net.garrimex.utils.Styles;

public abstract class BaseFileAdapter extends BaseMsgAdapter {
    public BaseFileAdapter(Context context, Fragment fragment) {
        super(context, fragment);
    }

    /**
     * Draws the name and size at 80% alpha of the theme text colour, size 14. A tap on the
     * download icon hands the message content to AppInfoUtil.openWithBrowser.
     */
    private void renderAttachment(ViewHolder holder, final FileMessage message) {
        TextView fileNameView = (TextView) holder.getView(getViewId("garrimex_tv_file_name"));
        fileNameView.setMaxWidth(getRightfulMaxWidthForFileName(message));
        Styles.reRenderTextView(fileNameView, message.getFileName(),
                Styles.getColorWithAlpha(StyleConfig.Theme.textColor, 0.8),
                true, 14);

        Styles.reRenderTextView((TextView) holder.getView(getViewId("garrimex_tv_file_size")),
                message.getFileSize(), Styles.getColorWithAlpha(StyleConfig.Theme.textColor, 0.8),
                true, 14);

        final ImageView fileIconView = (ImageView) holder.getView(getViewId("garrimex_iv_file"));
        // The 36 and 23 widths passed here are the same numbers deducted in
        // getRightfulMaxWidthForFileName; change them together or the name cap no longer matches
        // the icons.
        renderImageViewWithFixedWidthAndHeight(fileIconView, "garrimex_svg_ic_file", 36, 45);

        ImageView downloadView = (ImageView) holder.getView(getViewId("garrimex_iv_download"));
        renderImageViewWithFixedWidthAndHeight(downloadView, "garrimex_svg_ic_download", 23, 20);
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppInfoUtil.openWithBrowser(mContext, message.getContent());
            }
        });
    }

    /**
     * A quoted message gets a flat 20% alpha text-colour background. Otherwise the bubble drawable
     * is chosen by sender side and RTL state. A message that is neither agent nor user keeps
     * whatever background the view already has.
     */
    private void setupAttachmentContainer(ViewHolder holder,
                                          final FileMessage message) {
        RelativeLayout attachmentContainer = (RelativeLayout) holder.getView(ResResolver.getViewId("garrimex_rl_file_container"));
        if (isCarriedQuotedMessage(message)) {
            attachmentContainer.setBackgroundColor(Styles.getColorWithAlpha(StyleConfig.Theme.textColor, 0.2f));
        } else {
            Drawable contentContainer = null;
            if (message.isAgentMessage()) {
                contentContainer = getAdminBackgroundDrawable(isCurrentRtl, false);
                attachmentContainer.setBackground(contentContainer);
            } else if (message.isUserMessage()) {
                contentContainer = getUserBackgroundDrawable(isCurrentRtl, false);
                attachmentContainer.setBackground(contentContainer);
            }
        }
        attachmentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 1 opens the preview; taps in any other status do nothing.
                if (message.getMsgStatus() == 1) {
                    PreviewInfo info = PreviewInfo.get(message.getContent(), message.getFileName());
                    PreviewActivity.startAct(mFragment, info);
                }
            }
        });
    }

    @Override
    public void convert(final ViewHolder holder, final Message message, int pos) {
        super.convert(holder, message, pos);
        // Non-file messages keep only what super.convert bound and skip every file-specific view.
        if (!(message instanceof FileMessage)) {
            return;
        }
        final FileMessage fileMessage = (FileMessage) message;
        // The shared container is set up before the attachment container and its contents.
        setupContainerWithActionAndQuotation(holder, message);
        setupAttachmentContainer(holder, fileMessage);
        renderAttachment(holder, fileMessage);
    }

    /**
     * At theme scale 1 the fixed deductions total 10+20+36+20+23+60 = 169 dp. A visible portrait
     * adds 50 dp, giving 219, and a quoted message takes 20 dp more. Each term is converted on its
     * own, so the pixel total can differ from converting the sum by rounding.
     */
    protected int getRightfulMaxWidthForFileName(Message message) {
        int contentWidth = Styles.getScreenWidth(mContext);
        contentWidth = contentWidth - dip2px(mContext, 10)
                - dip2px(mContext, 20)
                - dip2px(mContext, getScaledSize(36))
                - dip2px(mContext, 20)
                - dip2px(mContext, getScaledSize(23))
                - dip2px(mContext, 60);
        if (isPortraitVisible()) {
            contentWidth = contentWidth
                    - dip2px(mContext, 40)
                    - dip2px(mContext, 10);
        }
        return isCarriedQuotedMessage(message) ? contentWidth - Styles.dpToPx(mContext, 20) : contentWidth;
    }

    /**
     * The scale is capped but not floored. Theme scale 1.5 turns 36 into 46.8, while 0.8 turns it
     * into 28.8.
     */
    protected float getScaledSize(float originSize) {
        float scale = Math.min(1.3f, StyleConfig.Theme.scale);
        return scale * originSize;
    }

    /**
     * Tints the icon with the theme icon colour and mutates the view's existing layout params. The
     * view must already carry layout params, or params.width fails.
     */
    protected void renderImageViewWithFixedWidthAndHeight(ImageView imageView, String iconName, int width, int height) {
        imageView.setImageDrawable(Styles.getClickableDrawable(mContext, iconName, Styles.getColor(StyleConfig.Theme.iconColor), false));
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = dip2px(mContext, getScaledSize(width));
        params.height = dip2px(mContext, getScaledSize(height));
        imageView.setLayoutParams(params);
    }
}
