/*
 * Lists the video files in the DownloadMp4 folder on external storage, each with a generated
 * thumbnail, and opens a tapped one in another app. onCreateView scans the folder once and builds
 * a LocalVideo per file for a ListCustomAdapter. It then wires the row tap listener and the
 * refresh button, whose handler repeats the same scan and rebuilds the list from empty. Both
 * handlers use fields that onCreateView sets, so they depend on it having run first.
 */
package com.downloader.videomp4.hd7415784;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class DownloadsFragment extends Fragment {
    // Store instance variables
    FloatingActionButton fab1;
    /**
     * The host cast to MainActivity in onCreateView; the refresh handler uses it for resources,
     * views and the adapter.
     */
    private MainActivity mContext;
    /**
     * Replaced with a new empty list on each scan, so a refresh shows the folder's current files
     * without repeating earlier entries.
     */
    ArrayList<LocalVideo> arrayList;
    Context context;
    ListView listView;
    TextView txt_novideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must be called after onCreateView has set fab1, txt_novideo and mContext.
     */
    public void click_refresh(){
        fab1.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                MainActivity.displayInterstitiel();
                MainActivity.requestInterstitiel(mContext);

                arrayList = new ArrayList<>();
                // Looks the list up in the activity's view tree, which returns the first view
                // there with that id.
                listView = mContext.findViewById(R.id.listView);

                String targetPath = Environment.getExternalStorageDirectory() + File.separator + "DownloadMp4" + File.separator;

                // Starts empty so the length check below also works when the folder doesn't exist
                // yet, as before any download.
                String[] targetFiles = new String[0];

                File targetDirectory = new File(targetPath);
                if (targetDirectory.isDirectory()){
                    targetFiles = targetDirectory.list();
                }
                // With no files the list is emptied and the "no video" text is shown again.
                if(targetFiles.length != 0){
                    for (int i =0; i< targetFiles.length; i++) {
                        String baseMovieFile = Environment.getExternalStorageDirectory() + File.separator + "DownloadMp4" + File.separator ;
                        BitmapFactory.decodeResource(mContext.getResources(), R.id.list_image);
                        String filelocation = baseMovieFile + targetFiles[i];
                        // Decodes a frame of each file on the UI thread, once per file; it returns
                        // null for a file it can't read as video, and that row then shows no
                        // image.
                        Bitmap thumbNail = ThumbnailUtils.createVideoThumbnail(filelocation,MediaStore.Images.Thumbnails.MINI_KIND);
                        LocalVideo videofiles = new LocalVideo(baseMovieFile+ targetFiles[i], thumbNail, targetFiles[i]);
                        Log.e("Video:"+ i +" File name", targetFiles[i]);
                        arrayList.add(videofiles);
                        // A new adapter is set after each file; all of them share arrayList, so
                        // the last one shows every file.
                        ListCustomAdapter adapter = new ListCustomAdapter(mContext, R.layout.list_row, arrayList);
                        listView.setAdapter(adapter);

                    }
                    // Hidden once at least one file is found.
                    txt_novideo. setVisibility(View.INVISIBLE);
                } else {
                    listView.setAdapter(new ListCustomAdapter(mContext, R.layout.list_row, arrayList));
                    txt_novideo.setVisibility(View.VISIBLE);
                }
                listView.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Tapping a row opens the item's path with ACTION_VIEW and the video/mp4 type, whatever the
     * file's real extension.
     */
    public void ListListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalVideo item = (LocalVideo) parent.getItemAtPosition(position);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(item.getUrl()), "video/mp4");
                // startActivity throws ActivityNotFoundException if no installed app handles the
                // intent.
                startActivity(intent);
            }
        });
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_two, container, false);
        fab1 = v.findViewById(R.id.fab1);

        // Set before the scan because the thumbnail loop and the adapter need it.
        mContext = (MainActivity) getActivity();
        arrayList = new ArrayList<LocalVideo>();
        listView = v.findViewById(R.id.listView);
        txt_novideo = v.findViewById(R.id.textView2);
        // Visible by default and hidden below only when the folder holds at least one file.
        txt_novideo. setVisibility(View.VISIBLE);

        String targetPath = Environment.getExternalStorageDirectory() + File.separator + "DownloadMp4" + File.separator;

        String[] targetFiles = new String[0];

        File targetDirectory = new File(targetPath);
        if (targetDirectory.isDirectory()){
            targetFiles = targetDirectory.list();
        }
        // Same scan as the refresh handler, except that an empty folder leaves the list without an
        // adapter.
        if(targetFiles.length != 0){
            for (int i =0; i< targetFiles.length; i++) {
                String baseMovieFile = Environment.getExternalStorageDirectory() + File.separator + "DownloadMp4" + File.separator ;
                BitmapFactory.decodeResource(mContext.getResources(), R.id.list_image);
                String filelocation = baseMovieFile + targetFiles[i];
                Bitmap thumbNail = ThumbnailUtils.createVideoThumbnail(filelocation,MediaStore.Images.Thumbnails.MINI_KIND);
                LocalVideo videofiles = new LocalVideo(baseMovieFile + targetFiles[i], thumbNail, targetFiles[i]);
                Log.e("Video:"+ i +" File name", targetFiles[i]);
                arrayList.add(videofiles);
                ListCustomAdapter adapter = new ListCustomAdapter(mContext, R.layout.list_row, arrayList);
                listView.setAdapter(adapter);
            }
            txt_novideo. setVisibility(View.INVISIBLE);
        }
        //Lists all the video when starting the app
        listView.setVisibility(View.VISIBLE);
        // listView is assigned above, which this call needs before it can attach the tap listener.
        ListListener();
        // Wires the refresh button only; no scan runs until it is pressed.
        click_refresh();

        return v;
    }

}
