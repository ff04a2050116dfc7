/*
 * Represents a PDF parsed from JSON, with its S3 bucket and key, and tracks a local download of
 * it. downloadPDFFile cancels any earlier task, checks connectivity, and starts
 * DownloadPDFFileAsync. That task fetches the object through TransferManager into a per-id folder,
 * publishes progress, and aborts if the percentage stops changing for 30 seconds. Each state
 * change made through setCurrentState notifies the single registered view holder. When a download
 * succeeds, the file opens if the lesson player is showing this item; otherwise a toast is shown.
 * openInPDFViewer opens a local copy when there is one and otherwise downloads it.
 */
package in.mineto.learnaptandroid.models.items;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transfermanager.Download;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.mineto.learnaptandroid.activities.lessonScreens.LPSectionItemsFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.LessonPlayerFragment;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.viewholders.ItemPDFViewHolder;

import java.io.File;

public class ItemPDF {

    private static final String PDF_DIR = "/PDFs";
    /**
     * Fields required in JSON
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("file_url")
    @Expose
    private String fileUrl;
    @SerializedName("readable_size")
    @Expose
    private String readableSize;

    @SerializedName ("s3_key")
    @Expose
    String s3Key;
    @SerializedName ("s3_bucket")
    @Expose
    String s3Bucket;


    public static String TAG ="ItemPDF";
    /**
     * Auxiliary fields used and not part of JSON
     */
    public transient DOWNLOAD_STATE currentState = DOWNLOAD_STATE.IDLE;
    /**
     * Last percentage published by the download task, truncated to an int from 0 to 100.
     */
    int progressPercent;
    /**
     * Kept so that a new download request can cancel the one before it.
     */
    transient DownloadPDFFileAsync downloadPDFFileAsync;

    /**
     * Only one view holder receives notifications; setting a new one replaces the old one.
     */
    private transient ItemPDFViewHolder registeredItemPDFViewHolder;

    /**
     * Getters and Setters
     */

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The local file name of the PDF
     *
     * @return
     */
    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getReadableSize() {
        return readableSize;
    }

    public void setReadableSize(String readableSize) {
        this.readableSize = readableSize;
    }

    /**
     * This functon will check in the specific local folder for the item to see if this PDF is
     * downloaded or not.
     *
     * @param context
     * @return
     */
    public boolean isFileDownloaded(Context context) {
        File file = getLocalFile(context);
        // A zero-length file counts as not downloaded, so an empty file left by a failed transfer
        // is treated as missing.
        if (file.exists() && file.length() > 0)
            return true;
        else
            return false;
    }

    public DOWNLOAD_STATE getCurrentState() {
        return currentState;
    }

    public void setCurrentState(DOWNLOAD_STATE currentState) {
        this.currentState = currentState;
        notifyRegisteredViewHolder();
    }

    public void setRegisteredItemPDFViewHolder(ItemPDFViewHolder registeredViewHolder) {
        this.registeredItemPDFViewHolder = registeredViewHolder;
    }

    public void notifyRegisteredViewHolder() {
        if (registeredItemPDFViewHolder != null)
            registeredItemPDFViewHolder.onDownloadStateChanged();
    }

    public void downloadPDFFile(Context callingContext) {
        // cancel(true) may interrupt the earlier task; its onCancelled then resets the state to
        // IDLE.
        if (downloadPDFFileAsync != null)
            downloadPDFFileAsync.cancel(true);

        if (LearnaptUtil.isDataAdapterOn(callingContext, null)) {
            downloadPDFFileAsync = new DownloadPDFFileAsync();
            downloadPDFFileAsync.execute(callingContext);
        } else {
            // When offline, no task is created and the state is left unchanged.
            Toast.makeText(callingContext, "Connect to the internet to download the file.", Toast.LENGTH_SHORT).show();
        }
    }

    public void openInPDFViewer(Context context) {

        File file = getLocalFile(context);

        if (file != null && file.exists() && file.length() > 0)
            LearnaptUtil.openFile(context, file.getAbsolutePath());
        else
            downloadPDFFile(context);
    }

    public String getS3Key() {
        return s3Key;
    }

    public void setS3Key(String s3Key) {
        this.s3Key = s3Key;
    }

    public String getS3Bucket() {
        return s3Bucket;
    }

    public void setS3Bucket(String s3Bucket) {
        this.s3Bucket = s3Bucket;
    }

    public File getLocalFile(Context context) {
        // For example, id 42 and file "notes.pdf" give .../PDFs/42/notes.pdf.
        File file = new File(ContextCompat.getExternalFilesDirs(context, (null))[0] + PDF_DIR + "/" + id, getFile());
        return file;
    }

