/*
 * Shows the exit prompt built from the ftgame_exit_dialog layout: an image that opens a link, plus
 * two buttons. The image and link come from the static ExitManager.config, so that config must be
 * filled before the dialog is shown; ShowExitDialogTask does this. Clicks go to
 * ExitLinkClickListener, ExitConfirmListener and ExitCancelListener, which read the
 * package-private context, linkUrl and listener fields directly.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ft.sdk.gamesdk.data.bean.KeyValue;
import com.ft.sdk.msdk.utils.ImageLoader;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

public class ExitDialog extends Dialog {
	Context context;
	String linkUrl;
	ExitDialogListener listener;
	private RelativeLayout bgLayout;
	public interface ExitDialogListener {
		void onExit();
	}
	private KeyValue exitConfig;
	private String imageUrl;
	private ImageLoader imageLoader;
	private Drawable imageDrawable;

	public ExitDialog(Context context, ExitDialogListener listener) {
		// The theme id is looked up by resource name through LayoutUtil rather than taken from a
		// compiled R constant.
		this(context, LayoutUtil.getIdByName("ftgame_MyDialogStyle","style",context), listener);
	}

	public ExitDialog(Context context, int theme, ExitDialogListener listener) {
		super(context, theme);
		this.imageLoader = new ImageLoader(context);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutUtil.inflate(context, "ftgame_exit_dialog");
		final ImageView exitResImg = view.findViewById(LayoutUtil.getIdByName("ftgame_img_exit_res", "id", context));
		TextView exitBtn = view.findViewById(LayoutUtil.getIdByName("ftgame_btn_exit_game", "id", context));
		TextView enterBtn = view.findViewById(LayoutUtil.getIdByName("ftgame_btn_enter_bbs", "id", context));
		bgLayout = view.findViewById(LayoutUtil.getIdByName("ftgame_exit_bg", "id", context));
		AppInfoUtil.applyStyle(context, enterBtn);
		// The config is read when the dialog is created, not when it is constructed, so it must
		// already be set by the time show() runs; its value carries the image URL and its name
		// carries the link URL.
		exitConfig = ExitManager.config;
		imageUrl = exitConfig.getValue();
		linkUrl = exitConfig.getName();
		if (exitResImg == null){
			LogUtil.e("exitResImg");
		}
		// If the loader returns a bitmap, it is shown at once; otherwise ExitImageCallback sets it
		// on the same ImageView once loading ends.
		if (imageDrawable != null) {
    		exitResImg.setImageDrawable(imageDrawable);
    	} else {
        	Bitmap img = imageLoader.load(imageUrl,exitResImg, new ExitImageCallback(this));
            if (img != null) {
            	exitResImg.setImageBitmap(img);
            }
    	}
		exitResImg.setOnClickListener(new ExitLinkClickListener(this));
		exitBtn.setOnClickListener(new ExitConfirmListener(this));
		enterBtn.setOnClickListener(new ExitCancelListener(this));
		
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	}
}
