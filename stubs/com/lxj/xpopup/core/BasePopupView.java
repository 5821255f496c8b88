package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

/** Stand-in for XPopup's popup: its views shown in a dialog with the Builder's options. */
public class BasePopupView extends LinearLayout {
    public boolean shadowBg;
    public boolean dismissOnBackPressed;
    public boolean dismissOnTouchOutside;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
        // XPopup's BasePopupView is a FrameLayout; here children stack vertically with fixed
        // 48-pixel padding.
        setOrientation(VERTICAL);
        setPadding(48, 48, 48, 48);
    }

    public BasePopupView show() {
        dialog = new Dialog(getContext());
        dialog.setContentView(this);
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        dialog.setCancelable(dismissOnBackPressed);
        if (!shadowBg) dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
