// Stands in for com.amazonaws.mobileconnectors.s3.transfermanager.Upload (AWS SDK): PUTs the file's bytes.
package com.amazonaws.mobileconnectors.s3.transfermanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Sends the file as a fixed-length HTTP PUT body, then fails with an IOException on any non-2xx
 * status.
 */
public class Upload extends Transfer {
    private final File file;

    Upload(File file) {
        this.file = file;
    }

    @Override
    void transfer(HttpURLConnection connection) throws IOException {
        progress.totalBytesToTransfer = file.length();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(file.length());
        try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
            copy(in, out);
        }
        int status = connection.getResponseCode();
        connection.disconnect();
        if (status / 100 != 2)
            throw new IOException("Upload failed: HTTP " + status);
    }
}
