package cashier.holder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.pool.BitmapPools;
import app.res2.ViewIds;
import com.youku.business.cashier.model.base.VideoInfoDTO;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.utils.ViewUtil;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.utils.ResUtils;

/**
 * To show relative video info including iamge,title,subtitle
 * copy right info and so on
 */
public class VideoInfoHolder extends BaseHolder<VideoInfoDTO> {

    public View coverLayout;
    public ImageView coverImage;
    public ImageView logoImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView copyrightText;

    /**
     * Requests from the latest bindCover; clear cancels them so late images do not reach views
     * that were reset.
     */
    public Ticket coverTicket;
    public Ticket logoTicket;

    public VideoInfoHolder(View rootView) {
        super(rootView);
        if (rootView == null) {
            return;
        }
        coverLayout = rootView.findViewById(ViewIds.cashier_video_cover_lay);
        coverImage = (ImageView) rootView.findViewById(ViewIds.cashier_video_cover);
        logoImage = (ImageView) rootView.findViewById(ViewIds.cashier_video_cover_logo);
        titleText = (TextView) rootView.findViewById(ViewIds.cashier_video_title);
        subtitleText = (TextView) rootView.findViewById(ViewIds.cashier_video_subtitle);
        copyrightText = (TextView) rootView.findViewById(ViewIds.cashier_video_copyright);
    }

    /**
     * Reset all views being hold
     */
    public void clear() {
        if (rootView == null) {
            return;
        }

        if (coverTicket != null) {
            coverTicket.cancel();
            coverTicket = null;
        }
        if (logoTicket != null) {
            logoTicket.cancel();
            logoTicket = null;
        }

        coverImage.setImageDrawable(null);
        logoImage.setImageDrawable(null);
        titleText.setText(null);
        subtitleText.setText(null);
        copyrightText.setText(null);
        // Dropping the dto means the next bind is compared against null rather than the old video.
        dto = null;
    }

    /**
     * Bind {@link VideoInfoDTO} to contents
     *
     * @param videoInfoDTO Protocol data
     */
    public void bind(VideoInfoDTO videoInfoDTO) {
        if (rootView == null) {
            return;
        }

        if (videoInfoDTO == null || !videoInfoDTO.isValid()) {
            Log.e("VideoInfoHolder", "CountDownDTO is invalid, skip bind.");
            rootView.setVisibility(View.GONE);
            return;
        }

        if (videoInfoDTO.isSame(this.dto)) {
            Log.e("VideoInfoHolder", "both CountDownDTO is same, skip bind.");
            return;
        }

        // The cover loads start before the root is shown and the dto stored; bindCover reads only
        // its argument.
        bindCover(videoInfoDTO);

        rootView.setVisibility(View.VISIBLE);
        setDto(videoInfoDTO);

        // Bind videoInfoDTO
        bindText(videoInfoDTO.name, titleText);
        bindText(videoInfoDTO.subtitle, subtitleText);
        // Each call passes the text's full length, with opaque white and a parsed pale colour as
        // the two gradient colours.
        ViewUtil.setTextGradientStyle(this.titleText, videoInfoDTO.name.length(), 0xFFFFFFFF, Color.parseColor("#FFD4CA"));
        ViewUtil.setTextGradientStyle(this.subtitleText, videoInfoDTO.subtitle.length(), 0xFFFFFFFF, Color.parseColor("#FFD4CA"));
        bindText(videoInfoDTO.copyright, copyrightText);
    }

