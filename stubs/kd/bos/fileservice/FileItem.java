// 平台文件项替身
package kd.bos.fileservice;

import java.io.InputStream;

public class FileItem {

    final String path;
    final InputStream inputStream;

    /**
     * The name argument is dropped in this stub.
     */
    public FileItem(String name, String path, InputStream inputStream) {
        this.path = path;
        this.inputStream = inputStream;
    }
}
