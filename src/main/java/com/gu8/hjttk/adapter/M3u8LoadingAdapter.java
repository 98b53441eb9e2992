/*
 * Drives the list of unfinished video downloads, one row per entry of the shared
 * ConfigUtils.m3u8DownloadEntities list. Each getView pass draws a row and also runs the queue:
 * initDownloadState keeps a single Loading row, initDownload fills that row's segment addresses
 * through the parse SDK, a fetched playlist or an off-screen WebView, and the redraw that follows
 * lets the Loading branch call download for the current segment. Shared state is the
 * ConfigUtils.isDownload flag, which download sets and which gates new requests, and
 * ConfigUtils.callbackMap, which holds each running request by entity so taps can cancel it. A row
 * counts as finished once current equals total; getView then removes it, saves it through
 * DownLoadUtils and has startDownload promote the next waiting row.
 */
package com.gu8.hjttk.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gu8.hjttk.R;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.hjttk.download.breakdownload.DownLoadUtils;
import com.gu8.hjttk.download.breakdownload.DownloadCallback;
import com.gu8.hjttk.download.breakdownload.DownloadState;
import com.gu8.hjttk.entity.M3u8DownloadEntity;
import com.gu8.hjttk.entity.M3u8TotalEntity;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.hjttk.utils.ToastUtils;
import com.gu8.hjttk.view.RoundImageView;
import com.miteto.zhongduomei.videoparsesdk.parseurl.IOnParseUrlListener;
import com.miteto.zhongduomei.videoparsesdk.parseurl.ParseUrl;
import com.miteto.zhongduomei.videoparsesdk.parseurl.ParseUrl2;
import com.miteto.zhongduomei.videoparsesdk.parseurl.bean.ParseEntityModle;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 缓存中的Adapter(m3u8)
 */
public class M3u8LoadingAdapter extends BaseAdapter {
    /**
     * Read by getView to show or hide each row's choice icon; isShow only stores it, so the caller
     * must redraw afterwards.
     */
    public boolean isLoadingShow = false;
    /**
     * Returned by both isEnabled and areAllItemsEnabled, so every row is enabled or disabled
     * together, never one by one.
     */
    private boolean isAllItemEnable = true;

    @Override
    public int getCount() {
        // The row count is the size of the shared static list, so any code that adds or removes
        // entries there must call notifyDataSetChanged on this adapter to keep the two in step.
        return ConfigUtils.m3u8DownloadEntities.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed here; code that needs a row reads ConfigUtils.m3u8DownloadEntities
        // at the same position, as getView does.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return isAllItemEnable;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return isAllItemEnable;
    }

    /**
     * 关闭item可点击
     */
    public void disableAllItemChoser() {
        // The redraw makes the list pick up the new enabled value for every row.
        isAllItemEnable = false;
        notifyDataSetChanged();
    }

    /**
     * 开启item可点击
     */
    public void enableItemChoser() {
        isAllItemEnable = true;
        notifyDataSetChanged();
    }

    // 是否显示选择按钮
    public void isShow(boolean isLoadingShow) {
        // No redraw happens here, so the choice icons change only on the next
        // notifyDataSetChanged.
        this.isLoadingShow = isLoadingShow;
    }

