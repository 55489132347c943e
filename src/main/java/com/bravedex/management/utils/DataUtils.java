/*
 * Static helpers that turn lists and maps into comma-joined strings for display or requests, plus
 * one entity conversion. The joiners append each kept item and a comma, then cut the final comma
 * off. A null input gives an empty string.
 */
package com.bravedex.management.utils;

import android.text.TextUtils;

import com.bravedex.management.common.bean.UserEntity;
import com.bravedex.management.entity.DepartmentManagersEntity;
import com.bravedex.management.entity.ProjectEntity;
import com.bravedex.management.entity.SimpleContractEntity;
import com.norbemex.baselibrary.bean.CheckKvBean;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataUtils {


  /**
   * Drops the first and last characters, splits on commas and keeps the part after the colon of
   * each two-part entry, e.g. "{1:5,2:7}" gives "5,7"; null or fewer than two characters gives "".
   */
  public static String getKeys(String vation_data1) {
    if (TextUtils.isEmpty(vation_data1) || vation_data1.length() < 2) {
      return "";
    }
    vation_data1 = vation_data1.substring(1, vation_data1.length() - 1);
    String[] vation_data = vation_data1.split(",");

    if (vation_data.length == 0) {
      return "";
    }

    StringBuffer ids = new StringBuffer();
    for (String s : vation_data) {
      String kv[] = s.split(":");
      // Entries without exactly one colon, such as "3" or "1:2:3", are skipped.
      if (kv.length == 2) {
        ids.append(kv[1]).append(",");
      }
    }
    return ids.length() > 0 ? ids.substring(0, ids.length() - 1) : "";
  }


  public static String getVs(Map<Integer, String> vation_data) {
    if (vation_data == null || vation_data.isEmpty()) {
      return "";
    }
    StringBuffer vs = new StringBuffer();
    Set<Integer> keys = vation_data.keySet();
    for (Integer key : keys) {
      String value = vation_data.get(key);
      if (!TextUtils.isEmpty(value)) {
        vs.append(value).append(",");
      }
    }
    // Unlike the other joiners, a non-empty map whose values are all empty yields "无" rather than
    // an empty string.
    return vs.length() > 0 ? vs.substring(0, vs.length() - 1) : "无";
  }


  /**
   * Joins every key in the map's iteration order without filtering; a null or empty map gives "".
   */
  public static String getKs(Map<Integer, String> vation_data) {
    if (vation_data == null || vation_data.isEmpty()) {
      return "";
    }
    StringBuffer ks = new StringBuffer();
    Set<Integer> keys = vation_data.keySet();
    for (Integer key : keys) {
      ks.append(key).append(",");
    }
    return ks.length() > 0 ? ks.substring(0, ks.length() - 1) : "";
  }


  public static String getIds(List<DepartmentManagersEntity> items) {
    if (items == null) {
      return "";
    }
    StringBuffer sb = new StringBuffer();
    for (DepartmentManagersEntity item : items) {
      // Id 0 is left out, e.g. ids 3, 0, 8 give "3,8".
      if (item.getId() != 0) {
        sb.append(item.getId()).append(",");
      }
    }
    return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
  }

  public static String getUserIds(List<UserEntity> items) {
    if (items == null) {
      return "";
    }
    StringBuffer sb = new StringBuffer();
    for (UserEntity item : items) {
      if (item.getId() != 0) {
        sb.append(item.getId()).append(",");
      }
    }
    return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
  }

  public static String getUserNames(List<UserEntity> items) {
    if (items == null) {
      return "";
    }
    StringBuffer sb = new StringBuffer();
    for (UserEntity item : items) {
      // Null or empty names are skipped, so the result can hold fewer entries than the list.
      if (!TextUtils.isEmpty(item.getName())) {
        sb.append(item.getName()).append(",");
      }
    }
    return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
  }

  public static String getNames(List<DepartmentManagersEntity> items) {
    if (items == null) {
      return "";
    }
    StringBuffer sb = new StringBuffer();
    for (DepartmentManagersEntity item : items) {
      if (!TextUtils.isEmpty(item.getName())) {
        sb.append(item.getName()).append(",");
      }
    }
    return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
  }

  public static String getCheckIds(List<CheckKvBean> items) {
    if (items == null) {
      return "";
    }
    StringBuffer sb = new StringBuffer();
    for (CheckKvBean item : items) {
      // Ids here are strings, so the filter is emptiness rather than the value 0.
      if (!TextUtils.isEmpty(item.getId())) {
        sb.append(item.getId()).append(",");
      }
    }
    return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
  }

  /**
   * Copies the contract's dates, id and name; both duedate and acompdate take the contract's due
   * date.
   */
  public static ProjectEntity transformProject(SimpleContractEntity entity) {
    ProjectEntity p = new ProjectEntity();
    p.begindate = entity.getBgndate();
    p.duedate = entity.getDuedate();
    p.acompdate = entity.getDuedate();
    p.id = entity.getId();
    p.name = entity.getName();
    return p;
  }
}
