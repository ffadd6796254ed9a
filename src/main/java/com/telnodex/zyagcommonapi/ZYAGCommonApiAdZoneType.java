/*
 * Ad kinds a request can name; the name becomes its type parameter.
 */
package com.telnodex.zyagcommonapi;

enum ZYAGCommonApiAdZoneType {
    Video
}
