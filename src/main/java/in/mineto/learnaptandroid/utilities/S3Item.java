/*
 * Pairs a file name and item id with a storage URL that is split into bucket, key, file name and
 * directory when the object is built. getSlashIndices finds the '/' positions, and the nested
 * S3URL constructor cuts its substrings at those positions.
 */
package in.mineto.learnaptandroid.utilities;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class S3Item {

    String fileName,itemID;
    S3URL s3URL;

    private static String TAG = "S3Item";

    public S3Item(String fileName, String itemID, String URL) {
        this.fileName = fileName;
        this.itemID = itemID;
        this.s3URL=new S3URL(URL);
        Log.d(TAG,"Filename:"+fileName+", itemID:"+itemID+" fileURL:"+URL);

    }

    public static  List<Integer> getSlashIndices(String URL){
        List<Integer> dIndexs=new ArrayList<>();
        char divider='/';
        for(int i=0;i<URL.length();i++){
            if(URL.charAt(i)==divider){
                dIndexs.add(new Integer(i));
            }
        }
        Log.d("total slash in URL",URL+"  "+dIndexs.size());
        return dIndexs;
    }

    public S3URL getS3URL() {
        return s3URL;
    }

    public void setS3URL(S3URL s3URL) {
        this.s3URL = s3URL;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }


    public static class S3URL{
        String bucket,key,fileName,dir,url;

        /**
         * With three or fewer slashes, bucket, key, fileName and dir stay null and only url is
         * set.
         */
        public S3URL(String URL){
            this.url=URL;

            List<Integer> slashIndices=getSlashIndices(URL);

            // expects scheme://host/bucket/key...
            if(slashIndices.size()>3){
                // Using the indices 6, 7, 9, 11, 13 above: bucket is "b" (between the third and
                // fourth slash), key is "d/f.png", fileName is "f.png" (after the last slash), and
                // dir is "/b/d", which keeps its leading slash and the bucket.
                this.bucket=URL.substring(slashIndices.get(2).intValue()+1,slashIndices.get(3).intValue());
                this.key=URL.substring(slashIndices.get(3).intValue()+1);
                this.fileName=URL.substring(slashIndices.get(slashIndices.size()-1).intValue()+1);
                this.dir=URL.substring(slashIndices.get(2).intValue(),slashIndices.get(slashIndices.size()-1).intValue());
            }

            Log.d("URL buc::key::file::dir",bucket+":"+key+":"+fileName+":"+dir);

        }


        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getDir() {
            return dir;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
