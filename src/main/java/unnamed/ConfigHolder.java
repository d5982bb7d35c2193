/*
 * Exposes ConfigDefaults.INSTANCE as DEFAULT_SPEC once it passes an arity check of 3.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.TypeIntrinsics;

public abstract class ConfigHolder {
   public static final Function3 DEFAULT_SPEC;

   static {
      ConfigDefaults defaults = ConfigDefaults.INSTANCE;
      TypeIntrinsics.beforeCheckcastToFunctionOfArity(defaults, 3);
      DEFAULT_SPEC = defaults;
   }
}
