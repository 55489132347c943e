/*
 * Converts extended contract properties between a brace-wrapped "key:value" string and an integer
 * map, and groups a flat property list into parents with child items. convertKv and reversion
 * reverse each other for well-formed input, apart from map ordering.
 */
package com.bravedex.management.utils;

import com.bravedex.management.entity.ContractExtPropEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtPropsUtils {

    public static Map<Integer, Integer> convertKv(String vation_data) {
        Map<Integer, Integer> params = new HashMap<>();
        // Input shorter than two characters, e.g. "" or "{", gives an empty map; "{}" also ends
        // empty because its single empty entry has no colon.
        if (vation_data.length() < 2) {
            return new HashMap<>();
        }
        vation_data = vation_data.substring(1, vation_data.length() - 1);
        String[] vation_datas = vation_data.split(",");
        for (String s : vation_datas) {
            String kv[] = s.split(":");
            // The first entry without exactly one colon stops parsing and returns the pairs read
            // so far; a pair holding non-numbers is only skipped.
            if (kv.length != 2) return params;
            try {
                params.put(Integer.parseInt(kv[0]), Integer.parseInt(kv[1]));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    public static String reversion(Map<Integer, Integer> params) {
        StringBuffer sb = new StringBuffer();
        for (Integer key : params.keySet()) {
            sb.append(key).append(":").append(params.get(key)).append(",");
        }
        return sb.length() > 0 ? "{" + sb.substring(0, sb.length() - 1) + "}" : "";
    }

    public static List<ContractExtPropEntity> getList(List<ContractExtPropEntity> datas) {
        List<ContractExtPropEntity> par = new ArrayList<>();
        for (ContractExtPropEntity data : datas) {
            // The first pass keeps only parent-0 entries, converted by convertValName; the second
            // attaches each entry whose parent equals that id, so a parent without children never
            // has setItems called.
            if (data.getParent() == 0) {
                par.add(data.convertValName());
            }
        }
        for (ContractExtPropEntity cep : par) {
            List<ContractExtPropEntity.ItemsBean> items = new ArrayList<>();
            for (ContractExtPropEntity cep2 : datas) {
                if (cep.getId() == cep2.getParent()) {
                    items.add(new ContractExtPropEntity.ItemsBean(cep2));
                    cep.setItems(items);
                }
            }
        }
        return par;
    }

    public static String[] getStringArray(List<ContractExtPropEntity.ItemsBean> items) {
        if (items == null) {
            return new String[]{};
        }
        List<String> val = new ArrayList<>();
        for (ContractExtPropEntity.ItemsBean item : items) {
            val.add(item.getName());
        }
        return val.toArray(new String[val.size()]);
    }
}
