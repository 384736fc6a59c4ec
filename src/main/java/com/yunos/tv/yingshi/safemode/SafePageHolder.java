/*
 * Builds the plain safe-mode page by inflating the safepage layout through the redirect inflater
 * and giving focus to its recover text view.
 */
package com.yunos.tv.yingshi.safemode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import shared.crash.guard.safemode.SafePageCallback;

import com.yunos.tv.yingshi.boutique.application.R;

public class SafePageHolder implements SafePageCallback {

	@Override
	public View getContentView(final Context ctx) {

		View layout = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(ctx), R.layout.application_activity_safepage,
		        null);
		TextView safeRecover = (TextView) layout.findViewById(R.id.safe_recover);
		// Focus is requested here so that the recover entry is already selected when the page
		// appears on a remote-driven screen.
		safeRecover.requestFocus();
		safeRecover.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		return layout;
	}

}
