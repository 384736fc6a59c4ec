/*
 * Dialog panel for gifting a membership to another account. The user either picks an existing
 * account from a horizontal list, or types an 11-digit phone number on an on-screen keypad and
 * picks a relation; submit then hands the gift to a repository. _onAttach fills userInfos from the
 * activity's UserListViewModel and starts in phone mode when that list is empty. bindViews wires
 * views and listeners, and each change calls updateSubmitButton, which reruns checkInput and marks
 * the send button selected once the input is complete. The repository reports back through
 * onResultChangeListener: a success shows a dialog and dismisses the panel, and a failure shows a
 * toast. showPanel and hidePanel slide the keypad in and out.
 */
package app.vip.littlesend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.vip.ottsdk.entity.SendGiftResult;
import com.youku.vip.ottsdk.entity.UserInfoInterFace;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.effect.CropCircleEffect;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.activity.VipPayActivity;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.LittleVipManageRepository;
import com.yunos.tv.yingshi.vip.member.helper.UserListViewModel;

import app.vip.cashier.desk.ui.adapter.BaseAdapter2;
import app.vip.cashier.desk.ui.adapter.BaseViewHolder;
import app.vip.widget.dialog.BaseDialog2;
import app.res4.DrawableIds2;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.vip.util.ActivityStateUtils;
import app.tv.feature.module.vip.viewmodel.ActivityViewModelOwner;
import app.tv.feature.module.vip.viewmodel.ViewModelProviderWrapper;
import vip.cashier.ui.VipDialogFragment;
import app.vip.kqb.AddAccountItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the repository's result listener, from onActivityCreated until
 * onDestroyView.
 */
public class DetailPanel extends VipDialogFragment implements BaseRepository.OnResultChangeListener {

    /**
     * Null until onActivityCreated looks it up, which is why onDestroyView checks it before
     * unregistering.
     */
    public LittleVipManageRepository repository;
    public HorizontalGridView userList;
    public ImageView mTitleImg;
    public TextView promptOne;
    public TextView promptTwo;
    public ViewGroup inputContainer;
    public ViewSwitcher contentSwitcher;
    public Button cancelButton;
    public Button sendButton;

    public EditText phoneEditText;
    public Button relationParentButton;
    public Button relationLoverButton;
    public Button relationFriendButton;
    public Button relationOtherButton;
    public Button relationChildButton;
    /**
     * True while the keypad panel is shown, not only during its animation: showPanel sets it and
     * hidePanel clears it. Back presses use it to close the keypad before the dialog.
     */
    public boolean isAnimating = false;
    public Button number1Button;
    public Button number2Button;
    public Button number3Button;
    public Button number4Button;
    public Button number5Button;
    public Button number6Button;
    public Button number7Button;
    public Button number8Button;
    public Button number9Button;
    public Button number0Button;
    public Button backButton;
    public Button clearButton;
    public Button confirmButton;
    /**
     * Digits entered on the keypad, never more than 11; after each change it is copied into
     * phoneEditText, which checkInput reads.
     */
    public String phoneNumber = "";
    /**
     * Null until set; phone mode needs it non-empty, and updateRelationSelection treats null as an
     * empty string.
     */
    public String relation;
    /**
     * Chooses which input checkInput validates and which sendGift overload submit calls: phone
     * number plus relation when true, selected account when false.
     */
    public boolean usePhone = false;
    public ViewGroup phoneLayout;

    /**
     * The same list object is handed to the adapter in bindViews, so it must be complete before
     * the views are bound.
     */
    public List<UserInfoInterFace> userInfos = new ArrayList<UserInfoInterFace>();
    /**
     * Set by UserItemClickListener; account mode cannot submit while it is null.
     */
    public UserInfoInterFace selectedUser = null;
    public static final boolean isTest = true;
    /**
     * The row view last marked selected, kept so the next click can unselect it.
     */
    public View selectedView = null;

    /**
     * Rebuilds userInfos on every attach; clearing first stops repeated attaches from duplicating
     * rows. An empty list forces phone mode. Otherwise account mode is used, and an AddAccountItem
     * is appended at the end when allowed, so two accounts become three rows.
     */
    @Override
    public void _onAttach(Activity activity) {
        super._onAttach(activity);
        userInfos.clear();
        userInfos.addAll(loadUserInfos());
        if (userInfos.isEmpty()) {
            this.usePhone = true;
        } else {
            this.usePhone = false;
            if (canAddRelation()) {
                userInfos.add(new AddAccountItem());
            }
        }
    }

