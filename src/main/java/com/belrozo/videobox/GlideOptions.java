package com.belrozo.videobox;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options GlideRequests keeps as its defaults; RequestOptions.apply and clone return this type,
 * so every request made from them holds a GlideOptions too.
 */
public final class GlideOptions extends RequestOptions {
}
