/*
 * Stand-in for the app's backend: the geocoding host (/v3/geocode/geo) that MapModel asks for
 * the coordinates of an address. The reply has the shape ViewMapActivity parses into
 * GaoDeLatlngEntity (status, info, infocode, count, geocodes[].location "lng,lat" ...), from a
 * tiny built-in table; an address it does not know gets an empty geocodes list.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class Geocoder {

    /** keyword, formatted address, province, city, district, citycode, adcode, location */
    private static final String[][] PLACES = {
            {"天安门", "北京市东城区天安门", "北京市", "北京市", "东城区", "010", "110101", "116.397477,39.908692"},
            {"东城区", "北京市东城区", "北京市", "北京市", "东城区", "010", "110101", "116.416357,39.928353"},
            {"朝阳区", "北京市朝阳区", "北京市", "北京市", "朝阳区", "010", "110105", "116.443205,39.921506"},
            {"黄浦区", "上海市黄浦区", "上海市", "上海市", "黄浦区", "021", "310101", "121.484443,31.231763"},
            {"天河区", "广东省广州市天河区", "广东省", "广州市", "天河区", "020", "440106", "113.361597,23.124817"},
    };

    /**
     * The public geocoding service checks the key parameter and answers status "0" when the key is
     * missing or bad; this stub ignores every parameter except city and address, and it always
     * answers status "1".
     */
    JsonObject geocode(Map<String, String> p) {
        String text = (p.get("city") == null ? "" : p.get("city")) + (p.get("address") == null ? "" : p.get("address"));
        JsonArray geocodes = new JsonArray();
        for (String[] place : PLACES) {
            if (!text.isEmpty() && text.contains(place[0])) {
                JsonObject geocode = new JsonObject();
                geocode.addProperty("formatted_address", place[1]);
                geocode.addProperty("country", "中国");
                geocode.addProperty("province", place[2]);
                geocode.addProperty("city", place[3]);
                geocode.addProperty("district", place[4]);
                geocode.addProperty("citycode", place[5]);
                geocode.addProperty("adcode", place[6]);
                geocode.addProperty("location", place[7]);
                geocode.addProperty("level", "区县");
                geocodes.add(geocode);
                break;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "1");
        reply.addProperty("info", "OK");
        reply.addProperty("infocode", "10000");
        reply.addProperty("count", String.valueOf(geocodes.size()));
        reply.add("geocodes", geocodes);
        return reply;
    }
}
