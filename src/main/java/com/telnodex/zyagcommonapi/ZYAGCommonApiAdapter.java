package com.telnodex.zyagcommonapi;

/**
 * Turns the loader's zone into a request, and the server's answer into the ad's action,
 * resource and reporter.
 */
class ZYAGCommonApiAdapter {

    ZYAGCommonApiRequestParam createRequestParamWithZoneType(ZYAGCommonApiAdZoneType zoneType, String symbol) {
        return new ZYAGCommonApiRequestParam(zoneType, symbol);
    }

    ZYAGCommonApiAction createActionWithResponseParam(ZYAGCommonApiResponseParam param) {
        return new ZYAGCommonApiAction(ZYAGCommonApiResource.text(param.data, "link"));
    }

    // null when the material is not one this SDK shows
    ZYAGCommonApiResource createResourceWithResponseParam(ZYAGCommonApiResponseParam param) {
        if ("video".equals(param.data.optString("material"))) {
            return new ZYAGCommonApiResourceVideo(param.data);
        }
        return null;
    }

    ZYAGCommonApiReporter createReporterWithResponseParam(ZYAGCommonApiResponseParam param) {
        return new ZYAGCommonApiReporter(param.data.optJSONArray("clickReports"));
    }
}
