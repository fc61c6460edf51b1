/*
 * Base activity for screens without a presenter: onCreate stores itself as mContext, sets the
 * subclass layout, applies fitSystem, calls the onViewCreated hook and then initData, in that
 * order, so views exist before data is loaded.
 */
package com.syrira.shenhai.mvpbase.base;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 无 Presenter 的页面基类：设置布局、状态栏，再调用 initData
 */
public abstract class SimpleActivity extends SupportActivity {
    protected Context mContext;

    public Context getMContext() {
        return mContext;
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        fitSystem();
        onViewCreated();
        initData();
    }

    /**
     * Runs after the layout is set and before initData; BaseActivity makes its presenter here.
     */
    protected void onViewCreated() {
    }

    /**
     * 默认透明状态栏
     */
    protected void fitSystem() {
        // FLAG_TRANSLUCENT_STATUS lets the layout draw beneath the status bar; a subclass can
        // override fitSystem to change this.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 弹窗打开时把页面调暗（如 0.5），关闭时恢复为 1
     */
    public void changeBackground(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }
}
