/*
 * Shows a full-width notice popup over an Activity, with scrollable text and one agree button, and
 * dims the host window while the popup exists. Building it inflates the layout, fills in the text
 * and dims the window right away. Closing it, by the button or any other dismissal, sets the
 * window alpha back to 1. The listener from the setter is read only at click time, so it may be
 * set after construction.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;

/**
 * 订单处理提示说明
 */

public class OrderDetailNoticeDialog extends PopupWindow {

    /**
     * Host Activity whose window is dimmed and restored; it also supplies the inflater.
     */
    private Activity context;

    private Button btnAgree;

    private TextView textView;

    private String text;

    public void setiOrderDetailNoticeDialog(IOrderDetailNoticeDialog iOrderDetailNoticeDialog) {
        this.iOrderDetailNoticeDialog = iOrderDetailNoticeDialog;
    }

    /**
     * Optional callback; while it is null the agree button only closes the popup.
     */
    private IOrderDetailNoticeDialog iOrderDetailNoticeDialog;



    public OrderDetailNoticeDialog(Activity context, String text) {
        super(context);
        this.context = context;
        this.text = text;
        initView();
    }

    /**
     * Runs once from the constructor, so the given text shows from the start and the dim applies
     * before the popup is displayed.
     */
    private void initView() {
        View factoryView = LayoutInflater.from(context).inflate(R.layout.order_notice_dialog, null);
        textView = (TextView) factoryView.findViewById(R.id.textView);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance()); // ScrollingMovementMethod只能用于TextView中滚动内容过多而不能完全显示时，使用垂直滚动条进行滚动，如果内容比较少的话，是不会有任何效果的。
        btnAgree = (Button) factoryView.findViewById(R.id.btn_agree);


        setContentView(factoryView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true); //注意需要设置为true，弹窗的响应键盘事件才会起作用
        // Colour 0 is a fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        backgroundAlpha(0.5f);
        // Restores full alpha on every dismissal, not only on the agree button.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }

        });
        //监听事件
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so it sees the popup still open; the alpha
                // reset below repeats the one in the dismiss listener.
                if (iOrderDetailNoticeDialog != null) {
                    iOrderDetailNoticeDialog.submitClick();
                }
                backgroundAlpha(1f);
                OrderDetailNoticeDialog.this.dismiss();
            }
        });
        textView.setText(text);
    }


    /**
     * Sets the host window alpha. Exactly 1 clears FLAG_DIM_BEHIND; any other value, such as 0.5,
     * sets alpha 0.5 and adds the flag.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }




    /**
     * Callback fired when the agree button is pressed.
     */
    public interface IOrderDetailNoticeDialog {
        void submitClick();
    }

}
