/*
 * Exercises a video's comment list in PlayerDetailActivity and in the separate CommentActivity;
 * comments and likes are stored in StubServer.videoComments(). open starts the player screen for a
 * video and a user id, and the tests wait until the player has a URL. write then fills and submits
 * the popup that float_button opens. inOrder reads the list order from the text of
 * gv_video_comment.
 */
package com.gu8.hjttk;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.gu8.hjttk.activity.CommentActivity;
import com.gu8.hjttk.activity.LoginActivity;
import com.gu8.hjttk.activity.PlayerDetailActivity;
import com.gu8.stub.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video's comments, their order, writing one (with its checks) and liking one; CommentActivity. */
public class CommentTest extends VideoTestBase {
    /**
     * The contents of two comments already stored for video 1001; their order shows which sort is
     * active.
     */
    static final String FIRST = "第一集就被圈粉了，太甜了！", SECOND = "女主的衣服好好看";

    /**
     * Checks that each string appears in the list text no later than the one after it, comparing
     * first occurrences. A missing string makes the check false, and zero or one strings give
     * true.
     */
    static boolean inOrder(PlayerDetailActivity a, String... contents) {
        String list = shown(a, R.id.gv_video_comment);
        for (int i = 1; i < contents.length; i++) {
            // Example: the list "B A" with contents A, B gives indexOf(A)=2 > indexOf(B)=0, so the
            // check is false.
            if (list.indexOf(contents[i - 1]) < 0 || list.indexOf(contents[i - 1]) > list.indexOf(contents[i])) return false;
        }
        return true;
    }

    /** Types into the comment popup that the write button opens, and submits. */
    static void write(PlayerDetailActivity a, String comment) {
        // Runs pending main-thread work first, so the screen is settled before the popup is
        // opened.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.float_button).performClick();
        // The content view of the application's latest popup window is taken to be the comment
        // popup just opened.
        View pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        type(pop.findViewById(R.id.et_comment), comment);
        pop.findViewById(R.id.tv_submit_comment).performClick();
    }

    @Test
    public void commentsAreListedSortedWrittenAndLiked() throws Exception {
        PlayerDetailActivity a = open("0", "tv-1001", "春日告白", 1, "10001");
        waitUntil(() -> player(a).getUrl() != null);
        a.findViewById(R.id.tv_comment).performClick();
        // The default sort puts SECOND before FIRST under the label 按时间; the toggle reverses both
        // the order and the label.
        waitUntil(() -> inOrder(a, SECOND, FIRST));
        assertEquals("按时间", text(a.findViewById(R.id.tv_comment_select)).trim());
        a.findViewById(R.id.tv_comment_select).performClick();
        waitUntil(() -> inOrder(a, FIRST, SECOND));
        assertEquals("按热度", text(a.findViewById(R.id.tv_comment_select)).trim());

        write(a, "男主的演技 太好了");
        waitUntil(() -> inOrder(a, FIRST, SECOND, "男主的演技 太好了"));
        assertEquals("评论成功", toast());
        ViewGroup list = (ViewGroup) a.findViewById(R.id.gv_video_comment);
        View mine = list.getChildAt(2);
        // The regex removes the timestamp line, which changes from run to run. What remains is the
        // name, like count, content and place.
        assertEquals("韩剧迷小王\n0\n男主的演技 太好了\n来自北京\n", text(mine).replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n", ""));
        mine.findViewById(R.id.ll_zan).performClick();
        waitUntil(() -> text(mine.findViewById(R.id.tv_num_dianzan)).equals("1\n"));
        assertEquals("点赞成功", toast());
        String stored = String.valueOf(StubServer.videoComments());
        // The stored video id is "1001" although the screen was opened with "tv-1001", and a new
        // comment starts with zero likes.
        assertTrue(stored, stored.contains("\"video\":\"1001\",\"uid\":\"10001\",\"content\":\"男主的演技 太好了\",\"likes\":0,\"ctime\""));
        assertTrue(stored, stored.contains("\"likers\":[\"10001\"]"));
    }

    @Test
    public void emptyEmojiAndOverlongCommentsAreRefusedAndGuestsSentToLogin() throws Exception {
        PlayerDetailActivity a = open("0", "tv-1001", "春日告白", 1, "10001");
        waitUntil(() -> player(a).getUrl() != null);
        String[][] cases = {{"", "请输入您要评论的信息"}, {"太好看了😀", "暂不支持表情字符"},
                {new String(new char[301]).replace('\0', '好'), "请保持在300个字符之内"}};
        for (String[] c : cases) {
            write(a, c[0]);
            assertEquals(c[1], toast());
        }
        write(a, new String(new char[300]).replace('\0', '好'));
        waitToast("评论成功");
        assertEquals(5, StubServer.videoComments().size());

        // User id "0" opens the same video as a guest. For a guest, writing leads to LoginActivity
        // and liking is refused with a toast.
        PlayerDetailActivity g = open("0", "tv-1001", "春日告白", 1, "0");
        waitUntil(() -> player(g).getUrl() != null);
        g.findViewById(R.id.float_button).performClick();
        assertEquals(LoginActivity.class.getName(), next(g).getComponent().getClassName());
        // Runs pending main-thread work before the comment tab is clicked.
        ShadowLooper.idleMainLooper();
        g.findViewById(R.id.tv_comment).performClick();
        waitUntil(() -> ((ViewGroup) g.findViewById(R.id.gv_video_comment)).getChildCount() == 3);
        ((ViewGroup) g.findViewById(R.id.gv_video_comment)).getChildAt(0).findViewById(R.id.ll_zan).performClick();
        assertEquals("请先登录", toast());
    }

    @Test
    public void commentActivityPostsForItsVideo() throws Exception {
        login("10002");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("video_id", "tv-1019");
        CommentActivity c = start(CommentActivity.class, i);
        type(c.findViewById(R.id.et_comment), "反转太多了");
        c.findViewById(R.id.tv_submit_comment).performClick();
        waitToast("评论成功");
        assertTrue(String.valueOf(StubServer.videoComments()).contains("\"video\":\"1019\",\"uid\":\"10002\",\"content\":\"反转太多了\""));
        // The submitted text stays in the field after a successful post.
        assertEquals("反转太多了", text(c.findViewById(R.id.et_comment)).trim());
    }
}
