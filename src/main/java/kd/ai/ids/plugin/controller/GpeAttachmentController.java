/*
 * Receives a request naming a file held by the prediction engine server, downloads its text and
 * registers it as a new audited attachment record, whose content goes to the attachment file
 * service and is linked back to the record named as its source. save checks the caller's
 * permission, builds the record, then passes the record and a UTF-8 stream of the content to
 * upload. Only when upload reports success are the new record and the updated source record saved.
 * upload returns false instead of throwing, so save turns a storage failure into a failure result.
 */
package kd.ai.ids.plugin.controller;

import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ai.ids.core.entity.model.gpe.AttachmentDTO;
import kd.ai.ids.core.enumtype.BillStatusEnum;
import kd.ai.ids.core.enumtype.IdsFormIdEnum;
import kd.ai.ids.core.enumtype.YesNoEnum;
import kd.ai.ids.core.enumtype.gpe.ErrorCodeEnum;
import kd.ai.ids.core.query.gpe.AttachmentInfo;
import kd.ai.ids.core.response.parameter.IdsParameter;
import kd.ai.ids.core.service.IIdsParameterService;
import kd.ai.ids.core.service.Services;
import kd.ai.ids.core.utils.AwsS3Utils;
import kd.bos.coderule.api.CodeRuleInfo;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.AppMetadataCache;
import kd.bos.fileservice.FileItem;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.id.ID;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.custom.annotation.ApiResponseBody;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.service.KDDateUtils;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 保存文件单据
 */
@ApiController(value = "ids", desc = "保存文件单据")
@ApiMapping("gpe")
public class GpeAttachmentController implements Serializable {

    protected Log log = LogFactory.getLog(this.getClass());
    /**
     * Key of the attachment panel on the attachment form; upload files its entry under this panel.
     */
    private final static String KEY_ATTACHMENTPANELAP = "attachmentpanelap";

    private IIdsParameterService idsParameterService() {
        return Services.get(IIdsParameterService.class);
    }

    @ApiPostMapping("/attachment/save")
    public CustomApiResult<@ApiResponseBody AttachmentDTO> save(@ApiParam(value = "附件对象", required = true) AttachmentInfo attachmentInfo) {

        // Denied callers get code 1000 before any record is built or any file is read.
        boolean hasPermission = validApiPermission();
        if (!hasPermission) {
            return CustomApiResult.fail("1000", ResManager.loadKDString("用户没有接口调用权限，请检查权限配置。", "AiccApiV2_15178604", "ai-aicc-mservice"));
        }

        // Forces a .csv extension, ignoring case: report.CSV is kept, report becomes report.csv,
        // and a null name becomes null.csv because String.format prints null.
        String fileName = attachmentInfo.getFileName();
        if (!StringUtils.endsWithIgnoreCase(fileName, ".csv")) {
            fileName = String.format("%s.csv", fileName);
        }

        // Engine settings are read for the root org, not the caller's org, so every request uses
        // the same configured server address.
        long orgId = OrgUnitServiceHelper.getRootOrgId();
        IdsParameter idsParameter = idsParameterService().getIdsParameter(orgId);
        String gpeServerUrl = idsParameter.getGpeServerUrl();
        // The download address is the configured server URL followed by the download path, with
        // the file id as query parameter; file id 42 gives ...attachment/download?fileId=42.
        String downloadUrl = String.format("%s%s?fileId=%s", gpeServerUrl, "/gpes/algorithm/attachment/download", attachmentInfo.getFileId());

        // 创建动态实体
        DynamicObject attachmentDo = BusinessDataServiceHelper.newDynamicObject(IdsFormIdEnum.IDS_GPE_ATTACHMENT.getId());

        // 生成编码
        CodeRuleInfo codeRule = CodeRuleServiceHelper.getCodeRule(attachmentDo.getDataEntityType().getName(),
                attachmentDo, null);
        // The number comes from the code rule configured for the attachment entity, evaluated
        // against the new object before any field is set.
        String number = CodeRuleServiceHelper.getNumber(codeRule, attachmentDo);
        // 构造编码实体
        long id = ID.genLongId();
        // The id is set before upload is called, because upload builds the storage path from the
        // object's primary key and passes the id when linking the file to the record.
        attachmentDo.set("id", id);
        attachmentDo.set("number", number);
        attachmentDo.set("name", fileName);
        attachmentDo.set("status", BillStatusEnum.AUDITED.getId());
        attachmentDo.set("enable", YesNoEnum.YES.getKeyStr());
        attachmentDo.set("masterid", id);
        attachmentDo.set("source", attachmentInfo.getSource());
        attachmentDo.set("sourceid", attachmentInfo.getSourceId());

        // The whole file is read into one string and re-encoded as UTF-8, so the stream below is
        // held in memory.
        String content = AwsS3Utils.readS3File(downloadUrl);
        InputStream in = IOUtils.toInputStream(content, Charset.forName("utf-8"));
        int fileSize = 0;
        try {
            // For this in-memory stream available() is the full UTF-8 byte count, and it is read
            // before upload consumes the stream; text of 10 ASCII characters gives 10.
            fileSize = in.available();
            attachmentDo.set("filesize", fileSize);

            boolean uploadSuccess = upload(attachmentDo, in,fileName);
            if(uploadSuccess){
                // The source record is loaded by the entity name and id sent in the request, and
                // its attachmentid field is pointed at the new attachment; the attachment is saved
                // before the source that refers to it.
                DynamicObject sourceDo = BusinessDataServiceHelper.loadSingle(attachmentInfo.getSourceId(), attachmentInfo.getSource());
                sourceDo.set("attachmentid", attachmentDo);
                // 保存文件对象
                SaveServiceHelper.save(new DynamicObject[]{attachmentDo});
                // 保存来源对象
                SaveServiceHelper.save(new DynamicObject[]{sourceDo});
                AttachmentDTO attachmentDTO = new AttachmentDTO();
                attachmentDTO.setNumber(number);
                attachmentDTO.setName(fileName);
                attachmentDTO.setFileSize(fileSize);
                attachmentDTO.setId(id);
                return CustomApiResult.success(attachmentDTO);
            }else {
                // upload has already logged the cause, so only a generic failure message is
                // returned.
                return CustomApiResult.fail(ErrorCodeEnum.FAIL.getId(), "附件上传失败");
            }
        } catch (Exception e) {
            // Failures in loading or saving the source, or in reading the stream size, end here
            // and are reported as an upload exception instead of reaching the API layer.
            log.error("error:" + e.getMessage(), e);
            return CustomApiResult.fail(ErrorCodeEnum.FAIL.getId(), "附件上传异常");
        }

    }

