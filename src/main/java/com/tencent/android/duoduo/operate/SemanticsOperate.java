/*
 * Sends text for semantic parsing and collects the result. setParams stores ctx and maps inputType
 * to a type string. request sends the action "semanticsOperate" with type and ctx, which
 * BaseOperate puts in the https query string unless posting was enabled. On a reply where
 * errorCode and code are both 0, the "data" object is turned into one SemanticInfo and appended to
 * semanticList. The list is never cleared, so reusing an instance accumulates results from earlier
 * replies.
 */
package com.tencent.android.duoduo.operate;

import android.content.Context;

import com.tencent.android.duoduo.model.SemanticInfo;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能描述：语义解析
 */
public class SemanticsOperate extends BaseOperate {
    private String type = "";
    private String ctx = "";
    /**
     * Kept only as passed in; request sends the derived type, not this number.
     */
    private int inputType = 0;
    private int ret = 0;
    private ArrayList<SemanticInfo> semanticList = new ArrayList<SemanticInfo>();

    public SemanticsOperate(Context context) {
        super(context);
    }

    /**
     * Maps the reply's keys onto SemanticInfo; for example "cost" becomes the value string and the
     * category ids are read as longs, 0 when missing.
     */
    private void parseSemantic(JSONObject jsonSemantic) {
        if (JSONObject.NULL.equals(jsonSemantic)){
            return;
        }
        SemanticInfo info = new SemanticInfo();
        info.setStrFirstCatalogue(jsonSemantic.optString("parent_category_name"));
        info.setStrSecondCatalogue(jsonSemantic.optString("child_category_name"));
        info.setStrInOut(jsonSemantic.optString("strInOut"));
        info.setStrValue(jsonSemantic.optString("cost"));
        info.setStrItem(jsonSemantic.optString("strItem"));
        info.setParent_category_id(jsonSemantic.optLong("parent_category_id"));
        info.setChild_category_id(jsonSemantic.optLong("child_category_id"));
        info.setSems(jsonSemantic.optString("sems"));
        semanticList.add(info);
    }

    @Override
    protected void handleResponse(JSONObject response) {
        super.handleResponse(response);

        if (JSONObject.NULL.equals(response)) {
            return;
        }
        int errorCode = response.optInt("errorCode");
        // A missing "code" reads as 0, and it is stored even when errorCode is non-zero.
        this.ret = response.optInt("code");

        if (errorCode == 0 && ret == 0) {
            // The "data" object itself is the single result; it is not an array.
            JSONObject jsonSemantic = response.optJSONObject("data");
            if (jsonSemantic != null && !JSONObject.NULL.equals(jsonSemantic)){
                parseSemantic(jsonSemantic);
            }
        }
    }

    public int getRet() {
        return ret;
    }

    public ArrayList<SemanticInfo> getSemanticList() {
        return semanticList;
    }

    @Override
    public void request(Map<String, String> params) {
        params.put("/action", "semanticsOperate");
        // type and ctx end up in the query string because semanticsOperate is not a posted action
        // by default.
        params.put("type", type);
        params.put("ctx", ctx);
        super.request(params);
    }
    
    /**
     * inputType 0 gives "text" and 1 gives "voice"; any other value leaves type as it was, which
     * is "" on a new instance.
     */
    public void setParams(String ctx, int inputType) {
        this.ctx = ctx;
        this.inputType = inputType;
        if (inputType == 0) {//文字
            this.type = "text";
        } else if (inputType == 1) {//语音
            this.type = "voice";
        }
    }
}
