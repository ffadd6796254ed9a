/*
 * The ad kind and symbol that request sends as its type and symbol parameters.
 */
package com.telnodex.zyagcommonapi;

class ZYAGCommonApiRequestParam {

    final ZYAGCommonApiAdZoneType zoneType;
    final String symbol;

    ZYAGCommonApiRequestParam(ZYAGCommonApiAdZoneType zoneType, String symbol) {
        this.zoneType = zoneType;
        this.symbol = symbol;
    }
}
