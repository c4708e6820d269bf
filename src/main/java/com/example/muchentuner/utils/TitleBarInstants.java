/*
 * Drives a title bar laid out under the id rl_title_root, found in an Activity or in a given root
 * view: it sets the title text in actv_title, the bar background, and the size, image and click
 * listener of six icon slots, three on each side. Nothing is cached except the title root, so each
 * call looks its child view up again, and any id missing from the layout makes that call fail with
 * a NullPointerException.
 */
package com.example.muchentuner.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.example.muchentuner.R;

/**
 * 标题栏设置
 */
public class TitleBarInstants {
    Context mContext = null;
    View mTitleRoot = null;
    View mRootView = null;

    private TitleBarInstants(){}

    /**
     * 创建实例
     * @param context 上下文
     */
    public static TitleBarInstants newInstance(Context context, View rootView) {
        TitleBarInstants barUtils= new TitleBarInstants();
        barUtils.mContext = context;
        barUtils.mRootView = rootView;

        // The fields are set before these checks, but the instance is returned only once both
        // pass.
        if (context == null){
            throw new NullPointerException("mContext is empty");
        }
        if (rootView == null){
            throw new NullPointerException("mRootView is empty");
        }
        // The title root is searched only below rootView, so it must be inside that view.
        barUtils.mTitleRoot = rootView.findViewById(R.id.rl_title_root);
        return barUtils;
    }

    /**
     * 创建实例
     * @param activity 上下文
     */
    public static TitleBarInstants newInstance(Activity activity) {
        TitleBarInstants util = new TitleBarInstants();
        // mRootView stays null here; every later method uses only mTitleRoot.
        util.mContext = activity;

        if (activity == null){
            throw new NullPointerException("mContext is empty");
        }
        util.mTitleRoot = activity.findViewById(R.id.rl_title_root);
        return util;
    }


    public void setTitleText(@StringRes int id) {
        AppCompatTextView t = mTitleRoot.findViewById(R.id.actv_title);
        t.setText(id);
    }

    public void setTitleText(String text) {
        AppCompatTextView t = mTitleRoot.findViewById(R.id.actv_title);
        t.setText(text);
    }

    public void setBgColor(@ColorRes int id) {
        // The resource id is resolved to a color through the context's resources, without a theme.
        mTitleRoot.setBackgroundColor(mContext.getResources().getColor(id));
    }

    /**
     * Each of the six icons becomes square, sizePx by sizePx, in pixels.
     */
    public void batchModifyIconSize(int sizePx) {
        modifyIconSize(R.id.iv_lb1, sizePx, sizePx);
        modifyIconSize(R.id.iv_lb2, sizePx, sizePx);
        modifyIconSize(R.id.iv_lb3, sizePx, sizePx);
        modifyIconSize(R.id.iv_rb1, sizePx, sizePx);
        modifyIconSize(R.id.iv_rb2, sizePx, sizePx);
        modifyIconSize(R.id.iv_rb3, sizePx, sizePx);
    }

    public void modifyIconSize(int id, int widthPx, int heightPx) {
        View v = mTitleRoot.findViewById(id);
        // The view's existing layout params are changed in place and set again, so the icon must
        // already have params.
        ViewGroup.LayoutParams p = v.getLayoutParams();
        p.height = heightPx;
        p.width = widthPx;
        v.setLayoutParams(p);
    }

    public ImageView enableLeft1Icon(@DrawableRes int id, View.OnClickListener listener) {
        return enableIcon(R.id.iv_lb1, id, listener);
    }

    public ImageView enableLeft2Icon(@DrawableRes int id, View.OnClickListener listener) {
        return enableIcon(R.id.iv_lb2, id, listener);
    }

    public ImageView enableLeft3Icon(@DrawableRes int id, View.OnClickListener listener) {
        return enableIcon(R.id.iv_lb3, id, listener);
    }

    public ImageView enableRight1Icon(@DrawableRes int id, View.OnClickListener listener) {
        return enableIcon(R.id.iv_rb1, id, listener);
    }

    public ImageView enableRight2Icon(@DrawableRes int id, View.OnClickListener listener) {
        return enableIcon(R.id.iv_rb2, id, listener);
    }

    public ImageView enableRight3Icon(@DrawableRes int id, View.OnClickListener listener) {
        return enableIcon(R.id.iv_rb3, id, listener);
    }

    private ImageView enableIcon(int viewId, @DrawableRes int resId, View.OnClickListener listener) {
        ImageView iconView = mTitleRoot.findViewById(viewId);
        // The icon is made visible, given its image and listener, and returned so the caller can
        // adjust it further.
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(resId);
        iconView.setOnClickListener(listener);
        return iconView;
    }

}
