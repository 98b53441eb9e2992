/*
 * Checks TopicActivity, the topic screen reached from the community tab. Pictures come from the
 * gallery or the camera, upload to StubServer, show in the gv grid, and can be removed in
 * DisplayPhotoActivity. The post, follow, like and comment buttons answer with toasts. Held
 * pictures sit in ConfigUtils.uploadFiles, which the tests read directly. pick and shoot catch the
 * intent a button starts and pass it to answer with the picture bytes.
 */
package com.gu8.hjttk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gu8.hjttk.activity.DisplayPhotoActivity;
import com.gu8.hjttk.activity.MainActivity;
import com.gu8.hjttk.activity.TopicActivity;
import com.gu8.hjttk.fragment.community.CommunityContentFragment;
import com.gu8.hjttk.utils.ConfigUtils;
import com.gu8.stub.StubServer;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community tab opens the topic screen, whose pictures upload, preview and post, and whose topic is followed, liked and commented. */
public class CommunityTest extends AppTest {
    /**
     * Counts the grid's adapter items; the add cell is among them while fewer than nine pictures
     * are held.
     */
    private static int cells(TopicActivity topic) {
        return ((GridView) topic.findViewById(R.id.gv)).getAdapter().getCount();
    }

    /** Taps 相册 and answers the picker as the system does: a content uri of the chosen picture. */
    private static void pick(TopicActivity topic, byte[] picture) throws Exception {
        click(topic.findViewById(R.id.btn_gallery));
        // The started intent must be a pick, so a permission prompt in its place fails the helper.
        Intent asked = shadowOf(topic).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        answer(topic, asked, picture);
    }

    /** Taps 拍照 and answers as the camera does: the picture written to the file it was given. */
    private static void shoot(TopicActivity topic, byte[] picture) throws Exception {
        MediaScanner.install();
        click(topic.findViewById(R.id.btn_camera));
        Intent asked = shadowOf(topic).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        answer(topic, asked, picture);
    }

    /** Taps a button and returns the answer it toasts. */
    private static String tap(TopicActivity topic, int id) throws Exception {
        // Without the reset, an earlier toast would satisfy the wait at once and be returned as
        // this click's answer.
        ShadowToast.reset();
        click(topic.findViewById(id));
        waitUntil(() -> toast() != null);
        return toast();
    }

