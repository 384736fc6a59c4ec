/*
 * Reacts to guide page selection. The last page's focus layout runs only while that page is
 * selected, and entering the last page clears the entered flag. Its voice prompt is spoken once
 * per dialog.
 */
package app.child.guide;

import android.support.v4.view.ViewPager;

import app.tts.TtsManager;
import app.childmode.res.StringResources;

import com.youku.raptor.framework.focus.FocusRootLayout;

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    public final ChildGuidePageDialog guideDialog;

    public GuidePageChangeListener(ChildGuidePageDialog guideDialog) {
        this.guideDialog = guideDialog;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onPageSelected(int position) {
        boolean isLastPage = ChildGuidePageDialog.getPagerAdapter(guideDialog).getCount() - 1 == position;
        FocusRootLayout focusRootLayout = ChildGuidePageDialog.getPagerAdapter(guideDialog).getFocusLayout();
        // Stays null until the adapter has instantiated the last page.
        if(focusRootLayout != null){
            if(isLastPage){
                focusRootLayout.onStart();
            }else {
                focusRootLayout.onStop();
            }
        }

        if(isLastPage){
            ChildGuidePageDialog.setEntered(guideDialog, false);
            // The flag keeps the prompt from repeating when the user comes back to the last page.
            if(!ChildGuidePageDialog.isTtsSpoken(guideDialog)){
                TtsManager.getInstance().playText(ChildGuidePageDialog.getHostContext(guideDialog).getString(StringResources.child_guide_baby_info_tts));
                ChildGuidePageDialog.setTtsSpoken(guideDialog, true);
            }
        }
    }
}
