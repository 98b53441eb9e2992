/*
 * Lists the downloaded videos passed in through the launching intent and plays one when it is
 * tapped. Tapping a row rebuilds the on-disk paths of that video's numbered .flv segments and
 * writes an ffconcat playlist beside them with writeFileForConcat. The playlist path then goes to
 * PlayActivity inside a GSYVideoModel. The toolbar action switches the adapter between normal and
 * selection mode, and in selection mode the bottom bar's buttons select all rows or delete the
 * selected ones.
 */
package com.gu8.hjttk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gu8.hjttk.R;
import com.gu8.hjttk.adapter.LocalM3u8Adapter;
import com.gu8.hjttk.base.BaseActivity;
import com.gu8.hjttk.entity.LocalM3u8Entity;
import com.gu8.hjttk.view.slider.IntentUtils;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地播放列表
 */
public class LocalPlayerActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.icon_tool_bar_back)
    ImageView icon_tool_bar_back;
    @BindView(R.id.tv_download_manager)
    TextView tv_download_manager;
    @BindView(R.id.list_local)
    ListView list_local;
    @BindView(R.id.rl_download_finish_bottom)
    RelativeLayout rl_download_finish_bottom;

    /**
     * Created only when the intent carries a list; the click handlers below call it directly.
     */
    private LocalM3u8Adapter localM3u8Adapter;
    /**
     * Replaced in onCreate by the intent's list, which is null when the "list" extra is absent;
     * item clicks index into this same list that the adapter displays.
     */
    private ArrayList<LocalM3u8Entity> entities = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        needImmersive = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video, true);
        // Must follow setContentView, because the bound fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        toolbar_title.setText("本地播放列表");
        tv_download_manager.setVisibility(View.VISIBLE);
        icon_tool_bar_back.setVisibility(View.VISIBLE);

        entities = getIntent().getParcelableArrayListExtra("list");
        if (entities != null) {
            localM3u8Adapter = new LocalM3u8Adapter(entities, this);
            list_local.setAdapter(localM3u8Adapter);
            list_local.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes entities directly, which matches the rows because the
                    // adapter was built from this same list.
                    LocalM3u8Entity localM3u8Entity = entities.get(position);
                    Intent intent = new Intent(LocalPlayerActivity.this, PlayActivity.class);
                    String urlNumber = localM3u8Entity.getUrlNumber();
                    String video_length = localM3u8Entity.getVideo_length();
                    //资源目录
                    List<String> cacheFiles = new ArrayList<>();
                    // urlNumber is the segment count and is parsed again on each loop check, so a
                    // non-numeric value throws NumberFormatException. Segments are numbered from
                    // 1, so a count of 3 yields 1.flv, 2.flv and 3.flv.
                    for (int i = 0; i < Integer.parseInt(urlNumber); i++) {
                        // Path is external storage/HJTTK/video id with hyphens removed/number
                        // without its first and last characters/(i+1).flv; a video id "ab-12"
                        // becomes the folder "ab12". A number shorter than two characters makes
                        // substring throw.
                        String cacheFile = Environment.getExternalStorageDirectory().getPath()
                                + "/HJTTK/"
                                + localM3u8Entity.getVideo_id().replace("-", "")
                                + "/"
                                + localM3u8Entity.getNumber().substring(1,
                                localM3u8Entity.getNumber().length() - 1)
                                + "/"
                                + String.valueOf(i + 1) + ".flv";
                        cacheFiles.add(cacheFile);
                    }
                    //输出目录
                    String cachePath = Environment.getExternalStorageDirectory().getPath()
                            + "/HJTTK/"
                            + localM3u8Entity.getVideo_id().replace("-", "")
                            + "/"
                            + localM3u8Entity.getNumber().substring(1,
                            localM3u8Entity.getNumber().length() - 1) + "/"
                            + localM3u8Entity.getNumber().substring(1,
                            localM3u8Entity.getNumber().length() - 1)
                            + ".concat";
                    // Writes or rewrites the playlist before PlayActivity opens it; video_length
                    // is parsed here, so it must be numeric too.
                    writeFileForConcat(cacheFiles, cachePath, Integer.parseInt(video_length));
                    // The title shown in the player is the name, three spaces, then the untrimmed
                    // number.
                    GSYVideoModel localFile = new GSYVideoModel(cachePath, localM3u8Entity.getName() + "   " + localM3u8Entity.getNumber());
                    intent.putExtra("video_length", video_length);
                    intent.putExtra("localPath", localFile);
                    IntentUtils.getInstance().startActivity(LocalPlayerActivity.this, intent);
                }
            });
        }
    }

    /**
     * 生成ffmpeg所支持的concat协议文件
     *
     * @param filePath concat文件路径
     */
    private File writeFileForConcat(List<String> urls, String filePath, int video_length) {
        // Builds the whole playlist in memory, then writes it in one pass, returning the file or
        // null. Each segment gets an equal share of the total: video_length times 60, divided by
        // the segment count with integer division. So 45 with 4 segments gives 2700 / 4 = 675 per
        // entry, and any remainder is dropped.
        File file = null;
        StringBuffer sb = new StringBuffer();
        // A null or empty url list, or an empty path, skips writing and returns null.
        if (urls != null && urls.size() > 0 && !TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
            File rootDir = file.getParentFile();
            try {
                //创建目录
                if (rootDir == null || !rootDir.exists()) {
                    rootDir.mkdirs();
                }
                //创建文件
                if (file == null || !file.exists()) {
                    if (file.createNewFile()) {
                    }
                }

                //添加concat头
                sb.append("ffconcat version 1.0\n");

                //添加资源
                for (int i = 0; i < urls.size(); i++) {
                    // One file line and one duration line per segment, in list order, which is the
                    // order they play in.
                    sb.append("file " + urls.get(i) + "\n" + "duration" + "\t" + video_length * 60 / urls.size() + "\n");

                }
                //写入数据
                PrintWriter writer = new PrintWriter(new FileOutputStream(file.getAbsolutePath()));
                writer.write(sb.toString());
                writer.close();
            } catch (IOException e) {
                // On an I/O failure the method reports failure by returning null.
                file = null;
                e.printStackTrace();
            }
        }
        return file;
    }

    @OnClick(R.id.icon_tool_bar_back)
    public void icon_tool_bar_back(View view) {
        finish();
    }

    /**
     * When getFinishChoice() is true the label goes back to 编辑, the bottom bar hides and rows are
     * re-enabled; otherwise the reverse happens. The flag is flipped only after the UI has been
     * set from its old value. Relies on the adapter, which exists only when the intent supplied a
     * list.
     */
    @OnClick(R.id.tv_download_manager)
    public void tv_download_manager(View view) {
        if (localM3u8Adapter.getFinishChoice()) {
            tv_download_manager.setText("编辑");
            rl_download_finish_bottom.setVisibility(View.INVISIBLE);
            localM3u8Adapter.setAllEnabled(true);
        } else {
            tv_download_manager.setText("取消");
            rl_download_finish_bottom.setVisibility(View.VISIBLE);
            localM3u8Adapter.setAllEnabled(false);
        }
        localM3u8Adapter.setFinishChoice(!localM3u8Adapter.getFinishChoice());

    }

    /**
     * The bottom bar holding this button is visible only in selection mode.
     */
    @OnClick(R.id.tv_download_finish_all_selected)
    public void tv_download_finish_all_selected(View view) {
        localM3u8Adapter.allLoadingSelect();
    }

    @OnClick(R.id.tv_download_finish_selected_delete)
    public void tv_download_finish_selected_delete(View view) {
        localM3u8Adapter.deleteLoading();
    }
}
