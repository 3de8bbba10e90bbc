// Stand-in for the YmnSdk host's annotation that says when a plug-in is loaded.
package com.renvanex.ymnsdk.feature.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface YPlugin {
    enum Entrance { ACTIVITY }

    enum Policy { LAZY }

    Entrance entrance();

    Policy strategy();
}
