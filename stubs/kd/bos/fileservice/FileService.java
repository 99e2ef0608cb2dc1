// 平台文件服务替身：文件写到系统属性 fileservice.dir 的文件夹下
package kd.bos.fileservice;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class FileService {

    /**
     * Stored locally here, not on file servers.
     */
    public String upload(FileItem item) throws IOException {
        Path file = Path.of(System.getProperty("fileservice.dir", "target/files"), item.path);
        Files.createDirectories(file.getParent());
        Files.copy(item.inputStream, file);
        return item.path;
    }
}
