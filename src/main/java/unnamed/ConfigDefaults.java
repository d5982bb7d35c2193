package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/** The default preferences opener: opens the preferences file named by (context, name, mode). */
public final class ConfigDefaults extends Lambda implements Function3 {
    public static final ConfigDefaults INSTANCE = new ConfigDefaults();

    private ConfigDefaults() {
        super(3);
    }

    @Override
    public Object invoke(Object context, Object name, Object mode) {
        return ((Context) context).getSharedPreferences((String) name, (Integer) mode);
    }
}
