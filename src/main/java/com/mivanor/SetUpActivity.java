/*
 * Settings screen that opens the account, review, feedback, help and about screens, logs the user
 * out, clears the image cache and checks for an app update. onClick dispatches on the tapped
 * view's id, and most rows only start another activity. The update row reads the installed
 * versionName and sends it to NetUtils.isNeedUpVersion in an AsyncTask. compareNo then decides
 * from the reply whether to offer starting UpdateAppService. Logging out clears the shared
 * GloableParams.user and returns result code 1 before finishing.
 */
package com.mivanor;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TVersion;
import com.mivanor.service.UpdateAppService;
import com.mivanor.utils.DialogUtil;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

/**
 * FileName: SetUpActivity.java
 * Package:com.mivanor
 * Description: 设置
 */
public class SetUpActivity extends BasicActivity implements
        View.OnClickListener {
    private ImageView iv_menu_left;
    private ImageView iv_menu_right;
    private TextView tv_menu_centre;
    private RelativeLayout rl_menu_all;
    private LinearLayout ll_setup_user;
    private LinearLayout ll_setup_appraise;
    private LinearLayout ll_setup_feedback;
    private LinearLayout ll_setup_helpuser;
    private LinearLayout ll_setup_aboutour;
    private LinearLayout ll_setup_versionUp;
    private LinearLayout ll_setup_clear;
    private Button btn_jobdetails_bacolor;
    /**
     * Installed versionName, filled each time the update row is tapped. It keeps its previous
     * value, empty at first, if the package lookup fails.
     */
    private String versionCode = "";
    /**
     * Reused for every screen launched from onClick; each branch overwrites it before starting.
     */
    private Intent intent;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setup);
        iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
        iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
        tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
        rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
        // The view ids ll_setup_users and ll_setup_feedbacks differ from the field names, and
        // onClick switches on these ids.
        ll_setup_user = (LinearLayout) findViewById(R.id.ll_setup_users);
        ll_setup_appraise = (LinearLayout) findViewById(R.id.ll_setup_appraise);
        ll_setup_feedback = (LinearLayout) findViewById(R.id.ll_setup_feedbacks);
        ll_setup_helpuser = (LinearLayout) findViewById(R.id.ll_setup_helpuser);
        ll_setup_aboutour = (LinearLayout) findViewById(R.id.ll_setup_aboutour);
        ll_setup_versionUp = (LinearLayout) findViewById(R.id.ll_setup_versionUp);
        btn_jobdetails_bacolor = (Button) findViewById(R.id.btn_jobdetails_bacolor);
        ll_setup_clear = (LinearLayout) findViewById(R.id.ll_setup_clear);
        addActivity(this);
    }

    @Override
    protected void setListener() {
        iv_menu_left.setOnClickListener(this);
        ll_setup_user.setOnClickListener(this);
        ll_setup_appraise.setOnClickListener(this);
        ll_setup_feedback.setOnClickListener(this);
        ll_setup_helpuser.setOnClickListener(this);
        ll_setup_aboutour.setOnClickListener(this);
        ll_setup_versionUp.setOnClickListener(this);
        btn_jobdetails_bacolor.setOnClickListener(this);
        ll_setup_clear.setOnClickListener(this);
    }

    @Override
    protected void fillData() {
        iv_menu_left.setImageResource(R.drawable.top_icon_ll);
        iv_menu_right.setVisibility(View.GONE);
        tv_menu_centre.setText(getString(R.string.tv_setup_more));
        tv_menu_centre.setTextColor(0xff292929);
        // An alpha of 00 makes the title bar background fully transparent.
        rl_menu_all.setBackgroundColor(0x00ffffff);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.iv_menu_left:// 返回
                finish();
                break;
            case R.id.btn_jobdetails_bacolor: // 退出当前用户
                // Only the positive button logs out. The negative one just closes the dialog, and
                // the user stays logged in.
                DialogUtil.createTipAlertDialog(this,
                        R.string.exit_user, new DialogUtil.TipAlertDialogCallBack() {

                            @Override
                            public void onPositiveButtonClick(DialogInterface dialog, int which) {
                                // Clearing the shared user makes screens that check
                                // GloableParams.user, such as the survey submit, treat the app as
                                // logged out.
                                GloableParams.user = null ;
                                // A caller that started this screen for a result receives code 1
                                // and can react to the logout.
                                setResult(1);
                                finish();
                            }

                            @Override
                            public void onNegativeButtonClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.ll_setup_users:// 我的
                intent = new Intent(this, AccountNumberSetActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setup_appraise:// 评价
                intent = new Intent(this, GiveAppraiseActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setup_feedbacks:// 意见反馈
                intent = new Intent(this, UserFeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setup_versionUp:
                // The installed versionName is the value that gets compared with the server's
                // version string.
                try {
                    PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                    versionCode = pi.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The request runs off the main thread, and the progress dialog cannot be
                // dismissed by back or by an outside touch while it runs.
                new AsyncTask<String, Integer, CommonJson<TVersion>>() {
                    @Override
                    protected void onPreExecute() {
                        pd.setMessage(getString(R.string.data_loading));
                        pd.setCancelable(false);
                        pd.show();
                        pd.setCanceledOnTouchOutside(false);
                        super.onPreExecute();
                    }

                    @Override
                    protected void onPostExecute(CommonJson<TVersion> result) {
                        // A null reply only dismisses the progress dialog, with no toast.
                        if (result != null) {
                            // 版本升级信息
                            TVersion version = result.getRows();
                            if (version != null) {
                                // The dialog text is the server's version description. Confirming
                                // starts UpdateAppService, and declining just closes the dialog.
                                if (compareNo(version.getVersionNo(), versionCode)) {

                                    DialogUtil.createTipAlertDialog(SetUpActivity.this,
                                            version.getVersionContent(),
                                            new DialogUtil.TipAlertDialogCallBack() {

                                                @Override
                                                public void onPositiveButtonClick(
                                                        DialogInterface dialog, int which) {

                                                    dialog.dismiss();
                                                    Intent intent = new Intent(
                                                            SetUpActivity.this,
                                                            UpdateAppService.class);
                                                    startService(intent);
                                                }

                                                @Override
                                                public void onNegativeButtonClick(
                                                        DialogInterface dialog, int which) {

                                                    dialog.dismiss();

                                                }
                                            });
                                } else {
                                    showToast(R.string.new_no);
                                }
                            }
                            // The server message is shown for every non-null reply, after the
                            // update dialog or the no-new-version toast, and also when rows is
                            // null.
                            showToast(result.getMessage());
                        }
                        pd.dismiss();
                        super.onPostExecute(result);
                    }

                    @Override
                    protected CommonJson<TVersion> doInBackground(
                            String... params) {
                        return NetUtils.isNeedUpVersion(SetUpActivity.this, params[0]);
                    }
                }.execute(String.valueOf(versionCode));
                break;
            case R.id.ll_setup_helpuser:// 帮助
                intent = new Intent(this, HelpUserActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setup_aboutour:// 关于我们
                intent = new Intent(this, AboutAppActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setup_clear:
                // Both the memory and the disk caches of the shared ImageLoader are cleared before
                // the toast.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                showToast("缓存清理完成!");
                break;
            default:
                break;
        }
    }

    // 版本号 return true 有新版本，提示升级 ，false 无新版本
    protected boolean compareNo(String versionNo,String versionCode) {
        // Only a three-character server version is compared, read as a major digit at index 0 and
        // a minor digit at index 2, with index 1 skipped; any other length returns false. For
        // example, server 2.1 against installed 1.9 gives 2 > 1, so true. 1.3 against 1.2 has
        // equal majors and 3 > 2, so true. 1.10 has four characters and returns false.
        boolean code = false;
        if (versionNo.length() == 3) {
            String oHNo = versionNo.substring(0, 1);
            String tHNo = versionNo.substring(2, 3);
            // The installed version is read at the same two positions, so it needs at least three
            // characters. A non-digit at either position makes parseInt throw
            // NumberFormatException.
            String oQNo = versionCode.substring(0, 1);
            String tQNo = versionCode.substring(2, 3);
            // A higher major wins outright, and the minor digit only matters when the majors are
            // equal. So 2.0 against 1.9 is true, while 1.2 against 1.2 is false.
            if (Integer.parseInt(oHNo) > Integer.parseInt(oQNo)
                    || (Integer.parseInt(oHNo) == Integer.parseInt(oQNo)
                    && Integer.parseInt(tHNo) > Integer.parseInt(tQNo))) {
                code = true;
            }
        }
        return code;
    }

}
