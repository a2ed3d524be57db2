/*
 * Checks the success flag of the parsed response. When it is true, the whole object goes to
 * requestSuccess; otherwise the err text goes to requestError.
 */
package com.share.yktong.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinix.utils.StringUtils;

public abstract class JsonCallback extends AResultCallback {

	@Override
	public final void success(String data) throws Exception {
		JSONObject jsonObj = JSONObject.parseObject(data);
		// getBooleanValue reads a missing success key as false, so such a response takes the error
		// path.
		boolean isSuccess = jsonObj.getBooleanValue("success");
		if (isSuccess) {
			requestSuccess(jsonObj);
		} else {
			String msg = jsonObj.getString("err");
			// A missing or empty err falls back to the generic unknown-error text.
			if (StringUtils.isEmpty(msg))
				msg = "未知错误!";
			requestError(msg);
		}
	}

	public abstract void requestSuccess(JSON json);

}
