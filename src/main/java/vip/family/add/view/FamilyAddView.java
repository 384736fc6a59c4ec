/*
 * Runs the add-member form: the phone number is typed in a PhoneInputDialog, one of four relation
 * buttons is picked, and sureButton submits both to the listener, with a QR code offered as a
 * second way to add. Page data is fetched through FamilyAddRepository and returns via
 * FamilyAddCallback to postFamilyAdd. renderFamilyAdd then fills the titles, background and QR
 * section on the main thread. The QR bitmap is made on a pool thread by QrCodeTask and comes back
 * through applyQrBitmap. The helper classes in this package hold this object and read its public
 * fields, and shipType is state shared by selectShip, reset and submit.
 */
package vip.family.add.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.business.vip.entity.EVipQr;
import com.youku.business.vip.family.VipFamilyAddActivity;
import com.youku.business.vip.family.entity.EFamilyAdd;
import com.youku.business.vip.family.widget.VipShipButton;
import com.youku.business.vip.widget.VipQrView;
import com.youku.tv.common.Config;
import com.youku.tv.resource.widget.YKButton;
import com.youku.tv.uiutils.activity.ActivityUtil;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.utils.ResUtils;

import java.util.concurrent.ConcurrentHashMap;

import app.drawable.DrawableResources;
import app.drawable.StringRes2;
import app.drawable.ViewIds;
import vip.dialog.PhoneInputDialog;
import vip.family.add.FamilyAddPage;
import app.tv.vip.core.family.data.FamilyAddRepository;
import vip.report.VipUtSender;
import vip.ui.VipUiUtil;

/**
 * 绑定页面UI
 */
public class FamilyAddView implements View.OnClickListener, FamilyAddPage {
    public FamilyAddListener listener;
    public VipFamilyAddActivity activity;

    public View rootView;

    public TextView index1Title;

    public TextView index2Title;

    public PhoneInputDialog phoneDialog;

    /**
     * The currently chosen relation; "other" means none, since it has no button and submit refuses
     * it.
     */
    public String shipType = "other";

    public TextView phoneText;

    public VipShipButton parentButton;
    public VipShipButton loverButton;
    public VipShipButton childButton;
    public VipShipButton friendButton;
    public YKButton sureButton;

    /**
     * Status icons that PhoneInputWatcher sets when input finishes; loadResources loads them once.
     */
    public Drawable noIcon;
    public Drawable yesIcon;

    /**
     * Status text colours for a wrong and a correct number, also applied by PhoneInputWatcher.
     */
    @ColorInt
    public int invalidColor;
    @ColorInt
    public int validColor;

    public VipQrView qrView;

    public ImageView phoneStatusIcon;
    public TextView phoneStatusText;

    /**
     * Ticket of the background image load; release cancels it.
     */
    public Ticket bgTicket;

    /**
     * Child views are found in the given rootView, while the field rootView keeps only the
     * family_add_lay subtree that show, hide and isShowing use. The constructor already sends one
     * exposure, and show sends another.
     */
    public FamilyAddView(VipFamilyAddActivity activity, ViewGroup rootView) {
        this.activity = activity;
        this.rootView = rootView.findViewById(ViewIds.family_add_lay);

        index1Title = (TextView) rootView.findViewById(ViewIds.family_add_index1_title);
        index2Title = (TextView) rootView.findViewById(ViewIds.family_add_index2_title);

        phoneStatusIcon = (ImageView) rootView.findViewById(ViewIds.family_phone_status_icon);
        phoneText = (TextView) rootView.findViewById(ViewIds.family_phone_tv);
        phoneStatusText = (TextView) rootView.findViewById(ViewIds.family_phone_status);

        parentButton = (VipShipButton) rootView.findViewById(ViewIds.family_ship_parent);
        loverButton = (VipShipButton) rootView.findViewById(ViewIds.family_ship_lover);
        childButton = (VipShipButton) rootView.findViewById(ViewIds.family_ship_child);
        friendButton = (VipShipButton) rootView.findViewById(ViewIds.family_ship_friend);

        qrView = (VipQrView) rootView.findViewById(ViewIds.family_add_qr_view);
        // The refresh button reaches QrRefreshListener, which re-requests the whole page data.
        qrView.setNeedRefreshBtn(true); // need refresh button.
        qrView.setOnQrChangedListener(new QrRefreshListener(this));

        sureButton = (YKButton) rootView.findViewById(ViewIds.family_add_sure);
        sureButton.setTitle("确认添加");

        // Bind resources.
        loadResources();
        // bind listeners.
        bindClickListeners();
        // Send UT exposure.
        trackExposure();
    }

    public void setListener(FamilyAddListener listener) {
        this.listener = listener;
    }

