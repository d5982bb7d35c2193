package unnamed;

/** Something that loads, as reported to a LoadEventListener. */
public interface Loadable {
}
