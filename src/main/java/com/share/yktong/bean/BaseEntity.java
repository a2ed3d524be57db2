/*
 * Serializable base for the bean entities; it adds no state of its own.
 */
package com.share.yktong.bean;

import java.io.Serializable;

public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 2002102578881142454L;
	
	public BaseEntity() {
		super();
	}

}
