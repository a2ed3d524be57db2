/*
 * Parses the "result" field of a successful response into a list of the given class and reports it
 * together with the "total" count.
 */
package com.share.yktong.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public abstract class JsonArrayCallback<T> extends JsonCallback {

    private Class<T> clz;

    public JsonArrayCallback(Class<T> clz) {
        this.clz = clz;
    }

    @Override
    public void requestSuccess(JSON json) {
        JSONObject jsonObj = (JSONObject) json;
        int pageCount = jsonObj.getIntValue("total");
        List<T> list = JSONArray.parseArray(jsonObj.getString("result"), clz);
        requestList(pageCount, list);
        // The list is delivered first. A total of 0 or less then also raises the empty-list error,
        // so both callbacks run for an empty result.
        if (pageCount <= 0) {
            requestError("数据列表为空!");
        }
    }

    // 返回数据 及 总条数
    protected abstract void requestList(int pageCount, List<T> list);

}
