// 平台附件服务替身：附件绑定记到日志里
package kd.bos.servicehelper;

import java.util.List;
import java.util.Map;

import kd.bos.logging.LogFactory;

public class AttachmentServiceHelper {

    /**
     * Only logs here; nothing gets attached.
     */
    public static void upload(String entityNum, Object pk, String panelKey, List<Map<String, Object>> attachments) {
        LogFactory.getLog(AttachmentServiceHelper.class).info("附件面板 {}:{}:{} 绑定 {}", entityNum, pk, panelKey, attachments);
    }
}
