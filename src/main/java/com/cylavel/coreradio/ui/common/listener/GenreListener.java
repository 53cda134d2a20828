/*
 * Lets a caller be told which genre was selected, receiving that genre's GenreExtended.
 */
package com.cylavel.coreradio.ui.common.listener;

import com.cylavel.coreradio.data.database.entity.extended.GenreExtended;

/**
 * Has a single method, so it can be implemented with a lambda.
 */
public interface GenreListener {
    void onGenreSelected(GenreExtended genreExtended);
}
