/*
 * Shows as many buttons as the root layout has children, each labelled from a ButtonsDTO list, and
 * reports a click back as the matching ButtonDTO. bind writes each child's list index into its
 * tag, and onClick reads that tag to look the button up again in the bound dto. A click therefore
 * reaches the listener only after a valid dto has been bound. The four fields are looked up only
 * to register click handling; bind itself walks the root's children by position.
 */
package cashier.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res2.ViewIds;
import com.youku.business.cashier.model.base.ButtonDTO;
import com.youku.business.cashier.model.base.ButtonsDTO;
import com.youku.tv.uiutils.log.Log;

public class ButtonsHolder
        extends BaseHolder<ButtonsDTO> implements View.OnClickListener {

    public TextView firstButton;
    public TextView secondButton;
    public TextView thirdButton;
    public TextView fourthButton;

    public ButtonClickListener listener;

    /**
     * A null root leaves every button field null; the other methods that touch the buttons check
     * rootView first.
     */
    public ButtonsHolder(View rootView) {
        super(rootView);
        if (rootView == null) {
            return;
        }
        firstButton = (TextView) rootView.findViewById(ViewIds.cashier_bottom_1);
        firstButton.setOnClickListener(this);
        secondButton = (TextView) rootView.findViewById(ViewIds.cashier_bottom_2);
        secondButton.setOnClickListener(this);
        thirdButton = (TextView) rootView.findViewById(ViewIds.cashier_bottom_3);
        thirdButton.setOnClickListener(this);
        fourthButton = (TextView) rootView.findViewById(ViewIds.cashier_bottom_4);
        fourthButton.setOnClickListener(this);
    }

    /**
     * Reset all buttons texts
     */
    public void clearTexts() {
        // Only the texts are emptied; the bound dto, tags and visibility stay, so clicks still
        // resolve against the old list.
        if (rootView == null) {
            return;
        }
        firstButton.setText("");
        secondButton.setText("");
        thirdButton.setText("");
        fourthButton.setText("");
    }

    /**
     * Bind protocol data {@link ButtonsDTO} and set texts to the child buttons
     *
     * @param buttonsDTO Protocol data
     */
    public void bind(ButtonsDTO buttonsDTO) {
        if (rootView == null) {
            return;
        }

        setDto(buttonsDTO);

        if (dto != null && dto.isValid()) {
            rootView.setVisibility(View.VISIBLE);
            // Every child of the root is cast to TextView, so the layout must hold only text
            // buttons. Child i takes list entry i. Children past the list's end are hidden, as are
            // null entries: with three DTOs, the fourth child is hidden.
            if (rootView instanceof ViewGroup) {
                ViewGroup buttonsView = (ViewGroup) rootView;
                for (int index = 0; index < buttonsView.getChildCount(); ++index) {
                    TextView buttonView = (TextView) buttonsView.getChildAt(index);
                    ButtonDTO buttonDTO = index >= dto.buttonDTOs.size() ? null : dto.buttonDTOs.get(index);

                    if (buttonDTO == null) {
                        buttonView.setVisibility(View.GONE);
                    } else {
                        // The tag stores the index that onClick later uses to fetch this
                        // ButtonDTO.
                        buttonView.setTag(index);
                        buttonView.setVisibility(View.VISIBLE);
                        buttonView.setText(buttonDTO.title);
                    }
                }
            }
        } else {
            Log.e("PromHolderBase", "CountDownDTO is invalid, skip bind.");
            rootView.setVisibility(View.GONE);
        }
    }

    public void setClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Listener of button which monitor button's click action
     */
    public interface ButtonClickListener {
        void onButtonClick(ButtonDTO buttonDTO);
    }

    @Override
    public void onClick(View v) {
        // Untagged views, and any click before a valid bind, are ignored.
        if (v == null || v.getTag() == null
                || dto == null || !dto.isValid()) {
            return;
        }

        int index = (Integer) v.getTag();
        // Guards the lookup when a tag index no longer fits the bound list, e.g. index 3 after a
        // rebind with three buttons.
        if (index >= dto.buttonDTOs.size()) {
            return;
        }

        ButtonDTO buttonDTO = dto.buttonDTOs.get(index);

        if (this.listener != null) {
            this.listener.onButtonClick(buttonDTO);
        }
    }
}
