package com.tencent.qcloud.tim.uikit.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

/** Stand-in for TUIKit's tip popup: its text and one button that calls sure(). */
public class CommonTipDialog extends BasePopupView {
    public CommonTipDialog(Context context, String text, String button, CommonTipCallBack callBack) {
        super(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        addView(textView);
        Button sure = new Button(context);
        sure.setText(button);
        sure.setOnClickListener(v -> {
            dismiss();
            callBack.sure();
        });
        addView(sure);
    }

    public interface CommonTipCallBack {
        void sure();
    }
}
