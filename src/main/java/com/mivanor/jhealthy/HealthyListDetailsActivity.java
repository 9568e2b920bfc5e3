/*
 * Shows one entry passed in under "healthydetails" and lets the user share it. initView reads the
 * entry, and fillData fills the title, creation time, visitor count, picture and content.
 * setListener also sends the entry's id to NetUtils.getHealthySize on a background task, and it
 * prepares the share content through ShareContent on mController. The right header icon opens a
 * bottom dialog with five share targets. Their clicks come back through onClick to share(), which
 * posts through mController and dismisses that dialog when the post completes.
 */
package com.mivanor.jhealthy;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TJkw;
import com.mivanor.utils.NetUtils;
import com.mivanor.utils.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class HealthyListDetailsActivity extends BasicActivity implements View.OnClickListener {

    private ImageView iv_menu_left;
    private TextView tv_menu_centre;
    private ImageView iv_menu_right;
    private RelativeLayout rl_menu_all;
    private TextView tv_healthy_title;
    private TextView tv_healthy_time;
    private TextView tv_healthy_people;
    private ImageView iv_healthy_img;
    private TextView iv_healthy_dection;
    /**
     * A single social service instance serves both the ShareContent setup and every later
     * postShare call.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private TJkw info;
    private LinearLayout ll_hotservice_Wefri;
    private LinearLayout ll_hotservice_Wechat;
    private LinearLayout ll_hotservice_qq;
    private LinearLayout ll_hotservice_xinlang;
    private LinearLayout ll_hotservice_kogn;
    /**
     * The dialog field is replaced each time shareService runs; share's onComplete dismisses
     * whichever dialog is current.
     */
    private Dialog dialog;
    private String path;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_healthylist);
        iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
        tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
        iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
        rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);

        tv_healthy_title = (TextView) findViewById(R.id.tv_healthy_title);
        tv_healthy_time = (TextView) findViewById(R.id.tv_healthy_time);
        tv_healthy_people = (TextView) findViewById(R.id.tv_healthy_people);
        iv_healthy_img = (ImageView) findViewById(R.id.iv_healthy_img);
        iv_healthy_dection = (TextView) findViewById(R.id.iv_healthy_dection);

        iv_menu_left.setImageResource(R.drawable.top_icon_ll);
        iv_menu_right.setImageResource(R.drawable.topicon_r);
        tv_menu_centre.setTextColor(0xFF292929);
        rl_menu_all.setBackgroundColor(0xFFFFFFFF);
        tv_menu_centre.setText(R.string.tv_main_healthy);
        // This may be null if the extra is absent. fillData checks for that, but setListener uses
        // info without a check.
        info = (TJkw) getIntent().getSerializableExtra("healthydetails");
        addActivity(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setListener() {
        iv_menu_left.setOnClickListener(this);
        iv_menu_right.setOnClickListener(this);
        // The callbacks only call super, so the response from getHealthySize is not used on the UI
        // thread.
        new AsyncTask<String, Integer, CommonJson>() {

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
                return NetUtils.getHealthySize(HealthyListDetailsActivity.this, params[0]);
            }
        }.execute(info.getjId() + "");
        // The share link is the share_path resource followed by a fixed page path. It is passed
        // with the entry's picture, name, content and id.
        path = getString(R.string.share_path) + "html5/Healthy_house.html";
        ShareContent sc = new ShareContent(this, mController, info.getPic(),
                info.getName(), info.getContent(), info.getjId(), path);
        // Configuration runs once per activity here, before the share dialog can be opened from
        // the header.
        sc.configPlatforms();
    }

    @Override
    protected void fillData() {
        if (info != null) {
            tv_healthy_title.setText(info.getName());
            tv_healthy_time.setText(info.getCreateTime());
            // The visitor count is concatenated into a String so setText takes the CharSequence
            // overload rather than treating the int as a resource id.
            tv_healthy_people.setText(info.getVistors() + "");
            if (info.getPic() != null) {
                // The image URL is the image_url resource prefix plus the entry's picture path;
                // nothing is loaded when the path is null.
                String image = getString(R.string.image_url) + info.getPic();
                ImageLoader.getInstance().displayImage(image, iv_healthy_img, optionss);
            }
            iv_healthy_dection.setText(info.getContent());
        }
    }

    /**
     * One handler serves the two header icons and the five dialog rows, because shareService
     * registers this activity as the listener for each row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            case R.id.iv_menu_left:
                finish();
                break;
            case R.id.iv_menu_right:
                shareService();
                break;
            default:
                break;
        }
    }

    /**
     * This posts the shared content to the given platform. onComplete dismisses the dialog
     * whatever status code comes back.
     */
    public void share(final SHARE_MEDIA sign) {
        mController.postShare(HealthyListDetailsActivity.this, sign, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                dialog.dismiss();
            }
        });
    }

    /**
     * A new dialog is inflated and wired on every tap of the right header icon.
     */
    public void shareService() {
        View view = getLayoutInflater().inflate(R.layout.dialog_dealwith_share, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 微信好友
        ll_hotservice_Wefri = (LinearLayout) view.findViewById(R.id.ll_hotservice_Wefri);
        ll_hotservice_Wechat = (LinearLayout) view.findViewById(R.id.ll_hotservice_Wechat);
        // qq
        ll_hotservice_qq = (LinearLayout) view.findViewById(R.id.ll_hotservice_qq);
        // 新浪微博
        ll_hotservice_xinlang = (LinearLayout) view.findViewById(R.id.ll_hotservice_xinlang);
        // 腾讯空间
        ll_hotservice_kogn = (LinearLayout) view.findViewById(R.id.ll_hotservice_kogn);
        ll_hotservice_Wefri.setOnClickListener(this);
        ll_hotservice_Wechat.setOnClickListener(this);
        ll_hotservice_qq.setOnClickListener(this);
        ll_hotservice_xinlang.setOnClickListener(this);
        ll_hotservice_kogn.setOnClickListener(this);
        // 获取对话框当前的参数值
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        // A y offset equal to the display height moves the dialog toward the bottom edge of the
        // screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置宽度
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The edited attributes are pushed back to the dialog's window so the position and size
        // take effect before show.
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
