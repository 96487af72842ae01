/*
 * Drives the discovery tab of MainActivity under Robolectric. setUp prepares the server, the
 * current baby and the permissions, opens the tab, and keeps its category list for both tests. One
 * test follows a category into StoryDetailActivity and then a video into PlayStoryActivity,
 * checking the titles and the play URL at each step. The other test puts a category with a tag
 * that matches nothing into the list and waits for the error toast.
 */
package com.example.dong.babygallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dong.babygallery.entity.StoryBean;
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
public class DiscoveryTest {
    private MainActivity main;
    private RecyclerView categories;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.currentBaby("小宝", "2020-01-01");
        AppTestSupport.grantAll();
        main = AppTestSupport.launch(MainActivity.class);
        // The tab must be shown first. The category list is then taken from the fragment at index
        // 1, so this depends on the discovery fragment sitting at that index once the tab is open.
        AppTestSupport.click(main.findViewById(R.id.discovery));
        categories = main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list);
    }

    /** A category lists the catalogue's videos for its pid; a video plays from the server's URL. */
    @Test
    public void categoryListsItsVideosAndAVideoPlays() {
        categories.getChildAt(0).performClick();
        // The click does not start the detail page at once, so the test polls until the shadow
        // records a started activity before following it.
        AppTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        StoryDetailActivity detail = AppTestSupport.follow(main, StoryDetailActivity.class);
        assertEquals("经典童话故事一", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        final RecyclerView videos = detail.findViewById(R.id.list);
        // The videos arrive after the page opens, so the test waits for all three rows; row 1 is
        // then the second video.
        AppTestSupport.waitFor(() -> videos.getChildCount() == 3);
        assertEquals("白雪公主", ((TextView) videos.getChildAt(1).findViewById(R.id.title)).getText().toString());
        videos.getChildAt(1).performClick();
        AppTestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        PlayStoryActivity play = AppTestSupport.follow(detail, PlayStoryActivity.class);
        SampleCoverVideo video = play.findViewById(R.id.video);
        assertEquals("https://media-server.example/youtubeVideo/play/v100102.mp4", video.getPlayUrl());
        assertEquals("白雪公主", video.getTitleTextView().getText().toString());
    }

    /** A category whose tag the server finds no story for shows the toast. */
    @Test
    public void unknownTagShowsTheToast() {
        ((BaseQuickAdapter) categories.getAdapter()).setData(0, new StoryBean("x", R.drawable.story1, "NoSuchTag"));
        // Row 0 now carries the unknown tag. The story lookup finds nothing, so the page must show
        // the error toast instead of opening a detail page.
        AppTestSupport.click(categories.getChildAt(0));
        AppTestSupport.waitFor(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
