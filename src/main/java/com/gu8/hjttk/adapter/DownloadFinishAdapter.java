/*
 * Lists the finished downloads held in the shared ConfigUtils.downloadEntities list, showing each
 * one's name, cover, episode count and total size. getCount checks that each entry's folder under
 * HJTTK on external storage still exists, and it deletes entries whose folder is gone from both
 * the database and the list, so counting also prunes. Selection lives on each entity: tick boxes
 * flip it, allFinishSelect sets it on every entry, and deleteFinish removes the selected entries'
 * folders, database rows and list entries. isAllItemEnable lets the host turn clicks on or off for
 * all rows together.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.entity.M3u8TotalEntity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class DownloadFinishAdapter extends BaseAdapter {

  private Context context;

  /**
   * Returned by both isEnabled and areAllItemsEnabled, so every row is enabled or disabled
   * together.
   */
  private boolean isAllItemEnable = true;

  /**
   * Read by getView to show or hide the tick boxes. isShow sets it without a redraw, so the change
   * appears on the next refresh.
   */
  public boolean isFinishShow = false;

  public DownloadFinishAdapter(Context context) {
    this.context = context;
  }

  @Override
  public boolean isEnabled(int position) {
    return isAllItemEnable;
  }

  @Override
  public boolean areAllItemsEnabled() {
    return isAllItemEnable;
  }

  public void disableAllItemChoser() {
    isAllItemEnable = false;
    notifyDataSetChanged();
  }

  public void enableItemChoser() {
    isAllItemEnable = true;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    int downloadFile = 0;
    for (int i = 0; i < ConfigUtils.downloadEntities.size(); i++) {
      // The folder name is the video id with its hyphens removed, so an id "ab-12" maps to
      // ".../HJTTK/ab12".
      File file = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + ConfigUtils.downloadEntities.get(i).getVideo_id().replace("-", ""));
      if (file.exists()) {
        downloadFile++;
      } else {
        try {
          // The database row is deleted first. If that throws, the entry stays in the list and is
          // not counted.
          ConfigUtils.dbManager.delete(ConfigUtils.downloadEntities.get(i));
          ConfigUtils.downloadEntities.remove(i);
          // the next entry has shifted into index i
          i--;
          notifyDataSetChanged();
        } catch (DbException e) {
          e.printStackTrace();
        }
      }
    }
    // Only entries whose folder exists are counted.
    return downloadFile;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  public void isShow(boolean isFinishShow) {
    this.isFinishShow = isFinishShow;
  }

  public void deleteFinish() {
    // Selected entries are gathered first, so removing them from the shared list does not shift
    // the loop that finds them.
    List<M3u8TotalEntity> list = new ArrayList<>();
    for (int i = 0; i < ConfigUtils.downloadEntities.size(); i++) {
      if (ConfigUtils.downloadEntities.get(i).isSelected()) {
        list.add(ConfigUtils.downloadEntities.get(i));
      }
    }

    for (int i = 0; i < list.size(); i++) {
      File file = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + list.get(i).getVideo_id().replace("-", ""));
      if (file.exists()) {
        delete(file);
      }
      try {
        ConfigUtils.dbManager.delete(list.get(i));
        // The list entry is removed only after its database row is deleted without an exception.
        ConfigUtils.downloadEntities.remove(list.get(i));
        ToastUtils.showToast(context, "删除成功");
        notifyDataSetChanged();
      } catch (Exception e) {
        ToastUtils.showToast(context, "删除失败");
      }
    }
  }

  /**
   * Files are deleted at once, while directories are emptied depth-first and then deleted. A
   * directory with no children, or one whose listing returns null, is deleted directly.
   */
  public static void delete(File file) {
    if (file.isFile()) {
      file.delete();
      return;
    }

    if (file.isDirectory()) {
      File[] childFiles = file.listFiles();
      if (childFiles == null || childFiles.length == 0) {
        file.delete();
        return;
      }

      for (int i = 0; i < childFiles.length; i++) {
        delete(childFiles[i]);
      }
      // The directory itself goes last, since File.delete does not remove a directory that still
      // has children.
      file.delete();
    }
  }

  public void allFinishSelect() {
    List<M3u8TotalEntity> m3u8TotalEntities = ConfigUtils.downloadEntities;
    for (int i = 0; i < m3u8TotalEntities.size(); i++) {
      m3u8TotalEntities.get(i).setSelected(true);
    }
    notifyDataSetChanged();
  }

  class ViewHolder {
    ImageView iv_finish_choice;
    RoundImageView iv_finish_photo;
    TextView tv_finish_name;
    TextView tv_finish_filesize;
    TextView tv_finish_size;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.fragment_finish_list_item, null);
      viewHolder = new ViewHolder();
      viewHolder.iv_finish_choice = (ImageView) convertView.findViewById(R.id.iv_finish_choice);
      viewHolder.iv_finish_photo = (RoundImageView) convertView.findViewById(R.id.iv_finish_photo);
      viewHolder.tv_finish_name = (TextView) convertView.findViewById(R.id.tv_finish_name);
      viewHolder.tv_finish_filesize = (TextView) convertView.findViewById(R.id.tv_finish_filesize);
      viewHolder.tv_finish_size = (TextView) convertView.findViewById(R.id.tv_finish_size);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // Row positions index the shared list directly, in its pruned order.
    final M3u8TotalEntity downloadBean = ConfigUtils.downloadEntities.get(position);
    long total = 0;
    if (downloadBean != null) {
      String videoNumber = downloadBean.getNumber();
      String totalSize = downloadBean.getTotalSize();
      if (videoNumber != null) {
        // Each "集"-separated part counts as one video, so "1集2集" splits into two parts and shows
        // "2个视频".
        String[] split = videoNumber.split("集");
        // Each "和"-separated part is parsed as a long and added to total, so "100和250" gives 350.
        String[] totals = totalSize.split("和");
        if (split != null) {
          viewHolder.tv_finish_size.setText(split.length + "个视频");

          for (int i = 0; i < totals.length; i++) {
            total += Long.parseLong(totals[i]);
          }
        }
      }
      viewHolder.tv_finish_name.setText(downloadBean.getName());
      if (downloadBean.getPicUrl() != null) {
        Picasso.with(context).load(downloadBean.getPicUrl()).config(Bitmap.Config.RGB_565).error(R.drawable.icon_load_fail).into(viewHolder.iv_finish_photo);
      }
    }
    // total stays 0 when the entity or its number is null.
    String tmp = "视频大小:" + ConfigUtils.formatFileSize(total, false);

    Spannable spannable = new SpannableString(tmp);
    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
    // The first five characters are the "视频大小:" label in grey, and the size after them gets the
    // tab colour at 15 dip.
    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_9a9a9a)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_main_tab)), 5, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(absoluteSizeSpan, 5, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    viewHolder.tv_finish_filesize.setText(spannable);

    if (isFinishShow) {
      viewHolder.iv_finish_choice.setVisibility(View.VISIBLE);
    } else {
      viewHolder.iv_finish_choice.setVisibility(View.GONE);
    }
    if (downloadBean != null) {
      viewHolder.tv_finish_name.setText(downloadBean.getName());
    }

    if (downloadBean.isSelected()) {
      viewHolder.iv_finish_choice.setImageResource(R.drawable.icon_download_selected);
    } else {
      viewHolder.iv_finish_choice.setImageResource(R.drawable.icon_download_unselected);
    }
    // A click flips this entity's flag and redraws the whole list, so the icon follows the new
    // state.
    viewHolder.iv_finish_choice.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (downloadBean.isSelected()) {
          downloadBean.setSelected(false);
        } else {
          downloadBean.setSelected(true);
        }
        notifyDataSetChanged();
      }
    });
    return convertView;
  }
}
