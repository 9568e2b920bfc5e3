/*
 * Binds TSspActive activity entries to a list, showing title, picture, description and vote count
 * in item_expose_list rows. The type entry given to the constructor is held by MyBasicAdapters and
 * sets the mode for every row: ref states 1 and 2 show a vote button, and state 3 shows the
 * entry's class in the ranking text. A vote sends the row's vId, the logged-in user's id from
 * GloableParams and the entry's aId to NetUtils.exposeVote on a background task. A shared
 * ProgressDialog is shown while it runs, and SuiExerciseListActivity's static handler is then sent
 * HUI_DIAO.
 */
package com.mivanor.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.R;
import com.mivanor.SuiExerciseListActivity;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TSspActive;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

import java.util.List;

/**
 * 内容简述：有奖征集
 */
public class ExposeListAdapter extends MyBasicAdapters<TSspActive> {
    private List<Integer> ID;
    int i =-1;
    /**
     * Holds the holder of the row bound most recently and is reassigned on every getView call, so
     * callbacks must capture their own copy instead of reading this field later.
     */
    ViewHolder vh = null;
    /**
     * One dialog for the whole adapter, replaced whenever a new row view is inflated. Each task
     * reads the field when it runs, so it shows the dialog created last.
     */
    private ProgressDialog pd;
    private int vote =0;
    /**
     * Message code sent to SuiExerciseListActivity.handler once a vote result arrives.
     */
    public static int HUI_DIAO = 1;
    public ExposeListAdapter(Context ctx, List<TSspActive> rows,TSspActive type) {
        super(ctx, rows,type);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            // A null root means the parent's layout parameters are not applied to the inflated
            // row.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_expose_list,null);
            vh = new ViewHolder();
            pd = new ProgressDialog(ctx);
            vh.tv_activity_title = (TextView) convertView.findViewById(R.id.tv_activity_title);
            vh.tv_expose_ranking = (TextView) convertView.findViewById(R.id.tv_expose_ranking);
            vh.img_activity_pic = (ImageView) convertView.findViewById(R.id.img_activity_pic);
            vh.tv_activity_context = (TextView) convertView.findViewById(R.id.tv_activity_context);
            vh.tv_activity_void = (TextView) convertView.findViewById(R.id.tv_activity_void);
            vh.ll_activitydetail_join = (LinearLayout) convertView.findViewById(R.id.ll_activitydetail_join);
            vh.ll_expose_ranking = (LinearLayout) convertView.findViewById(R.id.ll_expose_ranking);
            vh.btn_dismiss = (Button) convertView.findViewById(R.id.btn_dismiss);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        final TSspActive te= rows.get(position);
        vh.tv_activity_void.setText(te.getVoteCount()+"");
        // The mode comes from the adapter-wide type, not from the row. For states other than 1, 2
        // and 3, neither layout's visibility is touched, so a recycled row keeps its previous
        // layout.
        if (type.getRefState() == 1 || type.getRefState() == 2){
            vh.ll_expose_ranking.setVisibility(View.GONE);
            vh.ll_activitydetail_join.setVisibility(View.VISIBLE);
            // Captured so the result callback changes the button of the clicked row, not whichever
            // row vh points to by then.
            final ViewHolder holder = vh;
            vh.btn_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A vote is only sent while the type's check count is 1; any other count shows
                    // the already-voted toast instead.
                    if(ExposeListAdapter.this.type.getCheckCount()==1) {
                        AsyncTask<String, Integer, CommonJson<TSspActive>> task = new AsyncTask<String, Integer, CommonJson<TSspActive>>() {
                            @Override
                            protected void onPreExecute() {
                                pd.setMessage(ctx.getString(R.string.data_loading));
                                pd.show();
                                pd.setCancelable(false);
                                super.onPreExecute();
                            }

                            @Override
                            protected void onPostExecute(CommonJson<TSspActive> result) {
                                if (result != null) {
                                    // A returned check count of 1 only notifies the handler. Any
                                    // other count also notifies it, then swaps this button's
                                    // listener for one that reports the votes are full and turns
                                    // off clicking, and toasts the server's message.
                                    if(result.getRows().getCheckCount()==1){
                                        SuiExerciseListActivity.handler.sendEmptyMessage(HUI_DIAO);
                                    }else{
                                        vote =1;
                                    if (vote == 1){
                                        SuiExerciseListActivity.handler.sendEmptyMessage(HUI_DIAO);
                                        vote = 0;
                                        holder.btn_dismiss.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Toast.makeText(ctx,"已投满！",Toast.LENGTH_LONG).show();
                                                holder.btn_dismiss.setClickable(false);
                                            }
                                        });
                                }
                                    Toast.makeText(ctx, result.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                }
                                // The dialog is also dismissed for a null result, which otherwise
                                // skips all handling.
                                pd.dismiss();
                                super.onPostExecute(result);
                            }

                            @Override
                            protected CommonJson<TSspActive> doInBackground(String... params) {
                                return NetUtils.exposeVote(ctx, params[0], params[1], params[2]);
                            }

                        };

                        // Argument order must match exposeVote: vote id, user id, activity id.
                        // GloableParams.user has to be set before any click reaches this line.
                        task.execute( rows.get(position).getvId() + "", GloableParams.user.getUserId() + "", te.getaId() + "");
                    }else {
                        Toast.makeText(ctx, "您已经投过票！", Toast.LENGTH_LONG).show();
                    }

                }
            });
        }else if (type.getRefState() == 3){
            vh.ll_activitydetail_join.setVisibility(View.GONE);
            // The ranking text gets the entry's class value as a string, while ll_expose_ranking
            // keeps whatever visibility the layout or an earlier bind gave it.
            vh.tv_expose_ranking.setText(te.getGetClass()+"");
        }

        vh.tv_activity_title.setText(te.getTitle());

        // TextUtils.isEmpty treats null and empty alike, so both show the img_null drawable
        // instead of starting a load.
        if (!TextUtils.isEmpty(te.getPic())){
            String image = ctx.getString(R.string.image_url)+te.getPic();
            ImageLoader.getInstance().displayImage(image,vh.img_activity_pic,optionss);
        }else {
            vh.img_activity_pic.setImageResource(R.drawable.img_null);
        }
        vh.tv_activity_context.setText(te.getDesction());


        return convertView;
    }

    class ViewHolder{
        private TextView tv_activity_title;
        private TextView tv_expose_ranking;
        private ImageView img_activity_pic;
        private TextView tv_activity_context;
        private TextView tv_activity_void;
        private LinearLayout ll_activitydetail_join;
        private LinearLayout ll_expose_ranking;
        private Button btn_dismiss;
    }
}
