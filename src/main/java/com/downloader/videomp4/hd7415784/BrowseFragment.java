/*
 * Lets the user browse video pages in a WebView and, when the floating button is pressed on a
 * numeric video page, downloads that video. The button takes the trailing id from the current URL.
 * getLinkVideo then fetches that id's player config off the UI thread and turns each progressive
 * file entry into an ItemResolution. onPostExecute passes the first entry's link to downloadVideo,
 * which queues it with the system DownloadManager under a DownloadMp4 folder on external storage.
 * The WebView is held in a static field set by onCreateView, which onPause and onResume then use,
 * so they need onCreateView to have run first.
 */
package com.downloader.videomp4.hd7415784;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowseFragment extends Fragment {
    // Store instance variables
    public static WebView mywebView;

    /**
     * Written by the button handler and the background task; they hold the last request's video
     * id, config URL and raw reply.
     */
    private String response, urlConfig, idVideo;
    /**
     * Raw url/width/height maps from the parser for the last request; static, so every instance of
     * this fragment shares it.
     */
    private static ArrayList<HashMap<String, String>> arrayList;

    /**
     * Built on the background thread and read in onPostExecute; it stays null when the config
     * request returned nothing or failed to parse.
     */
    ArrayList<ItemResolution> arrResolution;
    private VimeoJsonParser jsonVimeoParser;
    private JSONObject jsonObject;
    private String mFilePath;
    public static String querySearch = "";
    /**
     * Built once when the class loads, so it holds querySearch's value at that moment, the empty
     * string; later assignments to querySearch leave it unchanged.
     */
    public static String URL_search = "http://www.vimeo.com/search/page:1/sort:relevance?q=" + querySearch;

    Context context;
    FloatingActionButton fab;
    private MainActivity mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mywebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mywebView.onResume();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the error toast in downloadVideo, which can run when getActivity() no longer
        // returns the host.
        context = activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = (MainActivity) getActivity();
        MainActivity.requestInterstitiel(mContext);

        View v = inflater.inflate(R.layout.fragment_one, container, false);
        mywebView = v.findViewById(R.id.webView);
        mywebView.getSettings().setJavaScriptEnabled(true);
        String URL = "http://www.vimeo.com/search/page:1/sort:relevance?q=essaouira";
        mywebView.loadUrl(URL);
        mywebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // onPageStarted fires for each page the WebView begins to load, so every link the
                // user follows shows this toast again.
                Toast.makeText(mContext.getApplicationContext(), "Loading data. Please wait for a while. Thanks!", Toast.LENGTH_SHORT).show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        fab = v.findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the interstitial and request the next one
                MainActivity.displayInterstitiel();
                MainActivity.requestInterstitiel(mContext);

                String urlPage = mywebView.getUrl();
                if(urlPage.matches("https://vimeo.com/([0-9]+)")){
                    int pos = urlPage.lastIndexOf("/");
                    idVideo = urlPage.substring(pos + 1);
                    Toast.makeText(mContext.getApplicationContext(), "Please wait for a moment! The Video is downloading", Toast.LENGTH_LONG).show();

                        // Returns at once; the download is queued later, from onPostExecute on the
                        // UI thread.
                        getLinkVideo(idVideo);
                }
                else {
                    Toast.makeText(mContext.getApplicationContext(), "Please choose a video first.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return v;
    }

    /**
     * Fetches and parses the config in doInBackground, then queues the first listed file in
     * onPostExecute; the list is also kept in the arrResolution field, which onPostExecute reads
     * instead of its parameter.
     */
    public void getLinkVideo(final String idVideo){

        new AsyncTask<Void, Void ,ArrayList<ItemResolution>>() {
            @Override
            protected ArrayList<ItemResolution> doInBackground(Void... params) {

                urlConfig = "http://player.vimeo.com/video/" + idVideo + "/config";
                LoadTaskData taskLoadData = new LoadTaskData();
                // The result is null if the request gave nothing, and then no list is returned.
                arrResolution = null;
                // A blocking network call, which is allowed here only because doInBackground runs
                // off the UI thread.
                response = taskLoadData.makeServiceCall(urlConfig, 1);

                if (response != null) {
                    try {
                        // make JsonObject
                        jsonObject = new JSONObject(response);

                        // Jsonparser is singleton

                        VimeoJsonParser.prepare(jsonObject);
                        // prepare must succeed before getInstance, and each successful prepare
                        // replaces the one shared parser, so getInstance returns the config
                        // prepared last.
                        jsonVimeoParser = VimeoJsonParser.getInstance();

                        // Get all File video
                        arrayList = jsonVimeoParser.getAllVideo();
                        // Created only after parsing succeeds; if getAllVideo returned null, the
                        // loop guard skips the loop, the list stays empty and no download starts.
                        arrResolution = new ArrayList<ItemResolution>();
                        String width, height, resolution, url;
                        for (int i = 0; arrayList != null && i < arrayList.size(); i++) {
                            width = arrayList.get(i).get(JsonVimeoKey.Request.Files.Progressive.WIDTH);
                            height = arrayList.get(i).get(JsonVimeoKey.Request.Files.Progressive.HEIGHT);
                            // The label puts height before width, so height 720 and width 1280
                            // give 720x1280.
                            resolution = height + "x" + width;

                            url = arrayList.get(i).get(JsonVimeoKey.Request.Files.Progressive.URL);
                            // Entries keep the order of the progressive array, so index 0 is
                            // whatever the config lists first; nothing here sorts by size.
                            arrResolution.add(new ItemResolution(resolution, url, idVideo));

                        }

                    }catch (JSONException ex){
                        // Every JSONException in this block is thrown before the list is created,
                        // because getAllVideo catches its own, so on failure the task returns
                        // null.
                        ex.printStackTrace();
                    }
                }

                return arrResolution;
            }

            @Override
            protected void onPostExecute(ArrayList<ItemResolution> params) {
               // A null or empty list starts no download and shows no message beyond the earlier
               // toast.
               if (arrResolution != null && !arrResolution.isEmpty()) {
                   downloadVideo(arrResolution.get(0).getLink(),arrResolution.get(0).getIdVideo());
               }
               super.onPostExecute(params);
            }
        }.execute(null, null, null);

    }

    /**
     * Saves the file as DownloadMp4/<id>.<ext> on external storage, with a notification that stays
     * visible during and after the download; any exception ends in the error toast.
     */
    public void downloadVideo(String vid_url, String vid_id) {
        try {

            String mBaseFolderPath = Environment.getExternalStorageDirectory() + File.separator + "DownloadMp4" + File.separator ;
            // The folder is created on the first download; DownloadsFragment scans this same
            // folder.
            if (!new File(mBaseFolderPath).exists()) {
                new File(mBaseFolderPath).mkdir();
            }

            // The extension is taken from the URL; if none of the three matches, mFilePath is null
            // and the download fails below.
            mFilePath = null;
            // .mp4 is checked first, so a URL containing both .mp4 and .3gp gets .mp4; contains
            // matches anywhere in the URL, including its query string.
            if (vid_url.contains(".mp4")) {
                mFilePath = "file://"
                        + mBaseFolderPath + "/"
                        + vid_id + ".mp4";
            } else if (vid_url.contains(".3gp")) {
                mFilePath = "file://"
                        + mBaseFolderPath + "/"
                        + vid_id + ".3gp";
            } else if (vid_url.contains(".avi")) {
                mFilePath = "file://"
                        + mBaseFolderPath + "/"
                        + vid_id + ".avi";
            }
            Uri downloadUri = Uri.parse(vid_url);
            DownloadManager.Request req = new DownloadManager.Request(
                    downloadUri);
            req.setDestinationUri(Uri.parse(mFilePath));
            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // getActivity() is null once the fragment is detached; the resulting exception is
            // caught below and told to the user.
            DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            // The returned download id is not kept, so nothing here follows progress; the
            // Downloads tab shows the file only after its next scan.
            dm.enqueue(req);
        } catch (Exception e) {
            e.printStackTrace();
            // Uses the Context saved in onAttach rather than getActivity(), which may be the null
            // that caused the exception.
            Toast.makeText(context.getApplicationContext(), "The video could not be downloaded.", Toast.LENGTH_SHORT).show();
        }
    }
}
