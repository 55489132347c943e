/*
 * Mirrors a geocoding response. The top-level status fields, including count, are strings.
 * geocodes holds one GeocodesBean per match, with its address parts and its location kept as a
 * single string.
 */
package com.bravedex.management.entity;

import java.util.List;

public class GaoDeLatlngEntity {

    public String status;
    public String info;
    public String infocode;
    public String count;
    public List<GeocodesBean> geocodes;

    /**
     * Every field of a match, including location, is kept as text, so coordinates must be parsed
     * by the caller.
     */
    public static class GeocodesBean {

        public String formatted_address;
        public String country;
        public String province;
        public String citycode;
        public String city;
        public String district;
        public String adcode;
        public String location;
        public String level;
    }
}
