/*
 * Keeps weak registries of live session and controller shadows, matched by session token. A
 * Session joins SESSIONS when its callback is set. A Controller joins CONTROLLERS when constructed
 * and immediately copies any matching session's metadata and state. Transport commands find
 * sessions by the controller's token and post the callback call to each session's handler, so a
 * command runs only when that handler's looper runs, never inside the transport call. All access
 * to the two sets holds the SessionShadows class lock, and the @Resetter empties them between
 * tests.
 */
package com.cylavel.coreradio.media;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ComponentName;
import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.cylavel.coreradio.App;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.service.MediaService;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.shadows.ShadowTransportControls;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test setup. Robolectric has no media session service: these shadows carry a controller's
 * transport commands to its session's callback and a session's metadata and state to its
 * controllers, as the platform's session service does. Listed in a test's @Config(shadows).
 */
public final class SessionShadows {

    /**
     * Weak keys let unreferenced shadows drop out without being removed; the sets are not
     * synchronized themselves, hence the class lock around every use.
     */
    private static final Set<Session> SESSIONS = Collections.newSetFromMap(new WeakHashMap<>());
    private static final Set<Controller> CONTROLLERS = Collections.newSetFromMap(new WeakHashMap<>());

    private SessionShadows() {
    }

    /** The app's media browser connection, once connected. */
    public static MediaBrowserManager connection() {
        App app = TestSupport.app();
        MediaBrowserManager connection = MediaBrowserManager.getOrCreate(app, new ComponentName(app, MediaService.class));
        // Null or FALSE keeps waiting; only TRUE ends the wait.
        TestSupport.await(() -> Boolean.TRUE.equals(connection.getConnectedLiveData().getValue()));
        return connection;
    }

    /**
     * Returns every registered session with an equal token; the list is empty if no such session
     * has set a callback yet.
     */
    private static synchronized List<Session> sessions(MediaSession.Token token) {
        List<Session> found = new ArrayList<>();
        for (Session session : SESSIONS) {
            if (session.real.getSessionToken().equals(token)) found.add(session);
        }
        return found;
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject MediaSession real;
        MediaSession.Callback callback;
        Handler handler;
        MediaMetadata metadata;
        PlaybackState state;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            // The real setCallback runs first, then the callback is recorded; a null handler falls
            // back to the main looper, so posted commands always have somewhere to run.
            reflector(SessionReflector.class, real).setCallback(callback, handler);
            this.callback = callback;
            this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
            synchronized (SessionShadows.class) {
                // A session is reachable by transport commands only from here on; commands sent to
                // its token earlier find no session and are dropped.
                SESSIONS.add(this);
            }
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            // The real call runs, the value is kept for controllers created later, and it is then
            // pushed to the current controllers with the same token.
            reflector(SessionReflector.class, real).setMetadata(metadata);
            this.metadata = metadata;
            for (Controller controller : controllers()) controller.executeOnMetadataChanged(metadata);
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            reflector(SessionReflector.class, real).setPlaybackState(state);
            this.state = state;
            for (Controller controller : controllers()) controller.executeOnPlaybackStateChanged(state);
        }

        /**
         * Copies the matches under the lock, so controllers are notified outside it and a
         * notification cannot change the set while it is iterated.
         */
        private List<Controller> controllers() {
            List<Controller> found = new ArrayList<>();
            synchronized (SessionShadows.class) {
                for (Controller controller : CONTROLLERS) {
                    if (real.getSessionToken().equals(controller.real.getSessionToken())) found.add(controller);
                }
            }
            return found;
        }

        @Resetter
        public static void reset() {
            // Clears the base shadow's state as well as both registries, so no session from an
            // earlier test receives commands.
            ShadowMediaSession.reset();
            synchronized (SessionShadows.class) {
                SESSIONS.clear();
                CONTROLLERS.clear();
            }
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject MediaController real;

        @Override
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            // The controller registers first and then copies state from each matching session in
            // turn. With no session yet, nothing is copied and it waits for the next setMetadata
            // or setPlaybackState; a session that never set them passes null.
            super.__constructor__(context, token);
            synchronized (SessionShadows.class) {
                CONTROLLERS.add(this);
            }
            for (Session session : sessions(token)) {
                setMetadata(session.metadata);
                setPlaybackState(session.state);
            }
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Transport extends ShadowTransportControls {

        private void send(Consumer<MediaSession.Callback> command) {
            try {
                // this$0 is the synthetic field holding the MediaController that encloses this
                // inner TransportControls; reflection reaches it because the shadow only holds the
                // TransportControls object.
                Field outer = MediaController.TransportControls.class.getDeclaredField("this$0");
                outer.setAccessible(true);
                MediaController controller = (MediaController) outer.get(realTransportControls);
                for (Session session : sessions(controller.getSessionToken())) {
                    // Posting rather than calling directly gives each command the session
                    // handler's thread and order; for example, stop then sendCustomAction run in
                    // that order when the looper is idled.
                    session.handler.post(() -> command.accept(session.callback));
                }
            } catch (ReflectiveOperationException e) {
                // A missing field fails the test at once instead of dropping the command without
                // notice.
                throw new AssertionError(e);
            }
        }

        @Override
        @Implementation
        protected void play() {
            // super keeps the base shadow's record of the command, then send delivers it to the
            // session callback.
            super.play();
            send(MediaSession.Callback::onPlay);
        }

        @Override
        @Implementation
        protected void pause() {
            super.pause();
            send(MediaSession.Callback::onPause);
        }

        @Override
        @Implementation
        protected void stop() {
            super.stop();
            send(MediaSession.Callback::onStop);
        }

        @Override
        @Implementation
        protected void seekTo(long position) {
            super.seekTo(position);
            send(callback -> callback.onSeekTo(position));
        }

        @Override
        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            super.sendCustomAction(action, args);
            send(callback -> callback.onCustomAction(action, args));
        }
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setCallback(MediaSession.Callback callback, Handler handler);

        @Direct
        void setMetadata(MediaMetadata metadata);

        @Direct
        void setPlaybackState(PlaybackState state);
    }
}
