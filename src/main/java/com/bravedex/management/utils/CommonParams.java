/*
 * One shared builder for request parameter maps. getInstance empties the single static map on
 * every call, and build returns that same map, so a built map is cleared by the next getInstance
 * call and must be used before then.
 */
package com.bravedex.management.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommonParams {

  private CommonParams() {
    params = new HashMap<>();
  }

  private static final CommonParams OURINSTANCE = new CommonParams();

  private static Map<String, Object> params;

  public static CommonParams getInstance() {
    params.clear();
    return OURINSTANCE;
  }

  public CommonParams add(String key, Object value) {
    params.put(key, value);
    return this;
  }

  public Map<String, Object> build() {
    return params;
  }

  public Map<String, Object> removeNullAndBuild() {
    Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, Object> entry = it.next();
      // Null or empty-string values are dropped unless the value is a Map, and Integer -1 is
      // dropped below, e.g. {a="", b=-1, c=2} leaves {c=2}.
      if (!(entry.getValue()instanceof Map) &&(entry.getValue() == null || "".equals(entry.getValue()))) {
        it.remove();
      }
      if ((entry.getValue()instanceof Integer) && -1 == (Integer)entry.getValue()) {
        it.remove();
      }
    }
    return params;
  }

  @Override
  public String toString() {
    System.out.println(Arrays.toString(params.entrySet().toArray()));
    return Arrays.toString(params.entrySet().toArray());
  }
}
