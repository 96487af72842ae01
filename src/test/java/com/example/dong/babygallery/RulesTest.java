/*
 * Checks, one rule per test, the small helpers the screens rest on: age text, input checks,
 * code-to-label maps, JSON parsing, file type by name, head-image copying and bitmap compression.
 * Most tests call static helpers directly. The head-image test needs a current baby and real
 * files. The compression test runs with native graphics so the bitmap is really encoded.
 */
package com.example.dong.babygallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.entity.MediaDetail;
import com.example.dong.babygallery.entity.MultiItemBean;
import com.example.dong.babygallery.net.entity.BaseResponse;
import com.example.dong.babygallery.net.entity.SearchDetail;
import com.example.dong.babygallery.net.entity.VideoDetail;
import com.example.dong.babygallery.utils.AccountValidatorUtil;
import com.example.dong.babygallery.utils.BitmapUtil;
import com.example.dong.babygallery.utils.DataManager;
import com.example.dong.babygallery.utils.DateFormater;
import com.example.dong.babygallery.utils.FileUtils;
import com.example.dong.babygallery.utils.MediaFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

/** The rules that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void ageCountsYearsOfThreeHundredSixtyFiveDaysAndMonthsOfThirty() {
        assertEquals("出生", DateFormater.getAge("2020-01-01", "2020-01-01"));
        // Five days after birth reads as day 5. The birth day itself has its own text rather than
        // day 0.
        assertEquals("第5天", DateFormater.getAge("2020-01-01", "2020-01-06"));
        // 2020-01-01 to 2020-02-05 is 35 days, which reads as one 30-day month plus 5 days. Months
        // are counted as 30 days, not as calendar months.
        assertEquals("1个月5天", DateFormater.getAge("2020-01-01", "2020-02-05"));
        // 2020 is a leap year, so 2020-01-01 to 2021-02-04 is 366 + 34 = 400 days, which splits
        // into 365 + 30 + 5.
        assertEquals("1岁1个月5天", DateFormater.getAge("2020-01-01", "2021-02-04"));
        // 2020-12-31 is 365 days after the birthday, which is exactly one year, so no month or day
        // part follows.
        assertEquals("1岁", DateFormater.getAge("2020-01-01", "2020-12-31"));
        // An empty birthday gives an empty string instead of an error.
        assertEquals("", DateFormater.getAge("", "2020-01-01"));
    }

    @Test
    public void onlyElevenDigitMainlandMobilesAreAccepted() {
        assertTrue(AccountValidatorUtil.isMobile("13812345678"));
        // Ten digits, a leading 2 and a trailing letter are each rejected.
        assertFalse(AccountValidatorUtil.isMobile("1381234567"));
        assertFalse(AccountValidatorUtil.isMobile("23812345678"));
        assertFalse(AccountValidatorUtil.isMobile("1381234567a"));
    }

    @Test
    public void entryTypeFollowsDiaryThenPhotoCountUpToThree() {
        MultiItemBean bean = new MultiItemBean();
        int[] types = new int[4];
        // One detail is added at a time and the type recorded after each, giving 1, 2, and then 3
        // for three or more photos.
        for (int i = 0; i < 4; i++) {
            bean.getDetails().add(new MediaDetail());
            types[i] = bean.getItemType();
        }
        assertArrayEquals(new int[]{1, 2, 3, 3}, types);
        // A diary text switches the type to 4, even with four photos attached.
        bean.setDaily("今天会翻身了");
        assertEquals(4, bean.getItemType());
    }

    @Test
    public void sexAndRelationCodesMapToTheirLabels() {
        assertEquals("男孩", BabyInfo.getSex(0));
        assertEquals("女孩", BabyInfo.getSex(1));
        // Unknown codes fall back to a default label: -1 for sex and 5 for relation.
        assertEquals("未知", BabyInfo.getSex(-1));
        assertEquals("妈妈", BabyInfo.getParent(0));
        assertEquals("爸爸", BabyInfo.getParent(1));
        assertEquals("其他", BabyInfo.getParent(5));
    }

    @Test
    public void storiesAnswersParseAndBrokenTextGivesNull() {
        // Only pid is present here, and parsing still succeeds.
        List<SearchDetail> found = SearchDetail.parseJson("{\"code\":1,\"msg\":\"\",\"data\":[{\"pid\":\"p7\"}]}").getData();
        assertEquals("p7", found.get(0).getPid());
        VideoDetail.Video video = VideoDetail.parseJson("{\"code\":1,\"data\":{\"videos\":"
                + "[{\"vtitle\":\"小红帽\",\"vimg\":\"i\",\"vpurl\":\"v1\"}]}}").getData().getVideos().get(0);
        assertEquals("小红帽", video.getVtitle());
        assertEquals("v1", video.getVpurl());
        // parseJsonString reads data as a plain string instead of an object.
        assertEquals("https://x/v.mp4", VideoDetail.parseJsonString("{\"code\":1,\"data\":\"https://x/v.mp4\"}").getData());
        // A refusal with code 0 and no data still parses, and keeps both its code and its msg.
        BaseResponse<VideoDetail> refused = VideoDetail.parseJson("{\"code\":0,\"msg\":\"没有该视频\"}");
        assertEquals(0, refused.getCode());
        assertEquals("没有该视频", refused.getMsg());
        // Non-JSON text and an empty string give null instead of throwing.
        assertNull(SearchDetail.parseJson("<html>502</html>"));
        assertNull(VideoDetail.parseJsonString(""));
    }

    @Test
    public void photosAndVideosAreToldApartByName() {
        // An upper-case .JPG counts as an image. An .mp4 does not, and neither does a name without
        // an extension.
        assertTrue(MediaFile.isImageFileType(MediaFile.getFileTypeForMimeType(MediaFile.getMimeTypeForFile("/a/B.JPG"))));
        assertFalse(MediaFile.isImageFileType(MediaFile.getFileTypeForMimeType(MediaFile.getMimeTypeForFile("/a/b.mp4"))));
        assertFalse(MediaFile.isImageFileType(MediaFile.getFileTypeForMimeType(MediaFile.getMimeTypeForFile("/a/readme"))));
    }

    @Test
    public void headImageIsCopiedToTheCacheAndReplacesTheOldOne() throws Exception {
        BabyInfo baby = AppTestSupport.currentBaby("豆豆", "2020-01-01");
        File first = AppTestSupport.photo("first.png", true);
        // The copy lands directly in DataManager.CACHE_FILE_PATH under a name ending in "_" plus
        // the original name, with identical bytes.
        String copy = FileUtils.copyFile2Cache(first.getPath());
        assertEquals(new File(DataManager.CACHE_FILE_PATH).getPath(), new File(copy).getParent());
        assertTrue(copy.endsWith("_first.png"));
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(new File(copy).toPath()));

        assertTrue(DataManager.getInstance().saveHeadImg(first.getPath()));
        // old is the path saved from first, and saving second must delete that file.
        String old = baby.getHeadImgUrl();
        assertTrue(DataManager.getInstance().saveHeadImg(AppTestSupport.photo("second.png", false).getPath()));
        assertFalse(new File(old).exists());
        // A path that does not exist is refused, and the saved head image stays as it was, as the
        // next assertion checks.
        assertFalse(DataManager.getInstance().saveHeadImg("/missing/third.png"));
        assertTrue(baby.getHeadImgUrl().endsWith("second.png"));
        // Saving another file named second.png still succeeds, and the saved path points at a file
        // that exists.
        assertTrue(DataManager.getInstance().saveHeadImg(AppTestSupport.photo("second.png", true).getPath()));
        assertTrue(new File(baby.getHeadImgUrl()).exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void compressionStopsAtTheLowestQuality() {
        int[] noise = new int[400 * 400];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            // ORing with 0xff000000 sets alpha to 255, so every pixel is opaque. The seed of 1
            // makes the same noise on every run.
            noise[i] = random.nextInt() | 0xff000000;
        }
        Bitmap image = Bitmap.createBitmap(noise, 400, 400, Bitmap.Config.ARGB_8888);
        // Opaque random noise hardly compresses, so compression must reach its lowest quality and
        // still return a result.
        assertNotNull(BitmapUtil.compressImage(image, 0));
    }
}
