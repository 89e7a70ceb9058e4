package com.tencent.android.duoduo.utils;

import java.util.Map;

public class NetOperateUtil {

    /**
     * "k1=v1&k2=v2" from the map, values as they are: BKHttpManager quotes the URI itself.
     */
    public static String mapToString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
