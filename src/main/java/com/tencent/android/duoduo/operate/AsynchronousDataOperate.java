/*
 * Syncs bill records with the server and keeps the returned items. setParams stores timeline,
 * table and data, and request sends them with the action "asynchronousData" as a POST form. On a
 * reply where errorCode and code are both 0 and table is "bill", handleResponse replaces timeline
 * with the server's value and rebuilds dataList. Because timeline is overwritten, a later request
 * on the same instance sends the server's timeline unless setParams is called again.
 */
package com.tencent.android.duoduo.operate;

import android.content.Context;

import com.tencent.android.duoduo.model.DBDetailInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：与服务器进行账目信息同步操作
 */
public class AsynchronousDataOperate extends BaseOperate {
    private String data = "";
    private String table = "";
    private String timeline = "";
    /**
     * Server "code" from the last reply, stored before the success check.
     */
    private int ret = 0;
    private ArrayList<DBDetailInfo> dataList = new ArrayList<DBDetailInfo>();
    public AsynchronousDataOperate(Context context) {
        super(context);
    }
    
    /**
     * Builds one DBDetailInfo per object in the "data" array and drops earlier results. Numbers
     * arrive as strings and are converted with valueOf.
     */
    private void parseItems(JSONObject object) {
        dataList.clear();
        JSONArray array = object.optJSONArray("data");
        int count = array != null ? array.length() : 0;
        if (count > 0) { 
            for (int i = 0; i < count; i++) {
                JSONObject obj = array.optJSONObject(i);
                if (!JSONObject.NULL.equals(obj)) {
                    DBDetailInfo info = new DBDetailInfo();
                    info.setMoney(Double.valueOf(obj.optString("Money")));
                    info.setCategoryParentId(Long.valueOf(obj.optString("CategoryParentId")));
                    info.setCategoryId(Long.valueOf(obj.optString("CategoryId")));
                    String time1 = obj.optString("RecordTime");
                    String time2 = obj.optString("LastUpdateTime");
                    // The pattern has no zone, so the text is read in the device's default time
                    // zone, and getTime gives epoch milliseconds.
                    SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // If RecordTime fails to parse, LastUpdateTime is not set either, but the
                    // entry is still added after the catch.
                    try {
                        info.setRecordTime(simpleFormat.parse(time1).getTime());
                        info.setLastUpdateTime(simpleFormat.parse(time2).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    info.setRemarks(obj.optString("Remarks"));
                    // Status is read as a string and then converted to an Integer.
                    info.setStatus(Integer.valueOf(obj.optString("Status")));
                    info.setGuid(obj.optString("Guid"));
                    dataList.add(info);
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
        this.ret = response.optInt("code");
       
        if (errorCode == 0 && ret == 0) {
            JSONObject body = response.optJSONObject("data");
            if (body != null && !JSONObject.NULL.equals(body)){ 
                // Only a "bill" table parses the reply; otherwise dataList and timeline are left
                // untouched.
                if (table.equals("bill")) {
                    // Saving the reply's timeline here means the next request sends it as the sync
                    // point.
                    this.timeline = body.optString("timeline");
                    parseItems(body);
                }
            }
        }
    }
    
    public ArrayList<DBDetailInfo> getList() {
        return dataList;
    }

    public int getRet() {
        return ret;
    }

    /**
     * Returns either the value given to setParams or, after a successful "bill" reply, the
     * server's timeline.
     */
    public String getTimeline() {
        return timeline;
    }

    @Override
    public void request(Map<String, String> params) {
        // The action "asynchronousData" makes BaseOperate send a POST form with the login token
        // header. In buildPostParams, empty values such as a "" timeline are left out of the form.
        params.put("/action", "asynchronousData");
        params.put("timeline", timeline);
        params.put("table", table);
        params.put("data", data);
        super.request(params);
    }
    
    public void setParams(String timeline, String table, String data) {
        this.timeline = timeline;
        this.table = table;
        this.data = data;
    }
}
