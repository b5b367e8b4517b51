package com.rennovik.go.android.fragment;

/**
 * 主页底部各标签页的基类
 */
public abstract class BaseMainFragment extends BaseFragment {
}
