/*
 * Shows a vertical list of evaluation configuration entries handed in by the caller, and sends
 * taps to the matching screen. start puts the list into the intent as a Serializable extra, and
 * onCreate reads it back before building the adapter. The adapter and onItemClick both use the
 * same configBeans list, so a row position maps straight to an entry. Each entry's key picks both
 * the image shown in its row and what a tap on that row does.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.constitution.ConstitutionTestListActivity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.vo.GetEvaluationConfigBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConstitutionTestActivity extends BaseCompatActivity implements MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Holds the entries on screen. onCreate replaces it with the list from the intent, and
     * onItemClick reads it by position.
     */
    private List<GetEvaluationConfigBean> configBeans= new ArrayList<>();

    public static void start(Context context, List<GetEvaluationConfigBean> datas) {
        Intent intent = new Intent();
        intent.setClass(context, ConstitutionTestActivity.class);
        // The cast requires datas to be a Serializable List such as ArrayList, otherwise it throws
        // before the intent is sent.
        intent.putExtra("data",(Serializable)datas);
        // CLEAR_TOP: if this screen is already in the task, the activities above it are closed
        // rather than another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constitution_test);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("健康评估");
        // Must run before initDateAdapter, which passes configBeans to the adapter. The unchecked
        // cast relies on start having stored a list of GetEvaluationConfigBean under "data".
        configBeans= (List<GetEvaluationConfigBean>) getIntent().getSerializableExtra("data");
        initDateAdapter();
        DensityUtil.getScreenWidth(this);
    }

    private void initDateAdapter(){
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // convert runs each time a row is bound. The row's image background is chosen from the
        // entry key, and a key matching neither constant leaves the background untouched.
        CommonAdapter<GetEvaluationConfigBean> commonAdapter=new CommonAdapter<GetEvaluationConfigBean>(this,R.layout.listitem_constitutiontest,configBeans) {
            @Override
            protected void convert(ViewHolder holder, GetEvaluationConfigBean getEvaluationConfigBean, int position) {
                ImageView iv_constitution=holder.getView(R.id.iv_constitution);
                if( getEvaluationConfigBean.getKey().equals("HA_TYPE_PHYSICAL_FITNESS_EVALUATION"))
                    iv_constitution.setBackgroundResource(R.drawable.laonianrentizhiceping);
                if( getEvaluationConfigBean.getKey().equals("HA_TYPE_MORE"))
                    iv_constitution.setBackgroundResource(R.drawable.tizhicepinggengduo);

            }
        };
        // The activity receives the taps itself. onItemClick treats the reported position as an
        // index into configBeans, the same list the adapter was built on.
        commonAdapter.setOnItemClickListener(this);
        recyclerview.setAdapter(commonAdapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        GetEvaluationConfigBean getEvaluationConfigBean =configBeans.get(position);
        // Only the fitness-evaluation key starts another screen, ConstitutionTestListActivity.
        if( getEvaluationConfigBean.getKey().equals("HA_TYPE_PHYSICAL_FITNESS_EVALUATION")) {
            ConstitutionTestListActivity.start(this);
        }
        if( getEvaluationConfigBean.getKey().equals("HA_TYPE_MORE")) {
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false reports the long press as not consumed, so it triggers no action.
        return false;
    }
}
