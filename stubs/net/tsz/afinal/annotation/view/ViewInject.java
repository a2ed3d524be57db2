// Stand-in for afinal's ViewInject: marks a field to be filled with findViewById(id) (BaseActivity.initView).
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	/**
	 * afinal's ViewInject also names click handlers; only id exists here.
	 */
	int id();
}