    public void deletePDFFile(Context context) {
        if (isFileDownloaded(context)) {
            File file = getLocalFile(context);
            file.delete();
        }
        // The view holder is notified even when there was no file to delete.
        notifyRegisteredViewHolder();
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    /**
     * Follows view holder, item, section, lesson and player fragment; a null anywhere on that path
     * throws, the exception is swallowed, and the method returns false. When this PDF is the
     * current item, it also marks the item fragment auto-complete as a side effect.
     */
    private boolean isLessonPlayerOnThisItem(){
        try {
            LessonPlayerFragment activeLessonPlayerFragment =
                    registeredItemPDFViewHolder.getItem().getParentSection().getParentLesson().getAttachedLessonPlayerFragment();
            if (activeLessonPlayerFragment.getCurrentFragment() instanceof LPSectionItemsFragment) {
                LPSectionItemsFragment lpSectionItemsFragment = (LPSectionItemsFragment)activeLessonPlayerFragment.getCurrentFragment();
                // ItemPDF does not override equals, so this is an identity comparison with the
                // current item's PDF object.
                if(lpSectionItemsFragment.getCurrentItem().getItemPDF().equals(this)) {
                    lpSectionItemsFragment.getCurrentItemFragment().markAutoComplete();
                    return true;
                }
            }
        }catch (Exception e){
        }
        return false;
    }

    private class DownloadPDFFileAsync extends AsyncTask<Context, Integer, Boolean> {

        /**
         * Kept for onPostExecute, which needs it for toasts and for opening the file.
         */
        Context context;
        Download download;

        @Override
        protected void onPreExecute() {
            setCurrentState(DOWNLOAD_STATE.IN_PROGRESS);
        }

        @Override
        protected Boolean doInBackground(Context... params) {

            context = params[0];
            boolean successfullyDownloaded = false;

            TransferManager transferManager = new TransferManager(LearnaptUtil.getAWSCredentialProvider(context));

            Log.d("Execution started", "true");
            // Connectivity is checked again on the background thread; cancelling makes onCancelled
            // run instead of onPostExecute.
            if (!LearnaptUtil.isDataAdapterOn(context, null)) {
                cancel(true);
            } else {
                // Progress is reset to 0 before the transfer starts.
                publishProgress(0);
                Log.d(TAG, "Trying for file");
                if (!isCancelled()) {
                    try {
                        File downloadFile = getLocalFile(context);

                        Log.d(TAG,"ToDownload: bucket:" + getS3Bucket());
                        Log.d(TAG,"ToDownload: key:" + getS3Key());
                        download = transferManager.download(getS3Bucket(), getS3Key(), downloadFile);

                        String path = downloadFile.getAbsolutePath();
                        // previousProgress starts at -1, so the first reading is always published.
                        double previousProgress = -1, progress = 0;

                        long lastUpdate = System.currentTimeMillis();

                        // Abort the download if no progress was seen for 30 seconds
                        while (!download.isDone() && !isCancelled()) {
                            // The timer resets only when the percentage changes: a transfer stuck
                            // at 37% for 30 seconds is aborted and the partial file is deleted.
                            if (System.currentTimeMillis() - lastUpdate >= 30000) {

                                Log.d(TAG, "TIMERTimeout detected");
                                download.abort();
                                deletePDFFile(context);
                                break;
                            }

                            progress = download.getProgress().getPercentTransferred();

                            if (progress != previousProgress) {
                                previousProgress = progress;
                                lastUpdate = System.currentTimeMillis();
                                Log.d(TAG, progress + "");
                                publishProgress(new Double(progress).intValue());
                            }
                        }

                        // The file is checked for existence and non-zero length before success is
                        // reported. If the loop left early because of a timeout or cancellation,
                        // the download is aborted; an abort that was already done may throw, which
                        // is caught here.
                        if (download.isDone()) {
                            Log.d(TAG, "Length when downloaded" + downloadFile.length());
                            Log.d("After download", (download.getProgress().getPercentTransferred()) + "");
                            File verFile = new File(path);
                            if (verFile.exists() && verFile.length() != 0) {
                                Log.d(TAG, "Verified Ok");
                                successfullyDownloaded = true;
                            } else {
                                Log.d(TAG, "Verification failed");
                            }
                        } else {
                            try {
                                Log.d(TAG, "Trying to abort download");
                                download.abort();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Log.d("Timer", "Exception on abortion of download. The download already aborted.");
                            }
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "Failed, interrupted");
                        e.printStackTrace();
                    }
                }
            }

            return successfullyDownloaded;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Also sets IN_PROGRESS again, which notifies the view holder on every update.
            progressPercent = values[0];
            setCurrentState(DOWNLOAD_STATE.IN_PROGRESS);
        }

        @Override
        protected void onPostExecute(Boolean downloadedSuccessfully) {

            // Both outcomes return to IDLE; whether the file is present is read from disk through
            // isFileDownloaded, not stored in the state.
            if (downloadedSuccessfully) {
                setCurrentState(DOWNLOAD_STATE.IDLE);

                // This check also marks the current item auto-complete when it matches.
                if(isLessonPlayerOnThisItem())
                        openInPDFViewer(context);
                else
                    Toast.makeText(context,"" + getFile() + " downloaded successfully. Go to PDF item to open it." ,Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(context,"Download failed. Try again later",Toast.LENGTH_SHORT).show();
                setCurrentState(DOWNLOAD_STATE.IDLE);
            }
        }

        @Override
        protected void onCancelled() {
            setCurrentState(DOWNLOAD_STATE.IDLE);

            super.onCancelled();
        }
    }


    /**
     * Only two states exist; a finished download and a failed one both end in IDLE.
     */
    public enum DOWNLOAD_STATE {
        IN_PROGRESS, IDLE;
    }
}
