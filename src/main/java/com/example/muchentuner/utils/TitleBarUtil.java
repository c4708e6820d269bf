/*
 * Configures the status bar of an Activity through ImmersionBar; every method that uses it casts
 * the context to Activity, so any other context throws ClassCastException. Most methods branch on
 * API 23, where a dark status bar font can be chosen, and on lower levels several fall back to a
 * fitted bar in R.color.colorGray333 or do nothing. The color arguments go to statusBarColor, the
 * same call that receives R.color ids in the fallback branches, so callers pass color resource
 * ids. getStatusBarHeight reads the platform dimension by reflection and falls back to 40 dp, and
 * setStatusBarViewHeight uses it to size a view.
 */
package com.example.muchentuner.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.example.muchentuner.R;
import com.gyf.barlibrary.ImmersionBar;

import java.lang.reflect.Field;

public class TitleBarUtil {

    /**
     * @param context 上下文
     * @param layout 内容布局
     */
    public static void setStatusBarViewHeight(Context context, View layout) {
        // Below API 23 the view keeps its current layout params.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // The params are LinearLayout params, so the view is expected to sit in a
            // LinearLayout; its width fills the parent and its height equals the status bar.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
            layout.setLayoutParams(linearParams);
        }

    }

    /**
     * 获取状态栏高度
     * @param context 上下文
     */
    public static int getStatusBarHeight(Context context) {
        int height = -1;
        try {
            // The platform's internal dimen class is loaded to read the resource id of
            // status_bar_height; any failure along the way, such as a missing class or field,
            // returns 40 dp at once.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            // An instance is made only to pass to Field.get; for a static field the object is
            // ignored.
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds an int resource id, turned into text and parsed back, then resolved
            // to pixels.
            int x = Integer.parseInt(field.get(o).toString());
            height = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            return DisplayUtils.dip2px(context, 40);
        }

        // A second 40 dp fallback, used if height is still -1 after the lookup.
        if (height == -1){
            height = DisplayUtils.dip2px(context, 40);
        }

        return height;
    }

    /**
     * 设置状态栏
     * @param context activity
     * @param isDarkFont 字体颜色是否黑色
     * @param color 颜色
     */
    public static void setStatusBar(Context context, boolean isDarkFont, int color) {
        // On API 23 and up both color and isDarkFont apply; from API 19 to 22 both are ignored in
        // favour of colorGray333; below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ImmersionBar.with((Activity) context)
                    .fitsSystemWindows(true)
                    .statusBarColor(color)
                    .statusBarDarkFont(isDarkFont)
                    .init();
        } else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ImmersionBar.with((Activity) context)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.colorGray333)
                        .init();
            }
        }
    }

    /**
     * 设置状态栏
     * @param context activity
     * @param color 颜色
     * @param isDarkFont 字体颜色是否黑色
     */
    public static void setStatusBar(@NonNull Context context, int color,boolean isDarkFont){
        // Same types as the overload above in swapped order, which selects this overload instead;
        // unlike that one it does nothing below API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ImmersionBar.with((Activity) context)
                    .statusBarColor(color)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(isDarkFont, 0f)
                    .init();
        }
    }


    /**
     * 设置状态栏
     * @param context 上下文
     * @param color 状态栏颜色
     */
    public static void setStatusBar(@NonNull Context context, int color){
        // Unlike most methods here, the given color applies from API 19 up, with no font setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            ImmersionBar.with((Activity) context)
                    .fitsSystemWindows(true)
                    .statusBarColor(color)
                    .init();
        }
    }

    /**
     * 设置状态栏
     * @param context activity
     */
    public static void setStatusBar(Context context){
        // Always uses R.color.color_theme, from API 19 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            ImmersionBar.with((Activity) context)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.color_theme)
                    .init();
        }
    }


    /**
     * 设置状态栏并启用软键盘适配
     * @param context 上下文
     * @param color 颜色
     * @param isDarkFont 字体颜色是否深色
     */
    public static void setKeyboardEnableStatusBar(Context context, int color, boolean isDarkFont){
        // Below API 23 isDarkFont is ignored, and a light font on colorGray333 is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // keyboardEnable lets ImmersionBar adjust the layout when the soft keyboard opens;
            // fitsSystemWindows is not set in either branch.
            ImmersionBar.with((Activity) context)
                    .statusBarColor(color)
                    .statusBarDarkFont(isDarkFont)
                    .keyboardEnable(true, 36)//弹出时所占高度
                    .init();
        } else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ImmersionBar.with((Activity) context)
                        .statusBarColor(R.color.colorGray333)
                        .keyboardEnable(true, 36)//弹出时所占高度
                        .statusBarDarkFont(false)
                        .init();
            }
        }
    }


    /**
     * 透明状态栏设置
     * @param context activity
     * @param view 标题view
     * @param isDarkFont 字体颜色是否深色（有6.0）
     * @param defaultStatusBarColor 状态栏颜色（6.0及以上）
     */
    public static void setTransparencyStatusBar(Context context, View view, int defaultStatusBarColor, boolean isDarkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up the bar is transparent over the content with fitsSystemWindows off,
            // and setTitleBar then adapts the given title view to the bar.
            ImmersionBar.with((Activity) context)
                    .statusBarDarkFont(isDarkFont)
                    .statusBarColor(defaultStatusBarColor)
                    .transparentStatusBar()
                    .fitsSystemWindows(false)
                    .init();
            ImmersionBar.setTitleBar((Activity) context, view);
        } else {
            // Below API 23 the view and both other arguments are ignored, and the bar is a fitted
            // colorGray333 one.
            ImmersionBar.with((Activity) context)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorGray333)
                    .init();
        }
    }

    /**
     * 透明状态栏设置
     * @param context activity
     * @param isDarkFont 字体颜色是否深色（有6.0）
     */
    public static void setTransparencyStatusBar(Context context, boolean isDarkFont) {
        // Like the overload with a title view, but no color is set and no view is adapted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with((Activity) context)
                    .statusBarDarkFont(isDarkFont)
                    .transparentStatusBar()
                    .fitsSystemWindows(false)
                    .init();
        } else {
            ImmersionBar.with((Activity) context)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorGray333)
                    .init();
        }
    }

    /**
     * 状态栏文字色
     * param isDarkFont true ? 黑色：白色
     * param context 上下文
     */
    public static void setStatusTextColor(Context context, boolean isDarkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with((Activity) context)
                    .statusBarDarkFont(isDarkFont)
                    .init();
        }else{
            // Below API 23 isDarkFont is ignored and ImmersionBar is initialized with its
            // defaults.
            ImmersionBar.with((Activity) context)
                    .init();
        }
    }


    /**
     * 透明状态栏设置
     * @param isDarkFont 是否深色字体，true：黑色
     * @param context 上下文语境
     * @param navigationBarEnable 是否适配系统窗口（fitsSystemWindows）
     */
    public static void setTransparencyStatusBar(@NonNull Context context, boolean isDarkFont, boolean navigationBarEnable){
        // navigationBarEnable only reaches fitsSystemWindows, and only on API 23 and up; lower
        // levels always fit with colorGray333.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ImmersionBar.with((Activity) context)
                    .statusBarDarkFont(isDarkFont)
                    .transparentStatusBar()
                    .fitsSystemWindows(navigationBarEnable)
                    .init();
        } else{
            ImmersionBar.with((Activity) context)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorGray333)
                    .init();
        }
    }


    /**
     * 透明状态栏
     * @param context activity
     * @param statusBarColor 状态栏颜色
     */
    public static void setTransparencyStatusBar(@NonNull Context context, int statusBarColor){
        // Only on API 23 and up: a colored bar with light font and fitsSystemWindows off; lower
        // levels keep their current bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with((Activity) context)
                    .fitsSystemWindows(false)
                    .statusBarColor(statusBarColor)
                    .statusBarDarkFont(false)
                    .init();
        }
    }


    /**
     * 关闭状态栏透明沉浸功能释放资源
     * @param context 上下文
     */
    public static void closeTransparencyStatusBar(@NonNull Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // destroy runs only from API 19 up; it pairs with the init calls made above for the
            // same Activity.
            ImmersionBar.with((Activity) context).destroy();
        }
    }

}
