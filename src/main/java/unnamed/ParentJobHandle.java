package unnamed;

/** The parent that a ChildJob reports to. */
public interface ParentJobHandle {
}
