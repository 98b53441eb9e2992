// Stand-in for ShareSDK's OnekeyShare: show() offers QQ and 微信; picking one "shares" the content
// set here (it is logged, nothing is sent) and reports success with a toast.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import java.util.LinkedHashMap;
import java.util.Map;

public class OnekeyShare {
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public void disableSSOWhenAuthorize() {
        // Sharing here never goes through a platform app, so there is no SSO to turn off.
    }

    public void setTitle(String title) {
        mParams.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        mParams.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        mParams.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        mParams.put("url", url);
    }

    public void setComment(String comment) {
        mParams.put("comment", comment);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.put("siteUrl", siteUrl);
    }

    public void show(final Context context) {
        final String[] platforms = {"QQ", "微信"};
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(platforms, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("OnekeyShare", platforms[which] + " " + mParams);
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }
}
