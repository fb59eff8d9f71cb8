// Stand-in for material-calendarview (com.prolificinteractive.materialcalendarview.Experimental): marks unstable API.
package com.prolificinteractive.materialcalendarview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Experimental {
}
