/*
 * Turns a list of constitution names into a scrollable result page. `onCreate` reads the names
 * from the intent and looks each one up in a reference list of beans, collecting the matches in
 * order. `initAdapter` then shows those matches in a RecyclerView, wrapped with a header view and
 * a footer button. Tapping an item's foot link opens ConstitutionInfoActivity with that item's
 * bean. The footer button opens ConstitutionTestListActivity.
 */
package com.ralbedor.healthserviceresident.activity.constitution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.HeaderAndFooterWrapper;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ConstitutionBeanListClass;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.vo.ConstitutionBean;
import com.ralbedor.healthserviceresident.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

public class ConstitutionResultActivity extends BaseCompatActivity {
	
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.recyclerview_constitution)
	RecyclerView recyclerviewConstitution;
	/**
	 * Replaced in onCreate by the intent extra, so it can become null when the caller supplied
	 * none.
	 */
	ArrayList<String> constitutionNames = new ArrayList<>();
	private CommonAdapter adapter;
	
	/**
	 * Reference beans that names are matched against, built fresh for each activity instance when
	 * its fields are initialised.
	 */
	ArrayList<ConstitutionBean> constitutionStandardList = new ConstitutionBeanListClass().getList();
	/**
	 * The matched beans, in the order the names arrived; the adapter holds this same list.
	 */
	ArrayList<ConstitutionBean> constitutionBeans = new ArrayList<>();
	private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
	
	/**
	 * The names are passed under "data" and read back as a string ArrayList in onCreate.
	 */
	public static void start(Context context, ArrayList<String> constitutionNames) {
		Intent intent = new Intent();
		intent.setClass(context, ConstitutionResultActivity.class);
		intent.putExtra("data", constitutionNames);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_constitution_result);
		ButterKnife.bind(this);
		setToolBar(R.id.toolbar, true);
		toolbarTitle.setText("体质测试结果");
		
		constitutionNames = getIntent().getStringArrayListExtra("data");
		if (constitutionNames != null) {
			// For each name, the first reference bean with an equal name is added, then the inner
			// loop stops. Names with no match are skipped, and a repeated name adds the same bean
			// twice. For example, ["A","X","A"] with reference beans A and B yields [A, A].
			for (String name : constitutionNames) {
				for (ConstitutionBean constitutionBean : constitutionStandardList) {
					if (constitutionBean.getConstitutionName().equals(name)) {
						constitutionBeans.add(constitutionBean);
						break;
					}
				}
			}
		}
		
		// Called after matching so the adapter is built over the filled list; with no names it
		// still shows the header and footer around zero items.
		initAdapter();
	}
	
	private void initAdapter() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerviewConstitution.setLayoutManager(linearLayoutManager);
		// The divider height is 16dp converted to pixels for the current screen density.
		recyclerviewConstitution.addItemDecoration(new RecycleViewDivider(
				LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 16.0F),
				getResources().getColor(R.color.color_gray_efefef)));
		adapter = new CommonAdapter<ConstitutionBean>(this, R.layout.listitem_constitution_result, constitutionBeans) {
			@Override
			protected void convert(ViewHolder holder, ConstitutionBean constitutionBean, int position) {
				
				// Only the item at adapter position 1 is labelled 当前体质 ("current constitution") in
				// orange. Every other position, 0 included, is labelled 次要体质 ("secondary
				// constitution") in green.
				if (position == 1) {
					holder.setText(R.id.tv_title, "当前体质：");
					holder.setTextColor(R.id.tv_name, ConstitutionResultActivity.this.getResources().getColor(R.color.color_orange_ff9e50));
				} else {
					holder.setText(R.id.tv_title, "次要体质：");
					holder.setTextColor(R.id.tv_name, ConstitutionResultActivity.this.getResources().getColor(R.color.color_green_15cc82));
				}
				
				holder.setText(R.id.tv_name, constitutionBean.getConstitutionName());
				holder.setText(R.id.tv_content, constitutionBean.getGeneralCharacteristics());
				
				// A new listener is set on each bind, so a recycled row always opens the bean it
				// currently shows.
				holder.getView(R.id.tv_foot).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ConstitutionInfoActivity.start(ConstitutionResultActivity.this, constitutionBean);
					}
				});
				
			}
		};
		// The wrapper draws the header and footer around the inner adapter's rows.
		mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
		//绑定头部
		LinearLayout head = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.head_constitution, recyclerviewConstitution, false);
		//绑定底部
		Button foot = (Button) LayoutInflater.from(this).inflate(R.layout.foot_constitution, recyclerviewConstitution, false);
		// The footer button leads to the test list, so the user can take another test.
		foot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ConstitutionTestListActivity.start(ConstitutionResultActivity.this);
			}
		});
		// Header and footer are added before setAdapter, so the first layout already includes
		// them.
		mHeaderAndFooterWrapper.addHeaderView(head);
		mHeaderAndFooterWrapper.addFootView(foot);
		// The RecyclerView gets the wrapper; setting the inner adapter alone would drop the header
		// and footer.
		recyclerviewConstitution.setAdapter(mHeaderAndFooterWrapper);
	}
}
