// 平台附件服务替身：附件列表绑到内存单据上
package kd.bos.servicehelper;

import java.util.List;
import java.util.Map;

import kd.bos.logging.LogFactory;

public class AttachmentServiceHelper {

    public static void upload(String entityNum, Object pk, String panelKey, List<Map<String, Object>> attachments) {
        BusinessDataServiceHelper.loadSingle(pk, entityNum).set(panelKey, attachments);
        LogFactory.getLog(AttachmentServiceHelper.class).info("附件面板 {}:{}:{} 绑定 {}", entityNum, pk, panelKey, attachments);
    }
}
