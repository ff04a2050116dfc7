// Stands in for the transfer part common to Upload and Download of the AWS SDK's TransferManager: runs the
// transfer against <base>/storage/<bucket>/<key> on its own thread and tracks progress and completion.
package com.amazonaws.mobileconnectors.s3.transfermanager;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import standin.client.StandinClient;

abstract class Transfer {
    final TransferProgress progress = new TransferProgress();
    private volatile boolean done;
    volatile boolean aborted;
    private IOException failure;
    private Thread thread;

    abstract void transfer(HttpURLConnection connection) throws IOException;

    void start(final Context context, final String bucket, final String key) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    transfer(StandinClient.open(context,
                            "/storage/" + Uri.encode(bucket) + "/" + Uri.encode(key, "/")));
                } catch (IOException e) {
                    failure = e;
                } finally {
                    done = true;
                }
            }
        });
        thread.start();
    }

    /** Copies in to out, counting the bytes; an abort stops it. */
    void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            if (aborted)
                throw new IOException("Transfer aborted");
            out.write(buffer, 0, n);
            progress.bytesTransferred += n;
        }
    }

    public boolean isDone() {
        return done;
    }

    public TransferProgress getProgress() {
        return progress;
    }

    /** Throws when the transfer failed. */
    public void waitForCompletion() throws InterruptedException, IOException {
        thread.join();
        if (failure != null)
            throw failure;
    }
}
