/*
 * Callback that receives the Episode the user clicked.
 */
package com.cylavel.coreradio.ui.common.listener;

import com.cylavel.coreradio.domain.Episode;

public interface EpisodeClickListener {

    void onEpisodeClicked(Episode episode);

}
