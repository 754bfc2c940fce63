/*
 * Checks how VimeoJsonParser reads the files object of a config: the progressive list gives one
 * map per entry with url, width and height as strings, the h264 sd and mobile entries give one map
 * each, and a missing key gives null rather than a partial result.
 */
package com.downloader.videomp4.hd7415784;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VimeoJsonParserTest {

    /**
     * Puts the given files object at request.files and calls prepare before asking getInstance for
     * the parser.
     */
    private static VimeoJsonParser parse(String files) throws Exception {
        VimeoJsonParser.prepare(new JSONObject("{\"request\":{\"files\":" + files + "}}"));
        return VimeoJsonParser.getInstance();
    }

    @Test
    public void getAllVideoListsEachProgressiveEntryOrNullWhenAKeyIsMissing() throws Exception {
        List<HashMap<String, String>> videos = parse("{\"progressive\":["
                + "{\"url\":\"http://a/1.mp4\",\"width\":1280,\"height\":720},"
                + "{\"url\":\"http://a/2.mp4\",\"width\":640,\"height\":360}]}").getAllVideo();

        assertEquals(2, videos.size());
        assertEquals("http://a/1.mp4", videos.get(0).get("url"));
        // Numbers in the JSON come back as their decimal text, so 1280 reads as "1280".
        assertEquals("1280", videos.get(0).get("width"));
        assertEquals("720", videos.get(0).get("height"));
        assertEquals("http://a/2.mp4", videos.get(1).get("url"));

        // One entry lacking height makes the whole list null, as does a files object with no
        // progressive key.
        assertNull(parse("{\"progressive\":[{\"url\":\"http://a/1.mp4\",\"width\":1280}]}").getAllVideo());
        assertNull(parse("{}").getAllVideo());
    }

    @Test
    public void getVideoSdAndMobileReadTheirH264EntriesOrNullWhenAbsent() throws Exception {
        VimeoJsonParser parser = parse("{\"h264\":{"
                + "\"sd\":{\"url\":\"http://a/sd.mp4\",\"width\":640,\"height\":360},"
                + "\"mobile\":{\"url\":\"http://a/m.mp4\",\"width\":480,\"height\":270}}}");

        assertEquals("http://a/sd.mp4", parser.getVideoSd().get("url"));
        assertEquals("360", parser.getVideoSd().get("height"));
        assertEquals("http://a/m.mp4", parser.getVideoMobile().get("url"));
        assertEquals("480", parser.getVideoMobile().get("width"));

        // With sd but no mobile, only the mobile lookup gives null.
        VimeoJsonParser noMobile = parse("{\"h264\":{\"sd\":{\"url\":\"u\",\"width\":1,\"height\":1}}}");
        assertNull(noMobile.getVideoMobile());
        assertNull(parse("{}").getVideoSd());
    }
}
