// Stand-in for afinal's AjaxCallBack: the answer of a FinalHttp request, delivered on the main thread.
package net.tsz.afinal.http;

/**
 * afinal's onLoading progress callback is absent here.
 */
public abstract class AjaxCallBack<T> {

	/** before the request is sent */
	public void onStart() {
	}

	/** a 2xx answer with its body */
	public void onSuccess(T t) {
	}

	/** a network error, or a non-2xx answer whose strMsg ends with the HTTP status code */
	public void onFailure(Throwable t, String strMsg) {
	}
}
