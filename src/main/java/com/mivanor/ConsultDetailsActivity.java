/*
 * Shows one consultation record that arrives in the launching intent under the key "muDis".
 * initView sets up a white title bar with only a back icon, reads the record and registers the
 * screen. setListener wires the back icon and copies the record's content, creation time, reply
 * time and reply content into the text views. fillData has nothing to do.
 */
package com.mivanor;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.domain.TAdvice;

public class ConsultDetailsActivity extends BasicActivity  implements View.OnClickListener {
    private ImageView iv_menu_left, iv_menu_right;
    private TextView tv_menu_centre;
    private RelativeLayout rl_menu_all;
    private TextView tv_mydiscuss_title,tv_mydiscuss_time,tv_mydiscuss_details_time,tv_mydiscuss_context;
    private TAdvice item;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_consultdetails);
        iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
        iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
        tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
        rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
        tv_mydiscuss_title = (TextView) findViewById(R.id.tv_mydiscuss_title);
        tv_mydiscuss_time = (TextView) findViewById(R.id.tv_mydiscuss_time);
        tv_mydiscuss_details_time = (TextView) findViewById(R.id.tv_mydiscuss_details_time);
        tv_mydiscuss_context = (TextView) findViewById(R.id.tv_mydiscuss_context);
        iv_menu_left.setImageResource(R.drawable.top_icon_ll);
        iv_menu_right.setVisibility(View.GONE);
        tv_menu_centre.setText(getString(R.string.tv_online_consult));
        tv_menu_centre.setTextColor(0xff292929);
        rl_menu_all.setBackgroundColor(Color.WHITE);
        // Null when the extra is missing; setListener checks for that and leaves the text views as
        // laid out.
        item = (TAdvice)getIntent().getSerializableExtra("muDis");
        // Joins BasicActivity's shared list so closeAplication can finish this screen.
        addActivity(this);
    }

    @Override
    protected void setListener() {
        iv_menu_left.setOnClickListener(this);
        // The texts are filled here rather than in fillData; this still runs after initView has
        // found every view.
        if(item!= null){
            tv_mydiscuss_title.setText(item.getContent());
            tv_mydiscuss_time.setText(item.getCreateTime());
            tv_mydiscuss_details_time.setText(item.getRefTime());
            tv_mydiscuss_context.setText(item.getRefContent());
        }
    }


    @Override
    protected void fillData() {

    }
    @Override
    public void onClick(View v) {
        // Only the back icon uses this listener.
        switch (v.getId()){
            case R.id.iv_menu_left:
                finish();
                break;
        }
    }
}
