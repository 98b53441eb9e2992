package com.gu8.hjttk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gu8.hjttk.activity.FristStartActivity;
import com.gu8.hjttk.activity.MainActivity;
import com.gu8.hjttk.activity.SplashActivity;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;

/**
 * The start (README): runs the app as a person would. The server stand-in runs, the launcher SplashActivity starts
 * through the manifest's Application, the splash runs on while the clock goes by, and each started screen is built
 * in turn (guide on first launch, then MainActivity). Each screen's text is printed and its picture written to
 * target/screens/<n>-<Activity>.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {
    private int shot;

    @Test
    public void start() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        TextView skip = (TextView) splash.findViewById(R.id.tv_shanping_ad);
        ImageView ad = (ImageView) splash.findViewById(R.id.iv_shanping_ad);
        // the version check, then the splash ad: its picture arrives and the countdown runs (with no ad, the logo goes)
        waitOnClock(() -> skip.getText().toString().endsWith("秒") && ad.getDrawable() != null
                && ad.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")
                || splash.findViewById(R.id.iv_bottom).getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);  // the picture fades in
        show(splash, splash.getWindow().getDecorView());
        Intent intent;
        String shown = skip.getText().toString();
        while ((intent = next(splash)) == null) {          // a person waits while the splash counts down
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            String now = skip.getText().toString();
            if (!now.equals(shown)) System.out.println(shown = now);
        }
        if (intent.getComponent().getClassName().equals(FristStartActivity.class.getName())) {
            FristStartActivity guide = start(FristStartActivity.class, intent);
            RecyclerViewPager pager = guide.findViewById(R.id.recycler_pager);
            View page = null;
            for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
                pager.smoothScrollToPosition(i);          // a swipe to the next page
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                page = pager.getLayoutManager().findViewByPosition(i);
                show(guide, page);
            }
            ArrayList<View> enter = new ArrayList<>();
            page.findViewsWithText(enter, "立即体验", View.FIND_VIEWS_WITH_TEXT);   // the last page's button
            System.out.println("tap 立即体验");
            enter.get(0).performClick();
            intent = next(guide);
        }
        MainActivity main = start(MainActivity.class, intent);
        waitOnClock(() -> main.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);  // the pictures come in
        show(main, main.getWindow().getDecorView());
    }

    /** Waits while the app's clock goes on with real time until the condition holds; fails after 15 s. */
    private static void waitOnClock(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Prints what the screen shows (the given part of it) and writes the screen's picture. */
    private void show(Activity activity, View shown) throws Exception {
        View decor = activity.getWindow().getDecorView();
        String name = (++shot) + "-" + activity.getClass().getSimpleName();
        System.out.print("==== " + name + " ====\n" + text(shown));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
