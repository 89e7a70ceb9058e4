/*
 * Fetches category records from the sync endpoint and keeps the parsed result. setParams stores
 * timeline, table and data, and request puts them into the params map with the action
 * "asynchronousData" when BaseOperate.sendRequest calls it. FetchCallback later passes the parsed
 * reply to handleResponse. Only when errorCode and code are both 0 and table is "category" does
 * handleResponse keep the reply's timeline and rebuild categoryList. Callers read getRet,
 * getCategoryTimeLine and getCategoryList once the callback has run.
 */
package com.tencent.android.duoduo.operate;

import android.content.Context;

import com.tencent.android.duoduo.model.CategoryInfo;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：将本地数据同步到服务器时，服务器返回类别信息
 */
public class AsynchronousCategoryOperate extends BaseOperate {
    /**
     * Request inputs, read by request; set them all through setParams before asyncRequest.
     */
    private String data = "";
    private String table = "";
    private String timeline = "";
    /**
     * Timeline returned by the server; it stays "" until a successful "category" reply arrives.
     */
    private String categoryTimeLine = "";
    /**
     * Server "code" from the last reply; it is overwritten even when errorCode is non-zero.
     */
    private int ret = 0;
    private ArrayList<CategoryInfo> categoryList = new ArrayList<CategoryInfo>();

    public AsynchronousCategoryOperate(Context context) {
        super(context);
    }
    
    /**
     * Adds one CategoryInfo for each non-null entry of the "data" array inside the response's
     * "data" object. Missing keys fall back to the optXxx defaults (0 or ""). The list holds only
     * the latest response's entries.
     */
    private void parseCategories(JSONObject object) {
        categoryList.clear();
        JSONArray array = object.optJSONArray("data");
        int count = array != null ? array.length() : 0;
        if (count > 0) { 
            for (int i = 0; i < count; i++) {
                JSONObject obj = array.optJSONObject(i);
                // optJSONObject gives null for an entry that is not an object, and
                // JSONObject.NULL.equals(null) is true, so such entries are skipped.
                if (!JSONObject.NULL.equals(obj)) {
                    CategoryInfo info = new CategoryInfo();
                    info.setCategoryId(obj.optLong("CategoryId"));
                    info.setCategoryType(obj.optInt("CategoryType"));
                    info.setCategoryName(obj.optString("CategoryName"));
                    info.setParentId(obj.optLong("ParentId"));
                    info.setCategoryLevel(obj.optInt("CategoryLevel"));
                    info.setSortId(obj.optInt("SortId"));
                    info.setIconName(obj.optString("IconName"));
                    info.setIconColor(obj.optString("IconColor"));
                    info.setMarkede(obj.optInt("Marked"));
                    info.setDeleted(obj.optInt("Deleted"));
                    categoryList.add(info);
                }
            }
        }
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        if (JSONObject.NULL.equals(response)) {
            return;
        }
        
        int errorCode = response.optInt("errorCode");
        // A missing "code" reads as 0, so a reply without it counts as success here.
        this.ret = response.optInt("code");
       
        if (errorCode == 0 && ret == 0) {
            JSONObject body = response.optJSONObject("data");
            if (body != null && !JSONObject.NULL.equals(body)){ 
                // With any other table the reply is accepted but nothing is parsed, and the list
                // and timeline keep their old values.
                if (table.equals("category")) {
                    this.categoryTimeLine = body.optString("timeline");
                    parseCategories(body);
                }
            }
        }
    }
    
    public ArrayList<CategoryInfo> getCategoryList() {
        return categoryList;
    }

    public String getCategoryTimeLine() {
        return categoryTimeLine;
    }

    public int getRet() {
        return ret;
    }

    @Override
    public void request(Map<String, String> params) {
        // "/action" makes BaseOperate choose the https host and path, send the rest as a POST form
        // and add the login token header; it never goes into the body.
        params.put("/action", "asynchronousData");
        params.put("timeline", timeline);
        params.put("table", table);
        params.put("data", data);
        super.request(params);
    }
    
    /**
     * table also decides whether handleResponse parses the reply, so it must match "category" for
     * getCategoryList to change.
     */
    public void setParams(String timeline, String table, String data) {
        this.timeline = timeline;
        this.table = table;
        this.data = data;
    }
}
