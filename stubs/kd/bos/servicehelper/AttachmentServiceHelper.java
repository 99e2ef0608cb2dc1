// 平台附件服务替身：附件列表存在内存里
package kd.bos.servicehelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.logging.LogFactory;

public class AttachmentServiceHelper {

    public static final Map<String, Object> PANELS = new ConcurrentHashMap<>();

    public static void upload(String entityNum, Object pk, String panelKey, List<Map<String, Object>> attachments) {
        PANELS.put(entityNum + ":" + pk + ":" + panelKey, attachments);
        LogFactory.getLog(AttachmentServiceHelper.class).info("附件面板 {}:{}:{} 绑定 {}", entityNum, pk, panelKey, attachments);
    }
}
