/*
 * Request body for saving an attachment: the name to store under, the id of the file to fetch, and
 * the source entity and bill id to link to.
 */
package kd.ai.ids.core.query.gpe;

/**
 * 附件保存请求
 */
public class AttachmentInfo {

    private String fileName;
    private String fileId;
    private String source;
    private long sourceId;

    public String getFileName() {
        return fileName;
    }

    public String getFileId() {
        return fileId;
    }

    public String getSource() {
        return source;
    }

    public long getSourceId() {
        return sourceId;
    }
}
