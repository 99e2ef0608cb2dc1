/*
 * Result of saving an attachment: the new record's id, number, file name and byte size, filled in
 * through setters only.
 */
package kd.ai.ids.core.entity.model.gpe;

/**
 * 附件单据结果
 */
public class AttachmentDTO {

    private long id;
    private String number;
    private String name;
    private int fileSize;

    public void setId(long id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
