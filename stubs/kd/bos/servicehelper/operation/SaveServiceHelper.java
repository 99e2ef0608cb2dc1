// 平台保存服务替身：单据存在内存里
package kd.bos.servicehelper.operation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.LogFactory;

public class SaveServiceHelper {

    public static final Map<String, DynamicObject> BILLS = new ConcurrentHashMap<>();

    /**
     * Keeps bills in memory only; nothing reaches a database.
     */
    public static void save(DynamicObject[] bills) {
        for (DynamicObject bill : bills) {
            BILLS.put(bill.getDataEntityType().getName() + ":" + bill.getPkValue(), bill);
            LogFactory.getLog(SaveServiceHelper.class).info("保存单据 {}", bill);
        }
    }
}
