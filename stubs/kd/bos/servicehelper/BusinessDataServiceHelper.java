// 平台业务数据服务替身
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class BusinessDataServiceHelper {

    public static DynamicObject newDynamicObject(String entityNum) {
        return new DynamicObject(entityNum);
    }

    /**
     * Reads the in-memory map, not the database.
     */
    public static DynamicObject loadSingle(Object pk, String entityNum) {
        return SaveServiceHelper.BILLS.get(entityNum + ":" + pk);
    }
}
