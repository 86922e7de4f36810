/*
 * When the exit image is tapped, opens the dialog's link in whatever app handles ACTION_VIEW for
 * that URI; an empty link makes the tap do nothing.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ExitLinkClickListener implements View.OnClickListener {
	final ExitDialog dialog;

	ExitLinkClickListener(ExitDialog exitDialog) {
		dialog = exitDialog;
	}

	@Override
    public void onClick(View view)
    {
      if (dialog.linkUrl.equals("")) {
        return;
      }
      Uri uri = Uri.parse(dialog.linkUrl);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      dialog.context.startActivity(intent);
    }
}
