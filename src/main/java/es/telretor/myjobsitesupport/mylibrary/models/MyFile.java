package es.telretor.myjobsitesupport.mylibrary.models;

/**
 * A file attached to a message. serverPath stays empty while the file is uploading.
 */
public class MyFile {
    public String name;
    public String mimeType;
    public String serverPath;

    // Only for firebase to deserialize.
    public MyFile() {
    }

    public MyFile(String name, String mimeType, String serverPath) {
        this.name = name;
        this.mimeType = mimeType;
        this.serverPath = serverPath;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getServerPath() {
        return serverPath;
    }
}
