// Stand-in for PodEngine 2.x Podcast (not served): an RSS 2.0 channel parsed with the platform's DOM parser.
package com.icosillion.podengine.models;

import com.icosillion.podengine.exceptions.MalformedFeedException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class Podcast {
    static final String ITUNES_NS = "http://www.itunes.com/dtds/podcast-1.0.dtd";

    private final Element channel;

    public Podcast(String xml) throws MalformedFeedException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            throw new MalformedFeedException("Feed is not well-formed XML: " + e.getMessage());
        }
        channel = "rss".equals(root.getLocalName()) ? child(root, null, "channel") : null;
        if (channel == null) {
            throw new MalformedFeedException("Feed has no rss/channel element.");
        }
    }

    public String getDescription() throws MalformedFeedException {
        return requiredText(channel, "description");
    }

    public List<Episode> getEpisodes() {
        List<Episode> episodes = new ArrayList<>();
        for (Node n = channel.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (is(n, null, "item")) {
                episodes.add(new Episode((Element) n));
            }
        }
        return episodes;
    }

    /** First direct child with the namespace (null: none) and local name, or null. */
    static Element child(Element parent, String ns, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (is(n, ns, name)) {
                return (Element) n;
            }
        }
        return null;
    }

    static String text(Element parent, String ns, String name) {
        Element e = child(parent, ns, name);
        return e == null ? null : e.getTextContent().trim();
    }

    static String requiredText(Element parent, String name) throws MalformedFeedException {
        String value = text(parent, null, name);
        if (value == null) {
            throw new MalformedFeedException("Missing required element " + name + ".");
        }
        return value;
    }

    private static boolean is(Node n, String ns, String name) {
        return n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getLocalName())
                && (ns == null ? n.getNamespaceURI() == null : ns.equals(n.getNamespaceURI()));
    }
}
