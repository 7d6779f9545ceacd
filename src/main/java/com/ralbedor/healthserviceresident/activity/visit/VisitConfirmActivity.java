/*
 * Shows a visit screen whose views are bound by ButterKnife, and whose two buttons each show a
 * short fixed toast. onCreate must set the content view before binding, because binding looks up
 * views in the inflated layout.
 */
package com.ralbedor.healthserviceresident.activity.visit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;

public class VisitConfirmActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)TextView toolbarTitle;
    @BindView(R.id.tv_visit_info)TextView tv_visit_info;
    @BindView(R.id.et_visit_content)EditText et_visit_content;
    @BindView(R.id.btn_confirm)Button btn_confirm;
    @BindView(R.id.btn_not_yet_seen)Button btn_not_yet_seen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_confirm);
        // Binding must come after setContentView, since every bound view is required and lookup
        // fails if the layout is not yet inflated.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText("随访");
    }

    /**
     * One handler serves both buttons. The switch on the clicked view's id picks the toast label,
     * and any other id does nothing.
     */
    @OnClick({R.id.btn_confirm, R.id.btn_not_yet_seen})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_confirm:
                ToastUtil.showToast("确认",Toast.LENGTH_SHORT);
                break;
            case R.id.btn_not_yet_seen:
                ToastUtil.showToast("未见",Toast.LENGTH_SHORT);
                break;
        }
    }
}
