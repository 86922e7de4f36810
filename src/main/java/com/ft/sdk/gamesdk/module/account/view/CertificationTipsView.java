/*
 * Builds the certification prompt with an agree button and an in-game button area. One
 * CertificationTipsClickListener handles both and calls back into the CertificationDialog.
 */
package com.ft.sdk.gamesdk.module.account.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ft.sdk.gamesdk.module.common.base.view.BaseView;
import com.ft.sdk.gamesdk.module.common.dialog.CertificationDialog;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppInfoUtil;

public class CertificationTipsView extends BaseView {
    CertificationDialog dialog;
    Button agreeButton;
    LinearLayout ingameButtonLayout;
    private View contentView;

    public CertificationTipsView(Context context, Dialog dialog) {
        super(context);
        // The cast needs a CertificationDialog; any other Dialog throws ClassCastException.
        this.dialog = (CertificationDialog) dialog;
    }

    @Override
    public View createView() {
        contentView = LayoutUtil.inflate(context, "ftgame_certification_tips");
        agreeButton = contentView.findViewById(LayoutUtil.getIdByName("ftgame_agree_Btn","id",context));
        // The in-game control is a LinearLayout found by id, so the whole area takes the click.
        ingameButtonLayout = contentView.findViewById(LayoutUtil.getIdByName("ftgame_ingame_bt","id",context));
        AppInfoUtil.applyStyle(context,agreeButton);
        return contentView;
    }

    @Override
    public void initListeners() {
        CertificationTipsClickListener listener = new CertificationTipsClickListener(this);
        agreeButton.setOnClickListener(listener);
        ingameButtonLayout.setOnClickListener(listener);
    }

    /**
     * 设置进入游戏按钮区域的可见性
     * @param visibility View 的可见性常量
     */
    public void setIngameButtonVisibility(int visibility){
        // Callers pass View.VISIBLE, View.INVISIBLE or View.GONE. This must run after createView,
        // which assigns ingameButtonLayout.
        ingameButtonLayout.setVisibility(visibility);
    }

}
