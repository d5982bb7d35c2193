/*
 * Produces a sequence of ids, each as an int and as a string with an optional namespace prefix.
 * Integer.MIN_VALUE marks both "no namespace" and "no id generated yet".
 */
package unnamed;

public final class IdGenerator {

    public final String prefix;
    public final int start;
    public final int increment;
    public int currentId = Integer.MIN_VALUE;
    public String currentIdString = "";

    public IdGenerator(int start, int increment) {
        this(Integer.MIN_VALUE, start, increment);
    }

    public IdGenerator(int namespace, int start, int increment) {
        prefix = namespace != Integer.MIN_VALUE ? namespace + "/" : "";
        this.start = start;
        this.increment = increment;
    }

    public final void generateNewId() {
        // For example, namespace 5, start 10 and increment 2 yield "5/10", then "5/12".
        currentId = currentId == Integer.MIN_VALUE ? start : currentId + increment;
        currentIdString = prefix + currentId;
    }

    public final void checkIdState() {
        if (currentId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
