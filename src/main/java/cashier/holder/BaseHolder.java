package cashier.holder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.business.cashier.model.base.BaseDTO;
import com.youku.tv.resource.widget.YKButton;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

/**
 * Base holder that binds protocol data to views
 *
 * @param <T> Data type parameter
 */
public abstract class BaseHolder<T extends BaseDTO> {

    // View container
    public View rootView;
    // Protocol data
    public T dto;

    /**
     * The root view may be null; subclasses check it before touching any child view.
     */
    public BaseHolder(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Set protocol data
     *
     * @param dto Protocol data
     */
    public void setDto(T dto) {
        this.dto = dto;
    }

    /**
     * Bind text to a textview
     *
     * @param text Text being bind
     * @param view The view which need to show text
     */
    public void bindText(String text, @NonNull TextView view) {
        // Empty or null text hides the view, so a field with no text takes no space in the layout.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * Load a image according to url with callback
     *
     * @param url            Image URL
     * @param callbackTarget Callback which receives the image loading result
     * @param width          Image expected width
     * @param height         Image expected height
     * @return Image request, or null if the url is empty
     */
    public Ticket loadImageWithCallback(String url, @NonNull ImageUser callbackTarget,
                                           int width, int height) {
        // An empty url starts no request and leaves the callback target untouched, so callers must
        // handle the null ticket.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return ImageLoader.create()
                .load(url)
                .into(callbackTarget)
                .limitSize(width, height)
                .start();
    }

    /**
     * Load a image according to url into a ImageView
     *
     * @param url       Image URL
     * @param view      Image view
     * @param viewWidth The ImageView's width
     * @param viewHeigh The ImageView's height
     * @return Image request, or null if the url is empty
     */
    public Ticket loadImageIntoView(String url, @NonNull ImageView view, int viewWidth, int viewHeigh) {
        // Unlike loadImageWithCallback, an empty url also hides the view. The width and height
        // arguments are not used here; the size limit comes from the view itself.
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            return ImageLoader.create()
                    .load(url)
                    .limitSize(view)
                    .into(new ImageViewTarget(this, view))
                    .start();
        }

        return null;
    }

    /**
     * Same rule as bindText: empty or null text hides the button.
     */
    public void bindButton(String text, @NonNull YKButton view) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setTitle(text);
        }
    }

    /**
     * Show or hide the root view, only when valid data is bound
     */
    public void setRootVisible(boolean visible) {
        // Visibility only changes while valid data is bound; otherwise the current visibility is
        // kept as it is.
        if (rootView == null) {
            return;
        }
        if (dto != null && dto.isValid()) {
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
