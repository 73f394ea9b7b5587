package com.galretra.development;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable image view of the preview and the viewer; PhotoView does the zooming.
 */
public class ZoomableImageView extends PhotoView {

    public ZoomableImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor, so the view can be declared in XML.
     */
    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
