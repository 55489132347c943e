/*
 * Keeps the app's built-in lists, the role names and the banner images, as static arrays. It also
 * maps a host address onto an optional replacement base read from a system property. Nothing here
 * talks to the server: url only rewrites text.
 */
package com.norbemex.baselibrary.constants;

/**
 * Fixed lists the screens show that come with the app rather than from the server.
 */
public final class ServerApi {

    /**
     * Holds only statics, so no instance is ever made.
     */
    private ServerApi() {
    }

    /**
     * Names of the roles a new member can be given, in role id order: entry i is the role with id
     * i + 1 (see the ROLE_ codes in Constants). Ids 11 to 15 and 17 have no named code there.
     * The list has 17 entries because a role flag string is read up to position 16.
     */
    public static final String[] editions = {
            "系统角色",      // 1  ROLE_ROOT
            "公司执行总裁",  // 2  ROLE_BOSS
            "公司财务主管",  // 3  ROLE_FINANCE_M
            "公司人事主管",  // 4  ROLE_HR_M
            "公司通知主管",  // 5  ROLE_NOTICE_M
            "工程装饰主管",  // 6  ROLE_DECORATE_M
            "工程销售主管",  // 7  ROLE_SALES_M
            "工程物流主管",  // 8  ROLE_LOGISTIC_M
            "工程预算主管",  // 9  ROLE_QUOTA_M
            "工程工地主管",  // 10 ROLE_SHOP_M
            "角色11",
            "角色12",
            "角色13",
            "角色14",
            "角色15",
            "部门主管",      // 16 ROLE_DEPT_M
            "角色17",
    };

    /**
     * The address the app uses for one of its hosts: with the system property app.server set to
     * a base such as http://127.0.0.1:8099 (a stand-in backend), that base plus the address's path
     * (so "http://api.example/services" becomes base + "/services"); unset or empty, the address
     * itself.
     */
    public static String url(String address) {
        String base = System.getProperty("app.server");
        if (base == null || base.trim().isEmpty()) {
            return address;
        }
        // Trimming one trailing slash keeps the join from doubling it, so a base ending in "/"
        // followed by the path "/services" has a single slash between them.
        base = base.trim();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        // getRawPath keeps the path only, still percent-encoded, and drops any query and fragment,
        // so an address with path /list and query page=2 contributes just "/list". URI.create
        // throws IllegalArgumentException for text that is not a valid URI.
        String path = java.net.URI.create(address).getRawPath();
        // A URI without a path part gives the base alone.
        return base + (path == null ? "" : path);
    }

    /**
     * Images of the home page banner.
     */
    public static final String[] BANNER_URLS2 = {
            "http://img.example/banner/banner1.jpg",
            "http://img.example/banner/banner2.jpg",
            "http://img.example/banner/banner3.jpg",
    };
}