    /**
     * 验证接口权限
     *
     * @return
     */
    public static boolean validApiPermission() {
        // Passes when the current user holds a fixed permission item on the GPE attachment entity
        // in the ids app; it is static, so no controller instance is needed.
        long currUserId = RequestContext.get().getCurrUserId();
        String key_appId = "ids";
        String appId = AppMetadataCache.getAppInfo(key_appId).getAppId();
        String entityNum = IdsFormIdEnum.IDS_GPE_ATTACHMENT.getId();
        return PermissionServiceHelper.checkPermission(currUserId, appId, entityNum, "47156aff000000ac");
    }

    /**
     * 上传附件并保存
     *
     * @param attachmentDo
     * @param inputStream
     * @param fileName
     */
    private boolean upload(DynamicObject attachmentDo, InputStream inputStream, String fileName) {

        // Any exception is caught and logged and false is returned; true means both the file
        // service upload and the attachment panel registration finished.
        RequestContext rc = RequestContext.get();
        boolean uploadSuccess = false;
        try {

            if (!StringUtils.endsWithIgnoreCase(fileName, ".csv")) {
                fileName = String.format("%s.csv", fileName);
            }
            String today = DateFormatUtils.format(KDDateUtils.now(), "yyyyMMdd");
            // Files are stored under tenant/account/yyyyMMdd/entity id/record primary key/file
            // name.
            String uploadPath = String.format("%s/%s/%s/%s/%s/%s", rc.getTenantId(), rc.getAccountId(), today,
                    IdsFormIdEnum.IDS_GPE_ATTACHMENT.getId(), attachmentDo.getPkValue(), fileName);
            FileService fs = FileServiceFactory.getAttachmentFileService();
            FileItem fi = new FileItem(fileName, uploadPath, inputStream);
            // The size is taken before fs.upload reads the stream; measured afterwards it would be
            // lower.
            int size = inputStream.available();
            String path = fs.upload(fi);

            // One entry in the attachment panel format: owning entity, record id, name, stored
            // path, byte size and a success status.
            Map<String, Object> uploadFileMap = new HashMap<>();
            uploadFileMap.put("entityNum", attachmentDo.getDynamicObjectType().getName());
            uploadFileMap.put("billPkId", attachmentDo.get("id"));
            uploadFileMap.put("lastModified", KDDateUtils.now().getTime());
            uploadFileMap.put("name", fileName);
            uploadFileMap.put("url", uploadPath);
            uploadFileMap.put("size", size);
            uploadFileMap.put("status", "success");
            List<Map<String, Object>> attachments = new ArrayList<>();
            attachments.add(uploadFileMap);
            AttachmentServiceHelper.upload(attachmentDo.getDynamicObjectType().getName(),
                    attachmentDo.getPkValue(), KEY_ATTACHMENTPANELAP, attachments);
            uploadSuccess = true;
            log.info("上传成功：" + path);

        } catch (Exception e) {
            uploadSuccess = false;
            log.error("error:" + e.getMessage(), e);
        }
        return uploadSuccess;
    }

}