    /**
     * Bind image according to {@link VideoInfoDTO}
     *
     * @param videoInfoDTO Protocol data
     */
    public final void bindCover(VideoInfoDTO videoInfoDTO) {
        // An empty image URL hides the cover area and starts neither the cover load nor the logo
        // load.
        if (TextUtils.isEmpty(videoInfoDTO.image)) {
            coverLayout.setVisibility(View.GONE);
        } else {
            // The cover is requested at no more than 133 by 200 dip, a 2:3 portrait size. It is
            // handed to VideoCoverTarget, not straight to the view, so the gradient can be applied
            // first.
            coverLayout.setVisibility(View.VISIBLE);
            // Bind cover image
            coverTicket = loadImageWithCallback(videoInfoDTO.image,
                    new VideoCoverTarget(this),
                    ResUtils.getDimensionPixelFromDip(133),
                    ResUtils.getDimensionPixelFromDip(200));

            // Bind assist logo
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) logoImage.getLayoutParams();

            // logoType picks the logo box. Type 1 is a 200 by 72 dip strip centred at the bottom,
            // and type 2 is a 112 dip square centred at the bottom. Type 3 is a 64 by 160 dip tall
            // box at the bottom start, with the image aligned to its end. Any other value keeps
            // the current layout params.
            if (videoInfoDTO.logoType == 1) {
                layoutParams.height = ResUtils.getDimensionPixelFromDip(72);
                layoutParams.width = ResUtils.getDimensionPixelFromDip(200);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                logoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (videoInfoDTO.logoType == 2) {
                layoutParams.height = ResUtils.getDimensionPixelFromDip(112);
                layoutParams.width = ResUtils.getDimensionPixelFromDip(112);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                logoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (videoInfoDTO.logoType == 3) {
                layoutParams.height = ResUtils.getDimensionPixelFromDip(160);
                layoutParams.width = ResUtils.getDimensionPixelFromDip(64);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                logoImage.setScaleType(ImageView.ScaleType.FIT_END);
            }
            // The params are set again so the new size takes effect before the logo load starts.
            logoImage.setLayoutParams(layoutParams);

            // An empty logo URL hides the logo view; otherwise ImageViewTarget shows the logo on
            // success and hides it on failure.
            logoTicket = loadImageIntoView(videoInfoDTO.logo, logoImage,
                    layoutParams.width, layoutParams.height);
        }
    }

    public static ImageView getCoverImage(VideoInfoHolder holder) {
        return holder.coverImage;
    }

    /**
     * Bottom gradient effect including two parts :
     * <prev>
     * 1.bottom layer is the source image
     * 2.top layer is gradient mask
     * </prev>
     *
     * @param sourceBitmap Source bitmap
     * @return Generated new bitmap after gradient effect, or null if it could not be created.
     */
    public Bitmap applyBottomGradient(Bitmap sourceBitmap) {
        int bitmapWidth = sourceBitmap.getWidth();
        int bitmapHeight = sourceBitmap.getHeight();

        // Limit the height to 3/2 of the width
        int maxGradientHeight = (bitmapWidth * 3 / 2);

        // Example: a 200 by 400 source is capped at 300 high, so only its top 300 rows end up in
        // the result.
        if (bitmapHeight > maxGradientHeight) {
            bitmapHeight = maxGradientHeight;
        }

        // 1.bottom layer is the source image
        //设置canvas
        Bitmap wishedBitmap = null;

        // The bitmap comes from a shared pool, sized to the capped height. On OutOfMemoryError the
        // code logs the error, asks for a collection and returns null, so the caller shows the
        // plain image instead.
        try {
            wishedBitmap
                    = BitmapPools.getDefault().get(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            Log.e("VideoInfoHolder", "createBitmap oom error.");
            System.gc();
            System.runFinalization();
        }

        if (wishedBitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(wishedBitmap);
        // The source is drawn at its own size from the top-left, so rows below the capped height
        // fall outside the canvas.
        canvas.drawBitmap(sourceBitmap, 0, 0, null);

        // 2.top layer is gradient mask
        Paint paint = new Paint();
        //这里的颜色顺序不能换，否则渐变顺序会寒向
        int[] colors = new int[]{0xFF000000, 0x00000000};
        // The mask runs from a quarter of the height down to the bottom. With height 300, rows 0
        // to 75 stay fully opaque because CLAMP repeats the first colour above the start. Alpha
        // then fades to zero at row 300.
        paint.setShader(new LinearGradient(
                0, bitmapHeight >> 2, 0, bitmapHeight, colors, null, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // DST_IN keeps the drawn cover and multiplies its alpha by the mask's alpha, so the mask's
        // black never appears; only the cover's transparency changes.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, bitmapWidth, bitmapHeight, paint);

        // The result is the pooled bitmap; the source bitmap is only read, never drawn into.
        return wishedBitmap;
    }
}
