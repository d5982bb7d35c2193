/*
 * Abstract s31 subtype whose subclasses must supply unwrap, returning another s31.
 */
package unnamed;

public abstract class ResultWrapper extends s31 {
    public abstract s31 unwrap();
}
