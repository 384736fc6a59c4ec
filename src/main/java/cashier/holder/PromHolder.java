/*
 * Binds a PromDTO to a background image and five texts: prefix unit, number, unit, tag and
 * description. bind hides the root for missing or invalid data and returns early when the data
 * equals the bound dto. Otherwise it shows the root, stores the dto, starts the background load
 * through PromBackgroundTarget and sets each text, hiding any text that is empty. clear empties
 * the texts and background and drops the dto, so the next bind is not skipped as a duplicate.
 */
package cashier.holder;

import android.view.View;
import android.widget.TextView;

import app.res2.ViewIds;
import com.youku.business.cashier.model.base.PromDTO;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.bitmap.ImageLoader;

/**
 * To bind {@link PromDTO} protocol data
 */
public class PromHolder extends BaseHolder<PromDTO> {

    public View background;
    public TextView prefixUnitText;
    public TextView numText;
    public TextView unitText;
    public TextView tagText;
    public TextView descText;

    public PromHolder(View rootView) {
        super(rootView);
        if (rootView == null) {
            return;
        }
        background = rootView.findViewById(ViewIds.cashier_prom_bg);
        prefixUnitText = (TextView) rootView.findViewById(ViewIds.cashier_prom_prefix_unit);
        numText = (TextView) rootView.findViewById(ViewIds.cashier_prom_num);
        unitText = (TextView) rootView.findViewById(ViewIds.cashier_prom_unit);
        tagText = (TextView) rootView.findViewById(ViewIds.cashier_prom_tag);
        descText = (TextView) rootView.findViewById(ViewIds.cashier_prom_desc);
    }

    public static View getBackgroundView(PromHolder holder) {
        return holder.background;
    }

    /**
     * Reset all views being hold
     */
    public void clear() {
        if (rootView == null) {
            return;
        }

        // The texts, the background and the bound dto are reset; visibility is kept.
        prefixUnitText.setText(null);
        numText.setText(null);
        unitText.setText(null);
        descText.setText(null);
        tagText.setText(null);

        this.background.setBackgroundDrawable(null);
        setDto(null);
    }

    /**
     * Bind protocol data {@link PromDTO} to contents
     *
     * @param promDTO Protocol data
     */
    public void bind(PromDTO promDTO) {
        if (rootView == null) {
            return;
        }

        if (promDTO == null || !promDTO.isValid()) {
            Log.e("PromHolderBase", "CountDownDTO is invalid, skip bind.");
            rootView.setVisibility(View.GONE);
            return;
        }

        // Returning here keeps the current background and texts instead of loading the same image
        // again.
        if (promDTO.isSame(dto)) {
            Log.e("PromHolderBase", "both CountDownDTO is same, skip bind.");
            return;
        }

        rootView.setVisibility(View.VISIBLE);

        setDto(promDTO);

        // Bind background
        ImageLoader.create()
                .load(promDTO.bgImage)
                .into(new PromBackgroundTarget(this))
                .start();

        // bindText hides each view whose text is empty, so only the parts of the offer that are
        // present stay visible.
        bindText(promDTO.prefixUnit, prefixUnitText);
        bindText(promDTO.promNum, numText);
        bindText(promDTO.promUnit, unitText);
        // dto already refers to promDTO after the setDto call above.
        bindText(dto.promDesc, descText);
        bindText(promDTO.promTag, tagText);
    }
}
