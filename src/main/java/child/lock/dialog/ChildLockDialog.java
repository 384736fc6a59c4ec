/*
 * Shows a QR code built from a short link fetched over the network, then polls the lock state
 * until a result dismisses the dialog. onCreate calls loadQrCode, and ShortChainCallback passes
 * the resulting bitmap to showQrCode. QrCodeShowTask then displays it and posts refreshTask, which
 * calls queryState after 500 ms; StateCallback and handleResult decide whether to poll again. The
 * flags qrCodeValid, loading, errorState and failCount are shared with these helpers and with
 * ScanClickListener, which uses them to choose between retrying the load and opening settings.
 */
package child.lock.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import BaseCore.AnimRes;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;

import app.account.NetworkMonitor;
import app.core.context.AppContext;
import app.core.mtop.ChildMtopApi;
import app.core.thread.ThreadUtils;

import com.youku.child.tv.base.entity.ChildLockShortChainDTO;

public class ChildLockDialog extends GlassDialog {

  public ImageView qrCodeView;

  public LinearLayout floatingInfo;

  public ImageView refreshIcon;

  public TextView floatingText;

  public ChildLockCallback callback;

  /**
   * True only while a fetched code is on screen; every error path clears it.
   */
  public boolean qrCodeValid = false;

  /**
   * Set by showLoading and cleared when ShortChainCallback receives a response, so clicks cannot
   * retry during a request.
   */
  public boolean loading = false;

  /**
   * 1 marks a QR load failure and 0 a network failure; ScanClickListener reloads on 1 and opens
   * settings on 0.
   */
  public int errorState = 1;

  /**
   * Counts showQrError calls; only ScanClickListener resets it, after opening settings.
   */
  public int failCount;

  /**
   * Set from a successful response and read by queryState. Polling starts only after a bitmap
   * exists, and a bitmap exists only after this field has been set.
   */
  public ChildLockShortChainDTO shortChain;

  public Runnable refreshTask = new RefreshRunnable(this);

  public ChildLockDialog(Activity activity, ChildLockCallback callback) {
    super(activity);
    setOwnerActivity(activity);
    this.callback = callback;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    if (callback != null) {
      callback.onCancel();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(Layout2.child_parent_scan_page);

    qrCodeView = (ImageView) findViewById(ResourceIds.qrcode_view);

    floatingInfo = (LinearLayout) findViewById(ResourceIds.floating_info);
    refreshIcon = (ImageView) findViewById(ResourceIds.refresh_icon);
    floatingText = (TextView) findViewById(ResourceIds.floating_text);
    TextView menuHint = (TextView) findViewById(ResourceIds.child_menu_fun);
    menuHint.setText(StringIds.child_sys_setting_tip_menu);

    loadQrCode();

    qrCodeView.setOnClickListener(new ScanClickListener(this));

  }

  @Override
  public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
      AppContext.openSettings(getContext());
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

  public void loadQrCode() {
    if (NetworkMonitor.hasConnection()) {
      showLoading();
      ChildMtopApi.qrShortChain().startWithListener(new ShortChainCallback(this));
    } else {
      showNetworkError();
    }
  }

  public final void showLoading() {
    loading = true;
    qrCodeView.setImageResource(DrawableRes2.child_qrcode_invalid);
    floatingInfo.setVisibility(View.VISIBLE);
    floatingText.setText(StringIds.childlock_qrcode_loading);
    refreshIcon.setImageResource(DrawableRes2.child_icon_refresh);
    Animation anim = AnimationUtils.loadAnimation(getContext(), AnimRes.child_loading_anim);
    anim.setInterpolator(new LinearInterpolator());
    refreshIcon.startAnimation(anim);
  }

  public final void showNetworkError() {
    qrCodeValid = false;
    qrCodeView.setImageResource(DrawableRes2.child_qrcode_invalid);
    floatingInfo.setVisibility(View.VISIBLE);
    floatingText.setText(StringIds.childlock_network_error);
    refreshIcon.setImageResource(DrawableRes2.child_parent_confirm_network_ecp);
    refreshIcon.clearAnimation();
    errorState = 0;
  }

  public final void showQrError() {
    failCount++;
    // The third failure and every later one switch to the network error state: failCount 1 and 2
    // show the QR error, and 3 calls showNetworkError.
    if(failCount > 2){
      showNetworkError();
    } else {
      qrCodeValid = false;
      qrCodeView.setImageResource(DrawableRes2.child_qrcode_invalid);
      floatingInfo.setVisibility(View.VISIBLE);
      floatingText.setText(StringIds.childlock_qrcode_error);
      refreshIcon.setImageResource(DrawableRes2.child_icon_refresh);
      refreshIcon.clearAnimation();
      errorState = 1;
    }
  }

  public final void hideFloatingInfo() {
    floatingInfo.setVisibility(View.GONE);
    refreshIcon.clearAnimation();
  }

  public final void showQrCode(Bitmap bitmap) {
    // The display work is posted through ThreadUtils.runOnMainThread; there, a null bitmap becomes
    // a QR error.
    ThreadUtils.runOnMainThread(new QrCodeShowTask(this, bitmap));
  }

  public final void queryState() {
    if (NetworkMonitor.hasConnection()) {
      ChildMtopApi.checkChildLock(shortChain.code).startWithListener(new StateCallback(this));
    } else {
      // Losing the connection stops polling by removing any pending refreshTask; a click on the
      // code then opens settings.
      showNetworkError();
      ThreadUtils.removeMainCallbacks(refreshTask);
    }
  }

  public final void handleResult(int stateResult) {
    // 1 dismisses and reports success; 3 counts a failure through showQrError without
    // rescheduling, so polling stops; 2 or any other value polls again after 500 ms.
    switch (stateResult) {
      case 1:
        this.dismiss();
        if (callback != null) {
          callback.onSuccess();
        }
        break;
      case 3:
        showQrError();
        break;
      case 2:
      default:
        ThreadUtils.removeMainCallbacks(refreshTask);
        ThreadUtils.postToMainDelayed(refreshTask, 500);
        break;
    }
  }

  public interface ChildLockCallback {
    void onSuccess();
    void onCancel();
  }

}
