/*
 * Displays a résumé, passed in as the serializable "resume" extra, in a read-only form built from
 * EditTexts and radio buttons. initView binds the views and reads the extra into info. setListener
 * then locks every text field and hides ll_resument_preview, and fillData copies info into the
 * views and builds the work-experience list once. Nothing is written back: the fields are made
 * unfocusable and the sex radio buttons unclickable, so only setText and setChecked from fillData
 * change them.
 */
package com.mivanor;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.adapter.LookWorkThroughAdapter;
import com.mivanor.domain.TResume;
import com.mivanor.domain.TWorkExperience;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class PreviewPersonalResume extends BasicActivity implements View.OnClickListener{

	private ListView lv_prefect_work;
	private LookWorkThroughAdapter adapter;
	private EditText et_personalheart_heart;
	private EditText et_personalheart_seeing;
	private EditText et_personalheart_weight;
	private EditText et_personalheart_height;
	private EditText et_prefectperson_communist;
	private RadioButton rb_prefect_woman;
	private RadioButton rb_prefect_man;
	private RadioGroup rg_prefect_sex;
	private EditText et_prefectperson_code;
	private EditText et_prefectperson_name;
	private EditText et_prefectperson_cellphone;
	private EditText et_prefectperson_other;
	private EditText et_prefectperson_certificate;
	private EditText et_prefectperson_nation;
	private EditText et_prefectperson_hope;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private RelativeLayout rl_menu_all;
	private ImageView iv_menu_left;
	private LinearLayout ll_prefect_culture;
	private LinearLayout ll_prefect_ages;
	private TextView tv_prefect_agea;
	private TextView tv_prefect_schooling;
	private CircularImage head_prefect_sculpture;

	/**
	 * Work-experience entries taken from info; number holds their positions 0..size-1 and is
	 * handed to the adapter alongside them.
	 */
	private List<TWorkExperience> wes;
	private List<Integer> number = new ArrayList<Integer>();
	private LinearLayout ll_resument_preview;
	private TResume info;
	
	/** 预览个人简历页面*/
	@Override
	protected void initView() {
		setContentView(R.layout.activity_prefectpersonresume);
		tv_menu_centre = (TextView)findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView)findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout)findViewById(R.id.rl_menu_all);
		iv_menu_left = (ImageView)findViewById(R.id.iv_menu_left);
		rb_prefect_man = (RadioButton)findViewById(R.id.rb_prefect_man);
		rb_prefect_woman = (RadioButton)findViewById(R.id.rb_prefect_woman);
		et_prefectperson_name = (EditText)findViewById(R.id.et_prefectperson_name);
		et_prefectperson_nation = (EditText)findViewById(R.id.et_prefectperson_nation); // 民族
		et_prefectperson_certificate = (EditText)findViewById(R.id.et_prefectperson_certificate); // 身份证号
		et_prefectperson_communist = (EditText)findViewById(R.id.et_prefectperson_communist);// 政治面貌
		et_prefectperson_code = (EditText)findViewById(R.id.et_prefectperson_code);  // 邮政编码
		et_personalheart_height = (EditText)findViewById(R.id.et_personalheart_height); //身高
		et_personalheart_weight = (EditText)findViewById(R.id.et_personalheart_weight); // 体重
		et_prefectperson_other = (EditText)findViewById(R.id.et_prefectperson_other); // 其他联系方式
		et_prefectperson_cellphone = (EditText)findViewById(R.id.et_prefectperson_cellphone); // 手机号码
		et_personalheart_seeing = (EditText)findViewById(R.id.et_personalheart_seeing); // 视力
		et_personalheart_heart = (EditText)findViewById(R.id.et_personalheart_heart); // 健康状况
		et_prefectperson_hope = (EditText)findViewById(R.id.et_prefectperson_hope); //预期职位
		rg_prefect_sex = (RadioGroup)findViewById(R.id.rg_prefect_sex);
		ll_prefect_culture = (LinearLayout)findViewById(R.id.ll_prefect_culture);
		tv_prefect_agea = (TextView)findViewById(R.id.tv_prefect_agea);
		ll_prefect_ages = (LinearLayout)findViewById(R.id.ll_prefect_ages);
		tv_prefect_schooling = (TextView)findViewById(R.id.tv_prefect_schooling);
		lv_prefect_work = (ListView)findViewById(R.id.lv_prefect_work);
		head_prefect_sculpture = (CircularImage)findViewById(R.id.head_prefect_sculpture); //头像
		ll_resument_preview = (LinearLayout)findViewById(R.id.ll_resument_preview);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		// 0x00FFFFFF has alpha 0, so the header background is fully transparent here rather than
		// white.
		rl_menu_all.setBackgroundColor(0x00FFFFFF);
		tv_menu_centre.setText(getString(R.string.btn_prefectperson_previews));
		tv_menu_centre.setTextColor(0xFF292929);
		// This is null when the extra is missing; fillData then skips all filling and the layout's
		// defaults stay.
		info = (TResume)getIntent().getSerializableExtra("resume");
		addActivity(this);
	}
	
	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		ll_resument_preview.setOnClickListener(this);
		// Unclickable radio buttons keep the user from changing the sex shown, while fillData can
		// still set them with setChecked.
		rb_prefect_man.setClickable(false);
		rb_prefect_woman.setClickable(false);
		// The view is given a click listener above but is hidden here, and onClick has no case for
		// its id, so it never triggers anything.
		ll_resument_preview.setVisibility(View.GONE);
		noEdit(et_prefectperson_name);
		noEdit(et_prefectperson_nation);
		noEdit(et_prefectperson_certificate);
		noEdit(et_prefectperson_communist);
		noEdit(et_prefectperson_code);
		noEdit(et_personalheart_height);
		noEdit(et_personalheart_weight);
		noEdit(et_prefectperson_cellphone);
		noEdit(et_prefectperson_other);
		noEdit(et_personalheart_seeing);
		noEdit(et_personalheart_heart);
		noEdit(et_prefectperson_hope);
	}

	@Override
	protected void fillData() {
		if(info != null){
			// Only the string "0" selects woman; "1", any other text or a null sex selects man,
			// since "0".equals(null) is false.
			if("0".equals(info.getSex())) {
				rb_prefect_woman.setChecked(true);
			} else {
				rb_prefect_man.setChecked(true);
			}
			et_prefectperson_name.setText(info.getUserName());
			et_prefectperson_nation.setText(info.getNation());
			et_prefectperson_certificate.setText(info.getIdCard());
			et_prefectperson_cellphone.setText(info.getMobile());
			et_prefectperson_code.setText(info.getPostCard());
			et_prefectperson_communist.setText(info.getPoliticalStatus());
			et_prefectperson_other.setText(info.getOtherMobile());
			tv_prefect_schooling.setText(info.getEducationalLevel());
			et_prefectperson_hope.setText(info.getExpectPosts());
			tv_prefect_agea.setText(info.getBirthday());
			// String.valueOf makes sure a numeric value is shown as text; an int passed straight
			// to setText would be taken as a string resource id.
			et_personalheart_height.setText(String.valueOf(info.getHeight()));
			et_personalheart_weight.setText(String.valueOf(info.getWeight()));
			et_personalheart_seeing.setText(info.getEyesight());
			et_personalheart_heart.setText(info.getHealth());
			if(!TextUtils.isEmpty(info.getPic())) {
				loadPhoto(info.getPic(), head_prefect_sculpture);
			} else {
				head_prefect_sculpture.setImageResource(R.drawable.touxiang);
			}
			wes = info.getWes();
			// The adapter == null check builds the list only on the first fillData that has
			// experiences; a later call keeps the existing adapter and does not append to number
			// again. For example, three entries give number [0, 1, 2].
			if(wes != null && adapter == null){
				for(int i = 0; i< wes.size(); i++){
					number.add(i);
				}
				adapter = new LookWorkThroughAdapter(this, wes, number);
				lv_prefect_work.setAdapter(adapter);
				// This is called after setAdapter, so the list view it receives already holds the
				// adapter with every entry.
				NetUtils.Utility.setListViewHeightBasedOnChildren(lv_prefect_work);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the back arrow is handled; clicks from any other view fall through the switch
		// without effect.
		switch (v.getId()) {
		case R.id.iv_menu_left:
			finish();
			break;
		}
	}

	
	/**
	 * Blocks editing while keeping the text settable: an EditText that cannot take focus cannot
	 * receive keyboard input, and setClickable(false) stops it from being clickable.
	 */
	public void noEdit(EditText edit){
		edit.setClickable(false);
		edit.setFocusable(false);
	}
}
