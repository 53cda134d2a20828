package com.cylavel.coreradio.service

import android.content.Context
import com.cylavel.coreradio.domain.Stream
import com.cylavel.coreradio.util.ItemDecorationFactory

/**
 * Orders streams by quality, with the direction chosen by the stream quality preference.
 */
class QualityComparator(private val context: Context?) : Comparator<Stream> {
    override fun compare(o1: Stream?, o2: Stream?): Int {
        // The mode is read on every comparison. The context must be non-null, and null streams
        // throw.
        val streamQuality = ItemDecorationFactory.getStreamQuality(context!!)
        // Mode 3 puts the highest quality first, every other mode the lowest
        return if (3 == streamQuality) {
            if (o1!!.quality > o2!!.quality) {
                -1
            } else {
                if (o1.quality < o2.quality) {
                    1
                } else {
                    0
                }
            }
        } else {
            if (o1!!.quality < o2!!.quality) {
                -1
            } else {
                if (o1.quality > o2.quality) {
                    1
                } else {
                    0
                }
            }
        }
    }
}
