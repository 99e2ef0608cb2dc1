// 平台 id 生成替身
package kd.bos.id;

import java.util.concurrent.atomic.AtomicLong;

public class ID {

    private static final AtomicLong LAST = new AtomicLong(System.currentTimeMillis());

    /**
     * Unique only within this process, unlike platform ids.
     */
    public static long genLongId() {
        return LAST.incrementAndGet();
    }
}
