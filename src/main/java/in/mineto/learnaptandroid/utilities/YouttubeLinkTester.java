/*
 * Pulls the video id out of YouTube links, either by index arithmetic on known path forms or with
 * one regular expression. The class is an eagerly created singleton, but both extractors are
 * static and private. main runs four sample links through the regex version and prints each
 * result.
 */
package in.mineto.learnaptandroid.utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouttubeLinkTester {
    private static YouttubeLinkTester ourInstance = new YouttubeLinkTester();

    private YouttubeLinkTester() {
    }

    public static YouttubeLinkTester getInstance() {
        return ourInstance;
    }

    public static void main(String[] args) {
        String url1="https://www.youtube.com/watch?v=6FWUjJF1ai0&feature=fried_spam";
        String url2="https://www.youtube.com/embed/lMXzrUIQSfA?feature=oembed";
        String url3="https://youtu.be/n4Q1GM_lr94";
        String url4="youtube.com/watch?v=6FWUjJF1ai0";

        List<String> urls=new ArrayList<>();
        urls.add(url1);
        urls.add(url2);
        urls.add(url3);
        urls.add(url4);

        for (String url:urls){
            System.out.println("for URL:"+url+" is :"+getIDfromRegEx(url));
        }


    }

    /**
     * Start is just after "watch?v=", "/embed/" or "youtu.be/"; end is the first '&', else the
     * first '?' for embed links, else the string end when there is at most one '='. E.g.
     * "youtu.be/abc" has no '=' (both searches give -1), so the result is "abc"; other forms
     * return "unfetched".
     */
    private static String getIDfromVideoURL(String url){

        int startIndex=0;int endIndex=0;
        if(url.contains("watch?v=")){
            // this is youtube.com/watch?v=nnn pattern
            startIndex=url.indexOf("watch?v=")+"watch?v=".length();
            if(url.contains("&")){
                endIndex=url.indexOf("&");
            }else{
                if(url.lastIndexOf("=")==url.indexOf("=")){
                    //single "=", so take last character as end
                    endIndex=url.length();
                }
            }

        }else if(url.contains("/embed/")){

            //this is youtube.com/embed/nnn
            startIndex=url.indexOf("/embed/")+"/embed/".length();
            if(url.contains("&")){
                endIndex=url.indexOf("&");
            }else if (url.contains("?")){
                endIndex=url.indexOf("?");
            }else{
                if(url.lastIndexOf("=")==url.indexOf("=")){
                    //single "=", so take last character as end
                    endIndex=url.length();
                }
            }
        }else if(url.contains("youtu.be/")){
            startIndex=url.indexOf("youtu.be/")+"youtu.be/".length();
            if(url.contains("&")){
                endIndex=url.indexOf("&");
            }else{
                if(url.lastIndexOf("=")==url.indexOf("=")){
                    //single "=", so take last character as end
                    endIndex=url.length();
                }
            }
        }else{
            System.out.println("Unhandled link pattern"+url);
            return "unfetched";

        }


        return url.substring(startIndex,endIndex);
    }


    private static String getIDfromRegEx(String url){
        String regEx = "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})";

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(url);
        if(m.find()){
            return  m.group(1);

        }else {
            return null;
        }
    }
}
