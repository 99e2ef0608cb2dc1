/*
 * Accepts log messages posted by the prediction engine server and writes them to this service's
 * log at the requested level, tagged with that level and a request id. After a permission check,
 * logAdd has getMsgList split the message into pieces of at most LOG_MAX_LENGTH characters and
 * writes each piece as its own log line. It then answers with the request id and the current
 * server time. A null message yields no pieces, so nothing is logged but success is still
 * returned.
 */
package kd.ai.ids.plugin.controller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.ai.ids.core.entity.model.gpe.LogDTO;
import kd.ai.ids.core.query.gpe.LogQuery;
import kd.bos.context.RequestContext;
import kd.bos.entity.AppMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.custom.annotation.ApiResponseBody;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.service.KDDateFormatUtils;
import kd.bos.service.KDDateUtils;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 打印GPT预测引擎服务端日志
 *
 */
@ApiController(value = "ids", desc = "打印GPT预测引擎服务端日志")
@ApiMapping("gpe")
public class GpeLogController implements Serializable {

    /**
     * 日志级别
     */
    public static final String DEBUG = "DEBUG";
    public static final String WARN = "WARN";
    public static final String ERROR = "ERROR";

    /**
     * The three placeholders are filled in order by level, request id and message piece.
     */
    public static final String GPESLOG_PREFIX = "[GPESLog] level:{} requestId:{} \n {}";
    /**
     * 单行日志限制
     */
    public static final int LOG_MAX_LENGTH = 5000;
    protected Log log = LogFactory.getLog(this.getClass());

    @ApiPostMapping("/monitor/log/add")
    public CustomApiResult<@ApiResponseBody LogDTO> logAdd(@ApiParam(value = "日志对象", required = true) LogQuery logQuery) {

        // Denied callers get code -1 and nothing is logged.
        boolean hasPermission = validApiPermission();
        if (!hasPermission) {
            return CustomApiResult.fail("-1", "用户没有接口调用权限，请检查权限配置。");
        }

        String msg = logQuery.getMsg();
        List<String> msgList = getMsgList(msg);
        // A null level becomes an empty string so the switch cannot throw; matching is
        // case-sensitive, so "warn" or an empty level falls to the default and is logged at info,
        // with the original level text still printed.
        switch (StringUtils.defaultString(logQuery.getLevel())) {
            case DEBUG:
                for (String msgItem : msgList) {
                    log.debug(GPESLOG_PREFIX, logQuery.getLevel(), logQuery.getRequestId(), msgItem);
                }
                break;
            case WARN:

                for (String msgItem : msgList) {
                    log.warn(GPESLOG_PREFIX, logQuery.getLevel(), logQuery.getRequestId(), msgItem);
                }
                break;
            case ERROR:
                for (String msgItem : msgList) {
                    log.error(GPESLOG_PREFIX, logQuery.getLevel(), logQuery.getRequestId(), msgItem);
                }
                break;
            default:
                for (String msgItem : msgList) {
                    log.info(GPESLOG_PREFIX, logQuery.getLevel(), logQuery.getRequestId(), msgItem);
                }
                break;
        }

        LogDTO logDTO = new LogDTO();
        logDTO.setRequestId(logQuery.getRequestId());
        // The create time is the server's time when the reply is built, not a time taken from the
        // request.
        logDTO.setCreateTime(KDDateFormatUtils.getDateTimeFormat().format(KDDateUtils.now()));
        return CustomApiResult.success(logDTO);
    }

    /**
     * 将超长日志进行拆分
     *
     * @param msg
     * @return
     */
    private List<String> getMsgList(String msg) {

        List<String> msgList = new ArrayList<>();
        if (msg != null) {
            if (msg.length() <= LOG_MAX_LENGTH) {
                msgList.add(msg);
            } else {
                // One random three-digit tag is shared by all pieces of a message so they can be
                // found and ordered in the log; each piece is prefixed [编号tag-n], with n counting
                // from 1.
                String number = RandomStringUtils.randomNumeric(3);
                int index = 1;
                // With 12000 characters this gives pieces of 5000, 5000 and 2000; with 10000 it
                // gives two pieces of 5000, the second made by the else branch, where setting msg
                // to null ends the loop.
                do {
                    if (msg != null && msg.length() > LOG_MAX_LENGTH) {
                        String item = msg.substring(0, LOG_MAX_LENGTH);
                        item = String.format("[编号%s-%s]%s", number, index, item);
                        msg = msg.substring(LOG_MAX_LENGTH);
                        msgList.add(item);
                    } else {
                        msg = String.format("[编号%s-%s]%s", number, index, msg);
                        msgList.add(msg);
                        msg = null;
                    }
                    index++;
                } while (StringUtils.isNotEmpty(msg));
            }
        }
        return msgList;
    }

    /**
     * 验证接口权限
     *
     * @return
     */
    public static boolean validApiPermission() {
        // Same check as the attachment controller, but against the ids_predict_details entity and
        // a different fixed permission item.
        long currUserId = RequestContext.get().getCurrUserId();
        String key_appId = "ids";
        String appId = AppMetadataCache.getAppInfo(key_appId).getAppId();
        String entityNum = "ids_predict_details";
        return PermissionServiceHelper.checkPermission(currUserId, appId, entityNum, "47150e89000000ac");
    }

}
