/*
 * Hosts the merged contacts list. onCreate sets the layout, binds the toolbar and title, then adds
 * a new MergedContactsFragment into the container view. startActivity is how other screens open
 * it.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.fragment.MergedContactsFragment;

/**
 * 联系人列表
 */

public class ContactListActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static void startActivity(Context context){
        Intent intent=new Intent(context,ContactListActivity.class);
        // SINGLE_TOP avoids stacking a second copy when this screen is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        ButterKnife.bind(this);
        toolbarTitle.setText("联系人");
        setToolBar(R.id.toolbar, true);
        // commit only schedules the transaction, so the fragment is attached after onCreate
        // returns, not during this call.
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        MergedContactsFragment mergedContactsFragment = new MergedContactsFragment();
        transaction.add(R.id.container, mergedContactsFragment);
        transaction.commit();
    }
}
