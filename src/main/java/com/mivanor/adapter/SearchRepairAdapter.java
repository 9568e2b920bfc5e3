/*
 * Shows TLshOldService entries as repairservice_item rows: a logo loaded through Universal Image
 * Loader, the name, a service class label and the order count.
 */
package com.mivanor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.R;
import com.mivanor.domain.TLshOldService;

import java.util.List;

public class SearchRepairAdapter extends MyBasicAdapter<TLshOldService>{

	public SearchRepairAdapter(Context ctx, List<TLshOldService> rows) {
		super(ctx, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh=null;
		if(null==convertView){
			convertView=LayoutInflater.from(ctx).inflate(R.layout.repairservice_item, null);
			vh=new ViewHolder();
			vh.shop_image=(ImageView) convertView.findViewById(R.id.head_repair_sculpture);
			vh.shop_name=(TextView) convertView.findViewById(R.id.tv_repair_shop_name);
			vh.shop_address=(TextView) convertView.findViewById(R.id.tv_repair_shop_address);
			vh.shop_size=(TextView) convertView.findViewById(R.id.tv_repair_shop_size);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		TLshOldService domain=rows.get(position);
		// The URL is the image_url string resource followed by the logo path; with a null or empty
		// logo the launcher icon is set instead, which also replaces any image a recycled row
		// still holds.
		String url=ctx.getString(R.string.image_url)+domain.getLogo();
		if(!TextUtils.isEmpty(domain.getLogo())){
			ImageLoader.getInstance().displayImage(url, vh.shop_image);
		}else{
			vh.shop_image.setImageResource(R.drawable.ic_launcher);
		}
		vh.shop_name.setText(domain.getName());
		// Labels from getServerClass: 0 shows service_type_public, 1 shows
		// service_type_pension_cooperatives, and any other value, such as 2, keeps the public
		// label set here.
		int serviceClass=R.string.service_type_public;
		switch (domain.getServerClass()) {
		case 0:
			serviceClass = R.string.service_type_public;
			break;
		case 1:
			serviceClass =R.string.service_type_pension_cooperatives;
			break;
		}
		vh.shop_address.setText(serviceClass);
		// Appending "" turns the count into text; passing the int directly would make setText
		// treat it as a resource id.
		vh.shop_size.setText(domain.getOrderCount()+"");
		return convertView;
	}
	class ViewHolder{
		private ImageView shop_image;
		private TextView shop_name;
		private TextView shop_address;
		private TextView shop_size;

	}

}
