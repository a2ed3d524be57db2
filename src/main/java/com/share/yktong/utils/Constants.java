/*
 * Adds a TEST flag, fixed to true, to the constants inherited from IContants.
 */
package com.share.yktong.utils;

import com.norrinix.utils.IContants;

public interface Constants extends IContants {
	
	boolean TEST = true;
	
}
