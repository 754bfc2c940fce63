/*
 * Reads the 'request' section of a player config JSON and extracts video file entries as string
 * maps keyed by JsonVimeoKey names. It keeps a single shared instance: prepare parses a new config
 * into it, and getInstance returns it or throws if no prepare has ever succeeded. getAllVideo
 * reads the files.progressive array, while getVideoMobile and getVideoSd each read one h264
 * sub-object and return null when it is absent or malformed.
 */
package com.downloader.videomp4.hd7415784;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VimeoJsonParser {
    /**
     * Replaced on every successful prepare; a failed prepare throws before the assignment, leaving
     * the previous instance in place.
     */
    private static VimeoJsonParser INSTANCE = null;
    /**
     * mRequest is cached by the constructor so every getter starts from the request object.
     */
    private JSONObject mjsonObject,mRequest;

    private VimeoJsonParser(JSONObject jsonObject) throws JSONException {
        this.mjsonObject = jsonObject;
        // A config with no "request" object throws here, and prepare() passes that on to its
        // caller.
        this.mRequest = this.mjsonObject.getJSONObject(JsonVimeoKey.REQUESTKEY);
    }
    /**
     *
     * @param json for parsing
     * @pre json must be prepare before call getInstance()
     */
    public static void prepare(JSONObject json) throws JSONException {
        try {
            INSTANCE=new VimeoJsonParser(json);
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
    }
    public static VimeoJsonParser getInstance(){
        // IllegalAccessError is an Error, not an Exception, so a catch (Exception) around the call
        // won't catch it.
        if (INSTANCE==null)
            throw new IllegalAccessError("JsonPaser has null data. Must call prepare() first");
        return INSTANCE;
    }


    /**
     * Returns one map per progressive entry, in array order; an empty array gives an empty list,
     * while a missing files or progressive key, or an entry lacking any of the three keys, makes
     * the whole result null.
     */
    public ArrayList<HashMap<String,String>> getAllVideo(){
        String width;
        String height;
        String videoURL;
        ArrayList<HashMap<String, String>> arr = new ArrayList<HashMap<String, String>>();
        try {
            JSONArray mProgress = mRequest.getJSONObject(JsonVimeoKey.Request.FILEKEY).getJSONArray(JsonVimeoKey.Request.Files.PROGRESSIVE);

            for (int i = 0; i < mProgress.length(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();

                JSONObject jsonObject = mProgress.getJSONObject(i);

                // getString returns numbers as text, so a width of 1280 is stored as "1280".
                videoURL = jsonObject.getString(JsonVimeoKey.Request.Files.Progressive.URL);

                width = jsonObject.getString(JsonVimeoKey.Request.Files.Progressive.WIDTH);

                height = jsonObject.getString(JsonVimeoKey.Request.Files.Progressive.HEIGHT);

                map.put(JsonVimeoKey.Request.Files.Progressive.URL, videoURL);
                map.put(JsonVimeoKey.Request.Files.Progressive.WIDTH, width);
                map.put(JsonVimeoKey.Request.Files.Progressive.HEIGHT, height);
                arr.add(map);
            }
        }catch (JSONException e) {
            e.printStackTrace();
            // Callers must check for null; BrowseFragment's loop guard does.
            arr = null;
        }

        return arr;
    }

    /**
     * Returns the mobile entry's url, height and width, or null when h264 has no mobile object or
     * any key is missing.
     */
    public HashMap<String, String> getVideoMobile(){
        HashMap<String, String> map = new HashMap<String, String>();
        String videoURL, width, height;
        try {
            JSONObject mH264 = mRequest.getJSONObject(JsonVimeoKey.Request.FILEKEY).getJSONObject(JsonVimeoKey.Request.Files.H264KEY);
           if (mH264.has(JsonVimeoKey.Request.Files.H264.MOBILEKEY)){
               JSONObject mMobile = mH264.getJSONObject(JsonVimeoKey.Request.Files.H264.MOBILEKEY);

               // The loop runs once per key of the mobile object but reads the same three keys
               // each time, so the map ends as if it were read once.
               for (int i = 0; i < mMobile.length(); i++) {
                   videoURL = mMobile.getString(JsonVimeoKey.Request.Files.H264.Mobile.URLKEY);
                   height = mMobile.getString(JsonVimeoKey.Request.Files.H264.Mobile.HEIGHTKEY);
                   width = mMobile.getString(JsonVimeoKey.Request.Files.H264.Mobile.WIDTHKEY);

                   map.put(JsonVimeoKey.Request.Files.H264.Mobile.URLKEY, videoURL);
                   map.put(JsonVimeoKey.Request.Files.H264.Mobile.HEIGHTKEY, height);
                   map.put(JsonVimeoKey.Request.Files.H264.Mobile.WIDTHKEY, width);

               }
               // The map is returned only when the mobile object exists; all other paths return
               // null.
               return map;
           }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Same as getVideoMobile, reading the sd object; here a JSONException falls through to the
     * final return null.
     */
    public HashMap<String, String> getVideoSd(){
        HashMap<String, String> map = new HashMap<String, String>();
        String videoURL, width, height;
        try {
            JSONObject mH264 = mRequest.getJSONObject(JsonVimeoKey.Request.FILEKEY).getJSONObject(JsonVimeoKey.Request.Files.H264KEY);
            if (mH264.has(JsonVimeoKey.Request.Files.H264.SDKEY)){
                JSONObject mSd = mH264.getJSONObject(JsonVimeoKey.Request.Files.H264.SDKEY);

                for (int i = 0; i < mSd.length(); i++) {
                    videoURL = mSd.getString(JsonVimeoKey.Request.Files.H264.Sd.URLKEY);
                    height = mSd.getString(JsonVimeoKey.Request.Files.H264.Sd.HEIGHTKEY);
                    width = mSd.getString(JsonVimeoKey.Request.Files.H264.Sd.WIDTHKEY);

                    map.put(JsonVimeoKey.Request.Files.H264.Sd.URLKEY, videoURL);
                    map.put(JsonVimeoKey.Request.Files.H264.Sd.HEIGHTKEY, height);
                    map.put(JsonVimeoKey.Request.Files.H264.Sd.WIDTHKEY, width);

                }
                return map;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached both when h264 has no sd object and after a caught JSONException.
        return null;
    }

}
