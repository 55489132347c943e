/*
 * Registers the routes of one router group: when the router loads this group it calls loadInto,
 * which puts a single activity route to ImGroupActivity into the shared route table, keyed by its
 * path string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bravedex.management.im.ImGroupActivity;

import java.util.Map;

/**
 * The routes of group "IM" (ARouterUrl.GROUP_ACTVITY), registered beside the App group's table.
 */
public class ARouter$$Group$$IM implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/IM/group", RouteMeta.build(RouteType.ACTIVITY, ImGroupActivity.class, "/im/group", "im", null, -1, Integer.MIN_VALUE));
  }
}
