/*
 * Lists invited friends. Each row shows the friend's avatar as a circle, a masked phone number,
 * the registration time and the reward amount prefixed with "+". Rows are recycled through a
 * ViewHolder stored in the view's tag.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.InviteListEntity;
import com.gu8.hjttk.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class InviteAdapter extends BaseAdapter {
    private Context context;
    private List<InviteListEntity.DataBean> datas = new ArrayList<>();

    public InviteAdapter(Context context, List<InviteListEntity.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.invite_list_item, null);
            viewHolder.iv_invite_user = (RoundImageView) convertView.findViewById(R.id.iv_invite_user);
            viewHolder.tv_invite_friend_id = (TextView) convertView.findViewById(R.id.tv_invite_friend_id);
            viewHolder.tv_invite_friend_date = (TextView) convertView.findViewById(R.id.tv_invite_friend_date);
            viewHolder.tv_invite_number = (TextView) convertView.findViewById(R.id.tv_invite_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The circle type is set on every bind, for new and recycled rows alike.
        viewHolder.iv_invite_user.setType(RoundImageView.TYPE_CIRCLE);
        // An empty or null avatar url shows icon_load_fail directly instead of asking Picasso to
        // load it.
        if (TextUtils.isEmpty(datas.get(position).getAvater())) {
            viewHolder.iv_invite_user.setImageResource(R.drawable.icon_load_fail);
        } else {
            Picasso.with(x.app()).load(datas.get(position).getAvater()).error(R.drawable.icon_load_fail).into(viewHolder.iv_invite_user);
        }
        String phone = datas.get(position).getPhone();
        // Masks the middle four of eleven digits, so "12345678901" becomes "123****8901". A string
        // without eleven consecutive digits passes through unchanged. A longer run of digits is
        // masked starting from its first digit.
        viewHolder.tv_invite_friend_id.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        viewHolder.tv_invite_friend_date.setText(datas.get(position).getReg_time());
        // Builds the text by string concatenation, so a price of 5 reads "+5".
        viewHolder.tv_invite_number.setText("+" + datas.get(position).getPrice());
        return convertView;
    }

    class ViewHolder {
        RoundImageView iv_invite_user;
        TextView tv_invite_friend_id;
        TextView tv_invite_friend_date;
        TextView tv_invite_number;
    }
}
