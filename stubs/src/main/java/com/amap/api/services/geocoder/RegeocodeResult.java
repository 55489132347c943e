// Stand-in for the AMap search SDK: the answer of a coordinate-to-address search.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeQuery query;
    private final RegeocodeAddress regeocodeAddress;

    public RegeocodeResult(RegeocodeQuery query, RegeocodeAddress regeocodeAddress) {
        this.query = query;
        this.regeocodeAddress = regeocodeAddress;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
    }

    /** Null when no address was found. */
    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }
}
