/*
 * Builds a Dialog with no title that cannot be cancelled. Its content is a centred vertical
 * LinearLayout holding an indeterminate spinner above a white message, on a rounded dark
 * translucent panel. The dialog is returned unshown, so the caller must call show and later
 * dismiss. setCancelable(false) also ignores the back key, so dismiss is the only way to close it.
 */
package com.gu8.hjttk.view.zoom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small modal dialog with a spinning ProgressBar and a message under it.
 */
public class LoadingDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels. The panel gets twice this on the sides and once on the top and bottom,
        // and the message sits half of it below the spinner.
        int pad = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(bg);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);

        TextView tipText = new TextView(context);
        tipText.setText(msg);
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(14);
        tipText.setPadding(0, pad / 2, 0, 0);
        layout.addView(tipText);

        Dialog dialog = new Dialog(context);
        // Has to come before setContentView, because window features cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            // The default dialog window background would show as a box around the rounded panel. A
            // transparent one leaves only the panel visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
