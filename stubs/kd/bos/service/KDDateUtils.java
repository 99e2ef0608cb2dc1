// 平台日期工具替身
package kd.bos.service;

import java.util.Date;

public class KDDateUtils {

    public static Date now() {
        return new Date();
    }
}
