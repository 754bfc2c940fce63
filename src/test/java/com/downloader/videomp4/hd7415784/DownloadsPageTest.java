/*
 * Checks the downloads page against files in the DownloadMp4 folder of external storage: it lists
 * them with a title and an icon, hides the empty-list message when a file is listed, rereads the
 * folder when the refresh button is clicked, and opens a tapped file as mp4 video.
 */
package com.downloader.videomp4.hd7415784;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadsPageTest {

    /**
     * Creates an empty file in the folder the page lists, making the folder first; an existing
     * file is left as it is.
     */
    private static File addVideo(String name) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "DownloadMp4");
        folder.mkdirs();
        File video = new File(folder, name);
        video.createNewFile();
        return video;
    }

    @Test
    public void listsTheDownloadedFiles() throws IOException {
        // Added before the activity is built, so the page sees the file when it first reads the
        // folder.
        addVideo("4217.mp4");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("4217.mp4", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.list_image)).getBackground());
        // textView2 is the message for an empty list; with one row it must be hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textView2).getVisibility());
    }

    @Test
    public void refreshShowsAFileAddedWhileRunning() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // Added after setup, so the list stays empty until the refresh click below rereads the
        // folder.
        addVideo("4217.mp4");

        activity.findViewById(R.id.fab1).performClick();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textView2).getVisibility());
    }

    @Test
    public void tappingARowPlaysTheFile() throws IOException {
        File video = addVideo("4217.mp4");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);

        // Position 0 and id 0 pick the only row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(video.getPath(), new File(intent.getData().getPath()).getPath());
        assertEquals("video/mp4", intent.getType());
    }
}
