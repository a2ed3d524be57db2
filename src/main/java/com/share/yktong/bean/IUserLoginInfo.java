/*
 * Defines stored login credentials: user name, password, a remember-password flag and clear().
 */
package com.share.yktong.bean;

public interface IUserLoginInfo {
	public String getUserName();
	
	public void setUsername(String username);
	public String getPassword();
	
	public void setPassword(String password);
	public boolean isRememberPass();
	
	public void setRememberPass(boolean rememberPass);
	public void clear();

}
