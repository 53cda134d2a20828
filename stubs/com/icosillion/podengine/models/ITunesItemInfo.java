// Stand-in for PodEngine 2.x ITunesItemInfo (not served): the itunes: elements of one RSS item.
package com.icosillion.podengine.models;

import org.w3c.dom.Element;

public class ITunesItemInfo {
    private final Element item;

    ITunesItemInfo(Element item) {
        this.item = item;
    }

    /** The itunes:image href, or null. */
    public String getImageString() {
        Element image = Podcast.child(item, Podcast.ITUNES_NS, "image");
        return image == null || !image.hasAttribute("href") ? null : image.getAttribute("href");
    }

    /** The itunes:duration text (seconds or [HH:]MM:SS), or null. */
    public String getDuration() {
        return Podcast.text(item, Podcast.ITUNES_NS, "duration");
    }
}
