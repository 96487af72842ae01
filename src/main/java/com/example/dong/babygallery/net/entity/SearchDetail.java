/*
 * Holds one search hit's pid. parseJson turns the API text into a BaseResponse of these. It keeps
 * code and msg and leaves data null when there is no data array.
 */
package com.example.dong.babygallery.net.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SearchDetail {

    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Parses {"code":1,"msg":"","data":[{"pid":"..."}]}; an error answer has no data.
     *
     * @return null when the text is not such JSON
     */
    public static BaseResponse<List<SearchDetail>> parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            BaseResponse<List<SearchDetail>> response = new BaseResponse<>();
            // code is required: when it is missing or not a number, a JSONException is thrown and
            // the method returns null. A missing msg becomes "" through optString.
            response.setCode(object.getInt("code"));
            response.setMsg(object.optString("msg"));
            JSONArray array = object.optJSONArray("data");
            // A data value that is present but not an array is treated as absent.
            if (array != null) {
                List<SearchDetail> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    SearchDetail detail = new SearchDetail();
                    // Each element must be an object with a pid; one bad element discards the
                    // whole answer as null.
                    detail.setPid(array.getJSONObject(i).getString("pid"));
                    list.add(detail);
                }
                response.setData(list);
            }
            return response;
        } catch (JSONException e) {
            return null;
        }
    }
}
