/*
 * Base class for MVP pages. It creates the presenter, binds it to this page, shows errors as a
 * toast, and unbinds in onDestroy.
 */
package com.syrira.shenhai.mvpbase.base;

import com.syrira.shenhai.mvpbase.utils.ToastUtil;

/**
 * MVP 页面基类：initPresenter 创建 mPresenter，页面销毁时解除绑定
 */
public abstract class BaseActivity<P extends BasePresenter> extends SimpleActivity implements BaseView {
    protected P mPresenter;

    protected abstract void initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onViewCreated() {
        // initPresenter must assign mPresenter, or the next line throws a NullPointerException.
        initPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.INSTANCE.shortShow(msg);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a page destroyed before onViewCreated created the presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