    @Override
    public void _onCreate(Bundle savedInstanceState) {
        super._onCreate(savedInstanceState);
    }

    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog, not the container, hosts the view.
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_send_little_layout,
                container, false);
    }

    /**
     * Switches the content to its second child, the phone-entry page; contentSwitcher is assigned
     * in bindViews, so this must run after it.
     */
    public final void showPhonePage() {
        this.usePhone = true;
        contentSwitcher.setDisplayedChild(1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The repository is looked up by a fixed key and cast; the cast fails if that key maps to
        // another repository type.
        repository = (LittleVipManageRepository) BaseRepository.getInstance(160000);
        repository.registerStickyListener(this);
        // Registration comes before the refresh, so the refreshed result reaches this panel.
        repository.forceRefresh();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses BackPressDialog so that the back key closes the keypad before it closes the dialog.
        return new BackPressDialog(DialogFragment.getActivity(this), getTheme());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered in onActivityCreated, so a closed panel stops receiving results.
        if (repository != null) repository.unRegisterListener(this);
    }

    /**
     * Only code 9 is handled; every other code is ignored.
     */
    @Override
    public void onResultChangeListener(int what, Object obj) {
        if (what == 9) {
            // Toasts and the success dialog need a live activity, so the result is dropped once
            // the activity is gone or finishing.
            if (DialogFragment.getActivity(this) == null
                    || ActivityStateUtils.isFinished(DialogFragment.getActivity(this))) {
                return;
            }
            if (obj instanceof SendGiftResult) {
                SendGiftResult rr = (SendGiftResult) obj;
                // On success the success dialog is shown first, then the panel is dismissed. On
                // failure a toast appears only when there is a failure message; an empty message
                // shows nothing.
                if (rr.isStatus()) {
                    showGiftSuccess(rr);
                    dismiss();
                } else {
                    if (!TextUtils.isEmpty(rr.getFailMsg())) {
                        Toast.makeText(DialogFragment.getActivity(this), rr.getFailMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            } else {

                // Any result that is not a SendGiftResult, including null, gets the fixed retry
                // toast.
                Toast.makeText(DialogFragment.getActivity(this), "领取会员失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitleImg = (ImageView) view.findViewById(ResourceIds.vip_send_title_img);
        promptOne = (TextView) view.findViewById(ResourceIds.vip_send_canel_prompt_one);
        promptTwo = (TextView) view.findViewById(ResourceIds.vip_send_canel_prompt_second);
        // 设置标题图片
        ImageLoader.create(DialogFragment.getActivity(this))
            .load("https://img.example/tfs/TB14Yg6Gvb2gK0jSZK9XXaEgFXa-360-270.png")
            .into(mTitleImg).start();

        bindViews();
    }

    /**
     * Every lookup is guarded by getView() so that nothing is bound before a view exists. Order
     * matters here: the relation buttons and contentSwitcher must be found before
     * updateRelationSelection and showPhonePage use them, and sendButton before the send state is
     * set.
     */
    public void bindViews() {

        if (getView() != null) {
            userList = (HorizontalGridView) getView().findViewById(ResourceIds.vip_user_h_list);
            userList.setHasFixedSize(false);
            userList.getLayoutManager().setAutoMeasureEnabled(true);
            BaseAdapter2<UserInfoInterFace> adapter = new UserAccountAdapter();
            // The adapter shares userInfos itself, including any add-account tile appended in
            // _onAttach.
            adapter.setData(userInfos);
            userList.setAdapter(adapter);
            userList.setHorizontalMargin(24);
        }

        if (getView() != null) {
            inputContainer = (ViewGroup) getView().findViewById(ResourceIds.vip_edit_input);
            View gridLayout = getView().findViewById(ResourceIds.gridLayout);
            gridLayout.setOnFocusChangeListener(new FocusLossListener2(this));

            number0Button = (Button) inputContainer.findViewById(ResourceIds.vip_btn_number_0);
            number1Button = (Button) inputContainer.findViewById(ResourceIds.vip_btn_number_1);
            number2Button = (Button) inputContainer.findViewById(ResourceIds.vip_btn_number_2);
            number3Button = (Button) inputContainer.findViewById(ResourceIds.vip_btn_number_3);
            number4Button = (Button) inputContainer.findViewById(ResourceIds.vip_btn_number_4);
            number5Button = (Button) inputContainer.findViewById(ResourceIds.vip_btn_number_5);
            number6Button = (Button) inputContainer.findViewById(ResourceIds.vip_btn_number_6);
            number7Button = (Button) inputContainer.findViewById(ResourceIds.vip_btn_number_7);
            number8Button = (Button) inputContainer.findViewById(ResourceIds.vip_btn_number_8);
            number9Button = (Button) inputContainer.findViewById(ResourceIds.vip_btn_number_9);
            clearButton = (Button) inputContainer.findViewById(ResourceIds.vip_btn_number_clear);
            backButton = (Button) inputContainer.findViewById(ResourceIds.vip_btn_number_back);
            confirmButton = (Button) inputContainer.findViewById(ResourceIds.vip_btn_confirm);

            // Keypad buttons without a String tag are skipped by bindButtons and stay inert.
            this.bindButtons(number0Button, number1Button, number2Button, number3Button, number4Button, number5Button, number6Button, number7Button,
                number8Button, number9Button, clearButton, backButton, confirmButton);

            phoneLayout = (ViewGroup) getView().findViewById(ResourceIds.vip_send_phone_layout);
            phoneEditText = (EditText) phoneLayout.findViewById(ResourceIds.vip_editText);
            relationParentButton = (Button) phoneLayout.findViewById(ResourceIds.vip_relation_parent);
            relationLoverButton = (Button) phoneLayout.findViewById(ResourceIds.vip_relation_lover);
            relationChildButton = (Button) phoneLayout.findViewById(ResourceIds.vip_relation_child);
            relationFriendButton = (Button) phoneLayout.findViewById(ResourceIds.vip_relation_friend);
            relationOtherButton = (Button) phoneLayout.findViewById(ResourceIds.vip_relation_other);
            relationParentButton.setOnClickListener(new FieldButtonClickListener(this));
            relationLoverButton.setOnClickListener(new SecondFieldClickListener(this));
            relationFriendButton.setOnClickListener(new ThirdFieldClickListener(this));
            relationOtherButton.setOnClickListener(new FourthFieldClickListener(this));
            relationChildButton.setOnClickListener(new FifthFieldClickListener(this));
            // TYPE_NULL keeps the soft keyboard from opening, so digits come only from the
            // on-screen keypad.
            phoneEditText.setInputType(InputType.TYPE_NULL);
            phoneEditText.setOnClickListener(new ActionClickListener2(this));
            contentSwitcher = (ViewSwitcher) getView().findViewById(ResourceIds.vip_send_view_content);

            // This runs before sendButton is found, so its inner updateSubmitButton only
            // validates; the call after sendButton is assigned is what sets the button's state.
            updateRelationSelection(relation);
            // An empty account list or an earlier add-account click shows the phone page straight
            // away.
            if (usePhone) {
                showPhonePage();
            }
            sendButton = (Button) getView().findViewById(ResourceIds.vip_send_btn);
            cancelButton = (Button) getView().findViewById(ResourceIds.vip_cancel);
            sendButton.setOnClickListener(new ConfirmClickListener2(this));
            cancelButton.setOnClickListener(new CancelClickListener(this));

            updateSubmitButton(usePhone);

            sendButton.setOnFocusChangeListener(new ScaleFocusListener2(this));

            // Grant tips from the view model replace the two prompt texts, parsed as HTML; an
            // empty tip leaves the layout's text in place.
            UserListViewModel userListViewModel = new ViewModelProviderWrapper(
                (ActivityViewModelOwner) DialogFragment.getActivity(this)).get(UserListViewModel.class);
            if (userListViewModel.presentGrant != null) {
                if (!TextUtils.isEmpty(userListViewModel.presentGrant.grantLaterFirstTips)) {
                    promptOne.setText(Html.fromHtml(userListViewModel.presentGrant.grantLaterFirstTips));
                }
                if (!TextUtils.isEmpty(userListViewModel.presentGrant.grantLaterSecondTips)) {
                    promptTwo.setText(Html.fromHtml(userListViewModel.presentGrant.grantLaterSecondTips));
                }
            }
            cancelButton.setOnFocusChangeListener(new ScaleVisibilityFocusListener(this));
        }
    }

    /**
     * Does nothing unless the keypad is shown. The container is first put at the open position,
     * then its translationY is animated to the view's measured height while it fades out over 100
     * ms. For example, with a 1080 px view and 328dp resolving to 492 px, Y jumps to 588 and
     * translationY animates to 1080.
     */
    public final void hidePanel() {
        if (!isAnimating) {
            return;
        }

        isAnimating = false;
        final int endHeight = ResUtils.getDimensionPixelFromDip(328);
        int startY = getView().getMeasuredHeight() - endHeight;
        int endY = getView().getMeasuredHeight();
        // Resetting Y first makes the slide always start from the fully open position, even if the
        // show animation has not finished.
        inputContainer.setY(startY);
        if (phoneEditText != null) {
            phoneEditText.setSelected(false);
        }
        ViewCompat.animate(inputContainer).translationY(endY).setDuration(100L).alpha(0.0F)
            .withEndAction(new FocusEditRunnable(this)).start();

        // Rechecks the input so the send button reflects any digits typed while the keypad was
        // open.
        updateSubmitButton(usePhone);
    }

    /**
     * Runs only when the keypad is hidden and a view exists. The flag is set even if
     * inputContainer is missing, in which case nothing animates. The container starts at the
     * view's bottom edge and rises by 328dp, fading in after a 16 ms delay; with a 1080 px view
     * and 492 px for 328dp, it moves from 1080 toward 588.
     */
    public final void showPanel() {
        if (!isAnimating && getView() != null) {
            isAnimating = true;
            if (inputContainer != null) {
                final int endHeight = ResUtils.getDimensionPixelFromDip(328);
                int startY = getView().getMeasuredHeight();
                int endY = getView().getMeasuredHeight() - endHeight;
                inputContainer.setY(startY);
                inputContainer.setVisibility(View.VISIBLE);
                if (phoneEditText != null) {
                    phoneEditText.setSelected(true);
                }
                ViewCompat.animate(inputContainer).translationY(endY).setStartDelay(16).setDuration(100L).alpha(1.0F)
                    .withStartAction(new ShowButtonRunnable(this)).withEndAction(new RequestFocusRunnable(this)).start();
            }
            updateSubmitButton(usePhone);
        }
    }

    /**
     * Appends one keypad digit, silently ignoring input once 11 digits are stored. Reaching the
     * 11th digit moves focus to the confirm button. For example, "1234567890" plus "1" gives 11
     * digits and focuses confirm, and the next digit is dropped.
     */
    public void appendDigit(String digit) {
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = digit;
        } else {
            phoneNumber = phoneNumber + digit;
        }
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            this.confirmButton.requestFocus();
        }
        phoneEditText.setText(phoneNumber);
    }

    /**
     * Removes the last digit; on an empty number it does nothing.
     */
    public void deleteDigit() {
        if (TextUtils.isEmpty(this.phoneNumber)) {
            return;
        }
        phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1);
        phoneEditText.setText(phoneNumber);
    }

    public void clearPhone() {
        phoneNumber = "";
        phoneEditText.setText(phoneNumber);
    }

    /**
     * Marks selected each relation button whose label equals relation exactly, so relation must
     * hold a button's label text; an empty or unmatched value leaves all five unselected. It then
     * rechecks the send button, since relation is part of phone-mode validity.
     */
    public void updateRelationSelection(String relation) {
        if (relation == null) {
            relation = "";
        }
        final boolean selectParent = relation.contentEquals(relationParentButton.getText());
        relationParentButton.setSelected(selectParent);
        final boolean selectLover = relation.contentEquals(relationLoverButton.getText());
        relationLoverButton.setSelected(selectLover);
        final boolean selectChild = relation.contentEquals(relationChildButton.getText());
        relationChildButton.setSelected(selectChild);
        final boolean selectFriend = relation.contentEquals(relationFriendButton.getText());
        relationFriendButton.setSelected(selectFriend);
        final boolean selectOther = relation.contentEquals(relationOtherButton.getText());
        relationOtherButton.setSelected(selectOther);
        updateSubmitButton(usePhone);
    }

    /**
     * Returns the view model's own list when its data is a List, with unchecked element types;
     * otherwise it returns a new empty list. _onAttach copies the elements, so appending the add
     * tile leaves the view model's list unchanged.
     */
    public final List<UserInfoInterFace> loadUserInfos() {
        UserListViewModel userListViewModel = new ViewModelProviderWrapper(
            (ActivityViewModelOwner) DialogFragment.getActivity(this)).get(UserListViewModel.class);
        Object users = userListViewModel.data;
        if (users instanceof List) {
            return (List<UserInfoInterFace>) users;
        }
        return new ArrayList<UserInfoInterFace>();
    }

    /**
     * True only when grant data exists and its allow flag is exactly "true"; a missing grant or
     * any other value means no add-account tile.
     */
    public final boolean canAddRelation() {
        UserListViewModel userListViewModel = new ViewModelProviderWrapper(
            (ActivityViewModelOwner) DialogFragment.getActivity(this)).get(UserListViewModel.class);
        if(null != userListViewModel.presentGrant){
            // Putting the literal first makes a null flag give false rather than throw.
            return "true".equals(userListViewModel.presentGrant.getAllowAddRelation());
        }
        return false;
    }

    /**
     * Returns "success" or the message to show the user. Phone mode reads the EditText, not
     * phoneNumber, and needs 11 characters starting with "1" before it checks relation. So "12345"
     * reports the phone-number message even when no relation is chosen, while a valid number with
     * no relation reports the relation message. Account mode only needs selectedUser to be set.
     */
    @NonNull
    public final String checkInput(boolean userPhone) {
        if (userPhone) {
            if (phoneEditText != null && phoneEditText.getText() != null
                && phoneEditText.getText().length() == 11 && phoneEditText.getText().toString().startsWith("1")) {
                if(TextUtils.isEmpty(relation)){
                    return "请选择与您的关系";
                }
                return "success";
            }
            return "请输入正确的电话号";
        } else {
            if (selectedUser == null) {
                return "请选择赠送的账号";
            }
            return "success";
        }
    }

    /**
     * Sets the send button's selected state to match the input's validity and returns checkInput's
     * message, so submit can both validate and show the reason. Before bindViews assigns
     * sendButton, it only validates.
     */
    public final String updateSubmitButton(boolean usePhone) {
        String text = checkInput(usePhone);
        if (!TextUtils.isEmpty(text) && text.equals("success")) {
            if (sendButton != null) {
                sendButton.setSelected(true);
            }
        } else {
            if (sendButton != null) {
                sendButton.setSelected(false);
            }
        }
        return text;
    }

    /**
     * Back while the keypad is shown only hides the keypad. Otherwise the normal back handling
     * runs, and when the host is VipPayActivity the activity is finished as well.
     */
    private class BackPressDialog extends BaseDialog2 {
        public BackPressDialog(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void onBackPressed() {
            if (isAnimating) {
                hidePanel();
            } else {
                super.onBackPressed();
                if (DialogFragment.getActivity(DetailPanel.this) instanceof VipPayActivity) {
                    DialogFragment.getActivity(DetailPanel.this).finish();
                }
            }
        }
    }

    /**
     * Fills the success dialog from the result's success object. Any exception while reading the
     * result or showing the dialog is printed and swallowed, so onResultChangeListener still
     * dismisses the panel.
     */
    public final void showGiftSuccess(SendGiftResult rr) {
        try {
            SendSuccessDialog sendSuccessDialog = new SendSuccessDialog();
            sendSuccessDialog.setTexts(rr.getSuccessVO().getTitle(), rr.getSuccessVO().getReceivedPhone(), rr.getSuccessVO().getProductName(), rr
                .getSuccessVO().getSubTitle());
            sendSuccessDialog.show(getFragmentManager(), "SendSuccessFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tolerates a null or empty array and null entries. Only buttons whose tag is a String get the
     * focus and click listeners.
     */
    public void bindButtons(Button... buttons) {
        if (buttons == null || buttons.length == 0) {
            return;
        }

        for (Button button : buttons) {
            if (button == null || !(button.getTag() instanceof String)) {
                continue;
            }
            button.setOnFocusChangeListener(new ElevationFocusListener(this));
            button.setOnClickListener(new KeypadClickListener(this, button));
        }
    }

    /**
     * Does nothing at all, not even a toast, while the view model has no UnGrantedVOsBean.
     * Otherwise it validates through updateSubmitButton; on failure it shows the returned message
     * as a toast. Phone mode repeats the length and prefix check before sending the number,
     * relation and bean; account mode sends selectedUser with the bean.
     */
    public void submit() {
        UserListViewModel userListViewModel = new ViewModelProviderWrapper(
            (ActivityViewModelOwner) DialogFragment.getActivity(this)).get(UserListViewModel.class);
        if(userListViewModel.UnGrantedVOsBean == null){
            return;
        }
        String text = updateSubmitButton(usePhone);
        if (text.equals("success")) {
            if (usePhone) {
                if(phoneEditText != null && phoneEditText.getText() != null){
                    if(phoneEditText.getText().length() == 11 && phoneEditText.getText().toString().startsWith("1")){
                        repository.sendGift(phoneEditText.getText().toString(), relation, userListViewModel.UnGrantedVOsBean);
                    }
                }
            } else {
                repository.sendGift((selectedUser), userListViewModel.UnGrantedVOsBean);
            }
        } else {
            Toast.makeText(DialogFragment.getActivity(this), text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only creates row holders from the item layout; each holder's bind sets up its own row.
     */
    private class UserAccountAdapter extends BaseAdapter2<UserInfoInterFace> {

        @Override
        public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new UserAccountViewHolder(com.calbetra.agileplugin.redirect.LayoutInflater.inflate(
                LayoutInflater.from(parent.getContext()), LayoutRes2.vip_little_account_item, parent, false));
        }

    }

    /**
     * Inner class, so owner is the enclosing panel; row listeners reach the panel's state through
     * it.
     */
    class UserAccountViewHolder extends BaseViewHolder {
        public final DetailPanel owner = DetailPanel.this;
        public TextView nameText;
        public TextView relationText;
        public View selectedMark;
        public ImageView avatar;

        public UserAccountViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(ResourceIds.vip_item_avatar);
            relationText = itemView.findViewById(ResourceIds.vip_item_relation);
            nameText = itemView.findViewById(ResourceIds.vip_item_info_name);
            selectedMark = itemView.findViewById(ResourceIds.vip_item_selected);
        }

        @Override
        public void bind(Object obj) {
            super.bind(obj);

            // The add tile is tested first because it is also a UserInfoInterFace; otherwise it
            // would be bound as an ordinary selectable account.
            if (obj instanceof AddAccountItem) {
                nameText.setText(((UserInfoInterFace) obj).getNick());
                selectedMark.setVisibility(View.INVISIBLE);
                relationText.setVisibility(View.INVISIBLE);
                // The add tile hides the selection mark and relation label, shows the add icon as
                // its background and opens the phone page on click.
                itemView.setOnClickListener(new AddAccountClickListener(this));
                avatar.setBackgroundResource(DrawableIds2.vip_ic_add);
            } else if (obj instanceof UserInfoInterFace) {
                nameText.setText(((UserInfoInterFace) obj).getNick());
                selectedMark.setVisibility(View.VISIBLE);
                // The relation label is shown only when the account has a relation, and hidden
                // otherwise.
                if (!TextUtils.isEmpty(((UserInfoInterFace) obj).getRelation())) {
                    relationText.setText(((UserInfoInterFace) obj).getRelation());
                    relationText.setVisibility(View.VISIBLE);
                } else {
                    relationText.setVisibility(View.INVISIBLE);
                }
                // The avatar loads only when there is an icon URL. The loader crops it to a
                // circle, shows the default face while loading, and AvatarImageCallback rounds the
                // bitmap it delivers.
                if (!TextUtils.isEmpty(((UserInfoInterFace) obj).getUserIcon())) {
                    ImageLoader.create(DialogFragment.getActivity(DetailPanel.this))
                        .placeholder(DrawableIds2.vip_cashier_desk_member_face_selected)
                        .effect(new CropCircleEffect())
                        .load(((UserInfoInterFace) obj).getUserIcon()).into(new AvatarImageCallback(this)).start();
                }
                // Each row's listener captures its own account object, so clicking the row selects
                // that account.
                itemView.setOnClickListener(new UserItemClickListener(this, obj));
            }

        }
    }

}
