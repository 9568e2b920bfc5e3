/*
 * Shows a lease application form that runs in one of two modes, chosen by the "company" intent
 * extra read in initView. In "show" mode every field and radio button is locked, the submit bar is
 * hidden, and fillData copies the TQytRen passed as the "lease" extra into the form. In "add" mode
 * the place-type buttons and the company-type group get listeners that record the codes in outside
 * and yard. Submitting checks the inputs and posts them through NetUtils on a background task.
 * setListener and fillData both read sign and info, so they rely on initView having run first.
 */
package com.mivanor.qcompany;

import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.CommonListJson;
import com.mivanor.domain.TQytRen;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 租赁的界面
 *
 */
public class QCompanyLeaseDetailsActivity extends BasicActivity implements View.OnClickListener {

    private ImageView iv_menu_left;
    private TextView tv_menu_centre;
    private ImageView iv_menu_right;
    private RelativeLayout rl_menu_all;

    private EditText et_lease_name;
    private EditText et_lease_tel;
    private EditText et_lease_mail;

    private RadioGroup rg_lease_companytype;
    private RadioButton rb_lease_capital;
    private RadioButton rb_lease_funded;

    private RadioButton rb_lease_commercial;
    private RadioButton rb_lease_food;
    private RadioButton rb_lease_shop;
    private RadioButton rb_lease_other;

    private EditText et_lease_area;
    private EditText et_lease_prise;
    private EditText et_lease_desction;
    private Button btn_lease_submit;

    /**
     * Mode flag from the "company" extra; only "show" and "add" are acted on, and any other value
     * leaves the form editable with no listeners and a submit button that does nothing.
     */
    private String sign;
    private RelativeLayout ll_lease_submit;
    /**
     * Record to display in "show" mode; null leaves the form blank.
     */
    private TQytRen info;

    /**
     * 公司类型
     */
    private String outside;
    /**
     * 场地类型
     */
    private String yard;

    /**
     * The four place-type buttons, filled only in "add" mode, so that select can clear them all
     * before one is checked.
     */
    private List<RadioButton> rbutton = new ArrayList<RadioButton>();


    @Override
    protected void initView() {
        setContentView(R.layout.activity_qcompanyleasedetails);
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
        tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
        iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
        rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);

        et_lease_name = (EditText) findViewById(R.id.et_lease_name);
        et_lease_tel = (EditText) findViewById(R.id.et_lease_tel);
        et_lease_mail = (EditText) findViewById(R.id.et_lease_mail);

        rg_lease_companytype = (RadioGroup) findViewById(R.id.rg_lease_companytype);
        rb_lease_capital = (RadioButton) findViewById(R.id.rb_lease_capital);
        rb_lease_funded = (RadioButton) findViewById(R.id.rb_lease_funded);

        rb_lease_commercial = (RadioButton) findViewById(R.id.rb_lease_commercial);
        rb_lease_food = (RadioButton) findViewById(R.id.rb_lease_food);
        rb_lease_shop = (RadioButton) findViewById(R.id.rb_lease_shop);
        rb_lease_other = (RadioButton) findViewById(R.id.rb_lease_other);

        et_lease_area = (EditText) findViewById(R.id.et_lease_area);
        et_lease_prise = (EditText) findViewById(R.id.et_lease_prise);
        et_lease_desction = (EditText) findViewById(R.id.et_lease_desction);
        btn_lease_submit = (Button) findViewById(R.id.btn_lease_submit);
        ll_lease_submit = (RelativeLayout) findViewById(R.id.ll_lease_submit);

        iv_menu_left.setImageResource(R.drawable.top_icon_ll);
        iv_menu_right.setVisibility(View.GONE);
        tv_menu_centre.setText(getString(R.string.tv_service_want));
        tv_menu_centre.setTextColor(0xFF292929);
        rl_menu_all.setBackgroundColor(0xFFFFFFFF);

        info = (TQytRen) getIntent().getSerializableExtra("lease");
        sign = getIntent().getStringExtra("company");

