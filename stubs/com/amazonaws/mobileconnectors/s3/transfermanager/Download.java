// Stands in for com.amazonaws.mobileconnectors.s3.transfermanager.Download (AWS SDK): GETs the stored bytes into the
// file; a failed or aborted download leaves no file.
package com.amazonaws.mobileconnectors.s3.transfermanager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Fetches the object over HTTP into the file; a non-2xx status, an abort or any other IOException
 * deletes the partial file.
 */
public class Download extends Transfer {
    private final File file;

    Download(File file) {
        this.file = file;
    }

    @Override
    void transfer(HttpURLConnection connection) throws IOException {
        try {
            int status = connection.getResponseCode();
            if (status / 100 != 2)
                throw new IOException("Download failed: HTTP " + status);
            progress.totalBytesToTransfer = connection.getContentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
    }

    public void abort() {
        aborted = true;
    }
}
