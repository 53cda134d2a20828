// Stand-in for PodEngine 2.x Episode (not served): one RSS 2.0 <item>.
package com.icosillion.podengine.models;

import com.icosillion.podengine.exceptions.MalformedFeedException;

import org.w3c.dom.Element;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Episode {
    /** RFC 822 dates as feeds write them, with and without the weekday or the seconds. */
    private static final String[] DATE_FORMATS = {
            "EEE, d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm Z"};

    private final Element item;

    Episode(Element item) {
        this.item = item;
    }

    public String getTitle() throws MalformedFeedException {
        return Podcast.requiredText(item, "title");
    }

    public String getDescription() throws MalformedFeedException {
        return Podcast.requiredText(item, "description");
    }

    /** Null when the item has no guid. */
    public String getGUID() {
        return Podcast.text(item, null, "guid");
    }

    /** Null when the item has no pubDate. */
    public Date getPubDate() throws MalformedFeedException {
        String value = Podcast.text(item, null, "pubDate");
        if (value == null) {
            return null;
        }
        for (String format : DATE_FORMATS) {
            try {
                return new SimpleDateFormat(format, Locale.US).parse(value);
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        throw new MalformedFeedException("Unreadable pubDate " + value);
    }

    /** Null when the item has no enclosure. */
    public Enclosure getEnclosure() {
        Element enclosure = Podcast.child(item, null, "enclosure");
        return enclosure == null ? null : new Enclosure(enclosure);
    }

    public ITunesItemInfo getITunesInfo() {
        return new ITunesItemInfo(item);
    }

    public static class Enclosure {
        private final Element element;

        Enclosure(Element element) {
            this.element = element;
        }

        public URL getURL() throws MalformedFeedException {
            try {
                return new URL(element.getAttribute("url"));
            } catch (MalformedURLException e) {
                throw new MalformedFeedException("Enclosure has no valid url: " + e.getMessage());
            }
        }
    }
}
