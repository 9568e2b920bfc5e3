/*
 * Shows one TXwhTrainingBase record passed in the intent under the "xculture" key: a title, an
 * image loaded through ImageLoader, two text blocks, and two extra fields. Each text block has a
 * short TextView and a long TextView that hold the same text. Before the first draw,
 * mesureDescription compares their heights and shows only the short view when the long one is
 * taller. Later clicks on tv_details_develop or tv_details_info swap which view is visible and
 * flip the matching isShowShort flag. setListener relies on the views that initView looks up.
 */
package com.mivanor.xculture;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.TXwhTrainingBase;

/**
 * A single onClick handles the back arrow and both expand/collapse labels, switching on the view
 * id.
 */
public class XPracticeDetailsActivity extends BasicActivity implements OnClickListener {
   private ImageView iv_menu_left;
   private TextView tv_menu_centre;
   private ImageView iv_menu_right;
   private RelativeLayout rl_menu_all;
   private ImageView iv_details_icon;
   private TextView tv_returl_desc_short;
   private TextView tv_details_develop;  //点无展开/收起
   private TextView tv_returl_desc_long;
   private FrameLayout fl_returl_desc;
   private FrameLayout fl_info_desc;
   private TextView tv_info_short;
   private TextView tv_details_info; //点无展开/收起
   private TextView tv_info_long;
   private TextView tv_practiced_time;
   private TextView tv_practiced_address;
   //显示大小变量
   private boolean isInit = false;
   /**
    * isInits guards the returl block measurement and isInit guards the info block, so each
    * measurement runs once even though onPreDraw fires before every frame.
    */
   private boolean isInits = false;
   /**
    * True while the short view is meant to be shown, so the next click expands; onClick flips it
    * after each click.
    */
   boolean isShowShortText = true;
   boolean isShowShortInfo = true;
   /**传递过来的详情对象*/
   private TXwhTrainingBase item;
   @Override
   protected void initView() {
    setContentView(R.layout.activity_xpracticedetails);
    iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
    tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
    iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
    rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
    
    iv_details_icon = (ImageView) findViewById(R.id.iv_details_icon);
    tv_returl_desc_short = (TextView) findViewById(R.id.tv_returl_desc_short);
    tv_details_develop = (TextView) findViewById(R.id.tv_details_develop);
    tv_returl_desc_long = (TextView) findViewById(R.id.tv_returl_desc_long);
     fl_returl_desc = (FrameLayout) findViewById(R.id.fl_returl_desc);
     fl_info_desc = (FrameLayout) findViewById(R.id.fl_info_desc);
     tv_info_short = (TextView) findViewById(R.id.tv_info_short);
     tv_info_long = (TextView) findViewById(R.id.tv_info_long);
     tv_details_info = (TextView) findViewById(R.id.tv_details_info);
     tv_practiced_time = (TextView) findViewById(R.id.tv_practiced_time);
     tv_practiced_address = (TextView) findViewById(R.id.tv_practiced_address);
     iv_menu_left.setImageResource(R.drawable.top_icon_ll);
     iv_menu_right.setVisibility(View.GONE);
     // If the extra is missing, item is null and the text views keep their layout defaults, though
     // the header styling below still applies.
     item  = (TXwhTrainingBase) getIntent().getSerializableExtra("xculture");
     if(item != null){
       tv_menu_centre.setText(item.getName());
       String productImageUrl = null;
       if (item.getPic() != null) {
        // The full URL is the image_url string resource followed by the record's relative pic
        // path; without a pic, no load is started.
        productImageUrl = getString(R.string.image_url) + item.getPic();
        ImageLoader.getInstance().displayImage(productImageUrl, iv_details_icon, optionss);
    }
       tv_returl_desc_short.setText(item.getMess());
       tv_returl_desc_long.setText(item.getMess());
       
       tv_info_short.setText(item.getActivMess());
       tv_info_long.setText(item.getActivMess());
       // The time view is filled from getActivType and the address view from getContacts.
       tv_practiced_time.setText(item.getActivType());
       tv_practiced_address.setText(item.getContacts());
     }
     // The title gets half of getWindowWidth(), e.g. 1080 gives 540 pixels, and its text is
     // centered inside that width.
     tv_menu_centre.setWidth(getWindowWidth() / 2);
     tv_menu_centre.setGravity(Gravity.CENTER);
     tv_menu_centre.setTextColor(0xff292929);
     rl_menu_all.setBackgroundColor(0xffffffff);
     
     // Heights are zero until layout has run, so the measurement waits for pre-draw, when both
     // TextViews have real sizes.
     ViewTreeObserver vto = fl_returl_desc.getViewTreeObserver(); 
     vto.addOnPreDrawListener(new OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!isInits) {
                mesureDescription(tv_returl_desc_short, tv_returl_desc_long);
                isInits = true;
            }
            // Returning true lets the frame draw; the listener stays registered, which is why the
            // flag is needed.
            return true;
        }
    });
    fl_info_desc.getViewTreeObserver();
    // This second listener is added to the same vto observer and measures the info block once
    // under isInit.
    vto.addOnPreDrawListener(new OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!isInit) {
                mesureDescription(tv_info_short, tv_info_long);
                isInit = true;
            }
            return true;
        }
    });
    addActivity(this);
   }

   @Override
   protected void setListener() {
    iv_menu_left.setOnClickListener(this);
    tv_details_develop.setOnClickListener(this);
    tv_details_info.setOnClickListener(this);
   }

   @Override
   protected void fillData() {
    
   }

   @Override
   public void onClick(View v) {
    switch (v.getId()) {
    case R.id.iv_menu_left:
    finish();
     break;
     case  R.id.tv_details_develop:
         if(isShowShortText){
             tv_details_develop.setText(getString(R.string.pack_up));//收缩
            tv_returl_desc_short.setVisibility(View.GONE);
            tv_returl_desc_long.setVisibility(View.VISIBLE);
        }else{
            tv_details_develop.setText(getString(R.string.tv_details_develop));//展开
            tv_returl_desc_short.setVisibility(View.VISIBLE);
            tv_returl_desc_long.setVisibility(View.GONE);
        }
        // Flipping after the branch keeps the flag in step with the label text just set.
        isShowShortText = !isShowShortText;   
         break;
     case  R.id.tv_details_info:
         if(isShowShortInfo){
             tv_details_info.setText(getString(R.string.pack_up));
             tv_info_short.setVisibility(View.GONE);
             tv_info_long.setVisibility(View.VISIBLE);
        }else{
            tv_details_info.setText(getString(R.string.tv_details_develop));//展开
            tv_info_short.setVisibility(View.VISIBLE);
            tv_info_long.setVisibility(View.GONE);
        }
         // Same toggle as above, for the info block.
         isShowShortInfo = !isShowShortInfo;
         break;
    default:
        break;
    }
   }
   /**
    * textview是否限制行数后的判断
    * @return 长文本比短文本高时为 true
    */
   private boolean mesureDescription(TextView textViewShort, TextView textViewLong) {
       // Example: a short view 120 px tall and a long one 300 px tall shows the short view and
       // returns true; if both are 120 px, the long view is shown and it returns false.
       boolean isTruncated = false;
    int shortHeight = textViewShort.getHeight();
    int longHeight = textViewLong.getHeight();

    // 如果大了有这个状态的时候
    if (longHeight > shortHeight) {
        textViewShort.setVisibility(View.VISIBLE);
        textViewLong.setVisibility(View.GONE);
        isTruncated = true; //显示三个点
    } else {
        textViewShort.setVisibility(View.GONE);
        textViewLong.setVisibility(View.VISIBLE);
    }
    return isTruncated;
    }
}
