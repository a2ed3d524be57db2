/*
 * Serializable entity with no fields of its own; it declares only its serialVersionUID.
 */
package com.share.yktong.bean;

public class UserInfoEntity extends BaseEntity {
	private static final long serialVersionUID = -2101926923215628362L;

}
