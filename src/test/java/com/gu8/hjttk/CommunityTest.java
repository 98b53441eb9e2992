package com.gu8.hjttk;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.gu8.hjttk.activity.DisplayPhotoActivity;
import com.gu8.hjttk.activity.MainActivity;
import com.gu8.hjttk.activity.TopicActivity;
import com.gu8.hjttk.base.MyApplication;
import com.gu8.hjttk.fragment.community.CommunityContentFragment;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.stub.StubServer;
import com.orhanobut.hawk.Hawk;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: the community tab opens the topic screen, whose pictures upload, preview and post, and whose topic is followed, liked and commented. */
public class CommunityTest extends AppTest {
    private static int picks;

    /** A record the stand-in keeps (its JSON types live outside the sandbox: read through the text). */
    private static JSONObject record(List<?> records, int i) throws Exception {
        return new JSONObject(records.get(i).toString());
    }

    /** ButterKnife's tap gate is static: a test that failed inside a tap leaves it shut for the tests after it. */
    @Before
    public void openTapGate() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** A tap; ButterKnife takes the next tap only once the post it makes has run. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static TopicActivity openTopic() {
        return Robolectric.buildActivity(TopicActivity.class).setup().get();
    }

    private static int cells(TopicActivity topic) {
        return ((GridView) topic.findViewById(R.id.gv)).getAdapter().getCount();
    }

    /** Taps 相册 and answers the picker as the system does: a content uri of the chosen picture. */
    private static void pick(TopicActivity topic, byte[] picture) {
        click(topic.findViewById(R.id.btn_gallery));
        ShadowActivity.IntentForResult asked = shadowOf(topic).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/" + (++picks));
        shadowOf(topic.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        shadowOf(topic).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The system's media store: the platform has it scan the file a camera is to write and sends the camera its uri. */
    public static class MediaStoreProvider extends ContentProvider {
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + (++picks)));
            return out;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Taps 拍照 and answers as the camera does: the picture written to the file it was given. */
    private static void shoot(TopicActivity topic, byte[] picture) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        click(topic.findViewById(R.id.btn_camera));
        ShadowActivity.IntentForResult asked = shadowOf(topic).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        try (FileOutputStream f = new FileOutputStream(MediaStoreProvider.scanned)) {
            f.write(picture);
        }
        shadowOf(topic).receiveResult(asked.intent, Activity.RESULT_OK, null);
    }

    /** Taps a button and returns the answer it toasts. */
    private static String tap(TopicActivity topic, int id) throws Exception {
        ShadowToast.reset();
        click(topic.findViewById(id));
        waitUntil(() -> toast() != null);
        return toast();
    }

    @Test
    public void postsFollowsLikesAndCommentsFromTheCommunityTab() throws Exception {
        Hawk.put("pass", 0);
        MyApplication.Fragment_Index = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_community));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getChildFragmentManager()
                .findFragmentById(R.id.fl_community_content) instanceof CommunityContentFragment);
        click(main.findViewById(R.id.tv_topic));
        Intent i = next(main);
        assertEquals(TopicActivity.class.getName(), i.getComponent().getClassName());
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, i).setup().get();

        pick(topic, "picture one".getBytes());
        waitUntil(() -> "上传成功".equals(toast()));
        assertEquals(2, cells(topic));   // the picture and the add cell
        JSONObject stored = record(StubServer.uploads(), 0);
        assertEquals("topics", stored.getString("op"));
        assertEquals("picture one".length(), stored.getInt("size"));

        ((GridView) topic.findViewById(R.id.gv)).performItemClick(null, 0, 0);
        Intent preview = shadowOf(topic).getNextStartedActivityForResult().intent;
        assertEquals(DisplayPhotoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(0, preview.getIntExtra("position", -1));

        assertEquals("发布成功2", tap(topic, R.id.btn_topic));
        assertTrue(record(StubServer.topics(), 1).getString("content").contains(stored.getString("url")));
        assertEquals("关注成功", tap(topic, R.id.btn_topic_focus));
        assertEquals("点赞成功", tap(topic, R.id.btn_topic_zan));
        assertEquals("取消关注成功", tap(topic, R.id.btn_topic_focus));
        String said = tap(topic, R.id.btn_topic_talk);
        assertEquals("评论成功" + record(StubServer.topicComments(), 0).getString("id"), said);
        assertEquals("successsize:1", tap(topic, R.id.btn_talk_list));
    }

    @Test
    public void keepsAtMostNinePicturesAndUploadsShotsToo() throws Exception {
        TopicActivity topic = openTopic();
        shoot(topic, "a shot".getBytes());
        waitUntil(() -> StubServer.uploads().size() == 1);
        for (int n = 0; n < 9; n++) pick(topic, ("picture " + n).getBytes());
        waitUntil(() -> StubServer.uploads().size() == 9);   // the tenth was dropped before it went up
        assertEquals(9, ConfigUtils.uploadFiles.size());
        assertEquals(9, cells(topic));   // no add cell once nine are held
        waitUntil(() -> ShadowToast.shownToastCount() == 9);   // nine answers of 上传成功
        assertEquals("发布成功2", tap(topic, R.id.btn_topic));
    }

    @Test
    public void failedUploadDropsThePictureAndPreviewDeletes() throws Exception {
        TopicActivity topic = openTopic();
        pick(topic, new byte[0]);   // the stand-in answers an empty address
        waitUntil(() -> "上传失败".equals(toast()));
        assertEquals(0, ConfigUtils.uploadFiles.size());
        assertEquals(1, cells(topic));
        pick(topic, "one".getBytes());
        pick(topic, "second".getBytes());
        waitUntil(() -> StubServer.uploads().size() == 2);

        ((GridView) topic.findViewById(R.id.gv)).performItemClick(null, 1, 1);
        Intent asked = shadowOf(topic).getNextStartedActivityForResult().intent;
        DisplayPhotoActivity preview = Robolectric.buildActivity(DisplayPhotoActivity.class, asked).setup().get();
        TextView done = (TextView) preview.findViewById(R.id.btn_confirm);
        assertEquals("2/9完成", done.getText().toString());
        click(preview.findViewById(R.id.btn_del));
        assertEquals("1/9完成", done.getText().toString());
        assertEquals("one".length(), ConfigUtils.uploadFiles.get(0).getFile().length());
        click(preview.findViewById(R.id.btn_del));
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        shadowOf(topic).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(1, cells(topic));
        assertEquals("请上传图片", tap(topic, R.id.btn_topic));
    }

    @Test
    public void asksForCameraAndStorageBeforeTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        TopicActivity topic = openTopic();
        click(topic.findViewById(R.id.btn_gallery));
        Intent request = shadowOf(topic).getNextStartedActivityForResult().intent;   // the system's prompt, not the picker
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked));
        topic.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("该功能不可用,请在权限管理中重新授权", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        topic.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("授权成功,该功能可安全使用", toast());
        pick(topic, "after the grant".getBytes());
        waitUntil(() -> "上传成功".equals(toast()));
    }
}
