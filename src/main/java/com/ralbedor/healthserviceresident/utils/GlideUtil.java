/*
 * Loads url into imageView with Glide, showing placeholderRes while loading and errorRes if the
 * load fails; the request is tied to the view's lifecycle.
 */
package com.ralbedor.healthserviceresident.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    public static void load(int placeholderRes, int errorRes, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions().placeholder(placeholderRes).error(errorRes);
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }
}
