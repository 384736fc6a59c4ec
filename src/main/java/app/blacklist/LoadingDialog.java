/*
 * Full-screen loading dialog that uses the loading theme, shows the shared progress-bar layout,
 * and sizes its window to the whole screen over a transparent background.
 */
package app.blacklist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import BaseCore.Layout2;
import BaseCore.Style;

import app.core.context.ScreenUtil;

import com.calbetra.agileplugin.redirect.Window;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, boolean cancel) {
		super(context, Style.Theme_Ali_Alice_TV_Dialog_Loading);
		// cancel decides whether the back key can close the dialog.
		this.setCancelable(cancel);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(Layout2.edu_busi_alice_include_progressbar);
        Window.setBackgroundDrawableResource(this.getWindow(),android.R.color.transparent);
		// The attributes are changed after setContentView and written back with setAttributes so
		// that the full-screen size takes effect.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = ScreenUtil.getScreenWidth();
		lp.height= ScreenUtil.getScreenHeight();
        this.getWindow().setAttributes(lp);
	}

	@Override
	public void show() {
		super.show();
	}

}
