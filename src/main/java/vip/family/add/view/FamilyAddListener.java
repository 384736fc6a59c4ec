/*
 * Receives the form's phone and relation on submit, and result-page button clicks.
 */
package vip.family.add.view;

import com.youku.business.vip.entity.EVipBtn;

public interface FamilyAddListener {
    void onSubmit(String phone, String ship);
    void onButtonClick(EVipBtn btn);
}
