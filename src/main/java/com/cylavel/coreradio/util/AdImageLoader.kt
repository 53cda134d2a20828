/*
 * Binds a native ad's icon to an ImageView. A drawable already supplied by the ad is used
 * directly; if there is none, the icon URI is loaded with Glide and cropped to a circle. The
 * return value tells the caller whether anything was bound.
 */
package com.cylavel.coreradio.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd

object AdImageLoader {
    fun bindAdIcon(
        context: Context,
        adImageView: ImageView,
        unifiedNativeAd: UnifiedNativeAd
    ): Boolean {
        // A ready drawable is set as is, with no circle crop, so the two paths can show
        // differently shaped icons.
        if (unifiedNativeAd.icon != null && unifiedNativeAd.icon.drawable != null) {
            adImageView.setImageDrawable(unifiedNativeAd.icon.drawable)
            return true
        }

        if (unifiedNativeAd.icon != null && unifiedNativeAd.icon.uri != null) {
            Glide.with(context)
                .load(unifiedNativeAd.icon.uri)
                .apply(RequestOptions().circleCrop())
                .into(adImageView)
            return true
        }

        // Reached when the ad has no icon, or its icon has neither a drawable nor a URI; the view
        // is left untouched.
        return false
    }
}