        addActivity(this);
    }

    @Override
    protected void setListener() {
        iv_menu_left.setOnClickListener(this);
        btn_lease_submit.setOnClickListener(this);
        // In "show" mode no click listeners go on the radio buttons, so outside and yard are never
        // set; this is harmless because checkmessage only submits in "add" mode.
        if ("show".equals(sign)) {
            noInputText(et_lease_name);
            noInputText(et_lease_tel);
            noInputText(et_lease_mail);
            noInputText(et_lease_area);
            noInputText(et_lease_prise);
            noInputText(et_lease_desction);
            rb_lease_capital.setClickable(false);
            rb_lease_funded.setClickable(false);
            rb_lease_commercial.setClickable(false);
            rb_lease_food.setClickable(false);
            rb_lease_shop.setClickable(false);
            rb_lease_other.setClickable(false);
            ll_lease_submit.setVisibility(View.GONE);
        } else if ("add".equals(sign)) {
            rbutton.add(rb_lease_commercial);
            rbutton.add(rb_lease_food);
            rbutton.add(rb_lease_shop);
            rbutton.add(rb_lease_other);
            rb_lease_commercial.setOnClickListener(this);
            rb_lease_food.setOnClickListener(this);
            rb_lease_shop.setOnClickListener(this);
            rb_lease_other.setOnClickListener(this);
            rg_lease_companytype
                    .setOnCheckedChangeListener(radiogpchange);
        }
    }

    /**
     * Maps the company-type group to the string codes sent to the server: capital is "0" and
     * funded is "1"; any other checked id leaves the previous value.
     */
    private RadioGroup.OnCheckedChangeListener radiogpchange = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rb_lease_capital) {
                outside = "0";
            } else if (checkedId == R.id.rb_lease_funded) {
                outside = "1";
            }
        }
    };

    /**
     * Unchecks every place-type button; onClick calls it before checking the clicked one, so at
     * most one place type shows as checked.
     */
    private void select() {
        for (int i = 0; i < rbutton.size(); i++) {
            rbutton.get(i).setChecked(false);
        }
    }

    private void noInputText(EditText et) {
        et.setEnabled(false);
    }

    @Override
    protected void fillData() {
        // Maps the numeric codes back onto buttons with the same numbering used when submitting; a
        // company type outside 0 and 1 or a place type outside 0 to 3 leaves that row with nothing
        // checked.
        if ("show".equals(sign) && info != null) {
            et_lease_name.setText(info.getApplyName());
            et_lease_tel.setText(info.getMobile());
            et_lease_mail.setText(info.getEmail());
            if (info.getCompanyType() == 0) {
                rb_lease_capital.setChecked(true);
            } else if (info.getCompanyType() == 1) {
                rb_lease_funded.setChecked(true);
            }

            if (info.getPlaceType() == 0) {
                rb_lease_commercial.setChecked(true);
            } else if (info.getPlaceType() == 1) {
                rb_lease_food.setChecked(true);
            } else if (info.getPlaceType() == 2) {
                rb_lease_shop.setChecked(true);
            } else if (info.getPlaceType() == 3) {
                rb_lease_other.setChecked(true);
            }

            et_lease_area.setText(info.getArea());
            et_lease_prise.setText(info.getUnitCost());
            et_lease_desction.setText(info.getOther());

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_lease_commercial:
                // Each place-type case stores its code first, then clears all four buttons and
                // re-checks the clicked one.
                yard = "0";
                select();
                rb_lease_commercial.setChecked(true);
                break;
            case R.id.rb_lease_food:
                yard = "1";
                select();
                rb_lease_food.setChecked(true);
                break;
            case R.id.rb_lease_shop:
                yard = "2";
                select();
                rb_lease_shop.setChecked(true);
                break;
            case R.id.rb_lease_other:
                yard = "3";
                select();
                rb_lease_other.setChecked(true);
                break;
            case R.id.btn_lease_submit:
                checkmessage();
                break;
            case R.id.iv_menu_left:
                finish();
                break;
            default:
                break;
        }
    }

    /***
     * 提交租赁申请的内容
     */

    private void checkmessage() {
        // Submits only in "add" mode, and the checks run in order with one toast for the first
        // failure: e-mail format, then any empty value among name, area, price, description and
        // the two type codes, then the phone. For example, tel "123456" passes on length alone,
        // while any other string must satisfy MyTextUtils.isMobileNO.
        Boolean mailValid = false;
        if ("add".equals(sign)) {
            String name = et_lease_name.getText().toString();
            String tel = et_lease_tel.getText().toString();
            String mail = et_lease_mail.getText().toString();
            String area = et_lease_area.getText().toString();
            String prise = et_lease_prise.getText().toString();
            String description = et_lease_desction.getText().toString();
            mailValid = MyTextUtils.EmailFormat(mail);

            if (!mailValid) {
                showToast(R.string.please_mail);
            } else if (MyTextUtils.isEmpty(name, area, prise, description, outside, yard) ) {
                showToast(R.string.please_enter_table);
            } else if ((tel.length() == 6 || MyTextUtils.isMobileNO(tel) )) {
                // The progress dialog is shown before the request and dismissed after it whatever
                // the result.
                new AsyncTask<String, Integer, CommonListJson<TQytRen>>() {

                    @Override
                    protected void onPreExecute() {
                        pd.setMessage(getString(R.string.data_loading));
                        pd.show();
                        super.onPreExecute();
                    }

                    @Override
                    protected void onPostExecute(CommonListJson<TQytRen> result) {
                        // A non-null result is always reported with its own message; on success
                        // the screen also closes. A null result is shown as a network failure.
                        if (result != null) {
                            if (result.getSuccess()) {
                                finish();
                            }
                            showToast(result.getMessage());

                        } else {
                            showToast(R.string.net_faild);
                        }
                        pd.dismiss();
                        super.onPostExecute(result);
                    }

                    @Override
                    protected CommonListJson<TQytRen> doInBackground(String... params) {
                        // Arguments are read by position, so their order must match the execute
                        // call below: user id, name, tel, mail, area, price, description, company
                        // type, place type.
                        return NetUtils.saveLeaseInfo(QCompanyLeaseDetailsActivity.this, params[0], params[1], params[2],
                                params[3], params[4], params[5], params[6], params[7], params[8]);
                    }
                }.execute(GloableParams.user.getUserId(), name, tel, mail, area, prise, description, outside, yard
                );
            } else {
                showToast(R.string.please_phone);
            }
        }
    }
}
