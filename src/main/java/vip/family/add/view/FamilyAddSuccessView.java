/*
 * Shows the result page after a family member is bound. showResult fills the icon, titles,
 * relation, name and two buttons from an EFamilyBindResult, reports an exposure, then reveals the
 * layout and focuses a button. Each button holds its EVipBtn, and a click reports that button and
 * passes it to the listener. The ticket of the icon load is kept so that hideSuccess can cancel it
 * when the page is hidden.
 */
package vip.family.add.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.business.vip.entity.EVipBtn;
import com.youku.business.vip.entity.EVipReport;
import com.youku.business.vip.family.VipFamilyAddActivity;
import com.youku.business.vip.family.entity.EFamilyBindResult;
import com.youku.business.vip.widget.VipCommonBtn;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.drawable.StringRes2;
import app.drawable.ViewIds;
import vip.family.add.FamilyAddPage;
import vip.report.VipUtSender;

/**
 * 成功页面
 */
public class FamilyAddSuccessView implements FamilyAddPage, View.OnClickListener {
    /**
     * Set through setListener; when it is null, clicks are still reported and only the
     * notification is skipped.
     */
    public FamilyAddListener listener;
    public VipFamilyAddActivity activity;

    public View successLayout;
    public ImageView successImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView shipText;
    public TextView nameText;
    public TextView shipTitleText;
    public TextView nameTitleText;

    public VipCommonBtn rightButton;
    public VipCommonBtn leftButton;

    /**
     * Ticket of the last icon load started by showResult; hideSuccess cancels it.
     */
    public Ticket imageTicket;

    /**
     * Looks up every child view in rootView and binds both buttons to this click handler, so the
     * layout must contain all of these ids.
     */
    public FamilyAddSuccessView(VipFamilyAddActivity activity, ViewGroup rootView) {
        this.activity = activity;
        successLayout = rootView.findViewById(ViewIds.family_add_success_lay);
        successImage = (ImageView) rootView.findViewById(ViewIds.vip_family_add_success_image);
        titleText = (TextView) rootView.findViewById(ViewIds.vip_family_add_success_title);
        subtitleText = (TextView) rootView.findViewById(ViewIds.vip_family_add_success_subtitle);
        nameText = (TextView) rootView.findViewById(ViewIds.vip_family_add_success_name);
        nameTitleText = (TextView) rootView.findViewById(ViewIds.vip_family_add_success_nameTitle);
        shipText = (TextView) rootView.findViewById(ViewIds.vip_family_add_success_ship);
        shipTitleText = (TextView) rootView.findViewById(ViewIds.vip_family_add_success_shipTitle);

        leftButton = (VipCommonBtn) rootView.findViewById(ViewIds.vip_family_left_btn);
        rightButton = (VipCommonBtn) rootView.findViewById(ViewIds.vip_family_add_right);

        bindClickListeners();
    }

    public void setListener(FamilyAddListener listener) {
        this.listener = listener;
    }

    public final void bindClickListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void onStart() {
        // nothing.
    }

    public void onStop() {
        // nothing.
    }

    /**
     * Focus goes to the left button when it is visible, otherwise to the right one; if neither is
     * visible, focus stays where it was.
     */
    public void showSuccess() {
        if (successLayout != null) {
            successLayout.setVisibility(View.VISIBLE);
        }
        if (leftButton != null && leftButton.getVisibility() == View.VISIBLE) {
            leftButton.requestFocus();
        } else if (rightButton != null && rightButton.getVisibility() == View.VISIBLE) {
            rightButton.requestFocus();
        }
    }

    @Override
    public void onClick(View view) {
        final EVipBtn btn;
        // Only VipCommonBtn views carry an EVipBtn; other views, or a button with none set, are
        // ignored and nothing is reported.
        if (view instanceof VipCommonBtn) {
            btn = ((VipCommonBtn) view).getFamilyBtn();
        } else {
            btn = null;
        }
        if (btn == null) {
            // invalid button!!!
            return;
        }
        // Send click report.
        ConcurrentHashMap<String, String> pps = activity.getPageProperties();
        if (btn.getReport() != null) {
            btn.getReport().attachParam(pps);
        }
        VipUtSender.sendClick("click_vipfamily_add", activity.getPageName(), pps);
        // Notify listener.
        if (listener != null) {
            listener.onButtonClick(btn);
        }
    }

    /**
     * Does nothing if the activity is absent, finishing or destroyed, or if the result is null or
     * invalid. Otherwise it starts the icon load into successImage, fills the texts, maps the
     * relation key through getShipText, and shows the page.
     */
    public void showResult(EFamilyBindResult result) {
        Activity host = activity;
        if (host == null || host.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (result == null || !result.isValid()) {
            Log.e("VIPFamilyAddSuccessView", "show, error due to result invalid.");
            return;
        }
        // update image.
        this.imageTicket = ImageLoader.create().load(result.getIcon()).into(successImage).start();

        titleText.setText(result.getTitle());
        subtitleText.setText(result.getSubtitle());

        // ship.
        shipTitleText.setText(result.getRelationTitle());
        String ship = getShipText(result.getRelation());
        shipText.setText(ship);

        // name.
        nameTitleText.setText(result.getNameTitle());
        nameText.setText(result.getName());

        // Collects the reports of the buttons that have one; if neither button reports, the list
        // stays empty.
        List<EVipReport> reports = new ArrayList<>(4);
        // bottom buttons.
        EVipBtn leftBtn = result.getLeftButton();
        // Each button receives its EVipBtn here, and onClick later reads it back through
        // getFamilyBtn.
        leftButton.setFamilyBtn(leftBtn);
        if (leftBtn != null && leftBtn.getReport() != null) {
            reports.add(leftBtn.getReport());
        }
        EVipBtn rightBtn = result.getRightButton();
        rightButton.setFamilyBtn(result.getRightButton());
        if (rightBtn != null && rightBtn.getReport() != null) {
            reports.add(rightBtn.getReport());
        }

        // attach items for exposure.
        ConcurrentHashMap<String, String> pps = VipUtSender.attachItemProperties(
                activity.getPageProperties(), reports
        );
        // The exposure is sent before showSuccess makes the layout visible.
        VipUtSender.sendExposure(
                "exposure_vipfamily_add", activity.getPageName(), pps
        );
        showSuccess();
    }

    /**
     * Cancels the last icon load's ticket, then hides the layout; the texts and buttons keep their
     * values until the next showResult.
     */
    public void hideSuccess() {
        if (imageTicket != null) {
            imageTicket.cancel();
        }
        if (successLayout != null) {
            successLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a relation key to display text: "lover" gives the vip_family_ship_lover string, while
     * null, empty, "other" or an unknown key such as "cousin" gives an empty string. "self" is
     * also mapped here, though the add form has no button for it.
     */
    public final String getShipText(String ship) {
        String msg;
        if (TextUtils.isEmpty(ship)) {
            msg = "";
        } else {
            switch (ship) {
                case "child":
                    msg = ResUtils.getString(StringRes2.vip_family_ship_child);
                    break;
                case "friend":
                    msg = ResUtils.getString(StringRes2.vip_family_ship_friend);
                    break;
                case "lover":
                    msg = ResUtils.getString(StringRes2.vip_family_ship_lover);
                    break;
                case "parent":
                    msg = ResUtils.getString(StringRes2.vip_family_ship_parent);
                    break;
                case "self":
                    msg = ResUtils.getString(StringRes2.vip_family_ship_self);
                    break;
                case "other":
                default:
                    msg = "";
                    break;
            }
        }
        return msg;
    }


}
