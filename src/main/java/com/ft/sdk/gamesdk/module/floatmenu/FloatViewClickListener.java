/*
 * Routes taps in the floating panel: overLayout closes the panel and shows the floating icon
 * again. Each tab button highlights itself, sets tabSwitched, loads its endpoint's page into the
 * shared web view and puts the web container back in the content frame.
 */
package com.ft.sdk.gamesdk.module.floatmenu;

import android.view.View;

import com.ft.sdk.http.api.ApiEndpoints;
import com.ft.sdk.http.api.RequestParams;

import java.io.IOException;

class FloatViewClickListener implements View.OnClickListener {
	final FloatView floatView;

	FloatViewClickListener(FloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onClick(View view) {
		// Views are matched by identity in independent ifs; each field holds a different view, so
		// a tap matches at most one branch.
		if (view == floatView.overLayout) {
			floatView.dismiss();
			FloatWindow.getInstance().show(floatView.context);
		}
		if (view == floatView.accountBtn) {
			floatView.highlightTabs(true, false, false, false);
			// Setting tabSwitched before loadUrl lets FloatWebCallback.onPageStarted show the
			// progress overlay for this load.
			floatView.tabSwitched = true;
			floatView.hideProgress();
			try {
				// An IOException while building the URL is printed, and the web view keeps
				// whatever page it had before.
				floatView.webView.loadUrl(RequestParams.buildUserInfoUrl(floatView.context, ApiEndpoints.userCenterKey));
			} catch (IOException e) {
				e.printStackTrace();
			}

			floatView.replaceContent(floatView.webContainer);
		}
		if (view == floatView.giftBtn) {
			floatView.highlightTabs(false, true, false, false);
			floatView.tabSwitched = true;
			try {
				floatView.webView.loadUrl(RequestParams.buildUserInfoUrl(floatView.context, ApiEndpoints.giftsCenterKey));
			} catch (IOException e) {
				e.printStackTrace();
			}
			floatView.replaceContent(floatView.webContainer);
		}
		if (view == floatView.serviceBtn) {
			floatView.highlightTabs(false, false, true, false);
			floatView.tabSwitched = true;
			floatView.hideProgress();
			try {
				floatView.webView.loadUrl(RequestParams.buildUserInfoUrl(floatView.context, ApiEndpoints.serviceCenterKey));
			} catch (IOException e) {
				e.printStackTrace();
			}
			floatView.replaceContent(floatView.webContainer);
		}
		if (view == floatView.moreBtn) {
			floatView.highlightTabs(false, false, false, true);
			floatView.tabSwitched = true;
			try {
				floatView.webView.loadUrl(RequestParams.buildUserInfoUrl(floatView.context, ApiEndpoints.moreInfoKey));
			} catch (IOException e) {
				e.printStackTrace();
			}
			floatView.replaceContent(floatView.webContainer);
		}
	}
}
