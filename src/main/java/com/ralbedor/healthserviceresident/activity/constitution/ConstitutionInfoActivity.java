/*
 * Shows the full detail of one constitution passed in by the caller. `start` puts a
 * `ConstitutionBean` into the intent under the key "data". `onCreate` installs the layout, binds
 * the views, reads that bean back and fills the header. `initViews` then writes a title and text
 * into each labelled section row, so it must run only once the bean is known to be non-null.
 */
package com.ralbedor.healthserviceresident.activity.constitution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.vo.ConstitutionBean;

public class ConstitutionInfoActivity extends BaseCompatActivity {
	
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_content)
	TextView tvContent;
	/**
	 * Set once in onCreate from the intent extra and read afterwards by initViews; it stays null
	 * if the extra is absent.
	 */
	private ConstitutionBean constitutionBean;
	
	/**
	 * Entry point for other screens, for example the result list's "more" link. The bean travels
	 * as a Serializable extra, so `ConstitutionBean` must be Serializable for
	 * `getSerializableExtra` to return it.
	 */
	public static void start(Context context, ConstitutionBean constitutionBean) {
		Intent intent = new Intent();
		intent.setClass(context, ConstitutionInfoActivity.class);
		intent.putExtra("data", constitutionBean);
		// With SINGLE_TOP, if this activity is already on top of the task, Android reuses that
		// instance instead of creating a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_constitution_info);
		// Must follow setContentView, because binding looks the @BindView ids up in the view tree
		// that is now installed; before it, the bound fields are null.
		ButterKnife.bind(this);
		setToolBar(R.id.toolbar, true);
		
		// The key "data" must match the one used in start.
		constitutionBean = (ConstitutionBean) getIntent().getSerializableExtra("data");
		
		// Without a bean the screen keeps whatever text the layout defines, and initViews is
		// skipped, since it dereferences the bean on every line.
		if (constitutionBean == null) {
			return;
		}
		
		toolbarTitle.setText(constitutionBean.getConstitutionName());
		
		// The name gets the suffix 体质 ("constitution"), so a bean named "平和" is shown as "平和体质".
		tvName.setText(constitutionBean.getConstitutionName() + "体质");
		tvContent.setText(constitutionBean.getGeneralCharacteristics());
		
		// Runs after the null check above, so constitutionBean is guaranteed non-null here.
		initViews();
	}
	
	/**
	 * Each ll_* container holds its own tv_title and tv_content pair. Calling findViewById on the
	 * container rather than on the activity picks that section's pair and not another section's
	 * view with the same id. Every section gets a fixed Chinese label and the matching bean
	 * property.
	 */
	private void initViews() {
		
		((TextView) findViewById(R.id.ll_constitutionName).findViewById(R.id.tv_title)).setText("体质名称");
		((TextView) findViewById(R.id.ll_constitutionName).findViewById(R.id.tv_content)).setText(constitutionBean.getConstitutionName());
		
		((TextView) findViewById(R.id.ll_generalCharacteristics).findViewById(R.id.tv_title)).setText("总体特征");
		((TextView) findViewById(R.id.ll_generalCharacteristics).findViewById(R.id.tv_content)).setText(constitutionBean.getGeneralCharacteristics());
		
		((TextView) findViewById(R.id.ll_formFeature).findViewById(R.id.tv_title)).setText("形体特征");
		((TextView) findViewById(R.id.ll_formFeature).findViewById(R.id.tv_content)).setText(constitutionBean.getFormFeature());
		
		((TextView) findViewById(R.id.ll_commonPerformance).findViewById(R.id.tv_title)).setText("常见表现");
		((TextView) findViewById(R.id.ll_commonPerformance).findViewById(R.id.tv_content)).setText(constitutionBean.getCommonPerformance());
		
		((TextView) findViewById(R.id.ll_psychologicalFeature).findViewById(R.id.tv_title)).setText("心理特征");
		((TextView) findViewById(R.id.ll_psychologicalFeature).findViewById(R.id.tv_content)).setText(constitutionBean.getPsychologicalFeature());
		
		((TextView) findViewById(R.id.ll_incidenceTendency).findViewById(R.id.tv_title)).setText("发病倾向");
		((TextView) findViewById(R.id.ll_incidenceTendency).findViewById(R.id.tv_content)).setText(constitutionBean.getIncidenceTendency());
		
		((TextView) findViewById(R.id.ll_adaptabilityToTheOutsideWorld).findViewById(R.id.tv_title)).setText("对外界适应能力");
		((TextView) findViewById(R.id.ll_adaptabilityToTheOutsideWorld).findViewById(R.id.tv_content)).setText(constitutionBean.getAdaptabilityToTheOutsideWorld());
		
		((TextView) findViewById(R.id.ll_emotionalAdjustment).findViewById(R.id.tv_title)).setText("情致调适");
		((TextView) findViewById(R.id.ll_emotionalAdjustment).findViewById(R.id.tv_content)).setText(constitutionBean.getEmotionalAdjustment());
		
		((TextView) findViewById(R.id.ll_dietRehabilitation).findViewById(R.id.tv_title)).setText("饮食调养");
		((TextView) findViewById(R.id.ll_dietRehabilitation).findViewById(R.id.tv_content)).setText(constitutionBean.getDietRehabilitation());
		
		((TextView) findViewById(R.id.ll_accommodationAdjustment).findViewById(R.id.tv_title)).setText("起居调摄");
		((TextView) findViewById(R.id.ll_accommodationAdjustment).findViewById(R.id.tv_content)).setText(constitutionBean.getAccommodationAdjustment());
		
		((TextView) findViewById(R.id.ll_sportsHealthCare).findViewById(R.id.tv_title)).setText("运动保健");
		((TextView) findViewById(R.id.ll_sportsHealthCare).findViewById(R.id.tv_content)).setText(constitutionBean.getSportsHealthCare());
		
		((TextView) findViewById(R.id.ll_acupointCare).findViewById(R.id.tv_title)).setText("穴位保健");
		((TextView) findViewById(R.id.ll_acupointCare).findViewById(R.id.tv_content)).setText(constitutionBean.getAcupointCare());
		
	}
}
