// Stands in for com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager (AWS SDK; the served one reaches only
// Amazon): uploads to and downloads from the stand-in server's file storage, <base>/storage/<bucket>/<key>, each
// transfer on its own thread.
package com.amazonaws.mobileconnectors.s3.transfermanager;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;

public class TransferManager {
    private final Context context;

    public TransferManager(CognitoCachingCredentialsProvider credentialsProvider) {
        this.context = credentialsProvider.getContext();
    }

    public Upload upload(PutObjectRequest putObjectRequest) {
        Upload upload = new Upload(putObjectRequest.getFile());
        upload.start(context, putObjectRequest.getBucketName(), putObjectRequest.getKey());
        return upload;
    }

    public Download download(String bucket, String key, File file) {
        Download download = new Download(file);
        download.start(context, bucket, key);
        return download;
    }
}
