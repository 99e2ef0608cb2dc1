// 平台日期格式工具替身
package kd.bos.service;

import java.text.SimpleDateFormat;

public class KDDateFormatUtils {

    public static SimpleDateFormat getDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
