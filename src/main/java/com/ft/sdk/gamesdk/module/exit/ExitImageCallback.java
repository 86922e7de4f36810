/*
 * Receives a bitmap from ImageLoader and puts it on the ImageView that the loader passes back, not
 * on a field of the dialog.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ft.sdk.msdk.utils.ImageLoader;

class ExitImageCallback implements ImageLoader.ImageCallback {

	final ExitDialog dialog;

	ExitImageCallback(ExitDialog exitDialog) {
		dialog = exitDialog;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, ImageView imageView, String url) {
	   
		// 设置图片
		imageView.setImageBitmap(bitmap);
	}
}
