/*
 * Shows the user's saved series as rows with a cover, name, rounded score and episode count, and
 * lets the user tick rows and remove them from the server's favourites. isShow shows or hides the
 * tick boxes, allSelected ticks every row, and each tick box flips its own item's isSelected flag.
 * delete collects the ticked items' ids, keeps those items in temp, and hands the ids to
 * uncollect, which sends a signed unfavorite request. Only when the reply's message is "success"
 * are the items in temp taken out of datas and the list redrawn.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.base.BaseEntity;
import com.gu8.hjttk.entity.SearchResultEntity;
import com.gu8.hjttk.http.Network;
import com.gu8.hjttk.http.RequestObservable;
import com.gu8.hjttk.iml.CallBackListener;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xutils.x;

public class CollectAdapter extends BaseAdapter {

  private Context context;
  /**
   * This is the caller's own list, since the constructor stores it without copying, so removed
   * rows also leave the caller's list.
   */
  private ArrayList<SearchResultEntity.ResultItem> datas = new ArrayList<>();
  /**
   * Holds the items picked by the latest delete call, and the success callback removes exactly
   * these from datas.
   */
  private ArrayList<SearchResultEntity.ResultItem> temp = new ArrayList<>();
  private boolean isShow;

  public CollectAdapter(Context context, ArrayList<SearchResultEntity.ResultItem> datas) {
    this.context = context;
    this.datas = datas;
  }

  public void isShow(boolean isShow) {
    this.isShow = isShow;
    notifyDataSetChanged();
  }

  public void allSelected() {
    for (int i = 0; i < datas.size(); i++) {
      datas.get(i).isSelected = true;
    }
    notifyDataSetChanged();
  }

  public void delete(String f_type) {
    StringBuffer sb = new StringBuffer();
    StringBuffer indexs = new StringBuffer();
    temp.clear();
    // count starts at the list size and drops once for each unticked item, so it ends as the
    // number ticked. For example, with three items and only the second ticked, count ends at 1, sb
    // is that item's id and indexs is "1".
    int count = datas.size();
    for (int i = 0; i < datas.size(); i++) {
      if (datas.get(i).isSelected) {
        // The first ticked item is written without a comma, so ids 5 and 9 at positions 0 and 2
        // give "5,9" and "0,2".
        if (sb.length() == 0) {
          sb.append(datas.get(i).id);
          indexs.append(String.valueOf(i));
          temp.add(datas.get(i));
        } else {
          sb.append("," + datas.get(i).id);
          indexs.append("," + String.valueOf(i));
          temp.add(datas.get(i));
        }
      } else {
        count--;
      }
    }
    // Zero ticked items sends no request and only asks the user to pick one.
    if (count == 0) {
      ToastUtils.showToast(context, "请先选择一项");
    } else {
      uncollect(sb.toString(), indexs.toString(), f_type);
    }
  }

  private void uncollect(String ids, String indexs, String f_type) {
    // Whole seconds since the epoch, sent as the "t" parameter.
    Long tsLong = System.currentTimeMillis() / 1000;
    String t = String.valueOf(tsLong);
    Map<String, String> map = new HashMap<>();
    map.put("appid", ConfigUtils.appid);
    map.put("imei", ConfigUtils.imei);
    map.put("pt", ConfigUtils.pt);
    map.put("ver", ConfigUtils.ver);
    map.put("t", t);
    map.put("ac", "unfavorite");
    map.put("f_id", ids);
    map.put("f_type", f_type);
    map.put("uid", ConfigUtils.uid);
    // The sign is worked out from the finished map, and both the map and the sign go into the
    // request.
    String sign = ConfigUtils.getRequestParamString(map);
    Network.get(RequestObservable.getApi("http://a.sample-host.example/").unCollectDingyue("api/my_favorite", map, sign),
        new CallBackListener<BaseEntity>() {
          @Override
          public boolean onSuccess(BaseEntity baseEntity) {
            if (baseEntity.getMsg().equals("success")) {
              // remove(Object) matches by equals, and temp holds the same objects that are in
              // datas, so each picked row is found and removed.
              for (int i = 0; i < temp.size(); i++) {
                datas.remove(temp.get(i));
              }
              notifyDataSetChanged();
              ToastUtils.showToast(x.app(), "取消操作成功");
            } else {
              ToastUtils.showToast(x.app(), "取消操作失败");
            }
            return false;
          }

          @Override
          public void onError(String msg) {
            ToastUtils.showToast(x.app(), "取消操作失败");
          }

          @Override
          public void onFinish() {

          }
        });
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
      convertView = View.inflate(context, R.layout.list_dingyue_item, null);
      viewHolder = new ViewHolder();
      viewHolder.iv = (RoundImageView) convertView.findViewById(R.id.iv);
      viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
      viewHolder.tv_star = (TextView) convertView.findViewById(R.id.tv_star);
      viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
      viewHolder.iv_collect_choice = (ImageView) convertView.findViewById(R.id.iv_collect_choice);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    if (isShow) {
      viewHolder.iv_collect_choice.setVisibility(View.VISIBLE);
    } else {
      viewHolder.iv_collect_choice.setVisibility(View.GONE);
    }

    final SearchResultEntity.ResultItem resultItem = datas.get(position);
    // A null or empty cover URL skips loading and shows the fail icon straight away.
    if (!TextUtils.isEmpty(resultItem.pic_h)) {
      Picasso.with(x.app())
          .load(resultItem.pic_h)
          .error(R.drawable.icon_load_fail)
          .placeholder(R.drawable.icon_load_fail)
          .config(Bitmap.Config.RGB_565)
          .resize(DisplayUtil.dip2px(x.app(), 150), DisplayUtil.dip2px(x.app(), 90))
          .into(viewHolder.iv);
    } else {
      viewHolder.iv.setImageResource(R.drawable.icon_load_fail);
    }
    viewHolder.tv_name.setText(resultItem.name);
    if (resultItem.score != null) {
      // DecimalFormat(".#") rounds to one decimal, and re-parsing adds the leading zero. For
      // example, "8.26" gives "8.3", and "0.46" gives ".5", then 0.5, shown as "评分:0.5". The
      // format writes a point in every locale, so parseDouble can read it back.
      double score = Double.parseDouble(resultItem.score);
      DecimalFormat decimalFormat = new DecimalFormat(".#", DecimalFormatSymbols.getInstance(Locale.US));
      double roundedScore = Double.parseDouble(decimalFormat.format(score));
      String tmp = "评分:" + String.valueOf(roundedScore);
      Spannable spannable = new SpannableString(tmp);
      // true makes the size 15 dip rather than 15 pixels.
      AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
      // The first three characters, the "评分:" label, are grey, and the number after them gets the
      // tab colour and the larger size.
      spannable.setSpan(new ForegroundColorSpan(x.app().getResources().getColor(R.color.color_bfbfbf)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new ForegroundColorSpan(x.app().getResources().getColor(R.color.color_main_tab)), 3, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(absoluteSizeSpan, 3, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      viewHolder.tv_star.setText(spannable);
    } else {
      viewHolder.tv_star.setText("");
    }
    viewHolder.tv_number.setText("已更新至" + resultItem.updateTip + "集");
    // The tick image is set on every bind, because a recycled row may still show another item's
    // state.
    if (resultItem.isSelected) {
      viewHolder.iv_collect_choice.setImageResource(R.drawable.icon_download_selected);
    } else {
      viewHolder.iv_collect_choice.setImageResource(R.drawable.icon_download_unselected);
    }
    final ViewHolder holder = viewHolder;
    // A new listener replaces the old one on each bind and captures this row's item. It updates
    // only this icon, so the list is not redrawn.
    viewHolder.iv_collect_choice.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (resultItem.isSelected) {
          resultItem.isSelected = false;
          holder.iv_collect_choice.setImageResource(R.drawable.icon_download_unselected);
        } else {
          resultItem.isSelected = true;
          holder.iv_collect_choice.setImageResource(R.drawable.icon_download_selected);
        }
      }
    });
    return convertView;
  }

  class ViewHolder {
    RoundImageView iv;

    TextView tv_name;
    TextView tv_star;
    TextView tv_number;
    ImageView iv_collect_choice;
  }
}
