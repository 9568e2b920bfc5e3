/*
 * Shows TSspMess messages with a picture, sender, time and content, plus a delete control on each
 * row. Tapping delete runs an AsyncTask that calls NetUtils.suiMessageDelete off the main thread,
 * passing the message id and the logged-in user's id. The shared ProgressDialog shows while the
 * call runs. A non-null result removes the row and refreshes the list, and a null result shows a
 * network-failure toast.
 */
package com.mivanor.adapter;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.mivanor.domain.TSspMess;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

import java.util.List;

public class MessageAdapter extends MyBasicAdapter<TSspMess> {

	/**
	 * A new dialog is created each time a row is inflated, so delete tasks use whichever dialog
	 * was made last.
	 */
	private ProgressDialog pd;

	public MessageAdapter(Context ctx, List<TSspMess> rows) {
		super(ctx, rows);
	}

	@Override
	public TSspMess getItem(int position) {
		return rows.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.item_suishoupai_message, parent, false);
			holder = new ViewHolder();
			pd = new ProgressDialog(ctx);
			holder.img_suiexpose_icon = (ImageView) convertView
					.findViewById(R.id.img_suiexpose_icon);
			holder.img_guanliyuan = (ImageView) convertView
					.findViewById(R.id.img_guanliyuan);
			holder.img_message = (ImageView) convertView
					.findViewById(R.id.img_message);
			holder.tv_guanliyuan_name = (TextView) convertView
					.findViewById(R.id.tv_guanliyuan_name);
			holder.tv_message_time = (TextView) convertView
					.findViewById(R.id.tv_message_time);
			holder.tv_message_fankui = (TextView) convertView
					.findViewById(R.id.tv_message_fankui);
			holder.img_suihoupai_delete = (ImageView) convertView
					.findViewById(R.id.img_suihoupai_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TSspMess message = rows.get(position);
		if (message.getaPic() != null) {
			String image = ctx.getString(R.string.image_url)
					+ message.getaPic();
			ImageLoader.getInstance().displayImage(image, holder.img_message,
					optionss);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.img_message);
			holder.img_message.setImageDrawable(null);
		}
		// The avatar is the current user's picture from GloableParams rather than the sender's, so
		// every row shows the same one.
		if (GloableParams.user != null) {
			String image = ctx.getString(R.string.image_url)
					+ GloableParams.user.getPic();
			ImageLoader.getInstance().displayImage(image,
					holder.img_suiexpose_icon, optionss);
		} else {
			holder.img_suiexpose_icon.setImageResource(R.drawable.touxiang);
		}
		holder.tv_guanliyuan_name.setText(message.getSender());
		holder.tv_message_time.setText(message.getCreateTime());
		holder.tv_message_fankui.setText(message.getContent());
		// A new listener is set on every bind, replacing the one for the row's previous item, so a
		// click deletes the message bound at that time.
		holder.img_suihoupai_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				new AsyncTask<String, Integer, CommonJson>() {

					protected void onPreExecute() {
						pd.setMessage(ctx.getString(R.string.data_loading));
						pd.show();
						// Not cancelable, so the user cannot dismiss the dialog before the request
						// returns.
						pd.setCancelable(false);


						super.onPreExecute();
					}

					protected void onPostExecute(CommonJson result) {
						if (result != null) {
							// The row is removed only after the server call returns non-null.
							// notifyDataSetChanged then rebinds, and later rows shift up.
							rows.remove(position);
							notifyDataSetChanged();
						} else {

							Toast.makeText(ctx, R.string.net_faild,
									Toast.LENGTH_LONG).show();
						}
						pd.dismiss();
						super.onPostExecute(result);
					}

					@Override
					protected CommonJson doInBackground(String... params) {

						// params[0] is the message id as text and params[1] is the user id, in the
						// order passed to execute.
						return NetUtils.suiMessageDelete(ctx, params[0], params[1]);
					}

				}.execute(message.getmId()+"", GloableParams.user.getUserId());
			}
		});

		return convertView;
	}

	class ViewHolder {
		private ImageView img_suiexpose_icon;
		private ImageView img_guanliyuan;
		private ImageView img_message;
		private TextView tv_guanliyuan_name;
		private TextView tv_message_time;
		private TextView tv_message_fankui;
		private ImageView img_suihoupai_delete;

	}

}
