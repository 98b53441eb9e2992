/*
 * Lists locally stored m3u8 episode entries with a check mark on each, and deletes the checked
 * ones from disk and from the database's per-title aggregate row. deleteLoading removes the
 * checked folders and entries, then either deletes the aggregate row when nothing is left or
 * rebuilds it by passing each remaining entry through saveM3u8. saveM3u8 creates the row on its
 * first call and appends to it on later ones. Both branches then refill the shared
 * ConfigUtils.downloadEntities list from DownLoadUtils, send a "download" broadcast and redraw.
 * Selection is stored on the entities themselves and is set in getView or by allLoadingSelect.
 */
package com.gu8.hjttk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.download.breakdownload.DownLoadUtils;
import com.gu8.hjttk.entity.LocalM3u8Entity;
import com.gu8.hjttk.entity.M3u8TotalEntity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.DisplayUtil;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class LocalM3u8Adapter extends BaseAdapter {
    private List<LocalM3u8Entity> entities = new ArrayList<>();
    private Context context;
    /**
     * Controls whether the check marks are drawn. isShow sets it without a redraw, while
     * setFinishChoice sets it and redraws.
     */
    public boolean isLoadingShow = false;
    /**
     * Read by both enable checks, so every row is clickable or none is.
     */
    private boolean isAllItemEnable = true;

    public LocalM3u8Adapter(List<LocalM3u8Entity> entities, Context context) {
        this.entities = entities;
        this.context = context;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return isAllItemEnable;
    }

    @Override
    public boolean isEnabled(int position) {
        return isAllItemEnable;
    }

    public void setAllEnabled(boolean status) {
        isAllItemEnable = status;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag, so the change appears at the next redraw.
     */
    public void isShow(boolean isShow) {
        isLoadingShow = isShow;
    }

    /**
     * Works on the checked entries only. Their folders are deleted first, then the entries, then
     * the aggregate row and the shared download list are brought in line with what remains.
     */
    public void deleteLoading() {
        List<LocalM3u8Entity> list = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).isSelected()) {
                list.add(entities.get(i));
                // The folder is the video id with dashes removed, plus the number with its first
                // and last characters cut off. For example, number "第3集" gives the subfolder "3".
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + entities.get(i).getVideo_id().replace("-", "") + "/" + entities.get(i).getNumber().substring(1, entities.get(i).getNumber().length() - 1));
                if (file.exists()) {
                    DownloadFinishAdapter.delete(file);
                }
            }
        }
        // Entries are removed only after the scan, so removals do not shift the indexes the first
        // loop walks. Removal is by object, not by index.
        for (int i = 0; i < list.size(); i++) {
            entities.remove(list.get(i));
        }
        // The aggregate row is keyed by name. Here it is looked up through the first removed
        // entry, because no entries remain. With nothing removed and nothing left, there is no row.
        if (entities.size() == 0 && list.size() > 0) {
            try {
                M3u8TotalEntity downloadEntity = ConfigUtils.dbManager.findById(M3u8TotalEntity.class, list.get(0).getName());
                ConfigUtils.dbManager.delete(downloadEntity);
                // The shared list is emptied and then refilled only with rows whose video folder
                // still exists.
                ConfigUtils.downloadEntities.clear();
                List<M3u8TotalEntity> m3u8DownloadEntities = DownLoadUtils.getInstance().getM3u8();
                if (m3u8DownloadEntities != null) {
                    for (int i = 0; i < m3u8DownloadEntities.size(); i++) {
                        try {
                            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + (m3u8DownloadEntities.get(i).getVideo_id()).replace("-", ""));
                            // A row whose folder is gone is deleted from the database instead of
                            // being listed. A failed delete is ignored so that the remaining rows
                            // are still checked.
                            if (!file.exists()) {
                                ConfigUtils.dbManager.delete(m3u8DownloadEntities.get(i));
                            } else {
                                ConfigUtils.downloadEntities.add(m3u8DownloadEntities.get(i));
                            }
                        } catch (DbException e) {

                        }
                    }
                }
                ToastUtils.showToast(context, "删除成功");
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else if (entities.size() > 0) {
            try {
                // The old aggregate row is dropped so that the saves below rebuild it from the
                // remaining entries alone. For example, if 第1集 and 第3集 remain, the first save
                // creates the row and the second turns its number into "第1集第3集".
                M3u8TotalEntity downloadEntity = ConfigUtils.dbManager.findById(M3u8TotalEntity.class, entities.get(0).getName());
                ConfigUtils.dbManager.delete(downloadEntity);
            } catch (DbException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < entities.size(); i++) {
                saveM3u8(entities.get(i));
            }
            ConfigUtils.downloadEntities.clear();
            List<M3u8TotalEntity> m3u8DownloadEntities = DownLoadUtils.getInstance().getM3u8();
            if (m3u8DownloadEntities != null) {
                for (int i = 0; i < m3u8DownloadEntities.size(); i++) {
                    try {
                        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + (m3u8DownloadEntities.get(i).getVideo_id()).replace("-", ""));
                        if (!file.exists()) {
                            ConfigUtils.dbManager.delete(m3u8DownloadEntities.get(i));
                        } else {
                            ConfigUtils.downloadEntities.add(m3u8DownloadEntities.get(i));
                        }
                    } catch (DbException e) {

                    }
                }
            }
        }
        // Sent after the database and the shared list have been updated, so receivers see the new
        // state.
        Intent intent = new Intent("download");
        context.sendBroadcast(intent);
        notifyDataSetChanged();

    }

    public void allLoadingSelect() {
        for (int i = 0; i < entities.size(); i++) {
            entities.get(i).setSelected(true);
        }
        notifyDataSetChanged();
    }

    public void setFinishChoice(boolean isShow) {
        this.isLoadingShow = isShow;
        notifyDataSetChanged();
    }

    public boolean getFinishChoice() {
        return isLoadingShow;
    }


    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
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
        // Final so the click listener below toggles this row's entity.
        final LocalM3u8Entity resultItem = entities.get(position);
        if (!TextUtils.isEmpty(resultItem.getPicUrl())) {
            // The image is scaled to 150×90 dp in RGB_565. The failure drawable is used while
            // loading and on error.
            Picasso.with(context).load(resultItem.getPicUrl()).error(R.drawable.icon_load_fail).placeholder(R.drawable.icon_load_fail).config(Bitmap.Config.RGB_565).resize(DisplayUtil.dip2px(context, 150), DisplayUtil.dip2px(context, 90)).into(viewHolder.iv);
        } else {
            viewHolder.iv.setImageResource(R.drawable.icon_load_fail);
        }
        if (isLoadingShow) {
            viewHolder.iv_collect_choice.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_collect_choice.setVisibility(View.GONE);
        }
        if (resultItem.isSelected()) {
            viewHolder.iv_collect_choice.setImageResource(R.drawable.icon_download_selected);
        } else {
            viewHolder.iv_collect_choice.setImageResource(R.drawable.icon_download_unselected);
        }
        // A new listener is set on every bind, so a recycled row never toggles the entity it
        // showed before.
        viewHolder.iv_collect_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultItem.isSelected()) {
                    resultItem.setSelected(false);
                } else {
                    resultItem.setSelected(true);
                }
                notifyDataSetChanged();
            }
        });
        // The rating field is hidden but keeps its space in this layout.
        viewHolder.tv_star.setVisibility(View.INVISIBLE);
        viewHolder.tv_number.setText(resultItem.getNumber());
        viewHolder.tv_name.setText(resultItem.getName());
        return convertView;
    }

    class ViewHolder {
        ImageView iv_collect_choice;
        RoundImageView iv;
        TextView tv_number;
        TextView tv_star;
        TextView tv_name;
    }

    /**
     * Merges one entry into the aggregate row that has the same name. If no row exists, it creates
     * one that copies the entry's fields. Database errors are printed and the entry is left
     * unsaved.
     */
    public void saveM3u8(LocalM3u8Entity localM3u8Entity) {
        try {
            M3u8TotalEntity downloadEntity = ConfigUtils.dbManager.findById(M3u8TotalEntity.class, localM3u8Entity.getName());
            if (downloadEntity == null) {
                M3u8TotalEntity m3u8TotalEntity = new M3u8TotalEntity();
                m3u8TotalEntity.setName(localM3u8Entity.getName());
                m3u8TotalEntity.setVideo_id(localM3u8Entity.getVideo_id());
                m3u8TotalEntity.setNumber(localM3u8Entity.getNumber());
                m3u8TotalEntity.setUrlNumber(localM3u8Entity.getUrlNumber() + "");
                m3u8TotalEntity.setVideoUrl(localM3u8Entity.getPath());
                m3u8TotalEntity.setPicUrl(localM3u8Entity.getPicUrl());
                m3u8TotalEntity.setV_type(localM3u8Entity.getV_type());
                m3u8TotalEntity.setUrl(localM3u8Entity.getUrl());
                m3u8TotalEntity.setTotalSize(localM3u8Entity.getTotalSize());
                m3u8TotalEntity.setVideo_length(localM3u8Entity.getVideo_length());
                ConfigUtils.dbManager.save(m3u8TotalEntity);
            } else {
                // An episode already in the number string is skipped, so saving "第2集" twice into
                // "第1集第2集" changes nothing. Picture, type and length are set only when the row is
                // created.
                if (!downloadEntity.getNumber().contains(localM3u8Entity.getNumber())) {
                    // Path and number are appended with no separator, while url, totalSize and
                    // urlNumber are joined with "和". For example, "第1集" plus "第2集" gives "第1集第2集".
                    String path = downloadEntity.getVideoUrl() + localM3u8Entity.getPath();
                    String number = downloadEntity.getNumber() + localM3u8Entity.getNumber();
                    String totalSize = downloadEntity.getTotalSize() + "和" + localM3u8Entity.getTotalSize();
                    String urlnumber = downloadEntity.getUrlNumber() + "和" + localM3u8Entity.getUrlNumber();
                    downloadEntity.setNumber(number);
                    downloadEntity.setUrlNumber(urlnumber);
                    downloadEntity.setName(localM3u8Entity.getName());
                    downloadEntity.setVideoUrl(path);
                    downloadEntity.setTotalSize(totalSize);
                    downloadEntity.setUrl(downloadEntity.getUrl() + "和" + localM3u8Entity.getUrl());
                    ConfigUtils.dbManager.update(downloadEntity);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