    public final void bindClickListeners() {
        phoneText.setOnClickListener(this);
        parentButton.setOnClickListener(this);
        loverButton.setOnClickListener(this);
        childButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    /**
     * Must run before any phone input finishes, because PhoneInputWatcher reads these icons and
     * colours.
     */
    public final void loadResources() {
        noIcon = ResUtils.getDrawable(DrawableResources.ic_family_no);
        yesIcon = ResUtils.getDrawable(DrawableResources.ic_family_yes);
        invalidColor = Color.parseColor("#ff4d6a");
        validColor = Color.parseColor("#FFC999");
    }

    public boolean isShowing() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Claims a key only while the form is visible and only for the first down event of Back or
     * Escape, returning whether the phone dialog is showing; it does not dismiss the dialog
     * itself. All other keys, repeats and up events return false.
     */
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        if (!isShowing()) {
            return false;
        }
        boolean isHandled = false;
        int keyCode = keyEvent.getKeyCode();
        int action = keyEvent.getAction();
        boolean down = keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("VIPFamilyAddView", "dispatchKeyEvent keyCode: " + keyCode + ", action: " + action);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE: {
                if (down && keyEvent.getRepeatCount() == 0) {
                    isHandled = isDialogShowing();
                }
                break;
            }

            default:
                break;
        }
        return isHandled;
    }

    /**
     * Dispatches by view id; ids other than the phone field, the four relation buttons and
     * sureButton are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        // Handle click event.
        if (id == ViewIds.family_phone_tv) {
            showPhoneDialog();
        } else if (id == ViewIds.family_ship_parent) {
            selectShip("parent");
        } else if (id == ViewIds.family_ship_lover) {
            selectShip("lover");
        } else if (id == ViewIds.family_ship_child) {
            selectShip("child");
        } else if (id == ViewIds.family_ship_friend) {
            selectShip("friend");
        } else if (id == ViewIds.family_add_sure) {
            submit();
        }
    }

    /**
     * Clears the previous input before the form becomes visible, then reports an exposure.
     */
    public void show() {
        reset();
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        trackExposure();
    }

    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * selectShip("other") unselects the current relation button without selecting another.
     */
    public void reset() {
        phoneText.setText("");
        phoneStatusIcon.setImageDrawable(null);
        phoneStatusText.setText("");
        selectShip("other");
    }

    public void reload() {
        requestFamilyAdd();
    }

    /**
     * Cancels the background load and closes the phone dialog; a QR task that is already running
     * is not stopped here.
     */
    public void release() {
        if (bgTicket != null) {
            bgTicket.cancel();
        }
        dismissPhoneDialog();
    }

    public final boolean isDialogShowing() {
        return phoneDialog != null && phoneDialog.isShowing();
    }

    /**
     * Returns null for "other", for null or for any unknown key; callers skip the null.
     */
    public final VipShipButton getShipButton(String ship) {
        if ("child".equals(ship)) {
            return childButton;
        } else if ("friend".equals(ship)) {
            return friendButton;
        } else if ("lover".equals(ship)) {
            return loverButton;
        } else if ("parent".equals(ship)) {
            return parentButton;
        }
        return null;
    }

    public final void dismissPhoneDialog() {
        if (isDialogShowing()) {
            phoneDialog.dismiss();
        }
    }

    /**
     * Checks the phone first and then the relation, moving focus to the part at fault and showing
     * a toast. Only when both pass is the listener called and a click reported, and the click is
     * reported even when no listener is set.
     */
    public final void submit() {
        String phone = phoneText.getText().toString().trim();
        if (!isValidPhone(phone)) {
            phoneText.requestFocus();
            VipUiUtil.showToast(activity, ResUtils.getString(StringRes2.vip_family_invalid_phone));
            return;
        }
        if ("other".equals(shipType)) {
            parentButton.requestFocus();
            VipUiUtil.showToast(activity, ResUtils.getString(StringRes2.vip_family_no_ship));
            return;
        }
        if (listener != null) {
            listener.onSubmit(phone, shipType);
        }
        // Send UT click.
        trackClick();
    }

    /**
     * Example: "12345678901" has 11 characters and then goes on to isGlobalPhoneNumber, while a
     * 10-character input fails on length alone. The phone must not be null.
     */
    public final boolean isValidPhone(String phone) {
        return phone.length() == 11 && PhoneNumberUtils.isGlobalPhoneNumber(phone);
    }

    /**
     * Example: moving from "parent" to "lover" unselects parent, selects lover, points the phone
     * field's down focus and sureButton's up focus at lover, then stores "lover". Choosing "other"
     * only unselects, leaving the focus links on the last button.
     */
    public final void selectShip(String type) {
        if (shipType.equals(type)) {
            // same selection.
            return;
        }
        // unfocus old ship type.
        VipShipButton oldButton = getShipButton(shipType);
        if (oldButton != null) {
            oldButton.setSelection(false);
        }
        // update UI for new ship type.
        VipShipButton newButton = getShipButton(type);
        if (newButton != null) {
            newButton.setSelection(true);
            phoneText.setNextFocusDownId(newButton.getId());
            sureButton.setNextFocusUpId(newButton.getId());
        }
        shipType = type;
    }

    /**
     * Send UT exposure for current page.
     */
    public final void trackExposure() {
        if (activity == null) {
            return;
        }
        VipUtSender.sendExposure(
                "exposure_vipfamily_add",
                activity.getPageName(),
                buildPageProperties()
        );
    }

    /**
     * Send UT click.
     */
    public final void trackClick() {
        if (activity == null) {
            return;
        }
        VipUtSender.sendClick(
                "click_vipfamily_add",
                activity.getPageName(),
                buildPageProperties()
        );
    }

    /**
     * Adds three fixed keys to the map from getPageProperties, replacing any values under the same
     * keys; the map is changed and then returned.
     */
    public final ConcurrentHashMap<String, String> buildPageProperties() {
        ConcurrentHashMap<String, String> params = activity.getPageProperties();
        params.put("spm-cnt", "a2o4r.b85201740.vipfamily.add");
        params.put("button_name", "确认添加");
        params.put("button_title", "vipfamily_add");
        return params;
    }

    /**
     * The dialog is built once, seeded with the field's current text and limited to 11 characters
     * to match isValidPhone; later calls only reset its text. The status icon and text are cleared
     * until PhoneInputWatcher sets them again.
     */
    public final void showPhoneDialog() {
        String phone = phoneText.getText().toString();
        if (phoneDialog == null) {
            phoneDialog = new PhoneInputDialog.Builder(activity)
                    .setText(phone)
                    .setInputListener(createDialogCallback())
                    .setMaxLength(11)
                    .build();
        } else {
            // reset phone.
            phoneDialog.setText(phone);
        }
        if (!phoneDialog.isShowing()) {
            phoneDialog.show();
        }
        phoneStatusIcon.setImageDrawable(null);
        phoneStatusText.setText("");
    }

    public final PhoneInputDialog.InputListener createDialogCallback() {
        return new PhoneInputWatcher(this);
    }

    public final void setPhoneText(String phone) {
        phoneText.setText(phone);
    }

    /**
     * The result comes back through FamilyAddCallback to postFamilyAdd, on whatever thread the
     * repository uses.
     */
    public final void requestFamilyAdd() {
        FamilyAddRepository.requestFamilyAdd(new FamilyAddCallback(this));
    }

    /**
     * Renders at once when on the main thread, and otherwise posts a ShowAddRunnable to the
     * activity's main handler; nothing happens once the activity is finishing or destroyed.
     */
    public final void postFamilyAdd(EFamilyAdd add) {
        if (activity == null || ActivityUtil.isActivityFinishOrDestroyed(activity)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            renderFamilyAdd(add);
        } else {
            activity.getMainHandler().post(
                    new ShowAddRunnable(this, add)
            );
        }
    }

    /**
     * The activity check is repeated because a posted render can run after the activity has
     * finished. Null or invalid data leaves the form unchanged.
     */
    public final void renderFamilyAdd(EFamilyAdd add) {
        if (activity == null || ActivityUtil.isActivityFinishOrDestroyed(activity)) {
            return;
        }
        if (add == null || !add.isValid()) {
            return;
        }
        activity.updateTitle(add.title, add.subTitle);

        // try to load background image.
        if (!TextUtils.isEmpty(add.bg)) {
            // Only a non-empty background URL starts a load; AvatarImageUser hands the image to
            // the activity, and the new ticket replaces any earlier one in bgTicket.
            bgTicket = ImageLoader.create()
                    .load(add.bg)
                    .into(new AvatarImageUser(this))
                    .start();
        }

        // bind data for 输入信息添加.
        EFamilyAdd.EFamilyInputMember member = add.memberInfo;
        // Without valid member info, the input section falls back to a fixed title.
        if (member != null && member.isValid()) {
            index1Title.setText(add.memberInfo.modelTitle);
        } else {
            // use default input-add title.
            index1Title.setText("遥控器直接输入信息添加");
        }

        // bind data for 扫码添加.
        EVipQr qrInfo = add.qrCodeInfo;
        // With valid QR data, the section is bound and a bitmap is generated from its short URL;
        // otherwise the QR view is hidden.
        if (qrInfo != null && qrInfo.isValid()) {
            index2Title.setText(add.qrCodeInfo.getModelTitle());
            qrView.bindData(add.qrCodeInfo);
            // update qr bitmap for new qr-add data!
            generateQrCode(add.qrCodeInfo.getShortUrl());
        } else {
            // need hide 2-th index Qr code and related title.
            qrView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs QrCodeTask on the thread provider's pool so that bitmap encoding stays off the main
     * thread.
     */
    public final void generateQrCode(String content) {
        ThreadProviderProxy.getProxy().execute(
                new QrCodeTask(this, content)
        );
    }

    /**
     * Follows the same thread rule as postFamilyAdd: the bitmap is shown directly on the main
     * thread and otherwise posted as a ShowQrRunnable, and it is dropped once the activity is
     * finishing or destroyed.
     */
    public final void applyQrBitmap(Bitmap bitmap) {
        if (activity == null || ActivityUtil.isActivityFinishOrDestroyed(activity)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            qrView.showQrCode(bitmap);
        } else {
            activity.getMainHandler().post(
                    new ShowQrRunnable(this, bitmap)
            );
        }
    }

}
