/*
 * Takes the "result" object from a successful response and passes it to the subclass. fastjson's
 * getJSONObject gives null when that key is absent.
 */
package com.share.yktong.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public abstract class JSONObjectCallback extends JsonCallback {

	@Override
	public void requestSuccess(JSON json) {
		JSONObject jsonObj = (JSONObject) json;
		JSONObject result = jsonObj.getJSONObject("result");
		requestSuccess(result);
	}
	
	public abstract void requestSuccess(JSONObject json) ;
	
	

}
