/*
 * Binds TsspExposure records to a list. Each item_expose row shows the author's name and avatar,
 * the creation time, the description, the first "before" picture, a visitor count and a colored
 * processing-result label. Images load through the shared ImageLoader from URLs made of the
 * image_url string resource plus a relative path. The iv_myexpose_stick image on each row starts a
 * background NetUtils.exposeStick call for that row's eId and shows a toast when a non-null result
 * comes back.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.R;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TsspExposure;
import com.mivanor.utils.NetUtils;

import java.util.List;

public class ExposeAdapter extends MyBasicAdapter<TsspExposure>{

    public ExposeAdapter(Context ctx, List<TsspExposure> rows) {
        super(ctx, rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView==null){
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_expose,parent,false);
            vh = new ViewHolder();
            vh.img_expose_icon = (ImageView) convertView.findViewById(R.id.img_expose_icon);
            vh.tv_expose_name = (TextView) convertView.findViewById(R.id.tv_expose_name);
            vh.tv_expose_time = (TextView) convertView.findViewById(R.id.tv_expose_time);
            vh.img_zhiding = (ImageView) convertView.findViewById(R.id.img_zhiding);
            vh.tv_expose_content = (TextView) convertView.findViewById(R.id.tv_expose_content);
            vh.img_item_pic = (ImageView) convertView.findViewById(R.id.img_item_pic);
            vh.tv_expose_chakanshu = (TextView) convertView.findViewById(R.id.tv_expose_chakanshu);
            vh.tv_chulijieguo = (TextView) convertView.findViewById(R.id.tv_chulijieguo);
            // The label's layout colors are captured once per inflated row so they can be restored
            // on each bind; without that, the red set for state 2 would stay on rows that later
            // reuse this view.
            vh.defaultResultColors = vh.tv_chulijieguo.getTextColors();
            vh.iv_myexpose_stick = (ImageView) convertView.findViewById(R.id.iv_myexpose_stick);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        final TsspExposure te = rows.get(position);

        vh.tv_expose_content.setText(te.getDesction());

        // Only the first path of the before array is shown, read at index 0 unchecked, so a
        // non-null array must hold at least one entry. With no array, any pending load for the
        // view is cancelled and its image cleared, so a recycled row does not show an earlier
        // picture.
        if (rows.get(position).getBefore() != null){
            String image = ctx.getString(R.string.image_url) + rows.get(position).getBefore()[0];
            ImageLoader.getInstance().displayImage(image, vh.img_item_pic, optionss);
        }else {
            ImageLoader.getInstance().cancelDisplayTask(vh.img_item_pic);
            vh.img_item_pic.setImageDrawable(null);
        }
        // Appending an empty string turns the count into text; an int passed straight to setText
        // would be taken as a string resource id.
        vh.tv_expose_chakanshu.setText(te.getVistorCount()+"");

        vh.tv_chulijieguo.setTextColor(vh.defaultResultColors);
        // State 2 shows the adopt text in opaque red (ARGB 0xfffe2725), 0 the in-hand text and 1
        // the not-go text. Any other value leaves the label text as the previous bind left it.
        if (te.getRefState() == 2){
            vh.tv_chulijieguo.setText(R.string.expose_item_adopt);
            vh.tv_chulijieguo.setTextColor(0xfffe2725);
        }else if (te.getRefState() == 0){
            vh.tv_chulijieguo.setText(R.string.expose_item_inhand);
        }else if (te.getRefState() == 1){
            vh.tv_chulijieguo.setText(R.string.expose_item_notgo);
        }

        vh.tv_expose_time.setText(te.getCreateTime());
        vh.tv_expose_name.setText(te.getUserName());
        // A null pic shows the bundled touxiang drawable; otherwise the avatar loads with options,
        // while the item picture uses optionss.
        if (rows.get(position).getPic() == null){
            vh.img_expose_icon.setImageResource(R.drawable.touxiang);
        }else {
            String image_url = ctx.getString(R.string.image_url)+rows.get(position).getPic();
            ImageLoader.getInstance().displayImage(image_url,vh.img_expose_icon,options);
        }
        // A new listener is set on every bind, replacing the one left by the row that used this
        // view before, so a click acts on the exposure shown now.
        vh.iv_myexpose_stick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AsyncTask<String,Integer,CommonJson> task = new AsyncTask<String, Integer, CommonJson>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected void onPostExecute(CommonJson result) {
                        if (result != null){
                            Toast.makeText(ctx,"置顶成功！",Toast.LENGTH_LONG).show();
                        }
                        super.onPostExecute(result);
                    }

                    @Override
                    protected CommonJson doInBackground(String... params) {
                        return NetUtils.exposeStick(ctx,params[0]);
                    }
                };
                // The id is passed as a string in params[0]. The network call runs off the main
                // thread, and a null result ends without any message.
                task.execute(te.geteId()+"");
            }
        });

        return convertView;
    }
    /**
     * Returns the typed row so callers get a TsspExposure without casting.
     */
    @Override
    public TsspExposure getItem(int position) {
        return rows.get(position);
    }

    class ViewHolder{
        private ImageView img_expose_icon;
        private TextView tv_expose_name;
        private TextView tv_expose_time;
        private TextView tv_expose_content;
        private TextView tv_expose_chakanshu;
        private TextView tv_chulijieguo;
        private ColorStateList defaultResultColors;
        private ImageView iv_myexpose_stick,img_zhiding;
        private ImageView img_item_pic;
    }
}
