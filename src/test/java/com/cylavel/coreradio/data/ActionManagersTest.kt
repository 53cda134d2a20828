package com.cylavel.coreradio.data

import com.cylavel.coreradio.BehindCheckRunner
import com.cylavel.coreradio.TestSupport
import com.cylavel.coreradio.TestSupport.await
import com.cylavel.coreradio.data.database.action.PodcastActionManager
import com.cylavel.coreradio.data.database.action.RadioActionManager
import com.cylavel.coreradio.data.database.extended.RadioRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BehindCheckRunner::class)
class ActionManagersTest {

    @Test
    fun radioActionsShowInFavouritesAndRecents() {
        val database = TestSupport.catalogue()
        val actions: RadioActionManager = TestSupport.provided("radioActionManagerProvider")
        val repository: RadioRepository = TestSupport.provided("radioRepositoryProvider")
        var favourites = listOf<Long>()
        var recents = listOf<Long>()
        repository.favoriteRadios.observeForever { list -> favourites = list.map { it.radio.id } }
        repository.recentRadios.observeForever { list -> recents = list.map { it.radio.id } }

        actions.like(1)
        await { favourites == listOf(1L) }
        actions.like(2)
        await { favourites == listOf(2L, 1L) } // by name: Bluebird FM, Radio Aurora
        actions.unlike(1)
        await { favourites == listOf(2L) }

        actions.recordListen(3)
        await { recents == listOf(3L) }
        Thread.sleep(2) // a later listen time
        actions.recordListen(2)
        await { recents == listOf(2L, 3L) && favourites == listOf(2L) } // latest first; the like is kept
        actions.resetTimestamp(2)
        await { recents == listOf(3L) }
        assertEquals(listOf(2L), favourites)

        // Quick actions on one radio all count: each one sees the row that the one before it wrote.
        repeat(20) { actions.recordListen(4) }
        actions.like(4)
        await { favourites == listOf(2L, 4L) }
        assertEquals(20L, TestSupport.count(database, "SELECT listen_count FROM radio_action WHERE radio_id=4"))
    }

    @Test
    fun podcastFavouriteTogglesOnThenOff() = runBlocking {
        TestSupport.catalogue()
        val actions: PodcastActionManager = TestSupport.provided("podcastActionManagerProvider")
        assertFalse(actions.isActive(1))
        assertTrue(withContext(Dispatchers.IO) { actions.toggle(1) })
        await { runBlocking { actions.isActive(1) } }
        assertFalse(withContext(Dispatchers.IO) { actions.toggle(1) })
        await { runBlocking { !actions.isActive(1) } }
        assertFalse(actions.isActive(2))
    }
}
