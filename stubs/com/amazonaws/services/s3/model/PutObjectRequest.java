// Stands in for com.amazonaws.services.s3.model.PutObjectRequest (AWS SDK): a file to store under bucket and key.
package com.amazonaws.services.s3.model;

import java.io.File;

public class PutObjectRequest {
    private final String bucketName;
    private final String key;
    private final File file;

    public PutObjectRequest(String bucketName, String key, File file) {
        this.bucketName = bucketName;
        this.key = key;
        this.file = file;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }

    /** The stand-in storage serves every stored file to anyone, as PublicRead does. */
    public void setCannedAcl(CannedAccessControlList cannedAcl) {
    }
}
