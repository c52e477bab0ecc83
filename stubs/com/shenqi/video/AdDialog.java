// Stand-in for the ad network's SDK (not rebuilt): the window of a full-screen ad, a plain
// placeholder that reports a tap, and a Close button.
package com.shenqi.video;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

class AdDialog extends Dialog {

    AdDialog(Context context, int color, View.OnClickListener onAdClick, OnDismissListener onClose) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        View ad = new View(context);
        ad.setBackgroundColor(color);
        ad.setOnClickListener(onAdClick);
        layout.addView(ad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(close);
        setContentView(layout);
        setOnDismissListener(onClose);
    }
}
