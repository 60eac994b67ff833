// Stand-in for ApiCallback of the sea_monster network library (bundled with the RongCloud demo):
// the answer to a request, its parsed result or its failure.
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

public interface ApiCallback<T> {

	void onComplete(AbstractHttpRequest<T> request, T result);

	void onFailure(AbstractHttpRequest<T> request, BaseException exception);
}
