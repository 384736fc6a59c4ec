/*
 * Lets a page of the family-add flow be given the listener it reports to.
 */
package vip.family.add;

import vip.family.add.view.FamilyAddListener;

/**
 * A page of the family-add activity (the add form or the success page): it tells the activity
 * what the user submits or clicks.
 */
public interface FamilyAddPage {
    void setListener(FamilyAddListener listener);
}
