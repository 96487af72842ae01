/*
 * Model of the video list answer, with two static parsers. parseJson builds a VideoDetail from
 * data.videos, and parseJsonString reads data as one string. Both keep code and msg, return null
 * when the text does not parse and leave data null when the answer has none.
 */
package com.example.dong.babygallery.net.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VideoDetail {

    private List<Video> videos;

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    /**
     * Read through getters only; parseJson is the only code that sets its fields.
     */
    public static class Video {
        private String vtitle;
        private String vimg;
        private String vpurl;

        public String getVtitle() {
            return vtitle;
        }

        public String getVimg() {
            return vimg;
        }

        public String getVpurl() {
            return vpurl;
        }
    }

    /**
     * Parses {"code":1,"msg":"","data":{"videos":[{"vtitle","vimg","vpurl"}]}}; an error answer has
     * no data.
     *
     * @return null when the text is not such JSON
     */
    public static BaseResponse<VideoDetail> parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            BaseResponse<VideoDetail> response = new BaseResponse<>();
            response.setCode(object.getInt("code"));
            response.setMsg(object.optString("msg"));
            // A data value that is not an object counts as absent. An object without a videos
            // array throws, and the method returns null.
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                JSONArray array = data.getJSONArray("videos");
                List<Video> videos = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Video video = new Video();
                    // All three keys are required on every item; one missing key discards the
                    // whole answer as null.
                    video.vtitle = item.getString("vtitle");
                    video.vimg = item.getString("vimg");
                    video.vpurl = item.getString("vpurl");
                    videos.add(video);
                }
                VideoDetail detail = new VideoDetail();
                detail.setVideos(videos);
                response.setData(detail);
            }
            return response;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Parses {"code":1,"msg":"","data":"<url>"}; an error answer has no data.
     *
     * @return null when the text is not such JSON
     */
    public static BaseResponse<String> parseJsonString(String json) {
        try {
            JSONObject object = new JSONObject(json);
            BaseResponse<String> response = new BaseResponse<>();
            response.setCode(object.getInt("code"));
            response.setMsg(object.optString("msg"));
            // The null fallback makes a missing data key give null instead of an empty string.
            response.setData(object.optString("data", null));
            return response;
        } catch (JSONException e) {
            return null;
        }
    }
}
