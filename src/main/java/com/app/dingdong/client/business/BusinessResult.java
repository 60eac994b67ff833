package com.app.dingdong.client.business;

import java.io.Serializable;

/**
 * 业务处理结果: handed to a BaseHolder's handler under "RESULT". Status 0 is success with obj as
 * the result; any other status is a failure described by message. tag is the request's tag.
 */
public class BusinessResult implements Serializable {

	/**
	 * Fixed at 1; since the class is Serializable, an incompatible field change needs a new value.
	 */
	private static final long serialVersionUID = 1L;

	private int status;
	private String message;
	/**
	 * Its type depends on the request, which tag identifies; the receiver has to cast it.
	 */
	private Object obj;
	private int tag;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
