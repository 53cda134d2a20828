/*
 * Holds one shared compiled Kotlin Regex that matches a single whitespace or newline character.
 */
package com.cylavel.coreradio.service;

import kotlin.text.Regex;

public final class WhitespacePattern {

    private static final Regex WHITESPACE_REGEX = new Regex("\\s|\\n");

    public static final Regex getWhitespaceRegex() {
        return WHITESPACE_REGEX;
    }
}
