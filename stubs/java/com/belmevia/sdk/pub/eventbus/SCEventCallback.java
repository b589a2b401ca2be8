// Stand-in for the vendor SDK's event bus: marks a one-parameter method that receives events of its parameter type.
package com.belmevia.sdk.pub.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SCEventCallback {
	SCThreadMode threadMode() default SCThreadMode.PostThread;

	/** Also receive the last sticky event of the parameter type when subscribing. */
	boolean isSticky() default false;
}
