/*
 * A plain ImageView subclass that adds only the constructors used from code and from XML
 * inflation, with no behaviour of its own.
 */
package com.gu8.hjttk.view.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Page image of the photo preview pager.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
