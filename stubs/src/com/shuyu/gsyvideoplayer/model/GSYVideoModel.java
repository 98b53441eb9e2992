// Stand-in for GSYVideoPlayer's GSYVideoModel: one address and its title. Serializable, as the app
// passes it in an Intent extra.
package com.shuyu.gsyvideoplayer.model;

import java.io.Serializable;

public class GSYVideoModel implements Serializable {
    private final String mUrl;
    private final String mTitle;

    public GSYVideoModel(String url, String title) {
        mUrl = url;
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }
}
