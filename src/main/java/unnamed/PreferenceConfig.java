package unnamed;

/** How the app's preferences are opened. */
public interface PreferenceConfig {
}
