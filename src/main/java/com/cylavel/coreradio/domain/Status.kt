/*
 * The three load states a Resource can report.
 */
package com.cylavel.coreradio.domain

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
