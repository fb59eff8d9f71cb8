// Stand-in for xUtils3 org.xutils.view.annotation.Event (listener bound by x.view().inject).
package org.xutils.view.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Event {
    /** ids of the views the handler is bound to */
    int[] value();

    /** listener interface; bound through the view's setter named "set" + its simple name */
    Class<?> type() default View.OnClickListener.class;
}
