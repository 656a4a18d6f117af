package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Stand-in for Glide's request builder: it puts the requested drawable resource into the target
 * ImageView at once (Glide's into answers with a target; this one hands back the view).
 */
public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    Integer resourceId;

    public RequestBuilder<TranscodeType> load(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public ImageView into(ImageView view) {
        if (resourceId != null) {
            view.setImageResource(resourceId);
        }
        return view;
    }
}
