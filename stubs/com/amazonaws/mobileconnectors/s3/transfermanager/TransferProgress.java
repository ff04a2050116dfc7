// Stands in for com.amazonaws.mobileconnectors.s3.transfermanager.TransferProgress (AWS SDK).
package com.amazonaws.mobileconnectors.s3.transfermanager;

public class TransferProgress {
    volatile long bytesTransferred;
    volatile long totalBytesToTransfer = -1;

    /** 0 while the size is not known yet. */
    public double getPercentTransferred() {
        return totalBytesToTransfer > 0 ? 100.0 * bytesTransferred / totalBytesToTransfer : 0;
    }
}
