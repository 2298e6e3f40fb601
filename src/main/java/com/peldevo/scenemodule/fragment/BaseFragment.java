/*
 * Subclasses build their view in initView by calling setContentView, then wire listeners and load
 * data, and onCreateView returns whatever mContentView holds afterwards. One loading dialog
 * reference is tracked, so showDialog and hindDialog can be called in any order.
 */
package com.peldevo.scenemodule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldevo.scenemodule.weight.CustomProgress;

/**
 * fragment的基类: onCreateView 依次调用 initView(其中 setContentView)、setListener、processLogic
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set only by setContentView. getViewById and onCreateView both depend on it being assigned
     * inside initView.
     */
    protected View mContentView;

    private CustomProgress loadingDialog;

    protected abstract void initView(ViewGroup container, Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * 每次回到前台时调用
     */
    protected abstract void onUserVisible();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If initView never calls setContentView, mContentView stays null and the fragment shows
        // no view.
        initView(container, savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first, so on initial display onUserVisible also
        // follows processLogic.
        onUserVisible();
    }

    protected void setContentView(int layoutResID, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view itself. The
        // container only supplies layout parameters.
        mContentView = LayoutInflater.from(getContext()).inflate(layoutResID, container, false);
    }

    protected <VT extends View> VT getViewById(int id) {
        return (VT) mContentView.findViewById(id);
    }

    public void showDialog(Context context) {
        // Any open dialog is closed first so that at most one exists, and repeated calls leave no
        // dialog that hindDialog can no longer reach.
        hindDialog();
        loadingDialog = CustomProgress.show(context, "请稍后...", true, null);
    }

    public void hindDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
