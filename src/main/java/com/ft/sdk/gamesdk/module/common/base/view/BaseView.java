/*
 * Base for SDK screens whose constructor builds the view and wires its listeners in that order.
 */
package com.ft.sdk.gamesdk.module.common.base.view;

import android.content.Context;
import android.view.View;

/**
 * 界面基类：构造时即创建界面（createView 后 initListeners）
 */
public abstract class BaseView {
    public Context context;
    private View view;

    public BaseView(Context context) {
        this.context = context;
        // These overrides run before the subclass constructor body, so they cannot rely on
        // subclass fields set there.
        view = createView();
        initListeners();
    }

    public abstract View createView();

    public abstract void initListeners();

    public View getView() {
        return view;
    }
}
