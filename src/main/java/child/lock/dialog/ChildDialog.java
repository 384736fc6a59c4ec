/*
 * Confirmation dialog configured from the Bundle given to the constructor, which onCreate reads. A
 * button is shown only when its label is non-empty. Confirm reports true and cancel reports false
 * through ResultCallback.onResult, while Back reports onCancelled. The focus root is configured in
 * onCreate and started and stopped with the dialog, and onStart picks which button gets first
 * focus.
 */
package child.lock.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.params.impl.ScaleParam;
import com.youku.uikit.UIKitConfig;

import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import app.core.context.SkinResources;
import app.focus.selector.DrawableSelector;

public class ChildDialog extends GlassDialog {

  public static final int TYPE_ALERT        = 1;
  public static final int TYPE_SHOW_PWD     = 2;

  /**
   * Keys read from alertArgs in onCreate; a missing type defaults to TYPE_ALERT and a missing
   * focus flag to true.
   */
  public static final String ALERT_TYPE_KEY           = "alertType";
  public static final String PWD_TO_SHOW_KEY          = "pwdToShow";
  public static final String ALERT_MESSAGE_KEY        = "alertMessage";
  public static final String ALERT_POSITIVE_BUTTON_KEY= "alertPositiveButton";
  public static final String ALERT_NEGATIVE_BUTTON_KEY= "alertNegativeButton";
  public static final String ALERT_FOCUS_ON_POSITIVE  = "alertFocusOnPositive";

  /**
   * May be null; every call site checks it before use.
   */
  public ResultCallback callback;

  public View.OnFocusChangeListener focusListener = new FocusBoldListener(this);

  public FocusRootLayout focusRoot;

  public ISelector selector;

  public Bundle alertArgs;

  public Button confirmButton;

  public Button cancelButton;

  public boolean focusOnPositive;

  public ChildDialog(Activity activity, Bundle args, ResultCallback callback) {
    super(activity);
    setOwnerActivity(activity);
    this.alertArgs = args;
    this.callback = callback;
  }

  @Override
  public void onBackPressed() {
    // Back runs the default Dialog handling first, then reports onCancelled rather than
    // onResult(false).
    super.onBackPressed();
    if (callback != null) {
      callback.onCancelled();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(Layout2.child_activity_dialog);

    focusRoot = (FocusRootLayout) findViewById(ResourceIds.child_dialog_root);
    // Without arguments there is nothing to show, so the dialog dismisses itself and skips the
    // rest of the setup.
    if (alertArgs == null){
      dismiss();
      return;
    }

    Drawable selectorBackground = SkinResources.getDrawable(DrawableRes2.child_skin_btn_fg_selector_medium);
    selector = new DrawableSelector(selectorBackground, 2);
    focusRoot.getFocusRender().setDefaultSelector(selector);
    // Every focused child scales by the UIKit default item scale on both axes.
    FocusParams focusParams = new FocusParams();
    ScaleParam scaleParam = focusParams.getScaleParam();
    scaleParam.setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE, UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);
    focusRoot.getFocusRender().setDefaultFocusParams(focusParams);

    String alertMessage = alertArgs.getString(ALERT_MESSAGE_KEY);
    // A missing or empty message leaves the message view as the layout defines it; only a
    // non-empty one is set and made visible.
    if (!TextUtils.isEmpty(alertMessage)) {
      int type = alertArgs.getInt(ALERT_TYPE_KEY,TYPE_ALERT);
      String pwdToShow = alertArgs.getString(PWD_TO_SHOW_KEY);
      // For TYPE_SHOW_PWD the password is appended directly after the message; any other type
      // shows the message as is.
      if(type == TYPE_SHOW_PWD){
        alertMessage = alertMessage + pwdToShow;
      }

      TextView message = (TextView) findViewById(ResourceIds.child_dialog_msg);
      message.setText(alertMessage);
      message.setVisibility(View.VISIBLE);
    }

    focusOnPositive = alertArgs.getBoolean(ALERT_FOCUS_ON_POSITIVE, true);

    cancelButton = (Button) findViewById(ResourceIds.child_dialog_cancel);
    confirmButton = (Button) findViewById(ResourceIds.child_dialog_confirm);
    setupButton(cancelButton, alertArgs.getString(ALERT_NEGATIVE_BUTTON_KEY), false);
    setupButton(confirmButton, alertArgs.getString(ALERT_POSITIVE_BUTTON_KEY), true);

    cancelButton.setOnFocusChangeListener(focusListener);
    confirmButton.setOnFocusChangeListener(focusListener);

  }

  @Override
  public void onStart() {
    super.onStart();

    if (focusRoot != null) {
      focusRoot.onStart();

      // Confirm gets first focus only if focusOnPositive is set and confirm is visible. A missing
      // positive label hides confirm, so cancel is focused even when the flag keeps its default of
      // true.
      focusRoot.getFocusRender().requestFocus(focusOnPositive && confirmButton.getVisibility() == View.VISIBLE ? confirmButton : cancelButton);
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    if (focusRoot != null) {
      focusRoot.onStop();
    }
  }

  public final void setupButton(Button button, String text, final boolean result) {
    // Null or empty text hides the button with GONE and attaches no click listener.
    if (TextUtils.isEmpty(text)) {
      button.setVisibility(View.GONE);
    } else {
      button.setText(text);
      button.setVisibility(View.VISIBLE);
      button.setOnClickListener(new ButtonClickListener(this, result));
    }
  }

  public void setCancelText(String cancelText) {
    // Empty text is ignored, keeping the current label.
    if (!TextUtils.isEmpty(cancelText)) {
      cancelButton.setText(cancelText);
    }
  }

  public interface ResultCallback {
    void onResult(boolean result);
    void onCancelled();
  }

}
