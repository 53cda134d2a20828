/*
 * Lists two service kinds as constants: radio and podcast.
 */
package com.cylavel.coreradio.service;

public enum ServiceType {
    RADIO,
    PODCAST
}
