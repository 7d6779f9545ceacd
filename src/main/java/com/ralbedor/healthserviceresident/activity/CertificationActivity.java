/*
 * Shows the health-record real-name certification screen, setting the toolbar title and placing a
 * CertificationFragment in the container.
 */
package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.fragment.certification.CertificationFragment;

/**
 * 健康档案实名认证页面
 */

public class CertificationActivity extends CommonActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private final static String POSITION = "SELECT_POSITION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_certification);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("健康档案实名认证");

        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the earlier fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            initView();
        }
    }

    private void initView() {
        getSupportFragmentManager().beginTransaction()
                .add(android.support.design.R.id.container, CertificationFragment.newInstance())
                .commit();

    }


}
