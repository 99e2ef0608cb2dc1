// 平台文件服务工厂替身
package kd.bos.fileservice;

public class FileServiceFactory {

    public static FileService getAttachmentFileService() {
        return new FileService();
    }
}