    // 删除缓存
    public void deleteLoading() {
        // Selected rows are first copied into a separate list, because the second loop removes
        // them from the shared list and doing that while scanning it by index would skip the row
        // that shifts into a removed slot.
        List<M3u8DownloadEntity> list = new ArrayList<>();
        for (int i = 0; i < ConfigUtils.m3u8DownloadEntities.size(); i++) {
            if (ConfigUtils.m3u8DownloadEntities.get(i).isSelected())
                list.add(ConfigUtils.m3u8DownloadEntities.get(i));
        }
        for (int i = 0; i < list.size(); i++) {
            try {
                // This is the folder that download() saves each segment into: external storage,
                // then HJTTK, the video id with every dash removed, then the episode number.
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + list.get(i).getVideo_id().replace("-",  "") + "/" + list.get(i).getNumber());
                if (file.exists()) {
                    DownloadFinishAdapter.delete(file);
                }
                // If the database delete throws, the remaining steps for that row are skipped: its
                // request is not cancelled, it stays in the list, and the failure toast is shown
                // instead.
                ConfigUtils.dbManager.delete(list.get(i));
                // The map is keyed by entity, so this finds the request started for exactly this
                // row, if one was registered.
                Callback.Cancelable c = ConfigUtils.callbackMap.get(list.get(i));
                if (c != null) {
                    c.cancel();
                }
                // The entity is marked Pause before it leaves the list, so any other holder of
                // this same object no longer sees it as Loading.
                list.get(i).setState(DownloadState.Pause);
                ConfigUtils.m3u8DownloadEntities.remove(list.get(i));
                // A success toast is shown once per deleted row, not once for the whole batch.
                ToastUtils.showToast(x.app(), "删除成功");
            } catch (DbException e) {
                ToastUtils.showToast(x.app(), "删除失败");
            }

        }
        // A single redraw after all rows are handled updates the count and every remaining row.
        notifyDataSetChanged();
    }

    // 全选
    public void allLoadingSelect() {
        // Only selects; there is no matching clear, and deselection happens per row through the
        // choice icon.
        for (int i = 0; i < ConfigUtils.m3u8DownloadEntities.size(); i++) {
            ConfigUtils.m3u8DownloadEntities.get(i).setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        ImageView iv_loading_choice;
        RoundImageView iv_loading_photo;
        ImageView iv_loading_right;
        TextView tv_loading_name;
        TextView tv_loading_filesize;
        TextView tv_loading_desc;
        ProgressBar pb;
    }

    /**
     * A single-thread xUtils PriorityExecutor shared by every segment request from download(), so
     * these requests run one at a time in arrival order.
     */
    private final Executor executor = new PriorityExecutor(1, true);

    /** The row whose addresses are being resolved, or null. */
    private M3u8DownloadEntity resolvingEntity;

    /** Empty parse answers in a row for the row being resolved. */
    private int emptyParses;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when the list has no recycled view to reuse; otherwise its
        // holder comes back from the tag.
        if (convertView == null) {
            convertView = View.inflate(x.app(), R.layout.fragment_loading_list_item, null);
            holder = new ViewHolder();
            holder.iv_loading_choice = (ImageView) convertView.findViewById(R.id.iv_loading_choice);
            holder.iv_loading_right = (ImageView) convertView.findViewById(R.id.iv_loading_right);
            holder.iv_loading_photo = (RoundImageView) convertView.findViewById(R.id.iv_loading_photo);
            holder.tv_loading_name = (TextView) convertView.findViewById(R.id.tv_loading_name);
            holder.tv_loading_filesize = (TextView) convertView.findViewById(R.id.tv_loading_filesize);
            holder.tv_loading_desc = (TextView) convertView.findViewById(R.id.tv_loading_desc);
            holder.pb = (ProgressBar) convertView.findViewById(R.id.pb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Guards the position lookup below when the shared list has been emptied between the count
        // and this call.
        if (ConfigUtils.m3u8DownloadEntities.size() > 0) {
            // Runs before the row's state is read, so this row is drawn after the queue has been
            // reduced to one Loading row.
            initDownloadState();
            final M3u8DownloadEntity downloadEntity = ConfigUtils.m3u8DownloadEntities.get(position);
            // URLs are resolved only for the downloading row, once, when none are stored yet and
            // the ConfigUtils.isDownload flag is false.
            if (downloadEntity.getDownloadUrls() == null && ConfigUtils.isDownload == false && downloadEntity.getState() == DownloadState.Loading && downloadEntity != resolvingEntity) {
                // initDownload records this entity as the one being resolved, so the identity
                // check above stops each later redraw from starting a second resolution until a
                // failure clears that marker.
                initDownload(downloadEntity);
            }
            // An empty picture address shows the failure image at once instead of sending an empty
            // request to Picasso.
            if (TextUtils.isEmpty(downloadEntity.getPicUrl())) {
                holder.iv_loading_photo.setImageResource(R.drawable.icon_load_fail);
            } else {
                Picasso.with(x.app()).load(downloadEntity.getPicUrl()).error(R.drawable.icon_load_fail).into(holder.iv_loading_photo);
            }
            if (isLoadingShow) {// 选择按钮的显示
                holder.iv_loading_choice.setVisibility(View.VISIBLE);
            } else {
                holder.iv_loading_choice.setVisibility(View.GONE);
            }
            // The icon follows the selected flag even while the choice icon is hidden, so it is
            // already right when it is shown.
            if (downloadEntity.isSelected()) {
                holder.iv_loading_choice.setImageResource(R.drawable.icon_download_selected);
            } else {
                holder.iv_loading_choice.setImageResource(R.drawable.icon_download_unselected);
            }
            // The title depends on v_type: "1" shows the name alone, "2" appends the number as it
            // is, and any other value wraps it as an episode; for example name "Tea" with number 3
            // becomes "Tea  第3集".
            if (downloadEntity.getV_type().equals("1")) {
                holder.tv_loading_name.setText(downloadEntity.getName());
            } else if (downloadEntity.getV_type().equals("2")) {
                holder.tv_loading_name.setText(downloadEntity.getName() + "  " + downloadEntity.getNumber());
            } else {
                holder.tv_loading_name.setText(downloadEntity.getName() + "  " + "第" + downloadEntity.getNumber() + "集");
            }

            // Tapping the picture opens the detail screen for this row's video with the extras
            // read below.
            holder.iv_loading_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(x.app(), PlayerDetailActivity.class);
                    intent.putExtra("videoName", downloadEntity.getName());
                    intent.putExtra("text", downloadEntity.getUrl());
                    intent.putExtra("imei", ConfigUtils.imei);
                    intent.putExtra("uid", ConfigUtils.uid);
                    intent.putExtra("video_id", downloadEntity.getVideo_id());
                    intent.putExtra("picurl", downloadEntity.getPicUrl());
                    intent.putExtra("111111", downloadEntity.getV_type());
                    // The activity is started from the application context rather than an
                    // activity, which Android allows only with FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    x.app().startActivity(intent);
                }
            });
            // Sets the state icon and text; only the Loading branch also acts, by starting a
            // request.
            switch (downloadEntity.getState()) {
                case DownloadState.Loading:
                    holder.iv_loading_right.setImageResource(R.drawable.icon_downloading);
                    holder.tv_loading_desc.setText("下载中");
                    // This is where a download begins after resolution: initDownload stores the
                    // addresses and redraws, this branch then sees them, and the isDownload flag
                    // keeps later redraws from requesting the same file again.
                    if (downloadEntity.getDownloadUrls() != null && ConfigUtils.isDownload == false) {
                        download(downloadEntity);
                    }
                    break;
                case DownloadState.Pause:
                    holder.iv_loading_right.setImageResource(R.drawable.icon_downloading_pause);
                    holder.tv_loading_desc.setText("暂停");
                    break;
                case DownloadState.Wait:
                    holder.iv_loading_right.setImageResource(R.drawable.icon_downloading_wait);
                    holder.tv_loading_desc.setText("等待中");
                    break;
                case DownloadState.Fail:
                    holder.iv_loading_right.setImageResource(R.drawable.icon_downloading_pause);
                    holder.tv_loading_desc.setText("下载出错");
                    break;
            }
            // A total of zero means the addresses are not resolved yet, so such a row is neither
            // treated as finished nor given progress.
            if (downloadEntity.getTotal() > 0) {
                // current is the index of the next segment to fetch, so reaching total means every
                // segment exists; resolution also sets it to total when every numbered file is
                // already on disk.
                if (downloadEntity.getCurrent() == downloadEntity.getTotal()) {//下载完成
                    try {
                        // A failed database delete is only printed; the row still leaves the
                        // in-memory list below.
                        ConfigUtils.dbManager.delete(downloadEntity);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    ConfigUtils.m3u8DownloadEntities.remove(downloadEntity);
                    // The finished entity is handed to DownLoadUtils.saveM3u8, and the finished
                    // list is rebuilt from getM3u8() afterwards so it includes that entity.
                    DownLoadUtils.getInstance().saveM3u8(downloadEntity);
                    // Cleared before the refill, so a null answer from getM3u8 leaves the finished
                    // list empty rather than stale.
                    ConfigUtils.downloadEntities.clear();
                    List<M3u8TotalEntity> m3u8DownloadEntities = DownLoadUtils.getInstance().getM3u8();
                    if (m3u8DownloadEntities != null) {
                        for (int i = 0; i < m3u8DownloadEntities.size(); i++) {
                            ConfigUtils.downloadEntities.add(m3u8DownloadEntities.get(i));
                        }
                    }
                    //继续下载
                    startDownload();
                    //刷新已经缓存完成的列表
                    Intent intent = new Intent("download");
                    // A broadcast with the action "download"; a receiver must register for that
                    // exact action string to hear it.
                    x.app().sendBroadcast(intent);
                    //刷新缓存中列表
                    notifyDataSetChanged();
                    // This message always uses the episode wording, whatever the row's v_type.
                    ToastUtils.showToast(x.app(), downloadEntity.getName() + "第" + downloadEntity.getNumber() + "集下载完成");
                    Log.e("sssss", downloadEntity.getName() + "第" + downloadEntity.getNumber() + "集下载完成" + ConfigUtils.downloadEntities.size());
                } else {//进度更新
                    // Progress is drawn only once addresses exist, because the sizes are not
                    // meaningful before that.
                    if (downloadEntity.getDownloadUrls() != null) {
                        // An empty size string would make Long.parseLong throw, so it is stored as
                        // "0" first.
                        if (TextUtils.isEmpty(downloadEntity.getTotalSize())) {
                            downloadEntity.setTotalSize("0");
                        }
                        // Max and progress are both divided by 100, so the bar keeps the same
                        // ratio: total size 5000 and current 2500 give max 50 and progress 25.
                        holder.pb.setMax((int) Long.parseLong(downloadEntity.getTotalSize()) / 100);
                        holder.pb.setProgress((int) downloadEntity.getCurrentSize() / 100);
                        // Double division does not throw on a zero total, and the text check below
                        // turns a "NaN" result into 0. With 2500 of 5000 the text reads
                        // "已下载:50.00%".
                        double percent = downloadEntity.getCurrentSize() * 100.0 / (Long.parseLong(downloadEntity.getTotalSize()));
                        DecimalFormat df = new DecimalFormat("0.00");
                        String downloadPrecent = df.format(percent);
                        if (downloadPrecent.equals("NaN")) {
                            downloadPrecent = "0";
                        }
                        holder.tv_loading_filesize.setText("已下载:" + downloadPrecent + "%");
                    }
                }
            }
            // Tapping the state icon moves this row between states, and the running request is
            // cancelled before any change that would start another one.
            holder.iv_loading_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (downloadEntity.getState()) {
                        // Pausing the running row cancels every registered request, stores the
                        // Pause state, then lets startDownload promote the first waiting row.
                        case DownloadState.Loading:
                            for (int i = 0; i < ConfigUtils.m3u8DownloadEntities.size(); i++) {
                                Callback.Cancelable c = ConfigUtils.callbackMap.get(ConfigUtils.m3u8DownloadEntities.get(i));
                                if (c != null) {
                                    c.cancel();
                                }
                            }
                            downloadEntity.setState(DownloadState.Pause);
                            try {
                                ConfigUtils.dbManager.update(downloadEntity);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            startDownload();
                            break;
                        // Resuming a paused row cancels every request and demotes any Loading row
                        // to Wait, so the tapped row becomes the single running one and jumps the
                        // queue.
                        case DownloadState.Pause:
                            for (int i = 0; i < ConfigUtils.m3u8DownloadEntities.size(); i++) {
                                Callback.Cancelable c = ConfigUtils.callbackMap.get(ConfigUtils.m3u8DownloadEntities.get(i));
                                if (c != null) {
                                    c.cancel();
                                }
                            }
                            for (int i = 0; i < ConfigUtils.m3u8DownloadEntities.size(); i++) {
                                if (ConfigUtils.m3u8DownloadEntities.get(i).getState() == DownloadState.Loading) {
                                    ConfigUtils.m3u8DownloadEntities.get(i).setState(DownloadState.Wait);
                                }
                            }
                            downloadEntity.setState(DownloadState.Loading);
                            // A row without addresses is resolved first, and the redraw after
                            // resolution starts the download; a row that has them resumes at its
                            // current segment straight away.
                            if (downloadEntity.getDownloadUrls() == null) {
                                initDownload(downloadEntity);
                            } else {
                                download(downloadEntity);
                            }
                            try {
                                ConfigUtils.dbManager.update(downloadEntity);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            notifyDataSetChanged();
                            break;
                        // A failed row is retried exactly like a paused one: every request is
                        // cancelled, other Loading rows wait, and this row is resolved or resumed.
                        case DownloadState.Fail:
                            for (int i = 0; i < ConfigUtils.m3u8DownloadEntities.size(); i++) {
                                Callback.Cancelable c = ConfigUtils.callbackMap.get(ConfigUtils.m3u8DownloadEntities.get(i));
                                if (c != null) {
                                    c.cancel();
                                }
                            }
                            for (int i = 0; i < ConfigUtils.m3u8DownloadEntities.size(); i++) {
                                if (ConfigUtils.m3u8DownloadEntities.get(i).getState() == DownloadState.Loading) {
                                    ConfigUtils.m3u8DownloadEntities.get(i).setState(DownloadState.Wait);
                                }
                            }
                            downloadEntity.setState(DownloadState.Loading);
                            if (downloadEntity.getDownloadUrls() == null) {
                                initDownload(downloadEntity);
                            } else {
                                download(downloadEntity);
                            }
                            try {
                                ConfigUtils.dbManager.update(downloadEntity);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            notifyDataSetChanged();
                            break;
                        // A waiting row becomes paused, which takes it out of the queue because
                        // startDownload and initDownloadState only promote Wait rows.
                        case DownloadState.Wait:
                            downloadEntity.setState(DownloadState.Pause);
                            try {
                                ConfigUtils.dbManager.update(downloadEntity);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            notifyDataSetChanged();
                            break;
                    }
                }
            });
            // Selection changes the icon directly without a redraw; deleteLoading later reads the
            // stored flag.
            holder.iv_loading_choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (downloadEntity.isSelected()) {
                        holder.iv_loading_choice.setImageResource(R.drawable.icon_download_unselected);
                        downloadEntity.setSelected(false);
                    } else {
                        holder.iv_loading_choice.setImageResource(R.drawable.icon_download_selected);
                        downloadEntity.setSelected(true);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 下载
     */
    private void download(final M3u8DownloadEntity m3u8DownloadEntity) {
        // A single address is saved as 1.flv; otherwise only the segment at index current is
        // fetched, so each call requests one file.
        if (m3u8DownloadEntity.getDownloadUrls().size() == 1) {
            DownloadCallback callback = new DownloadCallback(m3u8DownloadEntity);
            RequestParams params = new RequestParams(m3u8DownloadEntity.getDownloadUrls().get(0));

            /*
            *自定义加referer
            */
            if (m3u8DownloadEntity.getNeedreferer() != null) {
                // Extra headers stored from the parse result, such as a referer, are sent with
                // every segment request.
                if (m3u8DownloadEntity.getNeedreferer().size() > 0) {
                    Iterator iter = m3u8DownloadEntity.getNeedreferer().entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = (String) entry.getKey();
                        String val = (String) entry.getValue();
                        params.addHeader(key, val);
                    }
                }
            }
            // setCancelFast lets a cancel through callbackMap stop the running request
            // immediately.
            params.setExecutor(executor);
            params.setCancelFast(true);
            // The cookie string the WebView path last stored under the "cookie" key, so downloads
            // that follow a page load carry that page's session.
            params.addHeader("Cookie", ConfigUtils.getSP(x.app(), "cookie"));
            // The numbered file names match the resume scan in initDownload, which looks for
            // 1.flv, 2.flv and so on.
            params.setSaveFilePath(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + m3u8DownloadEntity.getVideo_id().replace("-",  "") + "/" + m3u8DownloadEntity.getNumber() + "/1.flv");
            // Marked at once, so a redraw before onStarted does not request the same file again.
            ConfigUtils.isDownload = true;
            // The request's Cancelable is handed to the callback, and the callback itself is
            // stored under the entity so taps and deletions can cancel it through the map.
            Callback.Cancelable c = x.http().get(params, callback);
            callback.setCancelable(c);
            ConfigUtils.callbackMap.put(m3u8DownloadEntity, callback);
        } else {
            // If current is already at or past the list size, nothing is requested and the
            // isDownload flag keeps its value.
            int i = m3u8DownloadEntity.getCurrent();
            if (i < m3u8DownloadEntity.getDownloadUrls().size()) {
                DownloadCallback callback = new DownloadCallback(m3u8DownloadEntity);
                RequestParams params = new RequestParams(m3u8DownloadEntity.getDownloadUrls().get(i));
                //自定义加referer

                if (m3u8DownloadEntity.getNeedreferer() != null) {
                    if (m3u8DownloadEntity.getNeedreferer().size() > 0) {
                        Iterator iter = m3u8DownloadEntity.getNeedreferer().entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            String key = (String) entry.getKey();
                            String val = (String) entry.getValue();
                            params.addHeader(key, val);
                        }
                    }
                }
                params.setExecutor(executor);
                params.setCancelFast(true);
                params.addHeader("Cookie", ConfigUtils.getSP(x.app(), "cookie"));
                // Segment i is saved as file i+1: with current 2 the third address is fetched into
                // 3.flv.
                params.setSaveFilePath(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + m3u8DownloadEntity.getVideo_id().replace("-",  "") + "/" + m3u8DownloadEntity.getNumber() + "/" + (i + 1) + ".flv");
                ConfigUtils.isDownload = true;
                Callback.Cancelable c = x.http().get(params, callback);
                callback.setCancelable(c);
                ConfigUtils.callbackMap.put(m3u8DownloadEntity, callback);
            }
        }
    }

    /**
     * 加载地址
     */
    public void initDownload(final M3u8DownloadEntity downloadingEntity) {
        // One row is resolved at a time: the parse SDK answers only its latest listener, so
        // resolving another row first cancels the parse still pending.
        if (resolvingEntity != downloadingEntity) {
            ParseUrl2.getInstance().release();
            // A new row starts with a fresh count of empty answers.
            emptyParses = 0;
        }
        // Recorded before any request starts, so a redraw during resolution sees the marker and
        // does not start another.
        resolvingEntity = downloadingEntity;
        // Origin "0" sends the address through the parse SDK and origin "1" uses it directly; any
        // other origin requests nothing but leaves the row marked as resolving.
        if (downloadingEntity.getOrigin().equals("0")) {
            ParseUrl.parseUrl(x.app(), downloadingEntity.getDownloadUrl(), "super", new IOnParseUrlListener() {
                @Override
                public void onLoadSuccess(List<ParseEntityModle> parseEntityList, int sys) {
                    ArrayList<String> urls = new ArrayList<>();
                    // Only the first parse result is used, along with its extra headers.
                    ParseEntityModle parseEntityModle = parseEntityList.get(0);
                    Map<String, String> needReferer = parseEntityModle.getM3U8Model().getExtraHeader();
                    // An empty parsed URL starts the whole parse again for the same entity, at
                    // most three times in a row. A missing URL leaves the entity without URLs.
                    if ("".equals(parseEntityModle.getM3U8Model().getUrl())) {
                        // The post-increment compares before counting: answers one, two and three
                        // restart the parse, and a fourth empty answer in a row stops it.
                        if (emptyParses++ < 3) {
                            initDownload(downloadingEntity);
                        }
                    } else {
                        emptyParses = 0;
                        if (parseEntityModle.getM3U8Model().getUrl() != null) {
                            // A "|" inside the address separates ready-made segment addresses; the
                            // regex escape is needed because a bare | means alternation and would
                            // split between every character.
                            if (parseEntityModle.getM3U8Model().getUrl().contains("|")) {
                                String[] cache = parseEntityModle.getM3U8Model().getUrl().split("\\|");
                                for (int j = 0; j < cache.length; j++) {
                                    urls.add(cache[j]);
                                }
                                // The entity's path points at the episode folder with the name
                                // ".flv".
                                File videoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + downloadingEntity.getVideo_id().replaceAll("-",  "") + "/" + downloadingEntity.getNumber() + "/.flv");
                                downloadingEntity.setPath(videoFile.getPath());
                                downloadingEntity.setDownloadUrls(urls);
                                downloadingEntity.setTotal(urls.size());
                                // The first segment whose numbered file is missing becomes
                                // current, which resumes after files already on disk. For example,
                                // if 1.flv and 2.flv exist and 3.flv does not, current becomes 2;
                                // if every file exists, the pass at i == total sets current to total.
                                for (int i = 0; i <= downloadingEntity.getTotal(); i++) {
                                    File file = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + downloadingEntity.getVideo_id().replaceAll("-",  "") + "/" + downloadingEntity.getNumber() + "/" + (i + 1) + ".flv");
                                    if (i < downloadingEntity.getTotal()) {
                                        if (!file.exists()) {
                                            downloadingEntity.setCurrent(i);
                                            break;
                                        }
                                    } else {
                                        downloadingEntity.setCurrent(downloadingEntity.getTotal());
                                    }
                                }
                                // Only this branch stores the parsed extra headers; the playlist
                                // and WebView branches keep whatever headers the entity already
                                // had.
                                downloadingEntity.setNeedreferer(needReferer);
                                try {
                                    // The row is saved first, and the redraw then lets getView's
                                    // Loading branch start the first missing segment.
                                    ConfigUtils.dbManager.update(downloadingEntity);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                notifyDataSetChanged();
                            } else {
                                // An address containing "m3u8" is fetched as a playlist into a
                                // file named after the episode number; any other address is opened
                                // as a page in a WebView.
                                if (parseEntityModle.getM3U8Model().getUrl().contains("m3u8")) {
                                    RequestParams params = new RequestParams(parseEntityModle.getM3U8Model().getUrl());
                                    params.setSaveFilePath(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + downloadingEntity.getVideo_id().replaceAll("-",  "") + "/" + downloadingEntity.getNumber() + "/" + downloadingEntity.getNumber() + ".m3u8");
                                    x.http().get(params, new Callback.ProgressCallback<File>() {
                                        @Override
                                        public void onWaiting() {

                                        }

                                        @Override
                                        public void onStarted() {

                                        }

                                        @Override
                                        public void onLoading(long total, long current, boolean isDownloading) {

                                        }

                                        @Override
                                        public void onSuccess(File result) {
                                            // Runs once the playlist file is saved; its lines are
                                            // read from that file.
                                            Log.e("sssss", result.getAbsolutePath());
                                            ArrayList<String> urls = new ArrayList<>();
                                            File file = new File(result.getPath());
                                            try {
                                                FileInputStream fileInputStream = new FileInputStream(file);
                                                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
                                                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                                                String lineTxt;
                                                while ((lineTxt = bufferedReader.readLine()) != null) {
                                                    // Every line that is neither blank nor a tag is a
                                                    // segment, read against the playlist's address, so
                                                    // relative and https lines count as well.
                                                    if (lineTxt.length() > 0 && !lineTxt.startsWith("#"))
                                                        urls.add(new URL(new URL(parseEntityModle.getM3U8Model().getUrl()), lineTxt).toString());
                                                }
                                                // The reader is closed only on this path; an
                                                // exception while reading goes straight to the
                                                // catch.
                                                bufferedReader.close();
                                                // The same folder, totals and resume scan as the "|"
                                                // branch, with segments taken from the playlist.
                                                File videoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + downloadingEntity.getVideo_id().replaceAll("-",  "") + "/" + downloadingEntity.getNumber() + "/.flv");
                                                downloadingEntity.setPath(videoFile.getPath());
                                                downloadingEntity.setDownloadUrls(urls);
                                                downloadingEntity.setTotal(urls.size());
                                                // Resume scan: the first missing numbered file sets
                                                // current, or total when all exist.
                                                for (int i = 0; i <= downloadingEntity.getTotal(); i++) {
                                                    File file1 = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + downloadingEntity.getVideo_id().replaceAll("-",  "") + "/" + downloadingEntity.getNumber() + "/" + (i + 1) + ".flv");
                                                    if (i < downloadingEntity.getTotal()) {
                                                        if (!file1.exists()) {
                                                            downloadingEntity.setCurrent(i);
                                                            break;
                                                        }
                                                    } else {
                                                        downloadingEntity.setCurrent(downloadingEntity.getTotal());
                                                    }
                                                }
                                                try {
                                                    ConfigUtils.dbManager.update(downloadingEntity);
                                                } catch (DbException e) {
                                                    e.printStackTrace();
                                                }
                                                notifyDataSetChanged();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Log.e("sssss", "onSuccess:" + e.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {
                                            // Cleared only if still pointing at this row, so a
                                            // late failure does not drop the marker of a row
                                            // resolved since; the next redraw can then retry.
                                            if (resolvingEntity == downloadingEntity) {
                                                resolvingEntity = null;
                                            }
                                        }

                                        @Override
                                        public void onCancelled(CancelledException cex) {

                                        }

                                        @Override
                                        public void onFinished() {

                                        }
                                    });
                                } else {
                                    // A created-in-code WebView loads the page, and the address it
                                    // lands on becomes the download.
                                    final WebView webView = new WebView(x.app());
                                    webView.loadUrl(parseEntityModle.getM3U8Model().getUrl());
                                    webView.getSettings().setJavaScriptEnabled(true);
                                    webView.setWebViewClient(new WebViewClient() {
                                        @Override
                                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                            super.onPageStarted(view, url, favicon);
                                        }

                                        @Override
                                        public void onPageFinished(WebView view, String url) {
                                            // These cookies are saved so that download() can send
                                            // them back.
                                            CookieManager cookieManager = CookieManager.getInstance();
                                            // Cookies are read for the final page address, so they
                                            // belong to the site the download will come from.
                                            String cookieStr = cookieManager.getCookie(url);
                                            ConfigUtils.putSP(x.app(), "cookie", cookieStr);
                                            super.onPageFinished(view, url);
                                            final ArrayList<String> urls = new ArrayList<>();
                                            // The finished page's address, after any redirects, is
                                            // stored as the one and only segment, starting at
                                            // index 0.
                                            urls.add(url);
                                            File videoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + downloadingEntity.getVideo_id().replaceAll("-",  "") + "/" + downloadingEntity.getNumber() + "/.flv");
                                            downloadingEntity.setPath(videoFile.getPath());
                                            downloadingEntity.setDownloadUrls(urls);
                                            downloadingEntity.setTotal(urls.size());
                                            downloadingEntity.setCurrent(0);
                                            try {
                                                ConfigUtils.dbManager.update(downloadingEntity);
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }
                                            // The redraw lets getView's Loading branch call
                                            // download with that single address, saved as 1.flv.
                                            notifyDataSetChanged();
                                            // The page has given its address, so the off-screen
                                            // WebView is released.
                                            view.destroy();
                                        }
                                    });
                                }
                            }
                        }
                    }
                }

                @Override
                public void onLoadFailure(String errMsg, int sys, int code, Exception e) {
                    // The marker is cleared without checking which row it holds, so the next
                    // redraw may start resolving again.
                    Log.e("sssss", "onLoadFailure:" + "提取真实播放地址失败 ");
                    resolvingEntity = null;
                }

                @Override
                public void onShowProgress() {

                }

                @Override
                public void onHideProgress() {

                }
            });
        } else if (downloadingEntity.getOrigin().equals("1")) {
            // Origin "1" follows the same split as the parse branch, but with the stored address
            // itself: a playlist is fetched and read, anything else opens a WebView.
            if (downloadingEntity.getDownloadUrl().contains("m3u8")) {
                RequestParams params = new RequestParams(downloadingEntity.getDownloadUrl());
                // The playlist is saved next to the segments under the episode number with the
                // .m3u8 extension.
                params.setSaveFilePath(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + downloadingEntity.getVideo_id().replaceAll("-",  "") + "/" + downloadingEntity.getNumber() + "/" + downloadingEntity.getNumber() + ".m3u8");
                x.http().get(params, new Callback.ProgressCallback<File>() {
                    @Override
                    public void onWaiting() {

                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {

                    }

                    @Override
                    public void onSuccess(File result) {
                        Log.e("sssss", result.getAbsolutePath());
                        ArrayList<String> urls = new ArrayList<>();
                        File file = new File(result.getPath());
                        try {
                            FileInputStream fileInputStream = new FileInputStream(file);
                            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
                            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                            String lineTxt;
                            while ((lineTxt = bufferedReader.readLine()) != null) {
                                // Relative playlist lines are resolved against the stored address,
                                // so the segments come from the same host and path.
                                if (lineTxt.length() > 0 && !lineTxt.startsWith("#"))
                                    urls.add(new URL(new URL(downloadingEntity.getDownloadUrl()), lineTxt).toString());
                            }
                            bufferedReader.close();
                            File videoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + downloadingEntity.getVideo_id().replaceAll("-",  "") + "/" + downloadingEntity.getNumber() + "/.flv");
                            downloadingEntity.setPath(videoFile.getPath());
                            downloadingEntity.setDownloadUrls(urls);
                            downloadingEntity.setTotal(urls.size());
                            // Resume scan, as in the other branches: the first missing numbered
                            // file sets current.
                            for (int i = 0; i <= downloadingEntity.getTotal(); i++) {
                                File file1 = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + downloadingEntity.getVideo_id().replaceAll("-",  "") + "/" + downloadingEntity.getNumber() + "/" + (i + 1) + ".flv");
                                if (i < downloadingEntity.getTotal()) {
                                    if (!file1.exists()) {
                                        downloadingEntity.setCurrent(i);
                                        break;
                                    }
                                } else {
                                    downloadingEntity.setCurrent(downloadingEntity.getTotal());
                                }
                            }
                            try {
                                ConfigUtils.dbManager.update(downloadingEntity);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            // Saved and redrawn so the Loading branch in getView picks up the new
                            // addresses.
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            // A failure here is only logged; the resolving marker stays set, so
                            // only a tap retries.
                            e.printStackTrace();
                            Log.e("sssss", "onSuccess:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Cleared only when still on this row, so a newer row's marker survives.
                        if (resolvingEntity == downloadingEntity) {
                            resolvingEntity = null;
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } else {
                // The WebView path for origin "1": the final page address becomes the single
                // segment, and its cookies are saved for download().
                final WebView webView = new WebView(x.app());
                webView.loadUrl(downloadingEntity.getDownloadUrl());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        CookieManager cookieManager = CookieManager.getInstance();
                        String cookieStr = cookieManager.getCookie(url);
                        // Stored under "cookie", the key download() reads back for its Cookie
                        // header.
                        ConfigUtils.putSP(x.app(), "cookie", cookieStr);
                        super.onPageFinished(view, url);
                        final ArrayList<String> urls = new ArrayList<>();
                        urls.add(url);
                        File videoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/HJTTK/" + downloadingEntity.getVideo_id().replaceAll("-",  "") + "/" + downloadingEntity.getNumber() + "/.flv");
                        downloadingEntity.setPath(videoFile.getPath());
                        downloadingEntity.setDownloadUrls(urls);
                        downloadingEntity.setTotal(urls.size());
                        // Current restarts at 0 because the single segment has no earlier parts to
                        // resume from.
                        downloadingEntity.setCurrent(0);
                        try {
                            ConfigUtils.dbManager.update(downloadingEntity);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        notifyDataSetChanged();
                        // The page has served its purpose once its address is stored.
                        view.destroy();
                    }
                });
            }
        }
    }

    /**
     * 初始化下载状态
     */
    public void initDownloadState() {
        // Keeps the first Loading row and demotes every later Loading row to Wait; with no Loading
        // row, the first Wait row is promoted. For example, Wait, Loading, Loading becomes Wait,
        // Loading, Wait, and Pause, Wait, Wait becomes Pause, Loading, Wait. Pause and Fail rows
        // are never touched.
        for (int i = 0; i < ConfigUtils.m3u8DownloadEntities.size(); i++) {
            if (ConfigUtils.m3u8DownloadEntities.get(i).getState() == DownloadState.Loading) {
                for (int j = i + 1; j < ConfigUtils.m3u8DownloadEntities.size(); j++) {
                    if (ConfigUtils.m3u8DownloadEntities.get(j).getState() == DownloadState.Loading) {
                        ConfigUtils.m3u8DownloadEntities.get(j).setState(DownloadState.Wait);
                    }
                }
                // This redraw happens whenever a Loading row exists, even if no later row changed.
                notifyDataSetChanged();
                return;
            }
        }
        // Reached only when no row is Loading; if there is no Wait row either, nothing changes and
        // no redraw happens.
        for (int i = 0; i < ConfigUtils.m3u8DownloadEntities.size(); i++) {
            if (ConfigUtils.m3u8DownloadEntities.get(i).getState() == DownloadState.Wait) {
                ConfigUtils.m3u8DownloadEntities.get(i).setState(DownloadState.Loading);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Promotes the first Wait row and demotes Loading rows after it; rows before it stay as they
     * are, which is why the shown callers first pause or remove the running row. With no Wait row,
     * nothing changes.
     */
    public void startDownload() {
        for (int i = 0; i < ConfigUtils.m3u8DownloadEntities.size(); i++) {
            if (ConfigUtils.m3u8DownloadEntities.get(i).getState() == DownloadState.Wait) {
                ConfigUtils.m3u8DownloadEntities.get(i).setState(DownloadState.Loading);
                for (int j = i + 1; j < ConfigUtils.m3u8DownloadEntities.size(); j++) {
                    if (ConfigUtils.m3u8DownloadEntities.get(j).getState() == DownloadState.Loading) {
                        ConfigUtils.m3u8DownloadEntities.get(j).setState(DownloadState.Wait);
                    }
                }
                // The redraw lets getView resolve or start the promoted row.
                notifyDataSetChanged();
                return;
            }
        }
    }
}
