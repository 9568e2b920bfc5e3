/*
 * Detail page for one government service item, passed in the intent under "goverInfo". setListener
 * builds the share link and configures ShareContent on mController. fillData fills the text views
 * and starts a background request with the item id. The main button sends logged-in users to
 * ApplyJoinClubActivity, and the right icon opens a bottom dialog with five share targets. onClick
 * serves both the page and the dialog rows, and the dialog field is shared between shareService,
 * which creates it, and share, which dismisses it.
 */
package com.mivanor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TZwtHelp;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.utils.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class DealWithWorkDetailsActivity extends BasicActivity implements View.OnClickListener {
    private ImageView iv_menu_left, iv_menu_right;
    private TextView tv_menu_centre;
    private RelativeLayout rl_menu_all;
    private Button btn_dealwith_bacolor;
    private Intent intent;
    //网络传递
    private String path;
    private  TZwtHelp tZwtHelp;
    //界面
    private TextView
            tv_dealwith_title, tv_dealwith_people, tv_dealwith_address,
            tv_dealwith_accept_one,
            tv_dealwith_material_one, tv_dealwith_material_lawer,
            tv_dealwith_material_order, tv_dealwith_material_standard,
            tv_dealwith_time
            ;
    private LinearLayout ll_hotservice_Wefri;
    private LinearLayout ll_hotservice_Wechat;
    private LinearLayout ll_hotservice_qq;
    private LinearLayout ll_hotservice_xinlang;
    private LinearLayout ll_hotservice_kogn;
    private Dialog dialog;
    /**
     * Share service, configured in setListener through ShareContent and used by share to post.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void initView() {
        setContentView(R.layout.activity_dealwith_work);
        iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
        tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
        iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
        rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
        btn_dealwith_bacolor = (Button) findViewById(R.id.btn_dealwith_bacolor);
        tv_dealwith_title = (TextView)findViewById(R.id.tv_dealwith_title);
        tv_dealwith_people= (TextView)findViewById(R.id.tv_dealwith_people);
        tv_dealwith_address= (TextView)findViewById(R.id.tv_dealwith_address);
        tv_dealwith_accept_one= (TextView)findViewById(R.id.tv_dealwith_accept_one);
        tv_dealwith_material_one= (TextView)findViewById(R.id.tv_dealwith_material_one);
        tv_dealwith_material_lawer= (TextView)findViewById(R.id.tv_dealwith_material_lawer);
        tv_dealwith_material_order= (TextView)findViewById(R.id.tv_dealwith_material_order);
        tv_dealwith_material_standard= (TextView)findViewById(R.id.tv_dealwith_material_standard);
        tv_dealwith_time= (TextView)findViewById(R.id.tv_dealwith_time);

        iv_menu_left.setImageResource(R.drawable.top_icon_ll);
        iv_menu_right.setImageResource(R.drawable.fenxiang);
        tv_menu_centre.setText(getString(R.string.tv_main_government));
        tv_menu_centre.setTextColor(0xff292929);
        rl_menu_all.setBackgroundColor(Color.WHITE);
        // setListener and fillData read this without a null check, so the activity must be started
        // with a "goverInfo" extra.
        tZwtHelp = (TZwtHelp)getIntent().getSerializableExtra("goverInfo");
        addActivity(this);
    }
    @Override
    protected void setListener() {

        iv_menu_left.setOnClickListener(this);
        btn_dealwith_bacolor.setOnClickListener(this);
        iv_menu_right.setOnClickListener(this);
        // Share link: the share_path string with html5/Government_office.html appended; for
        // example, a base ending in a slash gives base plus that page.
        path = getString(R.string.share_path) +
                "html5/Government_office.html";
        // Receives the item's name, apply text, id and the link. configPlatforms runs once here,
        // before any share can be posted from the dialog.
        ShareContent sc = new ShareContent(DealWithWorkDetailsActivity.this, mController, "", tZwtHelp.getName(),tZwtHelp.getApply(), tZwtHelp.gethId(), path);
        sc.configPlatforms();
    }
    @Override
    protected void fillData() {
        // The full layout is filled only when the create time exists and branch, apply and
        // standard are all non-empty. For example, an empty standard leads to the short branch,
        // which leaves the time, law, program and standard views as laid out.
        if (tZwtHelp.getCreateTime() != null && !tZwtHelp.getBranch().equals("") && !tZwtHelp.getApply().equals("") && !tZwtHelp.getStandard().equals("")) {
            tv_dealwith_title.setText(tZwtHelp.getName());
            // Appending "" turns the count into its decimal text; a bare int would be read as a
            // string resource id.
            tv_dealwith_people.setText(tZwtHelp.getVistorCount()+"");
            tv_dealwith_address.setText(tZwtHelp.getBranch().toString());
            tv_dealwith_time.setText(tZwtHelp.getCreateTime().toString());
            tv_dealwith_accept_one.setText(tZwtHelp.getConditions().toString());
            tv_dealwith_material_one.setText(tZwtHelp.getApply());
            tv_dealwith_material_lawer.setText(tZwtHelp.getLaw());
            tv_dealwith_material_order.setText(tZwtHelp.getProgram());
            tv_dealwith_material_standard.setText(tZwtHelp.getStandard());
        } else {
            tv_dealwith_title.setText(tZwtHelp.getName());
            tv_dealwith_people.setText(tZwtHelp.getVistorCount()+"");
            tv_dealwith_address.setText(tZwtHelp.getBranch().toString());
            tv_dealwith_accept_one.setText(tZwtHelp.getConditions().toString());
            tv_dealwith_material_one.setText(tZwtHelp.getApply());
        }
        // Runs the request for this item's id off the UI thread after the views are filled.
        new AsyncTask<String, Integer, CommonJson>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(CommonJson result) {
                super.onPostExecute(result);
            }

            @Override
            protected CommonJson doInBackground(String... params) {
                // params[0] is the item id as decimal text, built when execute runs.
                return NetUtils.getGrovermentServiceListSize(DealWithWorkDetailsActivity.this,params[0]);
            }
        }.execute(tZwtHelp.gethId()+"");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu_left:
                finish();
                break;
            case R.id.btn_dealwith_bacolor:
                // Without a logged-in user, a login prompt is shown instead of the application
                // screen.
                if (GloableParams.user == null)
                    DialogUtil.createUserLoginDialog(DealWithWorkDetailsActivity.this, R.string.schedule_must_login);
                else {
                    intent = new Intent(this, ApplyJoinClubActivity.class);
                    intent.putExtra("old_identifying", "government");
                    // The id is sent as a string extra, not a number.
                    intent.putExtra("hId", tZwtHelp.gethId() + "");
                    intent.putExtra("old_title", tZwtHelp.getName());
                    startActivity(intent);
                }
                break;
            case R.id.iv_menu_right:
                shareService();
                break;
            // These five ids belong to rows of the share dialog. They reach this method only after
            // shareService has set this listener on them.
            case R.id.ll_hotservice_Wefri:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_hotservice_Wechat:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_hotservice_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_hotservice_xinlang:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.ll_hotservice_kogn:
                share(SHARE_MEDIA.QZONE);
                break;
        }
    }
    /**
     * Posts to the chosen platform through mController. The dialog is dismissed on completion
     * whatever eCode reports, so this assumes shareService has already created the dialog.
     */
    public void share(SHARE_MEDIA sign){
        mController.postShare(DealWithWorkDetailsActivity.this, sign, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Each call inflates a new dialog and replaces the dialog field, so share dismisses the most
     * recent one.
     */
    public void shareService() {
        View view = getLayoutInflater()
                .inflate(R.layout.dialog_dealwith_share, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ll_hotservice_Wefri = (LinearLayout) view.findViewById(R.id.ll_hotservice_Wefri);
        ll_hotservice_Wechat = (LinearLayout) view
                .findViewById(R.id.ll_hotservice_Wechat);
        ll_hotservice_qq = (LinearLayout)view.findViewById(R.id.ll_hotservice_qq);
        ll_hotservice_xinlang = (LinearLayout)view.findViewById(R.id.ll_hotservice_xinlang);
        ll_hotservice_kogn = (LinearLayout)view.findViewById(R.id.ll_hotservice_kogn);
        ll_hotservice_Wefri.setOnClickListener(this);
        ll_hotservice_Wechat.setOnClickListener(this);
        ll_hotservice_qq.setOnClickListener(this);
        ll_hotservice_xinlang.setOnClickListener(this);
        ll_hotservice_kogn.setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset of the full display height pushes the window down as far as the screen
        // allows, so together with the full width it sits along the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the changed position and size to the window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        // Touching outside closes the dialog without sharing.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }


}
