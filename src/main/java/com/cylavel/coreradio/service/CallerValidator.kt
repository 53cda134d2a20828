/*
 * The init block reads the XML resource once, walking every event until the end of the document.
 * It collects the package attribute of each start tag and then closes the parser. isAllowed
 * compares the caller's package name against the app's own and that set.
 */
package com.cylavel.coreradio.service

import android.content.Context
import androidx.annotation.XmlRes
import org.xmlpull.v1.XmlPullParser

/**
 * Gives the browser root to this app and to the packages listed in the xml resource.
 */
class CallerValidator(private val context: Context, @XmlRes xmlResId: Int) {

    private val allowedPackages = mutableSetOf<String>()

    init {
        val parser = context.resources.getXml(xmlResId)
        var eventType = parser.next()
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                // Tags without a package attribute are skipped, and duplicate packages collapse in
                // the set.
                parser.getAttributeValue(null, "package")?.let { allowedPackages.add(it) }
            }
            eventType = parser.next()
        }
        parser.close()
    }

    fun isAllowed(clientPackageName: String, clientUid: Int): Boolean =
        clientPackageName == context.packageName || clientPackageName in allowedPackages
}
