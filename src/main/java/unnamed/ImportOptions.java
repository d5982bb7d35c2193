package unnamed;

import java.util.Set;

/** The skill import's policy: directory names to skip, and the extensions of script files. */
public final class ImportOptions {
    public final Set<String> ignored;
    public final Set<String> scriptExtensions;

    public ImportOptions(Set<String> ignored, Set<String> scriptExtensions) {
        this.ignored = ignored;
        this.scriptExtensions = scriptExtensions;
    }
}