    @Test
    public void postsFollowsLikesAndCommentsFromTheCommunityTab() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tv_community));
        // Tapping community must put CommunityContentFragment in fl_community_content, inside the
        // fragment held in fl_content.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getChildFragmentManager()
                .findFragmentById(R.id.fl_community_content) instanceof CommunityContentFragment);
        click(main.findViewById(R.id.tv_topic));
        Intent i = next(main);
        assertEquals(TopicActivity.class.getName(), i.getComponent().getClassName());
        TopicActivity topic = start(TopicActivity.class, i);

        pick(topic, "picture one".getBytes());
        waitToast("上传成功");
        assertEquals(2, cells(topic));   // the picture and the add cell
        // The first upload record carries op "topics" and the byte count sent: 11 for "picture
        // one".
        JsonObject stored = StubServer.uploads().get(0);
        assertEquals("topics", stored.get("op").getAsString());
        assertEquals("picture one".length(), stored.get("size").getAsInt());

        ((GridView) topic.findViewById(R.id.gv)).performItemClick(null, 0, 0);
        // Tapping the first picture starts the preview for a result, with position 0 in its extra.
        Intent preview = shadowOf(topic).getNextStartedActivityForResult().intent;
        assertEquals(DisplayPhotoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(0, preview.getIntExtra("position", -1));

        pick(topic, "picture two".getBytes());
        // Toasts are not reset between the two picks, so a count of two means both uploads have
        // answered.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);              // 上传成功 twice
        assertEquals("发布成功2", tap(topic, R.id.btn_topic));
        // The post is stored as the second topic, and its content holds the URLs of both uploads.
        String content = StubServer.topics().get(1).get("content").getAsString();
        assertTrue(content, content.contains(stored.get("url").getAsString()) && content.contains(StubServer.uploads().get(1).get("url").getAsString()));
        assertEquals("关注成功", tap(topic, R.id.btn_topic_focus));
        assertEquals("点赞成功", tap(topic, R.id.btn_topic_zan));
        // A second tap on focus turns the follow off again.
        assertEquals("取消关注成功", tap(topic, R.id.btn_topic_focus));
        String said = tap(topic, R.id.btn_topic_talk);
        // The comment toast ends with the id StubServer gave the new comment.
        assertEquals("评论成功" + StubServer.topicComments().get(0).get("id").getAsString(), said);
        assertEquals("successsize:1", tap(topic, R.id.btn_talk_list));
    }

    @Test
    public void keepsAtMostNinePicturesAndUploadsShotsToo() throws Exception {
        TopicActivity topic = start(TopicActivity.class);
        shoot(topic, "a shot".getBytes());
        waitUntil(() -> StubServer.uploads().size() == 1);
        // The shot plus nine picks make ten pictures; only nine reach StubServer and the grid.
        for (int n = 0; n < 9; n++) pick(topic, ("picture " + n).getBytes());
        waitUntil(() -> StubServer.uploads().size() == 9);   // the tenth was dropped before it went up
        assertEquals(9, ConfigUtils.uploadFiles.size());
        assertEquals(9, cells(topic));   // no add cell once nine are held
        waitUntil(() -> ShadowToast.shownToastCount() == 9);   // nine answers of 上传成功
        assertEquals("发布成功2", tap(topic, R.id.btn_topic));
    }

    @Test
    public void failedUploadDropsThePictureAndPreviewDeletes() throws Exception {
        TopicActivity topic = start(TopicActivity.class);
        pick(topic, new byte[0]);   // the stand-in answers an empty address
        waitToast("上传失败");
        // The failed picture is not kept, so only the add cell remains.
        assertEquals(0, ConfigUtils.uploadFiles.size());
        assertEquals(1, cells(topic));
        pick(topic, "one".getBytes());
        pick(topic, "second".getBytes());
        waitUntil(() -> StubServer.uploads().size() == 2);

        ((GridView) topic.findViewById(R.id.gv)).performItemClick(null, 1, 1);
        // Position 1 holds "second", and the preview opened from it counts 2/9.
        Intent asked = shadowOf(topic).getNextStartedActivityForResult().intent;
        ActivityController<DisplayPhotoActivity> shown = Robolectric.buildActivity(DisplayPhotoActivity.class, asked).setup();
        DisplayPhotoActivity preview = shown.get();
        TextView done = (TextView) preview.findViewById(R.id.btn_confirm);
        assertEquals("2/9完成", done.getText().toString());
        // Deleting removes "second": the counter drops to 1/9 and the remaining file is the three
        // bytes of "one".
        click(preview.findViewById(R.id.btn_del));
        assertEquals("1/9完成", done.getText().toString());
        assertEquals("one".length(), ConfigUtils.uploadFiles.get(0).getFile().length());
        // Deleting the last picture finishes the preview with RESULT_OK.
        click(preview.findViewById(R.id.btn_del));
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        shown.pause().stop().destroy();   // as the system does with a finished screen: its pager leaves the window
        // The result is delivered by hand once the preview is gone. The grid is then back to the
        // add cell, and posting with no pictures is refused.
        shadowOf(topic).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(1, cells(topic));
        assertEquals("请上传图片", tap(topic, R.id.btn_topic));
    }

    @Test
    public void anUploadKeepsItsPictureAndHoldsThePostWhileOthersAreDeletedOrFail() throws Exception {
        TopicActivity topic = start(TopicActivity.class);
        pick(topic, "one".getBytes());
        waitToast("上传成功");
        ShadowToast.reset();
        synchronized (StubServer.class) {                                 // the stand-in answers "two" once this is left
            pick(topic, "two".getBytes());
            ((GridView) topic.findViewById(R.id.gv)).performItemClick(null, 0, 0);
            Intent asked = shadowOf(topic).getNextStartedActivityForResult().intent;
            ActivityController<DisplayPhotoActivity> preview = Robolectric.buildActivity(DisplayPhotoActivity.class, asked).setup();
            click(preview.get().findViewById(R.id.btn_del));   // "one" is deleted
            click(preview.get().findViewById(R.id.btn_confirm));
            preview.pause().stop().destroy();   // closed before the topic goes on, so its pager is not laid out again
            shadowOf(topic).receiveResult(asked, Activity.RESULT_OK, null);
            try {
                // With img.example down, the third picture fails while "two" is still held back.
                // up() runs in finally, so the host comes back even if the wait fails.
                down("img.example");
                pick(topic, "three".getBytes());
                waitToast("上传失败");
            } finally {
                up();
            }
            // The post is refused while "two" is still unanswered.
            assertEquals("图片正在上传", tap(topic, R.id.btn_topic));
        }
        // Leaving the synchronized block lets "two" finish, and the single remaining file then
        // posts.
        waitToast("上传成功");
        assertEquals(1, ConfigUtils.uploadFiles.size());
        assertTrue(tap(topic, R.id.btn_topic).startsWith("发布成功"));
    }

    @Test
    public void aShotReachesTheScreenAfterTheSystemDroppedIt() throws Exception {
        ActivityController<TopicActivity> c = Robolectric.buildActivity(TopicActivity.class).setup();
        MediaScanner.install();
        click(c.get().findViewById(R.id.btn_camera));
        Intent asked = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        c.recreate();                                                     // while the camera app is open
        // The answer goes to the recreated instance, not the one that started the camera; the
        // upload toast shows it still handled the result.
        answer(c.get(), asked, "a shot".getBytes());
        waitToast("上传成功");
    }

    @Test
    public void asksForCameraAndStorageBeforeTheGallery() throws Exception {
        // Only the camera is denied, yet the prompt asks for camera and storage together.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        TopicActivity topic = start(TopicActivity.class);
        click(topic.findViewById(R.id.btn_gallery));
        Intent request = shadowOf(topic).getNextStartedActivityForResult().intent;   // the system's prompt, not the picker
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked));
        // With request code 1 and the camera denied, the toast reports the feature unavailable.
        // After the grant, both results granted give the success toast, and a gallery pick then
        // uploads.
        topic.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("该功能不可用,请在权限管理中重新授权", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        topic.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("授权成功,该功能可安全使用", toast());
        pick(topic, "after the grant".getBytes());
        waitToast("上传成功");
    }
}
