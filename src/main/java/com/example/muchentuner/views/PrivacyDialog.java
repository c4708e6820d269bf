/*
 * Shows a modal privacy consent dialog that neither the back key nor an outside touch can close,
 * so the user must tap confirm or cancel. Its notice sentence carries two clickable links that
 * open the privacy policy and user agreement URLs in ArticleBrowserActivity. Either button
 * dismisses the dialog and then reports the choice to the listener set through setOnPrivacyClick,
 * if there is one.
 */
package com.example.muchentuner.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.muchentuner.ArticleBrowserActivity;
import com.example.muchentuner.R;

public class PrivacyDialog extends Dialog {


    private TextView tvConfirm;
    private TextView tvCancel;
    private Context context;
    private AlignTextView tvContent;
    private OnPrivacyClick onPrivacyClick;
    private TextView tv_content1;

    public PrivacyDialog(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        // Clears the default dialog background so only the layout's own drawing shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_privacy);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvContent = window.findViewById(R.id.tv_content);
        tv_content1 = window.findViewById(R.id.tv_content1);
        tvCancel = window.findViewById(R.id.tv_cancel);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("你可阅读《隐私政策》与《用户协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        // Clickable link spans over the two agreement titles in the text above
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                ArticleBrowserActivity.openBrowserActivity(context, PRIVACY_AGREEMENT, "隐私政策");
            }
        }, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets count characters from 0: 4..10 covers 《隐私政策》 with its title marks and 11..17
        // covers 《用户协议》, so rewording the sentence means moving these offsets.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                ArticleBrowserActivity.openBrowserActivity(context, USER_AGREEMENT, "用户协议");
            }
        }, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // One color span over 4..17 tints both titles and the 与 between them.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff1e80ff")), 4, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A fully transparent highlight hides the background LinkMovementMethod paints on a tapped
        // span.
        tv_content1.setHighlightColor(Color.parseColor("#00000000"));
        // Without this movement method the ClickableSpans never receive taps.
        tv_content1.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content1.setText(builder);

        tvContent.setText("请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。\n");

        tvConfirm = window.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs; with no listener set, the button
                // only closes it.
                dismiss();
                if (onPrivacyClick != null) {
                    onPrivacyClick.onConfirmClick();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onPrivacyClick != null) {
                    onPrivacyClick.onCancelClick();
                }
            }
        });
    }

    /**
     * These URLs are public and non-final, and the link handlers read them only when tapped, so
     * changes made before a tap take effect.
     */
    public static String PRIVACY_AGREEMENT = "https://www.tuner-app.example/guitar/guitar.html";
    public static String USER_AGREEMENT = "https://www.tuner-app.example/guitar/agreement.html";

    public void setOnPrivacyClick(OnPrivacyClick onPrivacyClick) {
        this.onPrivacyClick = onPrivacyClick;
    }

    public interface OnPrivacyClick {
        void onConfirmClick();

        void onCancelClick();
    }
}
