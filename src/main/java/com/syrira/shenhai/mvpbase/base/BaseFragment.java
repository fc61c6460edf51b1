/*
 * Base fragment for MVP screens: on attach it keeps the host context and activity, lets the
 * subclass build mPresenter in initPresenter and attaches itself as the view. The layout comes
 * from getLayoutId, initData runs after the host activity is created, and onDestroy detaches the
 * view so the presenter clears its subscriptions.
 */
package com.syrira.shenhai.mvpbase.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qs.modelmain.util.ParkUtils;
import com.syrira.shenhai.mvpbase.utils.ToastUtil;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * MVP Fragment 基类：绑定时创建 mPresenter，视图建好后调用 initData
 */
public abstract class BaseFragment<P extends BasePresenter> extends SupportFragment implements BaseView {
    protected P mPresenter;
    protected Context mContext;
    protected Activity mActivity;

    public Context getMContext() {
        return mContext;
    }

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        initPresenter();
        // initPresenter must have assigned mPresenter, or this throws NullPointerException.
        mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false because the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Runs after the subclass's onViewCreated, so what it builds there is in place first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected int dip2px(Context context, float dpValue) {
        return ParkUtils.INSTANCE.dip2px(context, dpValue);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.INSTANCE.shortShow(msg);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
