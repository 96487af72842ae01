package com.example.dong.babygallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.dong.babygallery.base.BaseApplication;
import com.example.dong.babygallery.ui.activity.MainActivity;
import com.example.dong.babygallery.ui.activity.PlayStoryActivity;
import com.example.dong.babygallery.ui.activity.StoryDetailActivity;
import com.example.dong.babygallery.ui.widget.SampleCoverVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobsTest {
    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    /** Job 15: a category lists the catalogue's videos for its pid; a video plays from the server's URL. */
    @Test
    public void categoryListsItsVideosAndAVideoPlays() {
        AppTestSupport.currentBaby("小宝", "2020-01-01");
        AppTestSupport.grantAll();
        MainActivity main = AppTestSupport.launch(MainActivity.class);
        main.findViewById(R.id.discovery).performClick();
        AppTestSupport.idle();
        RecyclerView categories = main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list);
        categories.getChildAt(0).performClick();
        AppTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        StoryDetailActivity detail = AppTestSupport.follow(main, StoryDetailActivity.class);
        assertEquals("经典童话故事一", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        final RecyclerView videos = detail.findViewById(R.id.list);
        AppTestSupport.waitFor(() -> videos.getChildCount() == 3);
        assertEquals("白雪公主", ((TextView) videos.getChildAt(1).findViewById(R.id.title)).getText().toString());
        videos.getChildAt(1).performClick();
        AppTestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        PlayStoryActivity play = AppTestSupport.follow(detail, PlayStoryActivity.class);
        SampleCoverVideo video = play.findViewById(R.id.video);
        assertEquals("https://media-server.example/youtubeVideo/play/v100102.mp4", video.getPlayUrl());
        assertEquals("白雪公主", video.getTitleTextView().getText().toString());
    }

    /** Job 15: no category reaches an unknown tag, so an album the server does not know shows its message. */
    @Test
    public void unknownAlbumShowsTheServersMessage() {
        Intent intent = new Intent(BaseApplication.getBaseApplication(), StoryDetailActivity.class);
        intent.putExtra(StoryDetailActivity.PID, "p9999");
        AppTestSupport.launch(StoryDetailActivity.class, intent);
        AppTestSupport.waitFor(() -> "没有找到该专辑".equals(ShadowToast.getTextOfLatestToast()));
    }
}
