/*
 * Exposes ConfigDefaults.INSTANCE as DEFAULT_SPEC once it passes an arity check of 3.
 */
package unnamed;

public abstract class ConfigHolder {
   public static final PreferenceConfig DEFAULT_SPEC;

   static {
      ConfigDefaults defaults = ConfigDefaults.INSTANCE;
      CoroutineUtils.checkFunctionArity(3, defaults);
      DEFAULT_SPEC = defaults;
   }
}
