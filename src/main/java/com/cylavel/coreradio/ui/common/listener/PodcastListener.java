/*
 * Callback pair for opening or removing a given Podcast.
 */
package com.cylavel.coreradio.ui.common.listener;

import com.cylavel.coreradio.domain.Podcast;

public interface PodcastListener {
    void onPodcastRemove(Podcast podcast);
    void onPodcastOpen(Podcast podcast);
}
