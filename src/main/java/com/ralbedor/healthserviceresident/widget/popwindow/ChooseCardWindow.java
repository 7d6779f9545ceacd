/*
 * Shows a list of card-type strings in a full-width popup and passes the tapped string to a
 * listener. The host activity's window stays dimmed from the moment the popup is built until it is
 * dismissed, and backgroundAlpha both applies and removes that dim.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralbedor.beichen.healthserviceresident.R;

import java.util.List;

/**
 * 就诊卡类型选择泡泡窗口
 */
public class ChooseCardWindow extends PopupWindow {

    private Activity mContext;
    /**
     * This listener may be set after construction. Taps made while it is still null are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String cardType);
    }

    public ChooseCardWindow(Activity context, final List<String> cardTypes) {
        super(context);
        mContext = context;
        View mainView = LayoutInflater.from(context).inflate(R.layout.popwindow_choose_card, null);
        ListView listView = (ListView) mainView.findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cardTypes));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (onItemClickListener != null) {
                    // The click position indexes the same cardTypes list that backs the adapter,
                    // so the string reported is the row that was tapped.
                    onItemClickListener.onItemClick(cardTypes.get(position));
                }
            }
        });
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup with a non-null (here fully transparent) background lets the back key
        // and outside touches dismiss it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The dim is applied here in the constructor, not when the popup is shown. Only the
        // dismiss listener below restores full alpha.
        backgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Writes bgAlpha into the activity window's attributes. Exactly 1 clears FLAG_DIM_BEHIND and
     * any other value, such as 0.5, adds it; the change takes effect only through setAttributes at
     * the end.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }
}
